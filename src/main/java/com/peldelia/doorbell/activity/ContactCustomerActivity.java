/*
 * Shows a contact screen whose text line holds either a formatted hotline or an email address,
 * picked by locale checks in onCreate. That line is swapped for an image view when the logged-in
 * user's phone number passes Utils.isCHATPhone. Tapping the line reads its text back to choose
 * between requesting CALL_PHONE permission and opening a mailto intent. The call itself is placed
 * only later, in applyForPermissionResult, once the permission is granted.
 */
package com.peldelia.doorbell.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;

public class ContactCustomerActivity extends BaseActivity {
    @BindView(R.id.tx_phone)
    TextView txPhone;
    @BindView(R.id.img_service_wx)
    AppCompatImageView imgServiceWx;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact_customer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler; txPhone and imgServiceWx stay null
        // until this runs, so it must precede the code below.
        ButterKnife.bind(this);
        setTitle(R.string.contact_customer_service);
        // The same locale test is repeated in onViewClicked; if the two diverge, the text shown
        // and the action taken on tap no longer match.
        if (Utils.isZh(mContext) || Utils.isKo(this)) {
            txPhone.setText(Utils.getFormatString(mContext.getString(R.string.call_s), mContext.getString(R.string.consumer_hotline_phone)));
        } else {
            // This text contains "@vendor", which onViewClicked uses to recognise the email
            // branch.
            txPhone.setText(" support@vendor.example");
        }
        // MyApp.mUserBean must already be set here; when the number matches, the text line is
        // hidden, so its tap handler cannot fire.
        if(Utils.isCHATPhone(MyApp.mUserBean.getFtel())){
            imgServiceWx.setVisibility(View.VISIBLE);
            txPhone.setVisibility(View.GONE);
        }else{
            imgServiceWx.setVisibility(View.GONE);
            txPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_CONTACT_CUSTOMER;
    }

    @OnClick(R.id.tx_phone)
    public void onViewClicked() {
        // Example: in a Chinese locale the text is the formatted hotline with no "@vendor", so
        // permission is requested; in other locales the text is the address and the mailto branch
        // runs.
        if ((Utils.isZh(mContext) || Utils.isKo(this)) && !(txPhone.getText().toString().contains("@vendor"))) { // 中文/韩文 打电话
            // No call is made here; dialing happens in applyForPermissionResult once the grant is
            // reported.
            applyForPermission(
                    Utils.getPermissionPromptStr(mContext, Manifest.permission.CALL_PHONE), true, Manifest.permission.CALL_PHONE
            );
        } else { // 发邮件
            try {
                Uri uri = Uri.parse("mailto: support@vendor.example");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
                T.showShort(this, "No email App!");
            }
        }
    }

    @Override
    protected void applyForPermissionResult(int requestID, String permission, boolean isGranted) {
        // Base handling runs first; only a granted CALL_PHONE leads to a call, and a denial does
        // nothing more here.
        super.applyForPermissionResult(requestID, permission, isGranted);
        if (permission.equals(Manifest.permission.CALL_PHONE) && isGranted) {
            // Spaces are stripped so a hotline string written with spaces becomes a digits-only
            // tel: URI.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mContext.getString(R.string.consumer_hotline_phone).replace(" ", "")));
            startActivity(intent);
        }
    }
}
