package app.callbacks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n0.N_2;
import n0.e0_2;
import n0.h0_2;

public final class DividerDecoration extends N_2 {

  public final Drawable divider;

  public final Rect bounds = new Rect();

  public DividerDecoration(Context context) {
    this.divider = context.getResources().getDrawable(2131231014);
  }

  public final void d(Rect rect, View view, RecyclerView recyclerView, e0_2 state) {
    h0_2 viewHolder = RecyclerView.J(view);
    // The last adapter item gets no divider; a missing holder counts as position -1.
    if ((viewHolder == null ? -1 : viewHolder.b()) == state.b() - 1) {
      rect.setEmpty();
    } else {
      rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
    }
  }

  public final void e(Canvas canvas, RecyclerView recyclerView) {
    int left;
    int right;
    // Save and restore keep the clip from leaking to later drawing.
    canvas.save();
    if (recyclerView.getClipToPadding()) {
      int paddingLeft = recyclerView.getPaddingLeft();
      int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
      canvas.clipRect(paddingLeft, recyclerView.getPaddingTop(), width, recyclerView.getHeight() - recyclerView.getPaddingBottom());
      right = width;
      left = paddingLeft;
    } else {
      left = 0;
      right = recyclerView.getWidth();
    }
    // Stops one short of the child count so no divider is drawn under the last attached child.
    for (int i = 0; i < recyclerView.getChildCount() - 1; i++) {
      View childAt = recyclerView.getChildAt(i);
      Rect rect = this.bounds;
      RecyclerView.K(childAt, rect);
      // Adds translation so dividers follow animated items.
      int dividerBottom = Math.round(childAt.getTranslationY()) + rect.bottom;
      Drawable drawable = this.divider;
      // Draws the divider inside the item's decorated bottom inset.
      drawable.setBounds(left, dividerBottom - drawable.getIntrinsicHeight(), right, dividerBottom);
      drawable.draw(canvas);
    }
    canvas.restore();
  }
}
