/*
 * Draws list dividers for a RecyclerView, either as horizontal lines between stacked rows or as
 * vertical lines between side-by-side items. It uses the theme's listDivider drawable and, when a
 * colour is given, a filled Paint rectangle as well. getItemOffsets reserves dividerSize pixels on
 * the leading, between-item and trailing sides according to the three draw flags, and onDraw then
 * paints into that space. The two must agree, because onDraw paints under the item views and any
 * part outside the reserved space is covered. Offsets are decided by adapter position, while
 * drawing walks only the child views currently attached.
 */
package com.fentarex.library.widgets.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read once at construction to get the platform list divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    /**
     * True makes dividers horizontal lines below items, with space reserved at top and bottom;
     * false makes them vertical lines to the right of items, with space at left and right.
     */
    private boolean horizontal;
    //分隔线大小
    private int dividerSize = 1;
    //是否显示第一项分隔线
    private boolean drawFirst;
    //是否显示非底部分隔线
    private boolean drawNonLast = true;
    //是否显示最后一个分隔线
    private boolean drawLast;
    //分隔线画笔
    private Paint paint;

    /**
     * isFirst adds a divider before the first item, isNoLast adds one after every item but the
     * last, and isLast adds one after the last item.
     */
    public DividerItemDecoration(Context context, int size, boolean horizontalOrVertical, boolean isFirst, boolean isNoLast, boolean isLast) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();
        horizontal = horizontalOrVertical;
        // A size of 0 uses the drawable's intrinsic height when it has one, else keeps the default
        // thickness of 1.
        if (size == 0) {
            if (divider != null && divider.getIntrinsicHeight() > 0) {
                this.dividerSize = divider.getIntrinsicHeight();
            }
        } else {
            this.dividerSize = size;
        }
        drawFirst = isFirst;
        drawNonLast = isNoLast;
        drawLast = isLast;
    }

    /**
     * Adds a filled Paint in the given colour; where a theme divider also exists, both are drawn
     * at the same bounds, with the paint over the drawable.
     */
    public DividerItemDecoration(Context context, int size, boolean horizontalOrVertical, int color, boolean isFirst, boolean isNoLast, boolean isLast) {
        this(context, size, horizontalOrVertical, isFirst, isNoLast, isLast);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Defaults to dividers only between items, with none before the first item or after the last.
     */
    public DividerItemDecoration(Context context, int size, boolean horizontalOrVertical, int color) {
        this(context, size, horizontalOrVertical, color, false, true, false);
    }

    //绘制垂直排列分割线
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent, int top, int bottom) {
        // Despite their names, left and right here are the top and bottom y coordinates of every
        // line: the parent's top padding plus the top offset, down to its height minus the bottom
        // padding and bottom offset.
        final int left = parent.getPaddingTop() + top;
        final int right = parent.getHeight() - parent.getPaddingBottom() - bottom;

        //获取RecyclerView中所有的ItemView的数目，我们要为每个ItemView绘制一个分割线
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //这个方法获取的是itemView的LayoutParams对象
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //这个是分割线的左边坐标，就是itemView的右边坐标加上右边距
            final int leftLine = child.getRight() + params.rightMargin;
            //这个是分割线的右边坐标，就是分割线的左边坐标加上分割线的宽度
            final int rightLine = leftLine + dividerSize;
            // First and last here mean the first and last attached child views, not adapter
            // position 0 or the adapter's last item, so in a scrolled list drawFirst and drawLast
            // apply to whichever child is at the edge.
            if (i == 0) {
                if (drawFirst) {
                    // The leading line sits just left of the first child's left margin and is
                    // dividerSize wide; e.g. a child at x 40 with no margin and size 2 gets a line
                    // from x 38 to 40.
                    final int firstLeftLine = child.getLeft() - params.leftMargin - dividerSize;
                    final int firstRightLine = child.getLeft() - params.leftMargin;
                    if (null != divider) {
                        divider.setBounds(firstLeftLine, left, firstRightLine, right);
                        //绘制分割线
                        divider.draw(canvas);
                    }
                    if (paint != null) {
                        canvas.drawRect(firstLeftLine, left, firstRightLine, right, paint);
                    }
                }
                // The first child still gets a trailing line, chosen by drawNonLast or drawLast
                // depending on whether it is also the last child.
                if (i < childCount - 1) {
                    if (drawNonLast) {
                        if (null != divider) {
                            divider.setBounds(leftLine, left, rightLine, right);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(leftLine, left, rightLine, right, paint);
                        }
                    }
                } else {
                    if (drawLast) {
                        if (null != divider) {
                            divider.setBounds(leftLine, left, rightLine, right);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(leftLine, left, rightLine, right, paint);
                        }
                    }
                }
            } else {
                if (i < childCount - 1) {
                    if (drawNonLast) {
                        if (null != divider) {
                            divider.setBounds(leftLine, left, rightLine, right);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(leftLine, left, rightLine, right, paint);
                        }
                    }
                } else {
                    if (drawLast) {
                        if (null != divider) {
                            divider.setBounds(leftLine, left, rightLine, right);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(leftLine, left, rightLine, right, paint);
                        }
                    }
                }
            }
        }
    }

    //绘制水平排列分割线
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent, int left, int right) {
        // Here top and bottom hold the x extent: from paddingLeft plus the left offset to the
        // width minus paddingRight and the right offset.
        final int top = parent.getPaddingLeft() + left;
        final int bottom = parent.getWidth() - parent.getPaddingRight() - right;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts at the child's bottom margin edge and is dividerSize tall.
            final int topLine = child.getBottom() + params.bottomMargin;
            final int bottomLine = topLine + dividerSize;
            if (i == 0) {
                if (drawFirst) {
                    final int firstTopLine = child.getTop() - params.topMargin - dividerSize;
                    final int firstBottomLine = child.getTop() - params.topMargin;
                    if (null != divider) {
                        // The leading line and the last child's trailing line undo the offsets and
                        // span the full padded width, while between-item lines keep the inset.
                        // E.g. width 1080, no padding and offsets of 30 and 30 give 0 to 1080 for
                        // the outer lines and 30 to 1050 for the inner ones.
                        divider.setBounds(top - left, firstTopLine, bottom + right, firstBottomLine);
                        divider.draw(canvas);
                    }
                    if (paint != null) {
                        canvas.drawRect(top - left, firstTopLine, bottom + right, firstBottomLine, paint);
                    }
                }
                if (i < childCount - 1) {
                    if (drawNonLast) {
                        if (null != divider) {
                            divider.setBounds(top, topLine, bottom, bottomLine);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(top, topLine, bottom, bottomLine, paint);
                        }
                    }
                } else {
                    if (drawLast) {
                        if (null != divider) {
                            divider.setBounds(top, topLine, bottom, bottomLine);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(top, topLine, bottom, bottomLine, paint);
                        }
                    }
                }
            } else {
                if (i < childCount - 1) {
                    if (drawNonLast) {
                        if (null != divider) {
                            divider.setBounds(top, topLine, bottom, bottomLine);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(top, topLine, bottom, bottomLine, paint);
                        }
                    }
                } else {
                    if (drawLast) {
                        if (null != divider) {
                            divider.setBounds(top - left, topLine, bottom + right, bottomLine);
                            divider.draw(canvas);
                        }
                        if (paint != null) {
                            canvas.drawRect(top - left, topLine, bottom + right, bottomLine, paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Insets trimmed from each end of the divider lines. setOffsets sets only the left and right
     * pair, which the horizontal-line path uses; topOffset and bottomOffset feed the vertical-line
     * path in onDraw.
     */
    private int leftOffset;
    private int rightOffset;
    private int topOffset;
    private int bottomOffset;

    public void setOffsets(int left, int right) {
        this.leftOffset = left;
        this.rightOffset = right;
    }

    //设置item之间的间隔
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Branches below that set nothing keep the rect that super produced, so those items
        // reserve no extra space.
        super.getItemOffsets(outRect, view, parent, state);

        // An item without an adapter position gives -1, which fails the first-item test and is
        // handled like a middle item when the adapter has any items.
        int i = parent.getChildAdapterPosition(view);
        // An adapter must be set. The pre-decrement in the tests below turns items into the last
        // index, and each path decrements it only once.
        int items = parent.getAdapter().getItemCount();
        if (horizontal) {
            if (i == 0) {
                // E.g. with size 2, drawFirst and drawNonLast true and 3 items: position 0 gets 2
                // above and 2 below, position 1 gets 2 below, and position 2 gets 2 below only if
                // drawLast is true.
                if (i < --items) {
                    if (drawFirst) {
                        if (drawNonLast) {
                            outRect.set(0, dividerSize, 0, dividerSize);
                        } else {
                            outRect.set(0, dividerSize, 0, 0);
                        }
                    } else {
                        if (drawNonLast) {
                            outRect.set(0, 0, 0, dividerSize);
                        }
                    }
                } else {
                    // Reached only for a single-item list: drawFirst controls the space above the
                    // item and drawLast the space below it.
                    if (drawFirst) {
                        if (drawLast) {
                            outRect.set(0, dividerSize, 0, dividerSize);
                        } else {
                            outRect.set(0, dividerSize, 0, 0);
                        }
                    } else {
                        if (drawLast) {
                            outRect.set(0, 0, 0, dividerSize);
                        }
                    }
                }
            } else {
                if (i < --items) {
                    if (drawNonLast) {
                        outRect.set(0, 0, 0, dividerSize);
                    }
                } else {
                    if (drawLast) {
                        outRect.set(0, 0, 0, dividerSize);
                    }
                }
            }
        } else {
            // The same rules apply along the other axis, with leading space on the left and
            // trailing space on the right.
            if (i == 0) {
                if (i < --items) {
                    if (drawFirst) {
                        if (drawNonLast) {
                            outRect.set(dividerSize, 0, dividerSize, 0);
                        } else {
                            outRect.set(dividerSize, 0, 0, 0);
                        }
                    } else {
                        if (drawNonLast) {
                            outRect.set(0, 0, dividerSize, 0);
                        }
                    }
                } else {
                    if (drawFirst) {
                        if (drawLast) {
                            outRect.set(dividerSize, 0, dividerSize, 0);
                        } else {
                            outRect.set(dividerSize, 0, 0, 0);
                        }
                    } else {
                        if (drawLast) {
                            outRect.set(0, 0, dividerSize, 0);
                        }
                    }
                }
            } else {
                if (i < --items) {
                    if (drawNonLast) {
                        outRect.set(0, 0, dividerSize, 0);
                    }
                } else {
                    if (drawLast) {
                        outRect.set(0, 0, dividerSize, 0);
                    }
                }
            }
        }
    }

    //绘制分割线
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The horizontal flag picks both the line direction here and the sides used by
        // getItemOffsets.
        if (horizontal) {
            drawHorizontalDividers(c, parent, leftOffset, rightOffset);
        } else {
            drawVerticalDividers(c, parent, topOffset, bottomOffset);
        }
    }
}
