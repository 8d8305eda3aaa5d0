package app.listeners;

import android.util.Log;

import app.imps.activities.FdBooking;

import com.google.android.material.slider.Slider;

// Shows the rounded slider value in the FD booking label chosen by mode.
public final class SliderLabelUpdater implements Slider.OnChangeListener {
    /**
     * 0 writes to yearsLabel, 1 to monthsLabel, and anything else to daysLabel. The label
     * prefixes read years, months and days, so the label fields and prefixes go together by mode.
     */
    public final int mode;

    public final FdBooking booking;

    public SliderLabelUpdater(FdBooking booking, int mode) {
        this.mode = mode;
        this.booking = booking;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (this.mode) {
            case 0:
                Slider s = (Slider) slider;
                // Math.round on a float rounds half up to an int, so a slider value of 2.5 shows
                // as 3.
                Integer stringval = Math.round(value);
                booking.yearsLabel.setText("Years:-" + stringval.toString());
                Log.d("SliderView", stringval.toString());
                break;
            case 1:
                Slider s1 = (Slider) slider;
                Integer m = Math.round(value);
                booking.monthsLabel.setText("Months:-" + m.toString());
                Log.d("SliderView", m.toString());
                break;
            default:
                Slider s2 = (Slider) slider;
                Integer stringval2 = Math.round(value);
                booking.daysLabel.setText("Days:-" + stringval2.toString());
                Log.d("SliderView", stringval2.toString());
                break;
        }
    }
}
