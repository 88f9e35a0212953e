/*
 * Lays out children left to right in rows that wrap when the next child would exceed the available
 * width, and centres each row horizontally. onMeasure lets RelativeLayout measure the children,
 * then groups them into Line objects by measured width and sums the row heights for its own
 * height. onLayout then places each Line's children from those groups. The lines list and
 * rootWidth are state shared between the two passes, so layout uses whatever the last measure
 * built.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends RelativeLayout {

    //每个孩子之间水平间距
    private int horizontalSpacing = dp2px(15);
    //每行之间垂直间距
    private int verticalSpacing = dp2px(15);
    //代表所有行的集合（相当于多维数组）
    private List<Line> lines = new ArrayList<Line>();
    //代表某一行
    private Line line;
    //每一行的累加长度（childView width + horizontalSpacing）
    private int lineSize = 0;
    //自定义ViewGroup去掉上下内边距后的高度
    private int rootHeigt;
    //自定义ViewGroup去掉左右内边距后的宽度
    private int rootWidth;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlowLayout(Context context) {
        this(context, null);
    }


    /**
     * 初始化一些属性
     */
    private void initView() {
        // Runs after the field initializers, so the 10dp set here replaces the 15dp defaults.
        horizontalSpacing = dp2px(10);
        verticalSpacing = dp2px(10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The RelativeLayout pass measures every child; the wrapping below reads those measured
        // widths and heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //ViewGroup宽度，需要减去ViewGroup本身左右内边距
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        rootWidth = widthSize;
        rootHeigt = heightSize;
        //重置多维数组
        restoreLine();
        //获取孩子数目
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (line == null) {
                line = new Line();
            }

            int childWidth = childView.getMeasuredWidth();
            if (line.getChildCount() > 0) {
                // Spacing is counted only between children. With width 300, spacing 30 and
                // children 100 wide, lineSize goes 100, then 230, then 360, which wraps, giving
                // rows of widths 230 and 100.
                lineSize = lineSize + horizontalSpacing + childWidth;
            } else {
                lineSize = lineSize + childWidth;
            }

            // When the child does not fit, newLine stores the current row and zeroes lineSize, so
            // the wrapped child's width is added from zero with no leading spacing.
            if (lineSize <= widthSize) {
                line.addChild(childView);
                line.setWidth(lineSize);
            } else {
//                当前这行已经摆不下（当前孩子不能在占用当前这行，既然摆不下，必须调到下一行）
                newLine();
                //此孩子，在存放到新的一行中
                line.addChild(childView);
                //加上当前孩子长度
                lineSize += childWidth;
                line.setWidth(lineSize);
            }
        }

//        将最后所剩下的line 添加到lines集合中
        if (line != null && !lines.contains(line)) {
            // The row still being filled when the loop ends is not yet in lines and is added here.
            // With no children this adds one empty row, so the height is just the vertical
            // padding.
            lines.add(line);
        }

        /**
         * 计算自定义ViewGroup的高度
         */
        int mHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            mHeight += lines.get(i).getHeight();
        }
        // Spacing is added between rows only, hence lines.size() - 1.
        mHeight = mHeight + verticalSpacing * (lines.size() - 1) + getPaddingBottom() + getPaddingTop();
        // Width always takes the spec size; resolveSize uses the computed height under
        // UNSPECIFIED, caps it at the spec size under AT_MOST and uses the spec size under
        // EXACTLY.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
    }

    /**
     * 重置line对象
     */
    private void restoreLine() {
        lines.clear();
        line = new Line();
        lineSize = 0;
    }

    /**
     * 新建一行准备存放孩子
     */
    private void newLine() {
        if (line != null) {
            lines.add(line);
        }
        line = new Line();
        lineSize = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super positions children by RelativeLayout rules first; the loop then moves every child
        // to its row position.
        super.onLayout(changed, l, t, r, b);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        //计算每一个孩子的位置，使Line居中显示
        for (int i = 0; i < lines.size(); i++) {
            // Centres each row: with rootWidth 300 and row width 230, the row starts 35 pixels
            // after the left padding, and the next row starts one row height plus verticalSpacing
            // lower.
            Line line = lines.get(i);
            // 设置左边的坐标
            line.layout((rootWidth - line.getWidth()) / 2 + paddingLeft, paddingTop);
            paddingTop += line.getHeight() + verticalSpacing;
        }

    }

    //定义Line行对象，保存某行装载孩子对象集合，对该行孩子摆放
    class Line {
        private List<View> children = new ArrayList<View>();
        //某一行最高那么孩子决定这一行的高度  高度
        int height;
        //该集合的宽度
        int width;

        /**
         * 功能：往line里添加view
         * 参数：view
         */
        public void addChild(View childView) {
            children.add(childView);
            //获取当前行所有孩子的最大高度
            if (height < childView.getMeasuredHeight()) {
                // The tallest child sets the row height; every child is placed at the row's top,
                // so shorter ones align to its top edge.
                height = childView.getMeasuredHeight();

            }
        }

        public void layout(int l, int t) {
            //拿到所有父容器的长度
            int width = getMeasuredWidth();

            //拿到父容器内边距总和（左 + 右）
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();


            //孩子布局位置。
            for (int i = 0; i < children.size(); i++) {
                //拿到当前孩子
                View childView = children.get(i);
                //布置这个孩子的位置
                childView.layout(l, t, l + childView.getMeasuredWidth(), t + childView.getMeasuredHeight());
                // Advances by the same width plus spacing that onMeasure summed, so the last child
                // ends at the starting left plus the row width.
                l = l + childView.getMeasuredWidth() + horizontalSpacing;
            }
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getChildCount() {
            return children.size();
        }
    }

    private int dp2px(float dipValue) {
        // The cast truncates: 10dp at density 2.625 gives 26.25 and returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }
}
