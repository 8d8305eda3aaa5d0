/*
 * Exposes each thumb of a Material Slider to accessibility as a separate item, and uses the
 * thumb's index in slider.getValues() as its id. Hit-testing and listing work through those
 * indexes. Action handling moves one thumb's value, and node filling describes its range, actions,
 * text and bounds. The shared bounds Rect is reused as scratch space by both hit-testing and node
 * filling.
 */
package app.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;

public final class SliderAccessibilityHelper extends Y.b_2 {

    /**
     * Scratch rectangle that slider.r overwrites on every lookup; its contents hold only until the
     * next call.
     */
    public final Rect bounds = new Rect();

    public final Slider slider;

    public SliderAccessibilityHelper(Slider slider) {
        super(slider);
        this.slider = slider;
    }

    /**
     * Truncates the point to ints and returns the index of the first thumb whose rectangle
     * contains it, or -1 when none does.
     */
    @Override
    public final int n(float x, float y) {
        for (int i = 0; i < slider.getValues().size(); i++) {
            Rect bounds = this.bounds;
            slider.r(i, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds one id per value, from 0 to size-1, so a slider with two thumbs lists 0 and 1.
     */
    @Override
    public final void o(ArrayList arrayList) {
        for (int i = 0; i < slider.getValues().size(); i++) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    /**
     * Handles three actions for thumb i: set-progress, 4096 (the platform scroll-forward id) and
     * 8192 (scroll-backward). Returns false for a disabled slider, for any other action, or when
     * slider.p rejects the new value.
     */
    @Override // Y.b_2
    public final boolean s(int i, int action, Bundle bundle) {
        Slider slider = this.slider;
        if (!slider.isEnabled()) {
            return false;
        }
        if (action != 4096 && action != 8192) {
            if (action != android.R.id.accessibilityActionSetProgress) {
                return false;
            }
            // Set-progress needs the float argument in the bundle. A null bundle or a missing key
            // returns false and changes nothing.
            if (bundle != null && bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")
                    && slider.p(i, bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"))) {
                // Once a value is accepted, slider.s runs, the view is redrawn and p(i) is called
                // for that thumb. The step path below does the same.
                slider.s();
                slider.postInvalidate();
                p(i);
                return true;
            }
            return false;
        }
        // When slider.S is zero, the base step is 1.
        float increment = slider.S;
        if (increment == 0.0F) {
            increment = 1.0F;
        }
        // Large ranges move in bigger jumps so that at most about 20 steps cover the range.
        float steps = (slider.O - slider.N) / increment;
        float maxSteps = 20;
        // Example: O minus N of 100 with step 1 gives 100 steps. That is more than 20, so the step
        // becomes 1 × round(100 / 20) = 5. With 30 steps, round(1.5) = 2 gives a step of 2.
        if (!(steps <= maxSteps)) {
            increment *= (float) Math.round(steps / maxSteps);
        }
        if (action == 8192) {
            // Scroll-backward turns the step negative.
            increment = -increment;
        }
        // When slider.h() is true, the direction flips again, so scroll-forward lowers the value.
        float delta = slider.h() ? -increment : increment;
        float newValue = (Float) slider.getValues().get(i) + delta;
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        // Clamps into [valueFrom, valueTo]: on a range of 0 to 100, a value of 98 moved by 5
        // becomes 100.
        if (newValue < valueFrom) {
            newValue = valueFrom;
        } else if (newValue > valueTo) {
            newValue = valueTo;
        }
        if (slider.p(i, newValue)) {
            slider.s();
            slider.postInvalidate();
            p(i);
            return true;
        }
        return false;
    }

    /**
     * Fills the node for thumb i with S.d_2.o, the scroll actions that can still move the value, a
     * float range, the SeekBar class name, a description and the thumb's bounds.
     */
    @Override // Y.b_2
    public final void u(int i, S.e_2 node) {
        node.b(S.d_2.o);
        Slider slider = this.slider;
        List<Float> values = slider.getValues();
        Float value = values.get(i);
        float floatValue = value.floatValue();
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        if (slider.isEnabled()) {
            // A disabled slider gets no scroll actions. At valueFrom only 4096 is added, and at
            // valueTo only 8192.
            if (floatValue > valueFrom) {
                node.a(8192);
            }
            if (floatValue < valueTo) {
                node.a(4096);
            }
        }
        // Range type 1 is RangeInfo's float range type.
        AccessibilityNodeInfo.RangeInfo obtain = AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, floatValue);
        AccessibilityNodeInfo accessibilityNodeInfo = node.a_2;
        accessibilityNodeInfo.setRangeInfo(obtain);
        node.f(SeekBar.class.getName());
        StringBuilder sb = new StringBuilder();
        if (slider.getContentDescription() != null) {
            sb.append(slider.getContentDescription());
            sb.append(",");
        }
        // Only sliders with more than one thumb get a position label and a number. The last thumb
        // gets one string resource, the first gets another, and thumbs in between get none. With a
        // single thumb, the text is only the content description and a comma, or nothing.
        if (values.size() > 1) {
            sb.append(i == slider.getValues().size() - 1 ? slider.getContext().getString(2131821204) : i == 0 ? slider.getContext().getString(2131821205) : "");
            // A whole value prints with no decimals and any other value with two: 3.0 gives "3"
            // and 3.25 gives "3.25". Formatting uses the default locale.
            sb.append(String.format((((int) floatValue) > floatValue ? 1 : (((int) floatValue) == floatValue ? 0 : -1)) == 0 ? "%.0f" : "%.2f", value));
        }
        accessibilityNodeInfo.setContentDescription(sb.toString());
        Rect rect = this.bounds;
        // The bounds are read again into the shared Rect just before they are set on the node.
        slider.r(i, rect);
        accessibilityNodeInfo.setBoundsInParent(rect);
    }
}
