/*
 * Pins a copy of the current group's header row above a RecyclerView that uses
 * RvDownloadDataAdapter, so the header stays visible while that group's rows scroll. On each
 * scroll it finds the first visible adapter position, asks the adapter for that position's group
 * and the group's header position, and binds a holder of the header's view type into a child
 * FrameLayout. When the group changes, the old holder is cached by view type for later reuse. When
 * the next group's header scrolls up underneath, the pinned header is shifted up by the overlap.
 * mCurrentStickyGroup ties the scroll path to the public refresh and removal calls.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.adapter.viewholder.BaseDownloadHolder;
import com.peldelia.libhilinkwork.adapter.viewholder.DownloadedTitleHolder;
import com.peldelia.libhilinkwork.adapter.viewholder.DownloadingTitleHolder;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.eventbus.action.AlbumTitleChangeEvent;
import com.peldelia.libhilinkwork.utils.eventload.EventDownloadManager;
import com.peldelia.liblog.LogUtils;

import java.util.List;

/**
 * 实现粘性标题头的FrameLayout（默认包含于RecyclerView的LinearLayoutManager，StaggerGrideLayoutManager和
 * GrideLayoutManager，不支持 ConcatAdapter）
 */
public class StickyHeaderLayout extends FrameLayout {

    public static final String TAG = "StickyHeaderLayout";
    private RecyclerView mRecyclerView;
    private FrameLayout mStickyLayout;
    /**
     * Cache of detached header holders keyed by adapter view type, filled by recycle(); a later
     * put for the same type replaces the earlier holder.
     */
    private final SparseArray<BaseDownloadHolder> mStickyViews = new SparseArray<>();
    /**
     * This and the next constant are View tag keys that store each pinned view's adapter type and
     * its holder on the view itself.
     */
    private final int VIEW_TAG_TYPE = -101;
    private final int VIEW_TAG_HOLDER = -102;
    /**
     * Group whose header is pinned; -1 means none yet and forces the next update to rebind.
     */
    private int mCurrentStickyGroup = -1;
    private boolean isSticky = true;
    private Context mContext;

    public StickyHeaderLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Shorter addView overloads and XML inflation reach this method, so the RecyclerView must
        // be the first and only child; the sticky container is added through super.addView to get
        // past this check.
        if (getChildCount() > 0 || !(child instanceof RecyclerView)) {
            throw new IllegalArgumentException("StickyHeaderLayout can host only one direct child --> RecyclerView");
        }
        super.addView(child, index, params);
        this.mRecyclerView = (RecyclerView) child;
        addOnScrollListener();
        addStickyLayout();
    }

    // 增加滚动监听，当标题开始悬停时显示悬停标题，其他时候都隐藏
    private void addOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSticky) {
                    updateStickyView(dy);
                }
            }
        });
    }

    // 将悬停标题的容器添加
    private void addStickyLayout() {
        this.mStickyLayout = new FrameLayout(mContext);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mStickyLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        mStickyLayout.setLayoutParams(params);
        // Index 1 puts the container after the RecyclerView, so it is drawn on top of the list.
        super.addView(mStickyLayout, 1, params);
    }

    // 更新悬停标题
    private void updateStickyView(int dy) {
        if (!(mRecyclerView.getAdapter() instanceof RvDownloadDataAdapter)) {
            return;
        }
        RvDownloadDataAdapter adapter = (RvDownloadDataAdapter) mRecyclerView.getAdapter();
        int firstVisibleItem = getFirstVisibleItem();
        //获取第一项Item对应的组号
        int groupId = adapter.getGroupIdForPosition(firstVisibleItem);
        // Positions that belong to no group leave the pinned header and its offset unchanged.
        if (-1 == groupId) return;
        // The holder is only swapped and rebound when the first visible item enters a new group;
        // within the same group only the offset below is updated.
        if (mCurrentStickyGroup != groupId) {
            mCurrentStickyGroup = groupId;
            //找到当前标题组起始位置
            int headPosition = adapter.getGroupHeaderPosition(mCurrentStickyGroup);
            if (headPosition != -1) {
                int adapterType = adapter.getItemViewType(headPosition);
                // Lookup order: the holder already shown if its type matches, then one cached for
                // that type, and only then a new one from the adapter.
                BaseDownloadHolder viewHolder = recycleStickyView(adapterType);
                boolean reuse = viewHolder != null;

                if (viewHolder == null) {
                    viewHolder = getStickyViewByType(adapterType);
                }

                if (viewHolder == null) {
                    viewHolder = adapter.onCreateViewHolder(mStickyLayout, adapterType);
                    viewHolder.itemView.setTag(VIEW_TAG_TYPE, adapterType);
                    viewHolder.itemView.setTag(VIEW_TAG_HOLDER, viewHolder);
                }

                adapter.onBindViewHolder(viewHolder, headPosition);

                // A newly obtained holder is attached whatever the scroll direction.
                if (!reuse) {
                    // The cast needs the holder's view to carry FrameLayout params.
                    LayoutParams layoutParams = (LayoutParams) viewHolder.itemView.getLayoutParams();
                    layoutParams.leftMargin = mRecyclerView.getPaddingStart();
                    layoutParams.rightMargin = mRecyclerView.getPaddingEnd();
                    mStickyLayout.addView(viewHolder.itemView, layoutParams);
                }

            } else {
                recycle();
            }
        }

        // A header that was just added may not be measured yet; with a zero height,
        // calculateOffset would not push it up, so a layout pass is requested.
        if (mStickyLayout.getChildCount() > 0 && mStickyLayout.getHeight() == 0) {
            mStickyLayout.requestLayout();
        }

        //悬停标题要做一点偏移
        mStickyLayout.setTranslationY(calculateOffset(adapter, firstVisibleItem, adapter.getNextGroupId(groupId)));
    }

    // 实现悬停标题的状态同步
    public void updateStickyViewContent(AlbumTitleChangeEvent event) {
        LogUtils.d(TAG, event.getDownloadType() + "--->" + event.getProgressCount() + "--->" + event.isExpand());

        // Refreshes only the header that is pinned at the moment, for the group in
        // mCurrentStickyGroup.
        RvDownloadDataAdapter adapter = (RvDownloadDataAdapter) mRecyclerView.getAdapter();
        if (null == adapter) {
            return;
        }

        if (mCurrentStickyGroup < 0) {
            return;
        }
        int positionInData = adapter.getGroupHeaderPosition(mCurrentStickyGroup);
        if (positionInData != -1) {

        } else {
            return;
        }

        // If the pinned view has another type, this call also moves it into the cache and empties
        // the container before returning null.
        BaseDownloadHolder stickyViewHolder = recycleStickyView(adapter.getItemViewType(positionInData));
        if (null == stickyViewHolder) {
            return;
        }

        // Type 1 events refresh a DownloadingTitleHolder; no other combination changes the view.
        if (event.getDownloadType() == 1 &&
                stickyViewHolder instanceof DownloadingTitleHolder) {
            //更新正在下载标题栏
            changeChildTitleViewContent(adapter,(DownloadingTitleHolder) stickyViewHolder);
        } else if(event.getDownloadType() == 2 &&
                stickyViewHolder instanceof DownloadedTitleHolder){
        }
    }

    // 更新可以悬停标题的状态
    private void changeChildTitleViewContent(RvDownloadDataAdapter adapter,DownloadingTitleHolder downloadingTitleHolder) {
        TextView tvTitle = downloadingTitleHolder.itemView.findViewById(R.id.tv_downloading_title);
        ImageView imageView = downloadingTitleHolder.itemView.findViewById(R.id.iv_extend_downloading);
        // A positive value for bit 0 of the adapter's expand flags shows the fold icon, otherwise
        // the unfold icon.
        int valueFlag = adapter.getExtendFlagByBitIndex(0);
        if (valueFlag > 0){
            imageView.setImageResource(R.drawable.ic_list_fold);
        }else{
            imageView.setImageResource(R.drawable.ic_list_unfold);
        }
        // The title is formatted with the adapter's count of type 2 entries.
        tvTitle.setText(String.format(downloadingTitleHolder.itemView.getContext().getString(R.string.downloading_title), adapter.getCountByType(2) + ""));

        int fetchingState = EventDownloadManager.getInstance().getCouldPauseDownloadCount();
        int pausingState = EventDownloadManager.getInstance().getPausedDownloadCount();
        TextView tvPauseOrResume = downloadingTitleHolder.itemView.findViewById(R.id.tv_pause_or_resume);
        // Pausable downloads take precedence: the label offers "pause all" if any exist, else
        // "resume all" if any are paused, else it is blank.
        if (fetchingState > 0) {
            tvPauseOrResume.setText(R.string.download_all_pause);
        } else if (pausingState > 0) {
            tvPauseOrResume.setText(R.string.download_all_resume);
        } else {
            tvPauseOrResume.setText("");
        }
    }

    /**
     * Removes the sticky container once the adapter data holds no entry of type 2 or 4; any such
     * entry ends the method first.
     */
    public void delSelectItem() {
        RvDownloadDataAdapter adapter = (RvDownloadDataAdapter) mRecyclerView.getAdapter();
        if (null == adapter) {
            return;
        }
        if (mCurrentStickyGroup < 0) {
            return;
        }
        List<DownloadCenterEntity> list = adapter.dataList();
        for (DownloadCenterEntity item : list) {
            if (item.getType() == 2 || item.getType() == 4) {
                return;
            }
        }
        //没有下载项时移除悬停标题容器
        if (getChildCount() >= 2) {
            // Index 1 is the sticky container, since the RecyclerView sits at index 0.
            super.removeViewAt(1);
        }
    }

    /**
     * Returns the holder already pinned when its type equals the requested one; otherwise caches
     * it and clears the container, so the container never holds more than one view.
     */
    private BaseDownloadHolder recycleStickyView(int type) {
        if (mStickyLayout.getChildCount() > 0) {
            final View itemView = mStickyLayout.getChildAt(0);
            if (itemView == null) {
                return null;
            }
            // The cast assumes every view placed here was tagged when its holder was created.
            final int viewType = (int) itemView.getTag(VIEW_TAG_TYPE);
            if (viewType == type) {
                return (BaseDownloadHolder) itemView.getTag(VIEW_TAG_HOLDER);
            }
            recycle();
        }
        return null;
    }

    private void recycle() {
        if (mStickyLayout.getChildCount() > 0) {
            final View itemView = mStickyLayout.getChildAt(0);
            mStickyViews.put((int) itemView.getTag(VIEW_TAG_TYPE), (BaseDownloadHolder) itemView.getTag(VIEW_TAG_HOLDER));
            mStickyLayout.removeAllViews();
        }
    }

    private BaseDownloadHolder getStickyViewByType(int type) {
        return mStickyViews.get(type);
    }

    /**
     * Returns a non-positive translation that slides the pinned header up as the next group's
     * header approaches. The next header's child index is its adapter position minus the first
     * visible position; for first visible 10 and next header 12 the index is 2. If that child's
     * top is at 30 px and the container is 48 px tall, the result is -18, shifting the header up
     * 18 px. Tops at or below 48 give 0, and an index of 0 or beyond the attached children also
     * gives 0.
     */
    private float calculateOffset(RvDownloadDataAdapter adapter, int firstVisibleItem, int nextGroupId) {
        final int childPosition = adapter.getGroupHeaderPosition(nextGroupId);
        if (childPosition != -1) {
            final int childIndex = childPosition - firstVisibleItem;
            if (mRecyclerView.getChildCount() > childIndex && childIndex > 0) {
                final View firstView = mRecyclerView.getChildAt(childIndex);
                if (firstView != null) {
                    float offset = firstView.getY() - mStickyLayout.getHeight();
                    return offset < 0 ? offset : 0;
                }
            }
        }
        return 0;
    }

    /**
     * Returns -1 when there is no layout manager or it is of another kind.
     */
    private int getFirstVisibleItem() {
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager stagManager = (StaggeredGridLayoutManager) layoutManager;
                // A staggered grid reports one first visible position per span, so the smallest is
                // taken as the list's first item.
                int[] lastPositions = new int[stagManager.getSpanCount()];
                stagManager.findFirstVisibleItemPositions(lastPositions);
                int firstVisibleItem = getMin(lastPositions);
                return firstVisibleItem;
            }
        }
        return -1;
    }

    /**
     * Expects a non-empty array; for [5, 3, 7] the result is 3.
     */
    private int getMin(int[] arr) {
        int min = arr[0];
        for (int anArr : arr) {
            if (anArr < min) {
                min = anArr;
            }
        }
        return min;
    }

    private int dp2px(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    private int sp2px(float spVal) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, metrics);
    }

    public boolean isSticky() {
        return isSticky;
    }

    public void setSticky(boolean sticky) {
        if (isSticky != sticky) {
            isSticky = sticky;
            if (mStickyLayout != null) {
                // Turning pinning back on resets the group to -1 so the update rebinds the header
                // at once, without waiting for a scroll.
                if (sticky) {
                    mStickyLayout.setVisibility(VISIBLE);
                    mCurrentStickyGroup = -1;
                    updateStickyView(0);
                } else {
                    // Turning it off moves the pinned holder into the cache before hiding the
                    // container.
                    recycle();
                    mStickyLayout.setVisibility(GONE);
                }
            }
        }
    }
}
