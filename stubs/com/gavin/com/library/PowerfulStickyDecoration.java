// Stand-in for StickyDecoration's PowerfulStickyDecoration (com.gavin.com.library:stickyDecoration), not
// served by any registry. A RecyclerView.ItemDecoration for vertical lists: it leaves groupHeight
// above the first item of every group and draws the listener's group view there; the group view of
// the topmost visible item sticks to the top of the list until the next group's header pushes it up.
// Items inside a group are separated by a divider of divideHeight in divideColor.
package com.gavin.com.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mListener;
    private int mGroupHeight;
    private int mDivideHeight;
    private final Paint mGroupPaint = new Paint();
    private final Paint mDividePaint = new Paint();
    private boolean mCacheEnable;
    /** Group views drawn to bitmaps, by the position of the group's first item. */
    private final SparseArray<Bitmap> mCache = new SparseArray<>();

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        mListener = listener;
    }

    /** Forgets the drawn group views, so they are built again from the listener. */
    public void clearCache() {
        mCache.clear();
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || !TextUtils.equals(mListener.getGroupName(position - 1), mListener.getGroupName(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = isFirstInGroup(position) ? mGroupHeight : mDivideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int childTop = child.getTop();
            if (i == 0) {
                // the top item's group header sticks to the top; the next group's first item pushes it up
                int bottom = Math.max(mGroupHeight + parent.getPaddingTop(), childTop);
                if (position + 1 < itemCount && isFirstInGroup(position + 1)) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                drawGroup(c, groupStart(position), left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawGroup(c, position, left, right, childTop);
            } else if (mDivideHeight > 0) {
                c.drawRect(left, childTop - mDivideHeight, right, childTop, mDividePaint);
            }
        }
    }

    private int groupStart(int position) {
        while (position > 0 && !isFirstInGroup(position)) {
            position--;
        }
        return position;
    }

    private void drawGroup(Canvas c, int groupPosition, int left, int right, int bottom) {
        c.drawRect(left, bottom - mGroupHeight, right, bottom, mGroupPaint);
        Bitmap bitmap = mCacheEnable ? mCache.get(groupPosition) : null;
        if (bitmap == null || bitmap.getWidth() != right - left) {
            View view = mListener.getGroupView(groupPosition);
            if (view == null || right <= left || mGroupHeight <= 0) {
                return;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, right - left, mGroupHeight);
            bitmap = Bitmap.createBitmap(right - left, mGroupHeight, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            if (mCacheEnable) {
                mCache.put(groupPosition, bitmap);
            }
        }
        c.drawBitmap(bitmap, left, bottom - mGroupHeight, null);
    }

    public static class Builder {
        private final PowerfulStickyDecoration mDecoration;

        private Builder(PowerGroupListener listener) {
            mDecoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int color) {
            mDecoration.mGroupPaint.setColor(color);
            return this;
        }

        public Builder setDivideColor(int color) {
            mDecoration.mDividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            mDecoration.mDivideHeight = divideHeight;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            mDecoration.mCacheEnable = cacheEnable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return mDecoration;
        }
    }
}
