/*
 * Acts as the view for a version-update presenter, which is injected through setPresenter. Each
 * onResume calls presenter.start(activity), which then fills the screen through showLatestVersion,
 * showCurrentVersion and the dialog, toast and install callbacks. Tapping the next text calls
 * updateNow and then finishes the activity.
 */
package com.peldelia.doorbell.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.contract.UpdateNewVersionContract;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.WaitDialog;

import java.io.File;

public class UpdateNewVersionFragment extends BaseFragment implements UpdateNewVersionContract
        .View<UpdateNewVersionContract.Presenter> {
    /**
     * Must be set through setPresenter before onResume and before any tap, since both call it
     * without a null check.
     */
    UpdateNewVersionContract.Presenter mPresenter;
    private TextView tvLatestVersion;
    private TextView tvCurrentVersion;
    private TextView tvNext;
    private WaitDialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_update_new_version;
    }

    @Override
    protected void initView(View rootView) {
        tvLatestVersion = (TextView) rootView.findViewById(R.id.latest_ver_value);
        tvCurrentVersion = (TextView) rootView.findViewById(R.id.current_ver_value);
        tvNext = rootView.findViewById(R.id.tx_next);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateNow();
                // Finishes the activity right after updateNow returns, whether or not the
                // presenter's work is complete.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the versions are loaded again whenever the user comes back to
        // the screen.
        mPresenter.start(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps the given bundle as the fragment's arguments; a null bundle simply leaves it without
     * arguments.
     */
    public static UpdateNewVersionFragment newInstance(Bundle arg) {
        UpdateNewVersionFragment newFrag = new UpdateNewVersionFragment();
        newFrag.setArguments(arg);
        return newFrag;
    }

    @Override
    public void setPresenter(UpdateNewVersionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLatestVersion(String latestVer) {
        // Decided by the presenter, not by latestVer; when there is no newer version the passed
        // string is ignored and is_the_last_version is shown.
        if (mPresenter.isHasNewVersion()) {
            tvLatestVersion.setText(latestVer);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_red_dot);
            //设置位置
            drawable.setBounds(0, 0, 20, 50);
            tvLatestVersion.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvLatestVersion.setText(R.string.is_the_last_version);
        }
    }

    @Override
    public void showCurrentVersion(String currentVer) {
        tvCurrentVersion.setText(currentVer);
    }

    @Override
    public void showWaitDialog() {
        if (waitDialog == null) {
            // Created on first request and reused, so the presenter can call show and dismiss
            // repeatedly.
            waitDialog = new WaitDialog(getMainContext());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void dissmisWaitDialog() {
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showToast(int msgId) {
        T.showShort(getActivity(), msgId);
    }

    @Override
    public void showInstallApkView(File file) {
        // Installs the file the presenter provides, using the fragment's context.
        Utils.installApk(getMainContext(), file);
    }

    @Override
    public void showNotification(int progress) {

    }
}
