/*
 * Shows and edits the signed-in user's account: on resume it fills the nickname, phone, email and
 * third-party rows from the shared MyApp.mUserBean, and each click opens a dialog, hands
 * navigation to a SkipListener, or sends a request through DHSender. Replies for logout, nickname
 * change and avatar change all arrive at one shared resultSubscriber, which picks its branch from
 * the runType field set just before each request. The avatar path runs from permission, to picture
 * pop-up, to camera or album, to crop, to upload through imageSubscriber, and then to
 * updateUserInfo with the uploaded URL. A WeChat authorize broadcast and the Facebook login
 * callback both end in bindOtherLogin. Each network subscription is added to mDisposables, which
 * is cleared when the view is destroyed.
 */
package com.peldelia.doorbell.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.thirdparty.wechat.WeChatWork;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.AccountInfoActivity;
import com.peldelia.doorbell.activity.UnregisterActivity;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.entity.ThirdAuthorize;
import com.peldelia.doorbell.entity.UploadPictureResult;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.UserPersist;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.ImageSetUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.HeadView;
import com.peldelia.doorbell.widget.dialog.ChooseUnregisterReasonsDialog;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.InputDialog;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.doorbell.widget.popwindow.ChangeIconPopWindow;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * Account screen fragment; it reads and writes the process-wide user record in MyApp and keeps the
 * database and UserPersist copies in step after each successful change.
 */
public class AccountInfoFragment extends BaseFragment {

    private static final String TAG = AccountInfoFragment.class.getSimpleName();
    /**
     * ButterKnife fills these in initView, and unbinder.unbind() in onDestroyView releases them,
     * so they may only be touched while the view exists.
     */
    @BindView(R.id.iv_icon)
    HeadView ivIcon;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;

    @BindView(R.id.tx_nick)
    TextView txNick;
    @BindView(R.id.rl_change_nick)
    RelativeLayout rlChangeNick;

    @BindView(R.id.tx_phone)
    TextView txPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @BindView(R.id.tx_email)
    TextView txEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;

    @BindView(R.id.tx_we_chat)
    TextView txWeChat;
    @BindView(R.id.rl_we_chat)
    RelativeLayout rlWeChat;

    @BindView(R.id.tx_facebook)
    TextView txFacebook;
    @BindView(R.id.rl_facebook)
    RelativeLayout rlFacebook;

    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.btn_exit)
    Button btnExit;

    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.iv_nick_arrow)
    ImageView ivNickArrow;

    @BindView(R.id.iv_phone_arrow)
    ImageView ivPhoneArrow;

    @BindView(R.id.iv_we_chat)
    ImageView ivWeChat;

    @BindView(R.id.iv_phone_email)
    ImageView ivPhoneEmail;


    /**
     * Set by the host; the password, phone and email rows pass it a code and an optional Bundle,
     * and they do nothing when it is null.
     */
    private SkipListener skipListener;
    private WaitDialog waitDialog;
    private ImageSetUtils mImageSetUtils;
    private ChangeIconPopWindow changeIconPopWindow;
    private InputDialog inputDialog;
    private ConfirmOrCancelDialog confirmOrCancelDialog;
    /**
     * Chooses the resultSubscriber branch on a "0" reply: 0 after logout, 1 after a nickname
     * update, 2 after an avatar update. It must be set before the request is sent because every
     * such request shares one subscriber.
     */
    private int runType;

    /**
     * First entry of the last successful upload reply; its URL is read again when the runType 2
     * reply succeeds.
     */
    private UploadPictureResult.PictureResult pictureResult;
    /**
     * Set after a successful logout so the exit confirmation cannot open again.
     */
    private boolean isLogOut;

    Unbinder unbinder;

    /**
     * Nickname of the pending update; it is copied to the view and the user record only after the
     * server returns "0".
     */
    private String updateName;
    /**
     * Last code passed to bindOtherLogin, kept static so it spans fragment instances; a repeated
     * delivery of the same code is dropped, and onDestroyView resets it to null.
     */
    private static String preFcode = "";
    /**
     * Guards against registering mReceiver twice if initData runs again on this instance.
     */
    private boolean isRegFilter;
    private ConfirmOrCancelDialog perPromptDialog;
    /**
     * Holds every pending request subscription so onDestroyView can drop them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_account_info;
    }

    @Override
    protected void initView(View v) {
        // The returned Unbinder is kept for onDestroyView; views bound here are what initData and
        // onResume write to.
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        // Loads the avatar, registers the authorize receiver once, and hides both third-party rows
        // when Utils.isKo returns true.
        setUserHead();
        regFilter();
        if (Utils.isKo(getContext())) {
            rlWeChat.setVisibility(View.GONE);
            rlFacebook.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no user record the rows keep whatever text they had.
        if (MyApp.mUserBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(MyApp.mUserBean.getFnick())) {
            txNick.setText(MyApp.mUserBean.getFnick());
        } else {
            txNick.setText(R.string.not_get_to);
        }
        if (!TextUtils.isEmpty(MyApp.mUserBean.getFtel())) {
            txPhone.setText(MyApp.mUserBean.getFtel());
        } else {
            txPhone.setText(R.string.unbound);
        }
        if (!TextUtils.isEmpty(MyApp.mUserBean.getFemail())) {
            txEmail.setText(MyApp.mUserBean.getFemail());
        } else {
            txEmail.setText(R.string.unbound);
        }
        // Binding flags are stored as strings; only the exact value "1" counts as bound, and a
        // bound row is disabled so it cannot start a second binding.
        if (!TextUtils.isEmpty(MyApp.mUserBean.getFwechat()) && MyApp.mUserBean.getFwechat().equals("1")) {
            txWeChat.setText(R.string.binding);
            rlWeChat.setEnabled(false);
        } else {
            txWeChat.setText(R.string.unbound);
        }
        if (!TextUtils.isEmpty(MyApp.mUserBean.getFacebook()) && MyApp.mUserBean.getFacebook().equals("1")) {
            txFacebook.setText(R.string.binding);
            rlFacebook.setEnabled(false);
        } else {
            txFacebook.setText(R.string.unbound);
        }
        // The password row is hidden only when both phone and email are empty.
        if (TextUtils.isEmpty(MyApp.mUserBean.getFtel()) && TextUtils.isEmpty(MyApp.mUserBean.getFemail())) {
            rlChangePassword.setVisibility(View.GONE);
        }
    }

    private void regFilter() {

        // The fragment's Lifecycle is passed to RegReceiverUtils together with the receiver and
        // the filter for the WeChat authorize action.
        if (!isRegFilter) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.peldelia.doorbell.third_wechat_authorize");
            RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(getMainContext(), mReceiver, intentFilter, false, getLifecycle());
            isRegFilter = true;
        }
    }

    /**
     * Static, so one timestamp is shared by all instances of this fragment.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 3000;//3秒

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call, so
     * true means the click is allowed. Every call records its time, rejected ones included. Calls
     * at t, t+2000 and t+4500 give true, false (2000 < 3000), false (4500 - 2000 = 2500), because
     * the rejected second call reset the clock.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();// 当前系统时间
        boolean isAllowClick;// 是否允许点击
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;

    }

    /**
     * One handler for every clickable row; the view id picks the action.
     */
    @OnClick({R.id.rl_icon, R.id.rl_change_nick, R.id.rl_change_password, R.id.rl_phone,
            R.id.rl_email, R.id.rl_we_chat, R.id.btn_exit, R.id.rl_facebook, R.id.tv_unregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unregister://申请注销
                // A new reasons dialog each time; the chosen reason type and description go to
                // UnregisterActivity as the "reasonType" and "reasonDesc" extras.
                ChooseUnregisterReasonsDialog dialog = new ChooseUnregisterReasonsDialog(getMainContext());
                dialog.setOnChooseListener(new ChooseUnregisterReasonsDialog.OnChooseListener() {
                    @Override
                    public void onCancel(ChooseUnregisterReasonsDialog dlg) {
                        dlg.dismiss();
                    }

                    @Override
                    public void onGoOn(String reasonType, String reasonDesc) {
                        Intent intent = new Intent(getMainContext(), UnregisterActivity.class);
                        intent.putExtra("reasonType", reasonType);
                        intent.putExtra("reasonDesc", reasonDesc);
                        startActivity(intent);
                    }
                });
                dialog.show();
                BuriedPointUtils.trackCustomEvent(getMainContext(), "click_cancel_account");
                break;
            case R.id.btn_exit:
                // The dialog and its listener are built on the first exit click and reused; the
                // YunManager flag is set only on that first build.
                if (confirmOrCancelDialog == null) {
                    confirmOrCancelDialog = new ConfirmOrCancelDialog(getMainContext(), getMainContext().getString(R.string.confirm_log_out), getMainContext().getString(R.string.cancel), getMainContext().getString(R.string.confirm));
                    initChooseLisener();
                    YunManager.mIsNeedForceResetAuthInfoAli = true;
                    confirmOrCancelDialog.setChooseLisener(chooseLisener);
                }
                // Not reopened while already showing or after logout has succeeded.
                if (!confirmOrCancelDialog.isShowing() && !isLogOut) {
                    confirmOrCancelDialog.show();
                }
                break;
            case R.id.rl_change_password:
                if (skipListener != null) {
                    // Code 1 asks the host to show the password change screen.
                    skipListener.skip(1, null);
                }
                break;
            case R.id.rl_icon:
                applyForStoragePerMission();
                break;
            case R.id.rl_change_nick:
                showUpdataNickDialog();
                break;
            case R.id.rl_phone:
                if (skipListener != null) {
                    // An empty phone sends skip code -2, a set one sends 2; both carry
                    // operationType 2, which the email row replaces with 3.
                    if (TextUtils.isEmpty(MyApp.mUserBean.getFtel())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("operationType", 2);
                        skipListener.skip(-2, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("operationType", 2);
                        skipListener.skip(2, bundle);
                    }
                }
                break;
            case R.id.rl_email:
                if (skipListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(MyApp.mUserBean.getFemail())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("operationType", 3);
                    skipListener.skip(-2, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("operationType", 3);
                    skipListener.skip(2, bundle);
                }
                break;
            case R.id.rl_we_chat:
                // Throttled by isFastClick; the authorize code later comes in through mReceiver,
                // which forwards it to bindOtherLogin.
                if (!isFastClick()) return;
                LogUtils.e(TAG, "bind wechat");
                if (WeChatWork.getInstance().isWXAppInstalled()) {
                    WeChatWork.getInstance().getWeChatAuthorized();
                } else {
                    T.showShort(getMainContext(), Utils.getFormatString(getMainContext().getString(R.string.not_installed), getMainContext().getString(R.string.wechat)));
                }
                break;
            case R.id.rl_facebook:
                bindFacebookLogin();
                break;
        }
    }

    @Override
    protected void applyForPermissionResult(int request, String permission, boolean isGranted) {
        super.applyForPermissionResult(request, permission, isGranted);
        if (isGranted) {
            showUnloadHeadDialog();
        }
    }

    private void showUnloadHeadDialog() {
        // A new pop-up is built on each call, while its listener is built once and reused.
        changeIconPopWindow = new ChangeIconPopWindow(getMainContext());
        initChangeIconListener();
        changeIconPopWindow.setOnChangeIconListener(changeIconListener);
        changeIconPopWindow.showAtLocation(llMain, Gravity.BOTTOM, 0, 0);

    }

    private void showUpdataNickDialog() {
        if (inputDialog == null) {
            // The 20 passed here matches the length limit checked again in onConfirm.
            inputDialog = new InputDialog(getMainContext(), getMainContext().getResources().getString(R.string.input_nick), getMainContext().getResources().getString(R.string.cancel), getMainContext().getResources().getString(R.string.confirm), "", 20);
            initInputOnClickLisener();
            inputDialog.setInputOnClickLisener(inputOnClickLisener);
        }
        // The field is refilled from the current nickname on every opening, so text from a
        // cancelled edit does not linger.
        if (!inputDialog.isShowing()) {
            if (MyApp.mUserBean != null) {
                if (!TextUtils.isEmpty(MyApp.mUserBean.getFnick())) {
                    inputDialog.setEditText(MyApp.mUserBean.getFnick());
                } else {
                    inputDialog.setEditText("");
                }
            }
            inputDialog.show();
        }
    }

    private ChangeIconPopWindow.OnChangeIconListener changeIconListener;

    /**
     * onPicture takes the camera path, onSelectPicture the album path, and onBigPicture does
     * nothing.
     */
    private void initChangeIconListener() {
        if (changeIconListener != null) {
            return;
        }
        changeIconListener = new ChangeIconPopWindow.OnChangeIconListener() {
            @Override
            public void onPicture() {
                showPerPromptDialog();
            }

            @Override
            public void onSelectPicture() {
                if (mImageSetUtils == null) {
                    mImageSetUtils = new ImageSetUtils();
                }
                openPhotoPicker();
            }

            @Override
            public void onBigPicture() {

            }
        };
    }

    private void openPhotoPicker() {
        mImageSetUtils.gotoAlbum(this);
    }

    /**
     * PermissionDialog
     */
    private void showPerPromptDialog() {
        // With camera permission already held, the camera opens at once; otherwise the explanatory
        // prompt appears first and only its confirm button starts the request.
        if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            initCameraPermission();
        } else {
            if (perPromptDialog == null) {
                perPromptDialog = new ConfirmOrCancelDialog(getActivity(), Utils.getFormatString(getResources().getString(R.string.permission_dialog_prompt), getResources().getString(R.string.app_name), getResources().getString(R.string.camera), getResources().getString(R.string.flogo)), getResources().getString(R.string.cancel), getResources().getString(R.string.to_allow), true);
                perPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                            @Override
                            public void onConfirm() {
                                initCameraPermission();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
            // Neither back nor an outside touch closes the prompt, so the user must press one of
            // its buttons.
            perPromptDialog.setCanceledOnTouchOutside(false);
            perPromptDialog.setCancelable(false);
            if (!perPromptDialog.isShowing()) {
                perPromptDialog.show();
            }
        }
    }

    private void initCameraPermission() {
        // Only a grant continues; mImageSetUtils is created here too because this path can run
        // before the album path has created it.
        applyForPermission(null, false, Manifest.permission.CAMERA, granted -> {
            if (!granted) {
                return;
            }
            if (mImageSetUtils == null) {
                mImageSetUtils = new ImageSetUtils();
            }
            mImageSetUtils.gotoCam(this);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        LogUtils.i(TAG, "onActivityResult: requestCode" + requestCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Camera (231) and album (572) results both go to cropImg, and the crop result (318)
        // starts the upload; the camera case also hands the photo path to refreshAlbum.
        switch (requestCode) {
            case 318: // cropped image ready
                String headImgPath = mImageSetUtils.cropImgFile.getPath();
                LogUtils.i(TAG, "headImgPath = " + headImgPath);
                initImageSubscriber();

                // The upload reply goes to imageSubscriber, which on success chains the profile
                // update.
                DHSender.getInstance().uploadUserHead("", headImgPath, imageSubscriber, true);
                break;

            case 231: // photo taken with camera
                mImageSetUtils.cropImg(this, true, true, null);
                mImageSetUtils.refreshAlbum(this, mImageSetUtils.camImgFile.getPath());
                break;
            case 572: // picture chosen from album
                mImageSetUtils.cropImg(this, false, true, data);
                break;
        }
    }

    private InputDialog.InputOnClickLisener inputOnClickLisener;

    /**
     * Built once and reused by the single InputDialog.
     */
    private void initInputOnClickLisener() {
        if (this.inputOnClickLisener != null) {
            return;
        }
        this.inputOnClickLisener = new InputDialog.InputOnClickLisener() {
            @Override
            public void onConfirm(String content) {
                String nameString = content;
                // Checks in order: empty input, more than 20 characters, then unchanged. A
                // 21-character name is rejected with the limit "20" in the message; a name equal
                // to the current nickname sends nothing and leaves the dialog as it is.
                if (TextUtils.isEmpty(nameString)) {
                    T.showShort(getMainContext(), R.string.content_not_null);
                    return;
                }
                if (nameString.length() > 20) {
                    T.showShort(getMainContext(), Utils.getFormatString(getMainContext().getString(R.string.content_lenght_cant_not_exceed), "20"));
                    return;
                }
                if (nameString.equals(MyApp.mUserBean.getFnick())) {
                    return;
                }
                // The name is kept because the shared reply handler needs it, and runType 1 is set
                // before the request so that handler takes the nickname branch.
                AccountInfoFragment.this.updateName = nameString;
                runType = 1;
                initResultSubscriber();
                DHSender.getInstance().updateUserInfo(nameString, null, resultSubscriber, true);
            }

            @Override
            public void onCancel() {

            }
        };
    }

    private ConfirmOrCancelDialog.OnChooseLisener chooseLisener;

    /**
     * Confirming logout first unbinds push for the current user id, then logs out whatever the
     * outcome: both a non-"0" reply and an error still go on to logout.
     */
    private void initChooseLisener() {
        if (chooseLisener != null) {
            return;
        }
        chooseLisener = new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                DHSubscriberListener<DHBaseResult> unbindSubscriber = new DHSubscriberListener<DHBaseResult>() {

                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {
                        // A failed unbind only shows the code to the user and does not stop the
                        // logout.
                        if (!TextUtils.isEmpty(dhBaseResult.getCode())) {
                            if (dhBaseResult.getCode().equals("0")) {
                                LogUtils.e(TAG, "Unbind Push Service Success");
                            } else {
                                T.showShort(getMainContext(), getMainContext().getResources().getString(R.string.network_anomaly) + ":(" + dhBaseResult.getCode() + ")");
                                LogUtils.e(TAG, "Unbind Push Service Error:" + dhBaseResult.getCode());
                            }
                        }
                        runType = 0;
                        initResultSubscriber();
                        DHSender.getInstance().logout("", resultSubscriber, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "Unbind Push Service Error:" + e.getMessage());
                        runType = 0;
                        initResultSubscriber();
                        DHSender.getInstance().logout("", resultSubscriber, true);
                    }
                };
                BuriedPointUtils.trackCustomEvent(getMainContext(), "dialog_quit_ok");
                DHSender.getInstance().unbindPush(MyApp.mUserBean.getFuserid(), unbindSubscriber, true);

            }

            @Override
            public void onCancel() {
                BuriedPointUtils.trackCustomEvent(getMainContext(), "dialog_quit_cancel");
            }
        };

    }

    private DHSubscriberListener<DHBaseResult> resultSubscriber;

    /**
     * Built once; runType is read when a reply arrives, not when the request is sent, so each
     * reply is handled by the value set last.
     */
    private void initResultSubscriber() {
        if (resultSubscriber != null) {
            return;
        }
        resultSubscriber = new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                mDisposables.add(d);
                // showWaitDialog does nothing if the dialog is already up, so a chained request
                // keeps the same dialog.
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dissmisWaitDialog();
                LogUtils.e(TAG, "logout result = " + dhBaseResult.toString());

                // "0" is success; the two 801001001/801001002 codes are passed to FList as a
                // session error broadcast; any other code is turned into text by HttpErrorCode.
                switch (dhBaseResult.getCode()) {
                    case "0":
                        if (runType == 0) {
                            // Marks logout done, disables the exit button and calls unBind on the
                            // host, which is cast to AccountInfoActivity.
                            isLogOut = true;
                            btnExit.setEnabled(false);
                            ((AccountInfoActivity) getActivity()).unBind();
                        } else if (runType == 1) {

                            // Updates the view, the shared bean, the database and UserPersist, in
                            // that order.
                            txNick.setText(updateName);
                            MyApp.mUserBean.setFnick(updateName);
                            DbUtil.getUserService().update(MyApp.mUserBean);
                            UserPersist.getInstance().setUser(getMainContext(), MyApp.mUserBean);
                        } else if (runType == 2) {
                            // pictureResult was stored by imageSubscriber before the runType 2
                            // request; after saving, the avatar is reloaded and MY_INFO_UPDATE is
                            // broadcast only to this app's package through setPackage.
                            if (pictureResult == null) {
                                return;
                            }
                            MyApp.mUserBean.setFlogo(pictureResult.getFurl());
                            DbUtil.getUserService().update(MyApp.mUserBean);
                            UserPersist.getInstance().setUser(getMainContext(), MyApp.mUserBean);
                            setUserHead();
                            Intent intent = new Intent("com.peldelia.doorbell.MY_INFO_UPDATE");
                            intent.setPackage(MyApp.app.getPackageName());
                            getMainContext().sendBroadcast(intent);
                        }
                        break;
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(dhBaseResult.getCode());
                        break;
                    default:
                        T.showShort(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmisWaitDialog();
                LogUtils.e(TAG, "account error:" + e.toString());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        };
    }

    private DHSubscriberListener<JsonObject> imageSubscriber;

    /**
     * Built once; parses the upload reply into UploadPictureResult and, on code "0" with a
     * non-empty URL, sends updateUserInfo with that URL.
     */
    private void initImageSubscriber() {
        if (imageSubscriber != null) {
            return;
        }
        imageSubscriber = new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable d) {
                mDisposables.add(d);
                showWaitDialog();

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                UploadPictureResult uploadPictureResult = Utils.JsonToEntity(jsonObject
                        .toString(), UploadPictureResult.class);
                // A reply that fails to parse or has an empty queue list counts as a failure.
                if (uploadPictureResult == null || uploadPictureResult.getQueuelist().size() == 0) {
                    dissmisWaitDialog();
                    T.showShort(getMainContext(), R.string.operation_failure);
                    return;

                }
                switch (uploadPictureResult.getCode()) {
                    case "0":
                        pictureResult = uploadPictureResult.getQueuelist().get(0);
                        if (pictureResult == null || TextUtils.isEmpty(pictureResult.getFurl())) {
                            dissmisWaitDialog();
                            T.showShort(getMainContext(), R.string.operation_failure);
                            return;
                        }
                        LogUtils.e(TAG, "pictureResult:" + pictureResult.toString());
                        // The wait dialog stays open on this path; resultSubscriber's reply
                        // dismisses it.
                        runType = 2;
                        initResultSubscriber();
                        DHSender.getInstance().updateUserInfo(null, pictureResult.getFurl(), resultSubscriber, true);
                        break;
                    default:
                        dissmisWaitDialog();
                        T.showShort(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), uploadPictureResult.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmisWaitDialog();
                LogUtils.e(TAG, "upload image:" + e.toString());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        };
    }

    private void showWaitDialog() {
        // Skips showing when the activity is gone or closing, because a dialog needs a live
        // window.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dissmisWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * A missing or failing image shows the default head drawable, which is also used while
     * loading.
     */
    private void setUserHead() {
        if (MyApp.mUserBean == null) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_us_head).error(R.drawable.ic_default_us_head);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtils.e(TAG, "setUserHead context is null");
            return;
        }
        Glide.with((Context) activity).load(MyApp.mUserBean.getFlogo()).apply(options).into(ivIcon);

    }

    /**
     * Binds a third-party account by code and type: type "1" marks WeChat and type "4" marks
     * Facebook as bound. preFcode is set before the request is sent, so a code that has already
     * been sent once, even one that failed, is dropped until onDestroyView resets it. A second
     * broadcast with code "abc" just logs "filter" and returns.
     */
    private void bindOtherLogin(String Fcode, String fthridtype) {
        LogUtils.e(TAG, "bindOtherLogin oldFcode " + AccountInfoFragment.preFcode + " Fcode " + Fcode);
        if (AccountInfoFragment.preFcode != null && AccountInfoFragment.preFcode.equals(Fcode)) {
            LogUtils.e(TAG, "bindOtherLogin filter " + Fcode + " " + fthridtype);
            return;
        }
        AccountInfoFragment.preFcode = Fcode;
        DHSubscriberListener<DHBaseResult> bindOhterLoginSubscriber = new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                mDisposables.add(d);
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dissmisWaitDialog();
                switch (dhBaseResult.getCode()) {
                    case "0":
                        // The registration type is set to the bound type before the per-type flag
                        // and row are updated.
                        MyApp.mUserBean.setFregtype(fthridtype);
                        if (fthridtype.equals(String.valueOf(1))) {
                            MyApp.mUserBean.setFwechat("1");
                            txWeChat.setText(R.string.binding);
                            rlWeChat.setEnabled(false);
                        } else if (fthridtype.equals(String.valueOf(4))) {
                            MyApp.mUserBean.setFacebook("1");
                            txFacebook.setText(R.string.binding);
                            rlFacebook.setEnabled(false);
                        }
                        // The database and UserPersist are written only on success, after the
                        // in-memory bean.
                        DbUtil.getUserService().update(MyApp.mUserBean);
                        UserPersist.getInstance().setUser(getMainContext(), MyApp.mUserBean);
                        break;
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(dhBaseResult.getCode());
                        break;
                    default:
                        T.showShort(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmisWaitDialog();
                LogUtils.e(TAG, "Bind WeChat Error:" + e.toString());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        };
        DHSender.getInstance().bindOtherLogin(Fcode, fthridtype, bindOhterLoginSubscriber, true);
    }

    private CallbackManager callbackManager;

    /**
     * Builds a new CallbackManager on each tap, which onActivityResult then forwards to; only the
     * "public_profile" read permission is requested.
     */
    private void bindFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtils.e(TAG, "FaceBook bind success");
                AccessToken accessToken = loginResult.getAccessToken();
                // A null token or empty user id is only logged; the user sees nothing and no bind
                // request is sent.
                if (accessToken == null) {
                    LogUtils.e(TAG, "Third bind error: AccessToken is null");
                } else {
                    String userId = accessToken.getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        LogUtils.e(TAG, "Third bind error: AccessToken User id is empty");
                    } else {
                        // The Facebook user id takes the place of the code, with type "4".
                        bindOtherLogin(userId, String.valueOf(4));
                    }
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e(TAG, "FaceBook bind cancel");

            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e(TAG, "FaceBook bind error:" + error.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Resetting preFcode lets a later view bind the same code again; clearing mDisposables
        // drops pending replies before the views they write to are unbound.
        preFcode = null;
        super.onDestroyView();
        mDisposables.clear();
        dissmisWaitDialog();
        unbinder.unbind();
        if (perPromptDialog != null && perPromptDialog.isShowing()) {
            perPromptDialog.dismiss();
            perPromptDialog = null;
        }
    }

    /**
     * Only the WeChat authorize action with a parcel of third type 1 starts a bind; any other type
     * is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.peldelia.doorbell.third_wechat_authorize")) {
                ThirdAuthorize thirdAuthorize = intent.getParcelableExtra("ThirdAuthorize");
                if (thirdAuthorize != null) {
                    if (thirdAuthorize.getThirdType() == 1) {

                        bindOtherLogin(thirdAuthorize.getAuthorizeCode(), String.valueOf(thirdAuthorize.getThirdType()));
                    }
                }
            }
        }
    };
}
