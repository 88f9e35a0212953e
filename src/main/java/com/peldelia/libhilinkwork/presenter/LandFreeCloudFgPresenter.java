/*
 * Keeps a landscape cloud-video fragment in step with shared state. On load, and whenever the
 * fragment is shown again, it pushes the ruler render data from the view's own base VIP presenter
 * into the view. It then centres the date strip on the position that the parent presenter's date
 * adapter has selected, so the parent is the source of the chosen date and this presenter only
 * mirrors it. The lifecycle callbacks only write log lines.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.contract.CloudVipLandFragmentContract;
import com.peldelia.liblog.LogUtils;

public class LandFreeCloudFgPresenter implements CloudVipLandFragmentContract.Presenter, LifecycleObserver {
    private static final String TAG = "PortVipCloudFgPresenter";

    private Context mContext;
    private CloudVipLandFragmentContract.View mContentView;

    CloudFragmentContract.View mParentView;
    CloudFragmentContract.Presenter mParentPresenter;

    /**
     * Only a Fragment view gets this presenter registered as a lifecycle observer; the two data
     * methods don't depend on that, so any other view type loses only the lifecycle logging.
     */
    public LandFreeCloudFgPresenter(Context context, CloudVipLandFragmentContract.View frView, CloudFragmentContract.View parentView, CloudFragmentContract.Presenter parentPresenter) {
        this.mContext = context;
        this.mContentView = frView;
        if (mContentView instanceof Fragment) {
            ((Fragment) mContentView).getLifecycle().addObserver(this);
        }

        mParentView = parentView;
        mParentPresenter = parentPresenter;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onViewCreated() {
        LogUtils.i(TAG, "onContentViewCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onViewResume() {
        LogUtils.i(TAG, "onContentViewResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onViewPaused() {
        LogUtils.i(TAG, "onContentViewPaused");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onViewStop() {
        LogUtils.i(TAG, "onContentViewStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onViewDestroy() {

    }

    @Override
    public void loadData() {
        mContentView.setRulerVideoRender(mContentView.getBaseVipPresenter().getRulerRenderData());
        // The parent presenter and its date adapter must be non-null by the time data is loaded.
        mContentView.scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
    }

    @Override
    public void onFragmentHide(boolean hide) {
        // The view is re-synced only when it becomes visible (hide is false), and then it repeats
        // loadData's two steps. While hidden it keeps what it last showed, so a date picked
        // elsewhere in the meantime is applied on the next show.
        if (!hide) {
            mContentView.setRulerVideoRender(mContentView.getBaseVipPresenter().getRulerRenderData());
            mContentView.scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
        }
    }
}
