// Stand-in for lib.mozidev.me.extextview.StrikeThroughPainting of the ExTextView library (published
// on JitPack only, not served here). Written from the app's callers: strikeThrough() draws a line
// through the text of an ExTextView, line after line, growing from 0 to the full text width over
// totalTime ms; clearStrikeThrough() takes it away. The line sits at linePosition of the text height
// (0 top, 1 bottom); with cutTextEdge it spans only the text of each line, else the whole line box.
// The line is 2dp wide.
package lib.mozidev.me.extextview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;

import java.util.ArrayList;

public class StrikeThroughPainting
{
    private final ExTextView targetView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cutTextEdge;
    private float linePosition = 0.5F;
    private long totalTime = 1000L;

    private float textHeight;
    private final ArrayList<Rect> lineRects = new ArrayList<>();
    private int totalDistance;
    private float progress;
    private boolean drawStrikeThrough;
    private ValueAnimator animator;

    public StrikeThroughPainting(ExTextView targetView)
    {
        this.targetView = targetView;
        targetView.painting = this;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(targetView.getCurrentTextColor());
        paint.setStrokeWidth(2.0F * targetView.getResources().getDisplayMetrics().density);
    }

    public StrikeThroughPainting cutTextEdge(boolean cutTextEdge)
    {
        this.cutTextEdge = cutTextEdge;
        return this;
    }

    public StrikeThroughPainting color(int color)
    {
        paint.setColor(color);
        return this;
    }

    public StrikeThroughPainting linePosition(float linePosition)
    {
        this.linePosition = linePosition;
        return this;
    }

    public StrikeThroughPainting totalTime(long totalTime)
    {
        this.totalTime = totalTime;
        return this;
    }

    /** Measures the text's lines once the view is laid out, then animates the line across them. */
    public void strikeThrough()
    {
        targetView.post(new Runnable()
        {
            @Override
            public void run()
            {
                startAnimation();
            }
        });
    }

    public void clearStrikeThrough()
    {
        if (animator != null)
            animator.cancel();
        drawStrikeThrough = false;
        progress = 0.0F;
        targetView.invalidate();
    }

    private void startAnimation()
    {
        if (animator != null)
            animator.cancel();
        Paint.FontMetrics fontMetrics = targetView.getPaint().getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        lineRects.clear();
        totalDistance = 0;
        Layout layout = targetView.getLayout();
        int lineCount = layout == null ? 0 : targetView.getLineCount();
        for (int line = 0; line < lineCount; line++)
        {
            Rect rect = new Rect();
            if (cutTextEdge)
            {
                int left = targetView.getCompoundPaddingLeft();
                int top = targetView.getExtendedPaddingTop();
                rect.set(left + (int) layout.getLineLeft(line), top + layout.getLineTop(line),
                        left + (int) layout.getLineRight(line), top + layout.getLineBottom(line));
            } else
            {
                targetView.getLineBounds(line, rect);
            }
            lineRects.add(rect);
            totalDistance += rect.width();
        }
        progress = 0.0F;
        drawStrikeThrough = true;
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(totalTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                progress = (Float) animation.getAnimatedValue();
                targetView.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (drawStrikeThrough)
                    progress = 1.0F;
                targetView.invalidate();
            }
        });
        animator.start();
    }

    void onDraw(Canvas canvas)
    {
        if (!drawStrikeThrough)
            return;
        // The length drawn so far runs over the lines in order: each line is crossed in full
        // before the next one starts.
        float remaining = progress * totalDistance;
        for (Rect rect : lineRects)
        {
            if (remaining <= 0)
                break;
            float length = Math.min(remaining, rect.width());
            float y = rect.top + textHeight * linePosition;
            canvas.drawLine(rect.left, y, rect.left + length, y, paint);
            remaining -= length;
        }
    }
}
