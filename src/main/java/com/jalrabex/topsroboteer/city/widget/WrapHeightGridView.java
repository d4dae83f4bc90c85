/*
 * A GridView that always measures its height as large as its content needs, so every row is laid
 * out at once when it sits inside a scrolling parent.
 */
package com.jalrabex.topsroboteer.city.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {

    public WrapHeightGridView(Context context) {
        this(context, null);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 以极大的 AT_MOST 高度测量，使所有行都完整显示（适合嵌套在滚动容器中）。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so a size must fit in 30 bits, and
        // Integer.MAX_VALUE >> 2 is the largest such size. AT_MOST lets the grid take its full
        // content height up to that bound, while the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
