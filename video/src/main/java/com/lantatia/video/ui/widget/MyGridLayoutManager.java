/*
 * Measures a RecyclerView grid so that it wraps its content. onMeasure passes every item through
 * measureScrapChild, sums the rows or columns into a total size, and clamps that size by the
 * parent's measure spec. measureScrapChild takes a view from the recycler and measures it with its
 * layout params. It adds margins and item decoration insets into the shared measuredSize array,
 * then returns the view to the pool. Every item is measured on each pass, so the cost grows with
 * the item count.
 */
package com.lantatia.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureScrapChild: [0] is width and [1] is height, both including margins
     * and decorations; it is overwritten for each item.
     */
    private int[] measuredSize = new int[2];

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 测量itemView的宽/高
     *
     * @param recycler
     * @param position
     * @param widthSpec
     * @param heightSpec
     * @param measuredDimension
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        // 1、拿到itemView  目的是获取测量时参考的具体数据
        View view = recycler.getViewForPosition(position);
        if (view != null){
            // 2、得到itemView的LayoutParams，等下用来得到它准确的布局参数
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // 3、getChildMeasureSpec用于得到itemView准确的widthSpec、
            // heightSpec（即含有尺寸和测量模式）
            int widthSpec1 = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int heightSpec1 = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            // 4、将得到准确的测量参数给到itemView，即完成itemView的测量
            view.measure(widthSpec1, heightSpec1);

            // 5、将测量后的itemView的宽和高给到外面的数组 以在onMeasure方法中使用
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // 6、通过此方法，将考虑了分割线之后的宽和高，重新计算给到外面的数组
            Rect rect = new Rect();
            calculateItemDecorationsForChild(view, rect);
            measuredDimension[0] = measuredDimension[0] + rect.left;
            measuredDimension[0] = measuredDimension[0] + rect.right;
            measuredDimension[1] = measuredDimension[1] + rect.top;
            measuredDimension[1] = measuredDimension[1] + rect.bottom;

            // 7、将itemView回收 这个步骤很关键
            recycler.recycleView(view);
        }

    }

    /**
     * 重写onMeasure方法，设置RecyclerView的宽和高
     *
     * @param recycler
     * @param state
     * @param widthSpec
     * @param heightSpec
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        // 1、使用模型计算widthMode、heightSpec、widthSize、heightSize
        final int widthMode = View.MeasureSpec.getMode(widthSpec);// 模式
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);// 实际尺寸
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int spanCount = getSpanCount();

        int height = 0; // 所有行累计得到的高
        int lineWidth = 0; // 当前行的宽
        int width = 0; // 所有行累计得到的宽
        int lineHeight = 0; // 当前行的高

        // 2、遍历所有item，逐行累加宽和高
        for (int i = 0; i < getItemCount(); i++) {
            // Each item gets UNSPECIFIED-mode specs, so it can report its own content size rather
            // than a share of the parent.
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSize);

            // Example with spanCount 3 in vertical orientation: items 0..2 form one row whose
            // width is their sum and whose height is the tallest of them, then item 3 starts a new
            // row.
            int column = i % spanCount;
            if (column == 0) {
                // 新的一行开始
                lineWidth = measuredSize[0];
                lineHeight = measuredSize[1];
            } else if (getOrientation() == GridLayoutManager.VERTICAL) {
                lineWidth += measuredSize[0];
                lineHeight = Math.max(lineHeight, measuredSize[1]);
            } else {
                lineWidth = Math.max(lineWidth, measuredSize[0]);
                lineHeight += measuredSize[1];
            }

            // 一行结束或已到最后一个item时，把该行计入总尺寸
            if (column == spanCount - 1 || i == getItemCount() - 1) {
                // Vertical grids stack rows, so total height is the sum and width is the widest
                // row; horizontal grids swap the two roles.
                if (getOrientation() == GridLayoutManager.VERTICAL) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                } else {
                    width += lineWidth;
                    height = Math.max(height, lineHeight);
                }
            }
        }

        /*
        根据测量模式，判断最终返回给RecyclerView的尺寸
        MeasureSpec.EXACTLY 精确：使用给定尺寸
        MeasureSpec.AT_MOST 最大值：取给定尺寸与内容尺寸中较小者
        MeasureSpec.UNSPECIFIED 未指定：使用内容尺寸
         */
        if (widthMode == View.MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, width);
        } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize = width;
        }

        if (heightMode == View.MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, height);
        } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = height;
        }

        // 最终返回给RecyclerView的宽和高
        setMeasuredDimension(widthSize, heightSize);
    }


}
