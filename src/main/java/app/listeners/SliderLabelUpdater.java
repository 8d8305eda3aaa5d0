package app.listeners;

import android.util.Log;

import app.imps.activities.FdBooking;

import com.google.android.material.slider.Slider;

import widget.SliderBase;

// Shows the rounded slider value in the FD booking label chosen by mode.
public final class SliderLabelUpdater {
    /**
     * 0 writes to rateLabel, 1 to maturityLabel, and anything else to amountLabel. The label
     * prefixes read years, months and days, so the label fields and prefixes go together by mode.
     */
    public final int mode;

    public final FdBooking booking;

    public SliderLabelUpdater(FdBooking booking, int mode) {
        this.mode = mode;
        this.booking = booking;
    }

    public final void showValue(SliderBase slider, float value) {
        switch (this.mode) {
            case 0:
                Slider s = (Slider) slider;
                // Math.round on a float rounds half up to an int, so a slider value of 2.5 shows
                // as 3.
                Integer stringval = Math.round(value);
                booking.rateLabel.setText("Years:-" + stringval.toString());
                Log.d("SliderView", stringval.toString());
                break;
            case 1:
                Slider s1 = (Slider) slider;
                Integer m = Math.round(value);
                booking.maturityLabel.setText("Months:-" + m.toString());
                Log.d("SliderView", m.toString());
                break;
            default:
                Slider s2 = (Slider) slider;
                Integer stringval2 = Math.round(value);
                booking.amountLabel.setText("Days:-" + stringval2.toString());
                Log.d("SliderView", stringval2.toString());
                break;
        }
    }
}
