/*
 * Lets the user choose the language of the doorbell Device passed in the intent. onCreate builds a
 * single-choice list and asks the server for the device's languages, and the reply fills the list
 * and marks the device's current language. Tapping a row moves the selection held in
 * mCurrentLanguageItem. Save compares that selection with mOriginLanguageItem and sends a set
 * request only when the index differs. On success it also passes the index to MessageSenter before
 * closing.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.DeviceLanguageViewBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceLanguageItem;
import com.peldelia.doorbell.entity.GetDeviceLanguageResult;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.MultiTypeAdapter;

public class DeviceLanguageSetActivity extends BaseActivity implements DeviceLanguageViewBinder.ItemOnClickedListener {

    private static final String TAG = DeviceLanguageSetActivity.class.getSimpleName();

    private static final String[] DEFAULT_LANGUAGE_LIST = {
            "简体中文", "English", "한국어", "Deutsch", "日本語", "Español", "Français"
    };

    /**
     * The adapter holds this same list instance, so it must be filled in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<DeviceLanguageItem> mDeviceLanguageList;
    /**
     * The user's current pick. Both this and mOriginLanguageItem stay null until the list loads,
     * and the save button relies on that to simply finish.
     */
    private DeviceLanguageItem mCurrentLanguageItem;
    /**
     * The language the server reported when the list loaded, used to decide whether save needs a
     * request.
     */
    private DeviceLanguageItem mOriginLanguageItem;

    @BindView(R.id.rc_device_language)
    RecyclerView rcDeviceLanguage;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    private MultiTypeAdapter mAdapter;

    private Device mDevice;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_language_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The extra key "Device" must match the key the caller used.
        this.mDevice = (Device) getIntent().getSerializableExtra("Device");

        // Returning here leaves the adapter unset, sends no request and skips the status bar setup
        // below.
        if (mDevice == null) {
            LogUtils.e(TAG, "invalid device");
            return;
        }

        rcDeviceLanguage.setLayoutManager(new RecyclerViewLinearManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // requireNonNull throws at once if the divider drawable cannot be loaded.
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.bg_gray_dividing_line)));
        rcDeviceLanguage.addItemDecoration(itemDecoration);

        mAdapter = new MultiTypeAdapter();
        DeviceLanguageViewBinder binder = new DeviceLanguageViewBinder();
        binder.setItemOnClickedListener(DeviceLanguageSetActivity.this);
        mAdapter.register(DeviceLanguageItem.class, binder);
        rcDeviceLanguage.setAdapter(mAdapter);
        mDeviceLanguageList = new ArrayList<>();
        // The cast hands over the same list object, which is why updateLanguageList can add to
        // mDeviceLanguageList directly.
        mAdapter.setItems((ArrayList<?>) (mDeviceLanguageList));

        // The request starts with an empty list, and rows appear only once updateLanguageList
        // fills it.
        getDevLanguages();

        StatusBarUtil.setTranslucentForImageView(this, getResources().getColor(R.color.white), rlTitle);
        StatusBarUtil.setStatusBarDark(this, true);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @OnClick({R.id.iv_back, R.id.tx_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // A request is sent only for a changed index. For example, if the original index is 1
            // and the user picks 3, setDevLanguage(3) runs and the screen stays open until the
            // server replies.
            case R.id.tx_save:
                //保存并退出
                if (mCurrentLanguageItem == null || mOriginLanguageItem == null) {
                    // no language list loaded, nothing to save
                    finish();
                } else if (mCurrentLanguageItem.getIndex() != mOriginLanguageItem.getIndex()) {
                    //改变了设备语言 需要设置设备语言并且退出
                    setDevLanguage(mCurrentLanguageItem.getIndex());
                } else {
                    //没有改变设备语言
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClicked(DeviceLanguageItem currentItem) {
        LogUtils.e(TAG, "onClicked = " + currentItem.toString());
        // Tapping the already chosen row does nothing. Otherwise the chosen flag moves from the
        // old item to the tapped one.
        if (!currentItem.equals(mCurrentLanguageItem)) {
            //选择了其它语言
            mCurrentLanguageItem.setChoose(false);
            currentItem.setChoose(true);
            mCurrentLanguageItem = currentItem;
            // A full refresh redraws both the old and the new row.
            mAdapter.notifyDataSetChanged();
        }
    }


    private void getDevLanguages() {
        DHSender.getInstance().getDevLanguages(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // The dialog is closed before parsing, so it closes for every reply.
                dismissWaitDialog();
                LogUtils.e(TAG, "getDevLanguages jsonObject = " + jsonObject.toString());
                GetDeviceLanguageResult languageResult = Utils.JsonToEntity(jsonObject.toString(),
                        GetDeviceLanguageResult.class);
                if (languageResult != null) {
                    // Code "0" means success. Any other code shows the server's msg, and a reply
                    // that fails to parse shows nothing.
                    if ("0".equals(languageResult.getCode())) {
                        updateLanguageList(languageResult);
                    } else {
                        T.showShort(DeviceLanguageSetActivity.this, languageResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                T.showShort(DeviceLanguageSetActivity.this, R.string.network_anomaly);
            }
        }, true);
    }

    private void setDevLanguage(int index) {
        // The index is the language number from the server, not the row position.
        DHSender.getInstance().setDevLanguages(mDevice.getFdeviceid(), index, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setDevLanguage dhBaseResult = " + dhBaseResult.toString());
                if ("0".equals(dhBaseResult.getCode())) {//设置成功
                    //退出
                    MessageSenter.getInstance().setDeviceLanguage(mDevice.getFdeviceid(), index);
                    finish();
                } else {
                    T.showShort(DeviceLanguageSetActivity.this, R.string.save_failed);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setDevLanguage throwable = " + throwable.toString());
                T.showShort(DeviceLanguageSetActivity.this, R.string.network_anomaly);
            }
        }, true);
    }

    private void updateLanguageList(GetDeviceLanguageResult result) {
        if (result != null && result.getData() != null) {
            // An empty current-language value is treated as 0.
            int currentLanguage = TextUtils.isEmpty(result.getData().getCurrentLanguage()) ?
                    0 : Integer.valueOf(result.getData().getCurrentLanguage());
            List<GetDeviceLanguageResult.DataBean.LanguageListBean> languageList = result.getData().getLanguageList();
            if (languageList != null && languageList.size() != 0) {
                for (GetDeviceLanguageResult.DataBean.LanguageListBean languageItem : languageList) {
                    // Entries with an empty language code are skipped. The code is parsed into the
                    // index, and the tag is the text shown.
                    if (!TextUtils.isEmpty(languageItem.getLanguage())) {
                        int index = Integer.valueOf(languageItem.getLanguage());
                        String languageStr = languageItem.getTag();
                        // For example, with currentLanguage 2 and entries 1, 2 and 3, the item
                        // with index 2 is created as chosen and becomes both origin and current.
                        if (index == currentLanguage) {
                            mOriginLanguageItem = new DeviceLanguageItem(languageStr, true, index);
                            mCurrentLanguageItem = mOriginLanguageItem;
                            mDeviceLanguageList.add(mOriginLanguageItem);
                        } else {
                            mDeviceLanguageList.add(new DeviceLanguageItem(languageStr, false, index));
                        }
                    }
                }
                // If no entry matched, the first row becomes origin and current but keeps its
                // chosen flag false, so no row shows as selected. For example, with
                // currentLanguage 5 and entries 1 and 2, saving without a tap finishes without
                // sending a request.
                if (mDeviceLanguageList.size() > 0 && (mOriginLanguageItem == null || mCurrentLanguageItem == null)) {
                    mCurrentLanguageItem = mOriginLanguageItem = mDeviceLanguageList.get(0);
                }
                // The refresh happens only when the server list was non-empty.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
