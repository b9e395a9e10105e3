/*
 * Draws a divider drawable under and to the right of each child currently attached to a
 * RecyclerView, which forms grid lines. onDraw paints both passes on the canvas beneath the items,
 * and each pass sets the same drawable's bounds once per child.
 */
package com.soltetec.globalsdk.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.globalsdk.utils.DpsResourceUtil;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
  private Drawable mDivider;

  public DividerGridItemDecoration(Context context) {
    Resources resources = context.getResources();
    // The divider is looked up by name, and its intrinsic width and height set the thickness of
    // the vertical and horizontal lines.
    mDivider = resources.getDrawable(DpsResourceUtil.getDrawableId(context, "dpsglobal_divider_line"));
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    drawHorizontal(c, parent);
    drawVertical(c, parent);

  }

  void drawHorizontal(Canvas c, RecyclerView parent) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getLeft() - params.leftMargin;
      // The line extends past the right margin by the divider's width so that it covers the corner
      // where this child's vertical line ends. For example, with left 0, right 100, zero margins
      // and a 2×2 divider, the bounds are x 0..102 and y bottom..bottom+2.
      final int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + mDivider.getIntrinsicHeight();
      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }

  void drawVertical(Canvas c, RecyclerView parent) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The vertical line spans the child's height including its top and bottom margins, and
      // starts just past the right margin, so it is divider-width wide.
      final int top = child.getTop() - params.topMargin;
      final int bottom = child.getBottom() + params.bottomMargin;
      final int left = child.getRight() + params.rightMargin;
      final int right = left + mDivider.getIntrinsicWidth();

      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);

    }
  }

}
