/*
 * Runs the account-closing flow as three fragment steps in one container: filling in the closing
 * info, verifying the account, and a success page. The reason type and description come from the
 * launching intent and are passed to the first two fragments. Steps change only through
 * skipListener, which swaps the fragment and then stores the step in fgtIndex. Back navigation
 * reads fgtIndex to go from verification back to the info step, or from success to clearing the
 * signed-in user's data. Each fragment is created on its first visit and reused after that.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.User;
import com.peldelia.doorbell.fragment.UnregisterCheckFragment;
import com.peldelia.doorbell.fragment.UnregisterInfoFragment;
import com.peldelia.doorbell.fragment.UnregisterSuccessFragment;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.List;

public class UnregisterActivity extends BaseActivity {

  private static final String TAG = UnregisterActivity.class.getSimpleName();


  /**
   * Read from the "reasonType" intent extra, and null when the extra is absent. reasonDesc is
   * filled the same way from "reasonDesc".
   */
  private String reasonType;

  private String reasonDesc;

  public static final int FRAGMENT_INFO_CONFIRM = 0;//注销信息填写

  public static final int FRAGMENT_CHECK_ACCOUNT = 1;//身份验证

  public static final int FRAGMENT_UNREGISTER_SUCCESS = 2;//注销成功

  /**
   * Holds the current step, one of the three FRAGMENT_ constants. Its default of 0 equals
   * FRAGMENT_INFO_CONFIRM.
   */
  private int fgtIndex;

  private UnregisterCheckFragment mCheckFgt;
  private UnregisterInfoFragment mInfoFgt;
  private UnregisterSuccessFragment mSuccessFgt;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_unregister;
  }

  @Override
  protected void initView() {
    this.reasonType = getIntent().getStringExtra("reasonType");
    this.reasonDesc = getIntent().getStringExtra("reasonDesc");
    LogUtils.i(TAG, String.format("reason type:%s desc:%s", reasonType, reasonDesc));
    StatusBarUtil.setTranslucentForImageView(this, Color.WHITE,BaseToolbar);
    setTitleBarColor(Color.TRANSPARENT, Color.BLACK, Color.BLACK);
    // Opens the first step through the listener, so that fgtIndex is recorded along with the
    // fragment.
    skipListener.skip(FRAGMENT_INFO_CONFIRM, null);
    //设置状态栏深色字体显示
    StatusBarUtil.setStatusBarDark(this, true);
  }

  @Override
  protected int getActivityInfo_2() {
    return Constants.ActivityInfo.ACTIVITY_UNREGISTER;
  }



  /**
   * The listener and reason are set only when the fragment is first created. Later visits reuse
   * that same instance as it is.
   */
  private void toInfoFragment() {
    setTitle(R.string.close_account);
    if (mInfoFgt == null) {
      mInfoFgt = new UnregisterInfoFragment();
      mInfoFgt.setSkipListener(skipListener);
      mInfoFgt.setReason(reasonType, reasonDesc);
    }
    replaceFragment(mInfoFgt, "InfoFgt");
  }

  private void toCheckAccountFragment() {
    setTitle("");
    if (mCheckFgt == null) {
      mCheckFgt = new UnregisterCheckFragment();
      mCheckFgt.setSkipListener(skipListener);
      mCheckFgt.setReason(reasonType, reasonDesc);
    }
    replaceFragment(mCheckFgt, "CheckFgt");
  }

  private void toSuccessFragment() {
    setTitle(R.string.close_account);
    if (mSuccessFgt == null) {
      mSuccessFgt = new UnregisterSuccessFragment();
    }
    replaceFragment(mSuccessFgt, "SuccessFgt");

  }


  /**
   * executePendingTransactions runs the replace right away instead of on a later main-thread pass.
   * Any exception is printed and swallowed, so skipListener still records the new index.
   */
  private void replaceFragment(Fragment fragment, String tag) {
    try {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.fl_content, fragment, tag);
      transaction.commit();
      fragmentManager.executePendingTransactions();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    toPrevious(null);
  }

  @Override
  public void onBackListner(MenuItem item) {
    toPrevious(item);
  }

  /**
   * From verification, back returns to the info step. From success, back only runs clearData and
   * skips the base back handling. From the info step, the base class handles it: onBackListner
   * when a toolbar item was tapped (item not null), or onBackPressed for the system back key.
   */
  private void toPrevious(MenuItem item) {
    if (fgtIndex == FRAGMENT_CHECK_ACCOUNT) {
      skipListener.skip(FRAGMENT_INFO_CONFIRM, null);
    } else if (fgtIndex == FRAGMENT_UNREGISTER_SUCCESS) {
      clearData();
    } else {
      if (item != null) {
        super.onBackListner(item);
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * Sends the logout broadcast and calls Utils.toLogOut. It then deletes stored User rows that
   * match the current account name (only if that name is non-empty) and the user id. Finally it
   * drops the in-memory user and blanks the saved account, phone and email. If MyApp.mUserBean is
   * null, or the database throws, the exception is caught inside the try, so the clearing after it
   * still runs.
   */
  public void clearData() {
    LogUtils.i(TAG, "clearData");
    Intent intent = new Intent("com.peldelia.doorbell.ACTION_LOGOUT");
    // setPackage limits delivery of the broadcast to receivers inside this app's package.
    intent.setPackage(MyApp.app.getPackageName());
    sendBroadcast(intent);
    Utils.toLogOut(this, false);
    try {
      if (!TextUtils.isEmpty(MyApp.mUserBean.getFaccount())) {
        List<User> list = DbUtil.getUserService().query("where faccount=?", MyApp.mUserBean.getFaccount());
        if (list.size() > 0) {
          DbUtil.getUserService().delete(list);
        }
      }

      // This lookup by user id runs whether or not the account name was empty, so rows matching
      // either key are removed.
      List<User> list = DbUtil.getUserService().query("where FUSERID=?", MyApp.mUserBean.getFuserid());
      if (list.size() > 0) {
        DbUtil.getUserService().delete(list);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    MyApp.mUserBean = null;
    SharedPreferencesManager.getInstance().putUserAccount(this, "");
    SharedPreferencesManager.getInstance().putUserPhoneNumber(this, "");
    SharedPreferencesManager.getInstance().putUserEmail(this, "");
  }

  /**
   * Only the int overload changes steps. The String overload does nothing.
   */
  private final SkipListener skipListener = new SkipListener() {
    @Override
    public void skip(int id, Bundle bundle) {
      switch (id) {
        case FRAGMENT_INFO_CONFIRM:
          toInfoFragment();
          break;

        case FRAGMENT_CHECK_ACCOUNT:
          toCheckAccountFragment();
          break;
        case FRAGMENT_UNREGISTER_SUCCESS:
          toSuccessFragment();
          break;
      }
      // Set after the switch. An id outside the three constants changes no fragment but still
      // becomes the current index.
      fgtIndex = id;

    }

    @Override
    public void skip(String fragmentTag, Bundle bundle) {

    }
  };



}
