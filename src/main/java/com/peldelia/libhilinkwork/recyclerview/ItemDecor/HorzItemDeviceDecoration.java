/*
 * Sets item offsets for a device list shown either through a LinearLayoutManager or as a grid. The
 * constructor converts the dp fields to pixels once and derives the grid's column gap from
 * PluginManager.SCREENWIGHT. getItemOffsets then picks the list rule or the grid rule from the
 * layout manager's simple class name.
 */
package com.peldelia.libhilinkwork.recyclerview.ItemDecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.p2p.core.utils.MyUtils;
import com.peldelia.libhilinkwork.global.PluginManager;

public class HorzItemDeviceDecoration extends RecyclerView.ItemDecoration {

    /**
     *  列表左边距
     */
    private int left_first_ll = 16;
    /**
     * 列表间隔
     */
    private int space_ll = 6;
    /***
     * 顶部距离
     */
    private int space_top = 14;
    /***
     * 底部间距
     */
    private int space_bottom = 36;

    /**
     * 最左，最右边距
     */
    private int left_right=24;
    /***
     * 上下边距
     */
    private int top_bottom=15;
    /***
     * item左右间距
     */
    private int middle=6;
    /**
     * 每个item的宽度
     */
    private int itemW=100;
    /**
     * 一行展示的数量
     */
    private int itemCount=3;

    public HorzItemDeviceDecoration(Context context) {
        initData(context);
    }

    private void initData(Context context) {
        itemW= MyUtils.dip2px(context,itemW);
        left_first_ll= MyUtils.dip2px(context,left_first_ll);
        space_ll= MyUtils.dip2px(context,space_ll);
        space_top= MyUtils.dip2px(context,space_top);
        space_bottom= MyUtils.dip2px(context,space_bottom);
        // itemW must already be in pixels here. Example: SCREENWIGHT 1080 and itemW 300 px with
        // itemCount 3 give (1080-900)/6/2 = 15 px for middle and 60 px for left_right, with
        // integer division dropping any remainder. Both values are recomputed in pixels, so their
        // initial field values are not used.
        middle=(PluginManager.SCREENWIGHT-(itemW*itemCount))/(itemCount+3)/2;
        left_right=4*middle;
        top_bottom= MyUtils.dip2px(context,top_bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        String class_name = manager.getClass().getSimpleName();
        // Matching is by simple class name: only a manager named exactly LinearLayoutManager takes
        // the list rule, and every other manager must be a GridLayoutManager for the cast below.
        if(class_name.equals(LinearLayoutManager.class.getSimpleName())){//列表
            int position=parent.getChildLayoutPosition(view);
            if(position==0){
                outRect.set(left_first_ll,space_top,space_ll,space_bottom);
            }else{
                outRect.set(space_ll,space_top,space_ll,space_bottom);
            }
        }else{//网格
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // The pre-decrement below compares against spanCount - 1, the last column. With 3
            // spans and the example values, column 0 gets 60 px left and 15 px right, column 1
            // gets 30 and 15, and column 2 gets 0 and 60.
            if(parent.getChildLayoutPosition(view)%spanCount==0){//第一个item
              outRect.set(left_right,top_bottom,middle,top_bottom);
            }else if(parent.getChildLayoutPosition(view)%spanCount==--spanCount){//最后一个item
                outRect.set(0,top_bottom,left_right,top_bottom);
            }else{
                outRect.set(middle*2,top_bottom,middle,top_bottom);
            }
        }
    }
}
