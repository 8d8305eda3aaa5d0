/*
 * Draws page dots over a list. getItemOffsets reserves a 16dp strip under every item, and
 * onDrawOver centres one dot per adapter item in that strip. It then draws a highlight dot for the
 * first visible item, sliding it toward the next dot as that item scrolls out to the left.
 */
package app.callbacks;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Draws a row of page dots below the list and highlights the first visible item. */
public final class DotIndicatorDecoration extends RecyclerView.ItemDecoration {
  public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
  public final int bottomPadding = ((int) (displayDensity * 16.0f));
  public final float dotSize = (displayDensity * 4.0f);

  public final float spacing = (displayDensity * 8.0f);

  public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

  public final Paint paint = new Paint();

  public DotIndicatorDecoration() {
    this.paint.setStrokeWidth(this.dotSize);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setAntiAlias(true);
  }

  public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    super.getItemOffsets(rect, view, recyclerView, state);
    rect.bottom = this.bottomPadding;
  }

  public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    int itemCount = recyclerView.getAdapter().getItemCount();
    // Row width is n dots plus n-1 gaps: 3 items give 3×4dp + 2×8dp = 28dp, and startX centres
    // that width in the view.
    float totalWidth = (((float) itemCount) * this.dotSize) + (((float) Math.max(0, itemCount - 1)) * this.spacing);
    float startX = (((float) recyclerView.getWidth()) - totalWidth) / 2.0f;
    // Dots sit at the vertical middle of the reserved bottom strip.
    float centerY = ((float) recyclerView.getHeight()) - (((float) this.bottomPadding) / 2.0f);
    this.paint.setColor(-7829368);
    float size = this.dotSize;
    float x = startX;
    for (int i = 0; i < itemCount; i++) {
      canvas.drawCircle(x, centerY, size / 2.0f, this.paint);
      x += this.spacing + size;
    }
    // Requires an attached adapter and a LinearLayoutManager; any other layout manager fails at
    // this cast.
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
    if (firstVisible != -1) {
      View firstView = linearLayoutManager.findViewByPosition(firstVisible);
      int left = firstView.getLeft();
      int viewWidth = firstView.getWidth();
      // The fraction is how far the first visible item has scrolled out to the left. Left -150
      // with width 300 gives 0.5, which the accelerate-decelerate curve maps to 0.5, placing the
      // highlight halfway between that item's dot and the next.
      float interpolation = this.interpolator.getInterpolation(((float) (left * -1)) / ((float) viewWidth));
      this.paint.setColor(-65536);
      if (interpolation == 0.0f) {
        canvas.drawCircle(width(startX, firstVisible), centerY, size / 2.0f, this.paint);
        return;
      }
      canvas.drawCircle((this.spacing * interpolation) + (this.dotSize * interpolation) + width(startX, firstVisible), centerY, size / 2.0f, this.paint);
    }
  }

  /**
   * Gives the x of the dot at a position: startX plus one dot size and one gap per step.
   */
  private float width(float startX, int position) {
    return ((this.dotSize + this.spacing) * ((float) position)) + startX;
  }
}
