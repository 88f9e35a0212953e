/*
 * Binds the views of a MineFragment layout to the fragment's fields and routes clicks on ten of
 * them to the fragment's single onViewClicked handler. The constructor looks up each required view
 * in the source view by resource id and casts it to the field's type. For each clickable view it
 * also keeps the View in a private field of its own and attaches a DebouncingOnClickListener.
 * unbind reverses this: it drops the target, nulls every bound field on it and detaches each
 * stored listener, so it may run only once per binding.
 */
package com.peldelia.doorbell.fragment;

import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.HeadView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; it stays set until unbind, and null here is the marker
     * unbind uses to reject a second call.
     */
    private MineFragment target;

    /**
     * Views that received click listeners, kept here rather than read back from the target so
     * unbind can detach the listeners after the target's fields are already nulled.
     */
    private View ivContactCustomerView;
    private View ivSystemMsgView;
    private View rlAccountInfoView;
    private View txFun1View;
    private View txFun2View;
    private View txFun3View;
    private View rlMessageRemindInstructionsView;
    private View rlUpdateView;
    private View rlAboutView;
    private View rlThirdPartyView;

    /**
     * Precondition: source must contain every id below with a matching view type. Otherwise
     * ButterKnife's Utils throws IllegalStateException, and the quoted description strings name
     * the missing field or method in that message.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        View view;
        // The same View instance is found once, cast into the field, remembered for unbind and
        // given the listener, so all four refer to one object.
        view = Utils.findRequiredView(source, R.id.iv_contact_customer, "field 'ivContactCustomer' and method 'onViewClicked'");
        target.ivContactCustomer = Utils.castView(view, R.id.iv_contact_customer, "field 'ivContactCustomer'", ImageView.class);
        ivContactCustomerView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending re-enable on the main thread. The flag is shared by all such listeners, so
        // a quick tap on two of these views yields only one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same handler, which receives the clicked view and
                // must tell the cases apart from it.
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler use the combined find-and-cast call, so nothing extra is
        // stored for them.
        target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_system_msg, "field 'ivSystemMsg' and method 'onViewClicked'");
        target.ivSystemMsg = Utils.castView(view, R.id.iv_system_msg, "field 'ivSystemMsg'", ImageView.class);
        ivSystemMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.hvUserHead = Utils.findRequiredViewAsType(source, R.id.hv_user_head, "field 'hvUserHead'", HeadView.class);
        target.txUserName = Utils.findRequiredViewAsType(source, R.id.tx_user_name, "field 'txUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_account_info, "field 'rlAccountInfo' and method 'onViewClicked'");
        target.rlAccountInfo = Utils.castView(view, R.id.rl_account_info, "field 'rlAccountInfo'", RelativeLayout.class);
        rlAccountInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_fun1, "field 'txFun1' and method 'onViewClicked'");
        target.txFun1 = Utils.castView(view, R.id.tx_fun1, "field 'txFun1'", TextView.class);
        txFun1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // v1 is bound as a plain View, so it needs no cast and any view type with this id
        // satisfies it.
        target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
        view = Utils.findRequiredView(source, R.id.tx_fun2, "field 'txFun2' and method 'onViewClicked'");
        target.txFun2 = Utils.castView(view, R.id.tx_fun2, "field 'txFun2'", TextView.class);
        txFun2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.v2 = Utils.findRequiredView(source, R.id.v_2, "field 'v2'");
        view = Utils.findRequiredView(source, R.id.tx_fun3, "field 'txFun3' and method 'onViewClicked'");
        target.txFun3 = Utils.castView(view, R.id.tx_fun3, "field 'txFun3'", TextView.class);
        txFun3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The guidelines are required too; a layout without them fails binding just like a missing
        // widget.
        target.guideline1 = Utils.findRequiredViewAsType(source, R.id.guideline1, "field 'guideline1'", Guideline.class);
        target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
        target.ivMessageRemindInstructions = Utils.findRequiredViewAsType(source, R.id.iv_message_remind_instructions, "field 'ivMessageRemindInstructions'", ImageView.class);
        target.txMessageRemindInstructions = Utils.findRequiredViewAsType(source, R.id.tx_message_remind_instructions, "field 'txMessageRemindInstructions'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_message_remind_instructions, "field 'rlMessageRemindInstructions' and method 'onViewClicked'");
        target.rlMessageRemindInstructions = Utils.castView(view, R.id.rl_message_remind_instructions, "field 'rlMessageRemindInstructions'", RelativeLayout.class);
        rlMessageRemindInstructionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCheckUpdate = Utils.findRequiredViewAsType(source, R.id.iv_check_update, "field 'ivCheckUpdate'", ImageView.class);
        target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
        target.ivArrowUpdate = Utils.findRequiredViewAsType(source, R.id.iv_arrow_update, "field 'ivArrowUpdate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
        target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
        rlUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAboutVersion = Utils.findRequiredViewAsType(source, R.id.iv_about_version, "field 'ivAboutVersion'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        rlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vTop is bound as a plain View, so any view type with this id satisfies it.
        target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
        view = Utils.findRequiredView(source, R.id.rl_third_party, "field 'rlThirdParty' and method 'onViewClicked'");
        target.rlThirdParty = Utils.castView(view, R.id.rl_third_party, "field 'rlThirdParty'", RelativeLayout.class);
        rlThirdPartyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the target reachable for clearing its fields after the shared
        // reference is nulled below.
        MineFragment target = this.target;
        // Calling unbind twice ends here, because the first call left the field null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the field writes so the binding reads as released from this point on.
            this.target = null;

            // After this the fragment must not touch these fields until a new binding fills them
            // again, or it will hit null references.
            target.ivContactCustomer = null;
            target.txTitle = null;
            target.ivSystemMsg = null;
            target.rlTitle = null;
            target.hvUserHead = null;
            target.txUserName = null;
            target.rlAccountInfo = null;
            target.txFun1 = null;
            target.v1 = null;
            target.txFun2 = null;
            target.v2 = null;
            target.txFun3 = null;
            target.guideline1 = null;
            target.guideline2 = null;
            target.ivMessageRemindInstructions = null;
            target.txMessageRemindInstructions = null;
            target.rlMessageRemindInstructions = null;
            target.ivCheckUpdate = null;
            target.llUpdate = null;
            target.ivArrowUpdate = null;
            target.rlUpdate = null;
            target.ivAboutVersion = null;
            target.rlAbout = null;
            target.vTop = null;
            target.rlThirdParty = null;

            // Detaching the listeners drops the anonymous instances that capture the fragment, so
            // the views no longer reference it.
            ivContactCustomerView.setOnClickListener(null);
            ivContactCustomerView = null;
            ivSystemMsgView.setOnClickListener(null);
            ivSystemMsgView = null;
            rlAccountInfoView.setOnClickListener(null);
            rlAccountInfoView = null;
            txFun1View.setOnClickListener(null);
            txFun1View = null;
            txFun2View.setOnClickListener(null);
            txFun2View = null;
            txFun3View.setOnClickListener(null);
            txFun3View = null;
            rlMessageRemindInstructionsView.setOnClickListener(null);
            rlMessageRemindInstructionsView = null;
            rlUpdateView.setOnClickListener(null);
            rlUpdateView = null;
            rlAboutView.setOnClickListener(null);
            rlAboutView = null;
            rlThirdPartyView.setOnClickListener(null);
            rlThirdPartyView = null;
        }
    }
}
