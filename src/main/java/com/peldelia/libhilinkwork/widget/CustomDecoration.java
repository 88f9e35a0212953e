/*
 * Draws a solid divider above every RecyclerView item except the one at adapter position 0.
 * getItemOffsets reserves mDividerHeight pixels at the top of those items, and onDraw paints a
 * rectangle into that reserved band, inset on each side by the parent's horizontal padding plus
 * margin. The setters return this for chaining; none of them triggers a redraw.
 */
package com.peldelia.libhilinkwork.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomDecoration extends RecyclerView.ItemDecoration {

    //每个item的间距高度
    private float mDividerHeight = 1;
    private float margin = 0;
    private Paint mPaint;

    //默认构造函数
    public CustomDecoration() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(Color.BLACK);
    }

    //设置分割线的两端空白
    public CustomDecoration setMargin(float margin){
        this.margin = margin;
        return this;

    }

    //设置分割线的颜色
    public CustomDecoration setColor(int color){
        mPaint.setColor(color);
        return this;
    }

    //设置分割线的高度
    public CustomDecoration setDividerHeight(float height){
        this.mDividerHeight = height;
        return this;
    }

    /**
     * 设置每个Item的间距，其实这个方法会在onDraw方法之前执行，所以这里我就判断是否是第一项，然后决定是否设置间距
     * */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The float height is truncated to whole pixels here; for example, 1.5 reserves 1 px.
        if (parent.getChildAdapterPosition(view) !=0){
            //设置分割线高度
            outRect.top = (int) mDividerHeight;
        }
    }

    /**
     * 绘制分割线
     * */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Only children currently attached are visited, so off-screen items get no divider drawn.
        for (int i=0;i<childCount;i++){
            View child = parent.getChildAt(i);
            // A child with no adapter position (-1), for example one being removed, still gets a
            // divider.
            if (parent.getChildAdapterPosition(child) !=0){
                //左侧距离recyclerView的padding左边多少
                float left =margin + parent.getPaddingLeft();
                //顶部，即当前Item的top向上移动一个分割线的高度
                float top = child.getTop() - mDividerHeight;
                //右侧距离recyclerView的padding右边多少
                float right =  parent.getWidth() - parent.getPaddingRight() - margin;
                //底部则是当前item的top
                float bottom = child.getTop();
                //画分割线
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
