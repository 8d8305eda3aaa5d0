// Stand-in for lib.mozidev.me.extextview.ExTextView of the ExTextView library (published on JitPack
// only, not served here). Written from the app's callers: a text view that a StrikeThroughPainting
// draws its strike-through line on, after the text.
package lib.mozidev.me.extextview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExTextView extends AppCompatTextView
{
    StrikeThroughPainting painting;

    public ExTextView(Context context)
    {
        super(context);
    }

    public ExTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (painting != null)
            painting.onDraw(canvas);
    }
}
