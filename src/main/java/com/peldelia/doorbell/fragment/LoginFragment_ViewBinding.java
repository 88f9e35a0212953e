/*
 * Connects the login screen's layout to a LoginFragment. The constructor looks up each required
 * view by id and stores it in the fragment's matching field. On six of those views it also
 * installs a click listener that forwards to the fragment's single onViewClicked handler.
 * References to the six clickable views are kept here so unbind can detach their listeners later.
 * The constructor runs against an inflated layout, and unbind may be called only once, after which
 * the fragment's view fields are all null.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.EditContentView;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.LineScaleView;
import com.peldelia.doorbell.widget.PrivacyPolicyView;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private LoginFragment target;

    /**
     * Clickable views are remembered only so unbind can remove the listeners installed on them;
     * the other bound views need no cleanup in this class.
     */
    private View txRegisterClickView;
    private View llCountryClickView;
    private View btnLoginClickView;
    private View txRetrieveClickView;
    private View txWxLoginClickView;
    private View txFbLoginClickView;

    /**
     * view is the root to search. Each lookup throws, naming the field from its description text,
     * if the id is missing or the view has a different type, so a layout that drops one of these
     * ids fails at binding time rather than leaving a null field.
     */
    public LoginFragment_ViewBinding(LoginFragment target, View view) {
        this.target = target;

        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the untyped view is also needed for the listener and for txRegisterClickView.
        View view2 =
                Utils.findRequiredView(view, R.id.tx_register, "field 'txRegister' and method 'onViewClicked'");
        target.txRegister = Utils.castView(view2, R.id.tx_register, "field 'txRegister'", TextView.class);
        txRegisterClickView = view2;
        // The debouncing listener ignores further clicks that arrive before the first one has been
        // let through, so a quick double tap calls onViewClicked once; the fragment receives the
        // clicked view as v.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivUserHead =
                Utils.findRequiredViewAsType(view, R.id.iv_user_head, "field 'ivUserHead'",
                        AppCompatImageView.class);

        View view3 =
                Utils.findRequiredView(view, R.id.ll_country, "field 'llCountry' and method 'onViewClicked'");
        target.llCountry = Utils.castView(view3, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
        llCountryClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txCountry =
                Utils.findRequiredViewAsType(view, R.id.tx_country, "field 'txCountry'", TextView.class);
        target.etAccount =
                Utils.findRequiredViewAsType(view, R.id.et_account, "field 'etAccount'",
                        EditContentView.class);
        target.vAccount =
                Utils.findRequiredViewAsType(view, R.id.v_account, "field 'vAccount'", LineScaleView.class);
        target.etPwdView =
                Utils.findRequiredViewAsType(view, R.id.et_pwd_view, "field 'etPwdView'",
                        EditPasswordView.class);
        target.vPwdLine =
                Utils.findRequiredViewAsType(view, R.id.v_pwd_line, "field 'vPwdLine'", LineScaleView.class);

        // The login button is bound like the other clickable views: all six listeners call the
        // same method and pass the view that was clicked.
        View view4 =
                Utils.findRequiredView(view, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view4, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view5 =
                Utils.findRequiredView(view, R.id.tx_retrieve, "field 'txRetrieve' and method 'onViewClicked'");
        target.txRetrieve = Utils.castView(view5, R.id.tx_retrieve, "field 'txRetrieve'", TextView.class);
        txRetrieveClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view6 =
                Utils.findRequiredView(view, R.id.tx_wx_login, "field 'txWxLogin' and method 'onViewClicked'");
        target.txWxLogin = Utils.castView(view6, R.id.tx_wx_login, "field 'txWxLogin'", TextView.class);
        txWxLoginClickView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view7 =
                Utils.findRequiredView(view, R.id.tx_fb_login, "field 'txFbLogin' and method 'onViewClicked'");
        target.txFbLogin = Utils.castView(view7, R.id.tx_fb_login, "field 'txFbLogin'", TextView.class);
        txFbLoginClickView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views get no listener, so unbind only nulls their fields.
        target.llOtherLogin =
                Utils.findRequiredViewAsType(view, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
        target.llOtherLoginTips =
                Utils.findRequiredViewAsType(view, R.id.ll_other_login_tips, "field 'llOtherLoginTips'", LinearLayout.class);
        target.mPrivacyPolicyView =
                Utils.findRequiredViewAsType(view, R.id.privacy_policy_view, "field 'mPrivacyPolicyView'", PrivacyPolicyView.class);
    }

    /**
     * Clears everything the constructor set, so the fragment no longer holds views from a
     * destroyed layout.
     */
    @Override
    public void unbind() {
        LoginFragment fragment = target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.txRegister = null;
        fragment.ivUserHead = null;
        fragment.llCountry = null;
        fragment.txCountry = null;
        fragment.etAccount = null;
        fragment.vAccount = null;
        fragment.etPwdView = null;
        fragment.vPwdLine = null;
        fragment.btnLogin = null;
        fragment.txRetrieve = null;
        fragment.txWxLogin = null;
        fragment.txFbLogin = null;
        fragment.llOtherLogin = null;
        fragment.llOtherLoginTips = null;
        fragment.mPrivacyPolicyView = null;

        // Listeners are removed because each anonymous listener keeps the fragment captured from
        // the constructor, which would otherwise stay reachable from these views. This relies on
        // the constructor having completed, since these fields are set only there.
        txRegisterClickView.setOnClickListener(null);
        txRegisterClickView = null;
        llCountryClickView.setOnClickListener(null);
        llCountryClickView = null;
        btnLoginClickView.setOnClickListener(null);
        btnLoginClickView = null;
        txRetrieveClickView.setOnClickListener(null);
        txRetrieveClickView = null;
        txWxLoginClickView.setOnClickListener(null);
        txWxLoginClickView = null;
        txFbLoginClickView.setOnClickListener(null);
        txFbLoginClickView = null;
    }
}
