/*
 * Shows a device's preset points in a three-column grid inside a fixed-height popup, and switches
 * between loading, failure, empty and list states as the presenter reports status codes. The
 * constructor inflates the layout, binds views and sizes the grid, then creates a
 * PresetPointManagerPresenter and hands it the monitor presenter. Each showAtLocation starts a
 * load, and the presenter calls back into setGridViewAdapter, showLoadStatus, showAddDialog and
 * showRenamePopWindow. Rename and delete picks from PresetPointRenamePopWindow return through
 * onRenameClick and onDeleteClick, which open dialogs and pass the confirmed action, with that
 * popup's current bean, to the presenter.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.adapter.PresetPointAdapter;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.PresetPointManagerContract;
import com.peldelia.libhilinkwork.entity.PresetPointDatabean;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.presenter.PresetPointManagerPresenter;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.InputDialog;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.PresetPointDialog;

/**
 * “预设点管理器”对应PopWindow控件类，负责显示界面并处理界面逻辑，所有数据修改操作均通过持有的Presenter来进行
 */

public class PresetPointPopWindow extends BasePopWindow implements PresetPointManagerContract.View, PresetPointRenamePopWindow.OnRevisePWItemClickListener {
    private static final String TAG = "PresetPointPopWindow";
    /**
     * 定义当前显示的数据加载状态码
     * 起始状态：正在加载数据
     */
    public static final int START_LOADING_DATA_STATUS = 1;
    /**
     * 加载数据失败
     */
    public static final int LOAD_DATA_FAILURE_STATUS = 2;
    /**
     * 加载数据成功
     */
    public static final int LOAD_DATA_SUCCESSFUL_STATUS = 3;
    /**
     * 添加预设点成功
     */
    public static final int ADD_PRESET_POINT_SUCCESSFUL_STATUS = 4;
    /**
     * 添加预设点失败
     */
    public static final int ADD_PRESET_POINT_FAILURE_STATUS = 5;
    /**
     * 添加预设点超时
     */
    public static final int ADD_PRESET_POINT_TIME_OUT_STATUS = 6;

    private Context mContext;
    /**
     * Set by ButterKnife.bind in initView and released only in destroyView.
     */
    private Unbinder unbinder;

    // 数据加载中——父控件
    @BindView(R2.id.fl_loading_data)
    LinearLayout mFLLoadingData;
    // 数据加载中——图标
    @BindView(R2.id.iv_loading_data)
    ImageView mIvLoadingData;
    // 数据加载失败——父控件
    @BindView(R2.id.fl_loading_failure)
    FrameLayout mFLLoadingFailure;
    // 数据加载失败——重新加载
    @BindView(R2.id.ll_loading_failure)
    LinearLayout mLLLoadingFailure;
    // 添加第一个预设点——父控件
    @BindView(R2.id.ll_add_first_preset_point)
    LinearLayout mFLAddPresetPoint;
    // 预设点列表——父控件
    @BindView(R2.id.ll_preset_container)
    LinearLayout mLlPresetView;
    // 预设点容器——RecyclerView
    @BindView(R2.id.gv_preset_point)
    RecyclerView mRVPresetPoint;

    // 预设点Adapter
    private PresetPointAdapter mPresetAdapter;
    // 预设点View之间的水平间距
    private static final int PRESET_POINT_HORIZONTAL_INTERVAL = Utils.dip2px(PluginManager.getInstance().getAppContext(), 8);
    // 预设点View之间的垂直间距
    private static final int PRESET_POINT_VERTICAL_INTERVAL = Utils.dip2px(PluginManager.getInstance().getAppContext(), 14);

    // 预设点GridView的列数
    private static final int GRID_VIEW_COLUMNS = 3;
    // 计算出的预设点View宽度值
    private int itemWidth;
    // 预设点的高度值
    private int itemHeight;

    // 加载动画
    private Animation loadingAnimation;

    /**
     * Created in the constructor; every load, add, rename and delete is delegated to it, and it is
     * told when the window is dismissed or destroyed.
     */
    private PresetPointManagerContract.Presenter mContentPresenter;

    private InputDialog renamePresetPointDialog;
    private ConfirmOrCancelDialog confirmDeleteDialog;
    /**
     * Parent given to showAtLocation, reused as the parent for the rename popup, so
     * showRenamePopWindow depends on this window having been shown at least once.
     */
    private View windowView;

    private ConfirmOrCancelDialog mAddFailDialog;

    /**
     * This dialog and the three fields above are created lazily on first use and then reused, so
     * listeners and settings from the first creation persist.
     */
    private PresetPointDialog inputNameDialog;

    /**
     * initView runs before the presenter exists, so itemWidth and itemHeight are already set when
     * the presenter can ask for them via getGridViewItemWH; the cast holds because the presenter
     * is created on the line before.
     */
    public PresetPointPopWindow(Context context, BaseCallContract.Presenter mMoniterPresnter) {
        super(context);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = mInflater.inflate(R.layout.plugin_popwindow_preset_point, null);
        setContentView(inflate);
        initView(inflate);
        mContentPresenter = new PresetPointManagerPresenter(mContext, this);
        ((PresetPointManagerPresenter) mContentPresenter).setmMoniterPresnter(mMoniterPresnter);
    }

    /**
     * 初始化待显示的View
     */
    private void initView(View contentView) {
        // Must run first: every @BindView field used below is null until this binding is made.
        unbinder = ButterKnife.bind(this, contentView);
        // 设置自适应宽度（屏幕宽度-左右margin）
        setWidth(PluginManager.SCREENWIGHT - Utils.dip2px(mContext, 32));
        // Height is a fixed 335dp, while the width follows the screen width minus 32dp.
        setHeight(Utils.dip2px(mContext, 335));
        // Spins the loading icon about its own centre, one turn per second, until clearAnimation
        // is called.
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);

        setOutsideTouchable(false);

        // The cast requires the RecyclerView's parent to be a LinearLayout. Worked example: screen
        // 1080 px at 3x density, margins plus padding 48 px, interval 8dp = 24 px; itemWidth =
        // (1080 - 48 - 3*24) / 3 = 320 and itemHeight = 320*3/4 = 240.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRVPresetPoint.getLayoutParams();
        // 计算GridView的宽度——左右边界之和
        int width = layoutParams.leftMargin + layoutParams.rightMargin + mRVPresetPoint.getPaddingLeft() + mRVPresetPoint.getPaddingRight();
        // 计算每一个预设点的宽度
        itemWidth = (PluginManager.SCREENWIGHT - width - (GRID_VIEW_COLUMNS * PRESET_POINT_HORIZONTAL_INTERVAL)) / GRID_VIEW_COLUMNS;
        // 根据布局中要求的宽高比值来计算预设点的高度
        itemHeight = itemWidth * 3 / 4;

        // 根据预设点的高度值和间隔值来重新计算 GridView 在布局中的高度以显示完整
        int height = mRVPresetPoint.getPaddingTop() + mRVPresetPoint.getPaddingBottom() + PRESET_POINT_VERTICAL_INTERVAL + layoutParams.topMargin + layoutParams.bottomMargin + (itemHeight * 2);
        // Sized for exactly two rows and one 14dp gap: with itemHeight 240 and a 42 px gap the
        // list area is 522 px plus padding and margins, and further rows must be scrolled to.
        layoutParams.height = height;

        mRVPresetPoint.setLayoutParams(layoutParams);

        // Three spans, matching the column count used in the item width calculation.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, GRID_VIEW_COLUMNS);
        mRVPresetPoint.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Stored only after the window is actually shown, then the data is reloaded on every show,
        // so reopening always refreshes the list.
        windowView = parent;
        // 展示的一刹那进行预设点数据加载
        mContentPresenter.loadData();
    }

    /**
     * 界面上的点击事件处理
     */
    @OnClick({R2.id.iv_close_popwindow, R2.id.ll_loading_failure, R2.id.iv_add_first_preset_point})
    public void onViewClick(View v) {
        // Retry on the failure view reloads through the same presenter call as showing the window.
        int id = v.getId();
        if (id == R.id.iv_close_popwindow) {
            // 关闭按钮
            dismiss();
        } else if (id == R.id.ll_loading_failure) {
            // 加载数据失败，请尝试重新加载按钮
            mContentPresenter.loadData();
        } else if (id == R.id.iv_add_first_preset_point) { // 添加第一个预设点按钮
            // 添加第一个预设点
            mContentPresenter.addPresetPoint();
        }
    }

    /**
     * 隐藏 PopWindow
     */
    @Override
    public void dismiss() {
        // Reached both from the close button and from any other dismissal; clearing the animation
        // stops the infinite rotation if dismissed mid-load.
        super.dismiss();
        mIvLoadingData.clearAnimation();
        mContentPresenter.onViewDismiss();
    }

    /**
     * 显示正在加载数据的 View
     */
    private void showLoadingDataView() {
        // Each of the four show methods makes exactly one of the four containers visible and hides
        // the other three.
        mFLLoadingData.setVisibility(View.VISIBLE);
        mFLAddPresetPoint.setVisibility(View.GONE);
        mFLLoadingFailure.setVisibility(View.GONE);
        mLlPresetView.setVisibility(View.GONE);
        mIvLoadingData.startAnimation(loadingAnimation);
    }

    /**
     * 加载数据失败提示View
     */
    private void showLoadedFailureView() {
        mIvLoadingData.clearAnimation();
        mFLLoadingData.setVisibility(View.GONE);
        mFLAddPresetPoint.setVisibility(View.GONE);
        mLlPresetView.setVisibility(View.GONE);
        mFLLoadingFailure.setVisibility(View.VISIBLE);

        // Besides switching views, a failure also shows a short toast.
        T.showShort(mContext, R.string.loading_data_failure);
    }

    /**
     * 显示预设点数据
     */
    private void showLoadedSuccessfulView() {
        mIvLoadingData.clearAnimation();
        mFLLoadingData.setVisibility(View.GONE);
        mFLLoadingFailure.setVisibility(View.GONE);
        mFLAddPresetPoint.setVisibility(View.GONE);
        mLlPresetView.setVisibility(View.VISIBLE);
    }

    /**
     * 没有预设点为空时显示的View
     */
    private void showEmptyView() {
        mIvLoadingData.clearAnimation();
        mFLLoadingData.setVisibility(View.GONE);
        mFLLoadingFailure.setVisibility(View.GONE);
        mFLAddPresetPoint.setVisibility(View.VISIBLE);
        mLlPresetView.setVisibility(View.GONE);
    }


    @Override
    public void setGridViewAdapter(final PresetPointAdapter adapter) {
        // A null adapter leaves the RecyclerView untouched, yet still clears mPresetAdapter.
        if (adapter != null){
            mRVPresetPoint.setAdapter(adapter);

            // Recomputes the state whenever the item count changes, for example after a delete;
            // the empty view appears only when there are no items and show mode is 0, otherwise
            // the list stays visible even with zero items.
            adapter.setRealDataCountChangedListener(new PresetPointAdapter.RealDataCountChangedListener() {
                @Override
                public void onChanged(int realDataCount) {
                    // 如果删除预设点后发现已经没有了任何预设点（且展示模式为0），则应该显示空View用于引导添加第一个预设点
                    if (realDataCount < 1 && adapter.getShowMode() == 0){
                        showEmptyView();
                    } else {
                        showLoadedSuccessfulView();
                    }
                }
            });
        }
        mPresetAdapter = adapter;
    }

    @Override
    public int[] getGridViewItemWH() {
        return new int[]{itemWidth, itemHeight};
    }

    @Override
    public void showLoadStatus(int status) {
        switch (status){
            case START_LOADING_DATA_STATUS:
                showLoadingDataView();
                break;
            case LOAD_DATA_FAILURE_STATUS:
                showLoadedFailureView();
                break;
            case LOAD_DATA_SUCCESSFUL_STATUS:
                // Requires setGridViewAdapter to have stored a non-null adapter before success is
                // reported; the same empty-or-list rule as the count listener applies.
                if (mPresetAdapter.getRealDataCount() < 1 && mPresetAdapter.getShowMode() == 0){
                    showEmptyView();
                } else {
                    showLoadedSuccessfulView();
                }
                break;
            case ADD_PRESET_POINT_SUCCESSFUL_STATUS:
                T.showShort(mContext, R.string.add_preset_point_successful);
                break;
            // Failure and timeout both lead to the same single-button failure dialog; success only
            // shows a toast.
            case ADD_PRESET_POINT_FAILURE_STATUS:
                showAddFailDialog();
                break;
            case ADD_PRESET_POINT_TIME_OUT_STATUS:
                showAddFailDialog();
                break;
            default:
        }
    }

    @Override
    public void showAddDialog(PresetPointDialog.onClickListener listener,String picPath) {
        if (inputNameDialog == null) {
            inputNameDialog = new PresetPointDialog(mContext);
        }

        // A dialog already on screen is closed and reopened so the new picture path and listener
        // take effect.
        if (inputNameDialog.isShowing()) {
            inputNameDialog.dismiss();
        }
        inputNameDialog.setImagePath(picPath);
        inputNameDialog.setonClickListener(listener);
        inputNameDialog.showDialg();
    }

    private PresetPointRenamePopWindow renamePopWindow;

    @Override
    public void showRenamePopWindow(PresetPointDatabean databean, View anchor) {
        // This window is registered as the listener once; a second request while the popup is open
        // is ignored and its bean is dropped.
        if (renamePopWindow == null) {
            renamePopWindow = new PresetPointRenamePopWindow(mContext);
            renamePopWindow.setOnPopWindowItemClickListener(PresetPointPopWindow.this);
        }
        if (renamePopWindow.isShowing()) {
            return;
        }
        renamePopWindow.setDatabean(databean);
        renamePopWindow.showAsDropDown(anchor, windowView);
    }

    @Override
    public boolean isVisible() {
        return isShowing();
    }

    /**
     * Unbinding nulls all bound view fields, so the window must not be shown or updated after this
     * call.
     */
    public void destroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        mContentPresenter.onViewDestroy();
    }

    @Override
    public void onRenameClick() {
        // Built once with a 10-character limit; empty input is rejected with a toast, otherwise
        // the trimmed name is sent with the bean the rename popup currently holds.
        if (renamePresetPointDialog == null) {
            renamePresetPointDialog = new InputDialog(mContext, R.string.rename_preset_point, false, mContext.getString(R.string.input_preset_point_name_not_null));
            renamePresetPointDialog.setDialogInfo(R.string.rename_preset_point, R.string.cancel, R.string.confirm, R.string.input_preset_point_name);
            renamePresetPointDialog.maxInputLength(10);
            renamePresetPointDialog.setInputOnClickLisener(new InputDialog.InputOnClickLisener() {
                @Override
                public void onConfirm(String name) {
                    if (TextUtils.isEmpty(name)) {
                        T.showShort(mContext, R.string.content_not_null);
                        return;
                    }
                    // 进行预设点重命名
                    mContentPresenter.revisePresetName(renamePopWindow.getDatabean(), name.trim());
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Applied on every call, unlike the other settings which are applied only at creation.
        renamePresetPointDialog.setDialogBgColor(R.color.transparent);
        if (renamePresetPointDialog.isShowing()) {
            return;
        }
        // Prefills the field with the current name; the rename popup exists here because only it
        // invokes this callback.
        renamePresetPointDialog.setEditText(renamePopWindow.getDatabean().getPresetPointName());
        renamePresetPointDialog.show();
    }

    @Override
    public void onDeleteClick() {
        // The right button confirms; the bean is read when the button is clicked, not when the
        // dialog opens.
        if (confirmDeleteDialog == null) {
            confirmDeleteDialog = new ConfirmOrCancelDialog(mContext, mContext.getString(R.string.confirm_delete_this_preset_point));
            confirmDeleteDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onRightClick(View v) {
                    // 确定删除预设点
                    mContentPresenter.deletePresetPoint(renamePopWindow.getDatabean());
                }

                @Override
                public void onLeftClick(View v) {

                }
            });
            confirmDeleteDialog.setDialogBgColor(R.color.transparent);
        }
        if (confirmDeleteDialog.isShowing()) {
            return;
        }
        confirmDeleteDialog.showDialg();
    }

    /**
     * One-button dialog (left button hidden) shared by the add-failure and add-timeout statuses; a
     * repeat report while it is showing is ignored.
     */
    private void showAddFailDialog() {
        if (mAddFailDialog==null) {
            mAddFailDialog = new ConfirmOrCancelDialog(mContext, mContext.getString(R.string.add_preset_point_failure));
            mAddFailDialog.setDialogBgColor(R.color.transparent);
            mAddFailDialog.hideLeftButton();
        }
        if (mAddFailDialog.isShowing()) {
            return;
        }
        mAddFailDialog.showDialg();
    }
}
