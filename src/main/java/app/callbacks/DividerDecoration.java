/*
 * Draws a divider drawable beneath list rows except the last: getItemOffsets reserves the
 * drawable's intrinsic height under each row, and onDraw paints the drawable into that space.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

  public final Drawable divider;

  public final Rect bounds = new Rect();

  public DividerDecoration(Context context) {
    this.divider = context.getResources().getDrawable(2131231014);
  }

  public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
    // The last adapter position gets no offset. A child with no view holder maps to -1, which also
    // matches when the item count is 0.
    if ((viewHolder == null ? -1 : viewHolder.getAbsoluteAdapterPosition()) == state.getItemCount() - 1) {
      rect.setEmpty();
    } else {
      rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
    }
  }

  public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    int left;
    int right;
    canvas.save();
    // With clipToPadding set, drawing is clipped to the padded area and dividers span only between
    // the side paddings.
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
    // Stops before the last attached child, and shifts each divider by the child's translationY so
    // it follows animated rows.
    for (int i = 0; i < recyclerView.getChildCount() - 1; i++) {
      View childAt = recyclerView.getChildAt(i);
      Rect rect = this.bounds;
      recyclerView.getDecoratedBoundsWithMargins(childAt, rect);
      int dividerBottom = Math.round(childAt.getTranslationY()) + rect.bottom;
      Drawable drawable = this.divider;
      drawable.setBounds(left, dividerBottom - drawable.getIntrinsicHeight(), right, dividerBottom);
      drawable.draw(canvas);
    }
    canvas.restore();
  }
}
