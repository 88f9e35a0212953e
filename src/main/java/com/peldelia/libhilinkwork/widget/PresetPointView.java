/*
 * Shows preset points in a three-column RecyclerView grid inside a panel that slides in and out.
 * The panel switches between a loading spinner, a failure prompt, an empty "add first" prompt and
 * the grid. initPresetPointView must run before showPrepointView or any click is handled, because
 * it binds the views and creates the PresetPointManagerPresenter that every later call goes
 * through. The overridden contract methods are the presenter side's entry points: they hand over
 * the adapter, report status codes and request the add dialog or rename pop-up. The add, rename,
 * delete and add-failure dialogs are created on first use, reused, and closed together by
 * dismissAllDialog.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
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
import com.peldelia.libhilinkwork.adapter.PresetPointAdapter;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.PresetPointManagerContract;
import com.peldelia.libhilinkwork.entity.PresetPointDatabean;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.presenter.PresetPointManagerPresenter;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.PresetPointDialog;
import com.peldelia.libhilinkwork.widget.popwindow.PresetPointRenamePopWindow;
import com.peldelia.liblog.LogUtils;

public class PresetPointView extends FrameLayout implements PresetPointManagerContract.View, PresetPointRenamePopWindow.OnRevisePWItemClickListener {

    private static final String TAG = "PresetPointView";
    /**
     * Status codes understood by showLoadStatus. Codes 4 to 6 report how adding a preset point
     * ended and leave the visible state as it is; any unknown code is ignored.
     */
    public static final int START_LOADING_DATA_STATUS = 1;
    public static final int LOAD_DATA_FAILURE_STATUS = 2;
    public static final int LOAD_DATA_SUCCESSFUL_STATUS = 3;
    public static final int ADD_PRESET_POINT_SUCCESSFUL_STATUS = 4;
    public static final int ADD_PRESET_POINT_FAILURE_STATUS = 5;
    public static final int ADD_PRESET_POINT_TIME_OUT_STATUS = 6;

    @BindView(R.id.ll_loading_failure)
    LinearLayout mLLLoadingFailure;
    @BindView(R.id.fl_loading_failure)
    FrameLayout mFLLoadingFailure;
    @BindView(R.id.ll_add_first_preset_point)
    LinearLayout mFLAddPresetPoint;
    @BindView(R.id.fl_loading_data)
    LinearLayout mFLLoadingData;
    @BindView(R.id.gv_preset_point)
    RecyclerView mRVPresetPoint;
    @BindView(R.id.iv_loading_data)
    ImageView mIvLoadingData;
    @BindView(R.id.ll_preset_container)
    LinearLayout mLlPresetView;
    /**
     * Built on the first rename request and reused afterwards.
     */
    private InputDialog renamePresetPointDialog;

    private Context mContext;
    private PresetPointManagerContract.Presenter mContentPresenter;
    private Unbinder unbinder;
    //旋转加载动画
    private Animation loadingAnimation;
    private PresetPointRenamePopWindow renamePopWindow;
    private com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog confirmDeleteDialog;
    private com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog mAddFailDialog;
    private PresetPointAdapter mPresetAdapter;

    /**
     * Cell size in pixels, computed in initView and returned by getGridViewItemWH; both stay 0
     * until initView has run.
     */
    private int itemWidth;
    private int itemHeight;
    private PresetPointDialog inputNameDialog;
    private TranslateAnimation mShowAnimation;
    private TranslateAnimation mHiddenAnimation;

    public interface OnViewDismissListener {
        void onDismiss();
    }
    /**
     * Optional; notified each time dismissPrepointView runs.
     */
    private OnViewDismissListener dismissListener;

    private static final int GRID_VIEW_COLUMNS = 3;
    /**
     * Evaluated once when the class loads, so the plugin manager's application context must be
     * available by then.
     */
    private static final int PRESET_POINT_HORIZONTAL_INTERVAL = Utils.dip2px(PluginManager.getInstance().getAppContext(), 8);
    private static final int PRESET_POINT_VERTICAL_INTERVAL = Utils.dip2px(PluginManager.getInstance().getAppContext(), 14);


    public PresetPointView(Context context) {
        super(context);
    }

    public PresetPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mContentPresenter is only assigned in initPresetPointView, so this reports whether
     * initialization has happened.
     */
    public boolean hasInit() {
        return mContentPresenter != null;
    }

    /**
     * initView runs first so the bound fields exist before the presenter receives this view; the
     * given presenter is forwarded to the new PresetPointManagerPresenter, which becomes this
     * view's only presenter.
     */
    public void initPresetPointView(Context context, BaseCallContract.Presenter presenter) {
        mContext = context;
        initView();
        PresetPointManagerPresenter presnter = new PresetPointManagerPresenter(mContext, this);
        mContentPresenter = presnter;
        presnter.setmMoniterPresnter(presenter);
    }

    private void initView() {
        // Binds the @BindView fields and click handlers; the returned Unbinder is released in
        // destroyView.
        unbinder = ButterKnife.bind(this);
        // Spinner: one full turn around the image centre per second, repeated until clearAnimation
        // is called.
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);

        // Slides the panel up from one full own height below into place in 300 ms; the hide
        // animation below does the reverse.
        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mShowAnimation.setDuration(300);
        mHiddenAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mHiddenAnimation.setDuration(300);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mRVPresetPoint.getLayoutParams();
        int gridViewMarginPic = layoutParam.leftMargin + layoutParam.rightMargin;
        int gridViewPaddingPic = mRVPresetPoint.getPaddingLeft() + mRVPresetPoint.getPaddingRight();
        // Width left for cells after margins, padding and one gap per column; e.g. a 1080 px
        // screen, no margins or padding and an 8 dp gap of 24 px gives 1080 - 72 = 1008 px.
        int requestGridViewWIDTH = PluginManager.SCREENWIGHT - gridViewMarginPic - gridViewPaddingPic - PRESET_POINT_HORIZONTAL_INTERVAL * (GRID_VIEW_COLUMNS);
        //预置点图片宽
        itemWidth = requestGridViewWIDTH / GRID_VIEW_COLUMNS;
        //预置点图片高
        itemHeight = itemWidth * 3 / 4;
        int preViewHeightPX = mRVPresetPoint.getPaddingTop() + mRVPresetPoint.getPaddingBottom();
        int presetViewMarginPic = PRESET_POINT_VERTICAL_INTERVAL + layoutParam.topMargin + layoutParam.bottomMargin;
        //预置点布局高
        int viewHeightPx = presetViewMarginPic + itemHeight * 2 + preViewHeightPX;
        layoutParam.height = viewHeightPx;
        mRVPresetPoint.setLayoutParams(layoutParam);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, GRID_VIEW_COLUMNS);
        mRVPresetPoint.setLayoutManager(gridLayoutManager);
    }

    /**
     * Loading is requested on every show, so the data is refreshed each time the panel opens.
     */
    public void showPrepointView() {
        this.setVisibility(VISIBLE);
        mContentPresenter.loadData();
        if (mShowAnimation != null) {
            startAnimation(mShowAnimation);
        }
    }

    /**
     * Hides at once, stops the spinner, then notifies the presenter and the dismiss listener.
     * clearAnimation cancels a show slide that may still be running before the hide slide starts.
     * The null checks let this run before init or after destroyView.
     */
    public void dismissPrepointView() {
        this.setVisibility(GONE);
        if (mIvLoadingData != null) {
            mIvLoadingData.clearAnimation();
        }
        if (mContentPresenter != null) {
            mContentPresenter.onViewDismiss();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (mHiddenAnimation != null) {
            clearAnimation();
            startAnimation(mHiddenAnimation);
        }
    }

    /**
     * Bound by the generated binding for three ids: close hides the panel, tapping the failure
     * prompt retries loading, and the empty-state add button asks the presenter to add a point.
     */
    @OnClick({R.id.iv_close_popwindow, R.id.ll_loading_failure, R.id.iv_add_first_preset_point})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close_popwindow) {
            dismissPrepointView();
        } else if (viewId == R.id.ll_loading_failure) {
            mContentPresenter.loadData();
        } else if (viewId == R.id.iv_add_first_preset_point) {
            mContentPresenter.addPresetPoint();
        }
    }

    /**
     * Each show*View method makes exactly one of the four state containers visible; only this one
     * starts the spinner, and the other three clear it.
     */
    private void showLoadingDataView() {
        mFLLoadingData.setVisibility(VISIBLE);
        mFLAddPresetPoint.setVisibility(GONE);
        mFLLoadingFailure.setVisibility(GONE);
        mLlPresetView.setVisibility(GONE);
        mIvLoadingData.startAnimation(loadingAnimation);
    }

    private void showLoadedFailureView() {
        mIvLoadingData.clearAnimation();
        mFLLoadingData.setVisibility(GONE);
        mFLAddPresetPoint.setVisibility(GONE);
        mLlPresetView.setVisibility(GONE);
        mFLLoadingFailure.setVisibility(VISIBLE);
        // A short toast is shown on every load failure as well.
        T.showShort(mContext, R.string.loading_data_failure);
    }

    private void showLoadedSuccessfulView() {
        mIvLoadingData.clearAnimation();
        mFLLoadingData.setVisibility(GONE);
        mFLLoadingFailure.setVisibility(GONE);
        mFLAddPresetPoint.setVisibility(GONE);
        mLlPresetView.setVisibility(VISIBLE);
    }

    private void showEmptyView() {
        mIvLoadingData.clearAnimation();
        mFLLoadingData.setVisibility(GONE);
        mFLLoadingFailure.setVisibility(GONE);
        mFLAddPresetPoint.setVisibility(VISIBLE);
        mLlPresetView.setVisibility(GONE);
    }

    @Override
    public void setGridViewAdapter(final PresetPointAdapter adapter) {
        if (adapter != null) {
            mRVPresetPoint.setAdapter(adapter);
            adapter.setRealDataCountChangedListener(new PresetPointAdapter.RealDataCountChangedListener() {
                @Override
                public void onChanged(int realDataCount) {
                    if ((realDataCount < 1) && (adapter.getShowMode() == 0)) {
                        showEmptyView();
                    } else {
                        showLoadedSuccessfulView();
                    }
                }
            });
        }
        // Stored even when null; showLoadStatus reads it in the success case, so an adapter must
        // be set before a successful load is reported.
        mPresetAdapter = adapter;
    }

    @Override
    public int[] getGridViewItemWH() {
        // A new array each call, ordered width then height.
        return new int[]{itemWidth, itemHeight};
    }

    @Override
    public void showLoadStatus(int status) {
        switch (status) {
            case START_LOADING_DATA_STATUS:
                showLoadingDataView();
                break;
            case LOAD_DATA_FAILURE_STATUS:
                showLoadedFailureView();
                break;
            case LOAD_DATA_SUCCESSFUL_STATUS:
                if ((mPresetAdapter.getRealDataCount() < 1) && (mPresetAdapter.getShowMode() == 0)) {
                    showEmptyView();
                } else {
                    showLoadedSuccessfulView();
                }
                break;
            case ADD_PRESET_POINT_SUCCESSFUL_STATUS:
                T.showShort(mContext, R.string.add_preset_point_successful);
                break;
            case ADD_PRESET_POINT_FAILURE_STATUS:
                showAddFailDialog();
                break;
            // A timeout is handled the same way as a failure, with the same single-button dialog.
            case ADD_PRESET_POINT_TIME_OUT_STATUS:
                showAddFailDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAddDialog(PresetPointDialog.onClickListener onClickListener, String name) {
        // One dialog instance is reused; if it is already open, it is closed and reopened so the
        // new image path and listener take effect.
        if (null == inputNameDialog) {
            inputNameDialog = new PresetPointDialog(mContext);
        }

        if (inputNameDialog.isShowing()) {
            inputNameDialog.dismiss();
        }
        inputNameDialog.setImagePath(name);
        inputNameDialog.setonClickListener(onClickListener);
        inputNameDialog.showDialg();
    }

    @Override
    public void showRenamePopWindow(PresetPointDatabean databean, View anchor) {
        if (renamePopWindow == null) {
            renamePopWindow = new PresetPointRenamePopWindow(mContext);
            renamePopWindow.setOnPopWindowItemClickListener(this);
        }

        // While the pop-up is open a second request is ignored, so it keeps the data bean it was
        // first shown with.
        if (renamePopWindow.isShowing()) {
            return;
        }
        renamePopWindow.setDatabean(databean);
        renamePopWindow.showAsDropDown(anchor, this);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }


    /**
     * After unbinding, the bound view fields are null, so the show*View methods and showLoadStatus
     * must not run afterwards; the presenter is told to clean up too.
     */
    public void destroyView() {
        LogUtils.i(TAG, "destroyView");
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (mContentPresenter != null) {
            mContentPresenter.onViewDestroy();
        }

    }

    /**
     * Reached from the rename pop-up, which showRenamePopWindow must already have given a data
     * bean.
     */
    @Override
    public void onRenameClick() {
        if (null == renamePresetPointDialog) {
            renamePresetPointDialog = new InputDialog(mContext, R.string.rename_preset_point, false, mContext.getString(R.string.input_preset_point_name_not_null));
            renamePresetPointDialog.setDialogInfo(R.string.rename_preset_point, R.string.cancel, R.string.confirm, R.string.input_preset_point_name);
            // Input length is capped at 10.
            renamePresetPointDialog.maxInputLength(10);
            renamePresetPointDialog.setInputOnClickLisener(new InputDialog.InputOnClickLisener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(String content) {
                    if (TextUtils.isEmpty(content)) {
                        T.showShort(mContext, R.string.content_not_null);
                        return;
                    }
                    // The bean is read when confirm is pressed, not when the dialog is built, so
                    // the reused dialog always renames the point the pop-up currently holds; the
                    // name is trimmed before it is sent.
                    mContentPresenter.revisePresetName(renamePopWindow.getDatabean(), content.trim());
                }
            });
        }
        renamePresetPointDialog.setDialogBgColor(R.color.transparent);
        if (renamePresetPointDialog.isShowing()) {
            return;
        }
        // Prefills the point's current name each time the dialog opens.
        renamePresetPointDialog.setEditText(renamePopWindow.getDatabean().getPresetPointName());
        renamePresetPointDialog.show();
    }

    @Override
    public void onDeleteClick() {
        if (confirmDeleteDialog == null) {
            confirmDeleteDialog = new com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog(mContext, mContext.getString(R.string.confirm_delete_this_preset_point));
            confirmDeleteDialog.setonClickListener(new com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onRightClick(View v) {
                    // As with rename, the bean is taken from the pop-up at confirm time; the left
                    // button's handler does nothing here.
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

    private void showAddFailDialog() {
        if (mAddFailDialog == null) {
            mAddFailDialog = new com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog(mContext, mContext.getString(R.string.add_preset_point_failure));
            mAddFailDialog.setDialogBgColor(R.color.transparent);
            // A single button is enough for the add-failure notice.
            mAddFailDialog.hideLeftButton();
        }

        // Stops a second dialog from stacking when another add failure or timeout arrives while
        // one is open.
        if (mAddFailDialog.isShowing()) {
            return;
        }
        mAddFailDialog.showDialg();
    }

    public void setDismissListener(OnViewDismissListener listener) {
        dismissListener = listener;
    }

    public boolean hasShowInputNameDialog() {
        return (inputNameDialog != null) && inputNameDialog.isShowing();
    }

    /**
     * Closes whichever of the five dialogs and pop-ups are open; ones never created are skipped.
     */
    public void dismissAllDialog() {
        LogUtils.i(TAG, "dismissInputNameDialog");
        if (inputNameDialog != null && inputNameDialog.isShowing()) {
            inputNameDialog.dismiss();
        }
        if (renamePopWindow != null && renamePopWindow.isShowing()) {
            renamePopWindow.dismiss();
        }
        if (renamePresetPointDialog != null && renamePresetPointDialog.isShowing()) {
            renamePresetPointDialog.dismiss();
        }
        if (confirmDeleteDialog != null && confirmDeleteDialog.isShowing()) {
            confirmDeleteDialog.dismiss();
        }
        if (mAddFailDialog != null && mAddFailDialog.isShowing()) {
            mAddFailDialog.dismiss();
        }

    }
}
