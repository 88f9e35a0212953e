/*
 * Gives the child fragments of a cloud playback screen a common base. The enclosing view and its
 * presenter are injected through the package-private setters, and each subclass must hand back its
 * play-state view and its video play listener. Sharing and copying state from another child are
 * empty hooks by default.
 */
package com.peldelia.libhilinkwork.fragment;

import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.CloudFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.cloudplayer.CloudPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;

public abstract class BaseCloudFragment extends BaseFragment implements CloudFragmentBaseContract.View {

    protected CloudFragmentContract.View mParentView;
    protected CloudFragmentContract.Presenter mParentPresenter;

    /**
     * Called from code in the same package; both parent fields stay null until their setters run.
     */
    void setParentFragmentView(CloudFragmentContract.View view) {
        mParentView = view;
    }

    void setParentPresenter(CloudFragmentContract.Presenter parentPresenter) {
        mParentPresenter = parentPresenter;
    }

    abstract CloudPlayStateView getCloudPlayerStateView();

    abstract VideoPlayListener getVideoPlayListener();

    void showSharePopWindow(String androidDeviceId, AlbumPictureBean.RecordFileType recordFileType,
                            SharePictureView.onMenuItemClickListener onMenuItemClickListener) {

    }


    void copyInfoFromOtherFragment(BaseCloudFragment baseCloudFragment) {

    }


}
