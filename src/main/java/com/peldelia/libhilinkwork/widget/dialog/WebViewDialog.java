/*
 * A protocol consent dialog with two checkboxes, two buttons and two lines of text in which part
 * of each line is a tappable link. Each link opens WebPageActivity with a page address chosen by
 * Utils.isReleaseServer, a title and flags held in this dialog. The right button stays disabled
 * until cbIsAgree is checked. When tapped, it reports both checkbox states to the listener and
 * then dismisses. The left button notifies the listener and then dismisses.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.liblog.LogUtils;

/**
 * Describe:WebViewDialog
 **/
public class WebViewDialog extends BaseDialog {
    private final String TAG = "WebViewDialog";
    private TextView tvTitle;
    private DoorbellTextView tvLeft;
    private DoorbellTextView tvRight;
    private TextView tvContentText;
    private CheckBox cbIsAgree;
    private CheckBox cbIsFixAgree;
    private Context context;
    private TextView tvAgreeFixProtocol; //同意体验协议
    private TextView tvCameraProtocol; //同意相机协议
    private String title;
    /**
     * Set to 80% of PluginManager.SCREENHIGHT with the fraction cut off; for example, 2000 becomes
     * 1600.
     */
    private int maxViewHeight;
    private String contentUrl;
    private String btnStr; //右边按钮文字
    private onClickListener listener;
    /**
     * Read inside the link click handlers, so a change made through the setter after construction
     * still applies to later taps.
     */
    private boolean needRequestStoragePermission = true;    // 是否需要动态申请存储权限
    /**
     * Sent as the is_landscape extra, only by the user protocol link.
     */
    private boolean mIsLandscape = false;

    public WebViewDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WebViewDialog(Context context, String contentUrl) {
        super(context);
        this.context = context;
        this.contentUrl = contentUrl;
        init();
    }

    public WebViewDialog(Context context, String title, String contentUrl) {
        super(context);
        this.context = context;
        this.title = title;
        this.contentUrl = contentUrl;
        init();
    }

    public WebViewDialog(Context context, String contentUrl, boolean isNeedTopMargin, int marginTop) {
        super(context);
        this.context = context;
        this.contentUrl = contentUrl;
        this.isNeedTopMargin = isNeedTopMargin;
        this.marginTop = marginTop;
        init();
    }

    public WebViewDialog(Context context, int theme, String title, String contentUrl) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.contentUrl = contentUrl;
        init();
    }

    private void init() {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.plugin_dialog_webview_layout, null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tx_title);
        tvLeft = view.findViewById(R.id.tx_left);
        tvRight = view.findViewById(R.id.tx_right);
        cbIsAgree = view.findViewById(R.id.cb_agree_protocol);
        cbIsFixAgree = view.findViewById(R.id.cb_agree_fix_protocol);
        tvContentText = view.findViewById(R.id.tv_content);
        tvAgreeFixProtocol = view.findViewById(R.id.tv_agree_fix_protocol);
        tvCameraProtocol = view.findViewById(R.id.tv_agree_protocol);
        maxViewHeight = (int) (PluginManager.SCREENHIGHT * 0.8);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The body always comes from the string resource; contentUrl plays no part in it here.
        tvContentText.setText(R.string.user_protocol_dialog_cotentent);

        if (!TextUtils.isEmpty(btnStr)) {
            tvRight.setText(btnStr);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons act only when a listener is set, and they dismiss only after it has
                // returned.
                if (listener != null) {
                    boolean isAgree = cbIsAgree.isChecked();
                    boolean isFixAgree = cbIsFixAgree.isChecked();
                    // Passes cbIsAgree's state as the second argument and cbIsFixAgree's state as
                    // the third, in that order.
                    listener.onRightClick(v, isAgree, isFixAgree);
                    dismiss();
                }
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                    dismiss();
                }
            }
        });

        cbIsAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Enabling follows the checkbox in both directions, so unchecking it disables the
                // right button again.
                tvRight.setEnabled(b);
            }
        });

        // Starts disabled, so the right button can only be used after cbIsAgree has been checked.
        tvRight.setEnabled(false);

        // Both methods read the text the layout placed in their views and replace it with styled
        // copies, so they must run after the views are found.
        setPlanText();
        setUserProtocolText();
    }

    private void setPlanText() {
        ClickableSpan spanTen = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtils.i(TAG, "setPlanText");
                Intent intent = new Intent(context, WebPageActivity.class);
                // The release check runs when the link is tapped, not when the dialog is built.
                if (Utils.isReleaseServer(context)) {
                    intent.putExtra("webUrl", "https://api.example/pages/protocol/purchase_1.html");
                } else {
                    intent.putExtra("webUrl", "https://test.example:8443/pages/protocol/purchase_1.html");

                }
                intent.putExtra("title", context.getString(R.string.user_use_plan));
                intent.putExtra("request_storage_permission", needRequestStoragePermission);
                context.createDeviceProtectedStorageContext();
                context.startActivity(intent);
            }
        };
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(tvAgreeFixProtocol.getText());
        // The link covers characters 2 to 7, since the end index 8 is exclusive. The text must
        // therefore have at least 8 characters, or setSpan throws.
        style.setSpan(spanTen, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreeFixProtocol.setText(style);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF007DFF")), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tvAgreeFixProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeFixProtocol.setText(style);
    }

    private void setUserProtocolText() {
        // The text is copied once here, so the link range follows the length the text has in the
        // layout.
        String lossText = tvCameraProtocol.getText().toString();
        ClickableSpan spanTen = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtils.i(TAG, "setUserProtocolText");
                Intent intent = new Intent(context, WebPageActivity.class);
                if (Utils.isReleaseServer(context)) {
                    intent.putExtra("webUrl", "https://api.example/pages/protocol/user.html");
                } else {
                    intent.putExtra("webUrl", "https://test.example:8443/pages/protocol/user.html");
                }
                intent.putExtra("request_storage_permission", needRequestStoragePermission);
                intent.putExtra("is_landscape", mIsLandscape);
                intent.putExtra("title", context.getString(R.string.user_protocol_title));
                context.startActivity(intent);
            }
        };
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(lossText);
        // The link runs from index 2 to the end of the text. For example, a 10-character text
        // links characters 2 to 9, and the text needs at least 2 characters.
        style.setSpan(spanTen, 2, lossText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCameraProtocol.setText(style);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF007DFF")), 2, lossText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCameraProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvCameraProtocol.setText(style);
    }

    public void setonClickListener(onClickListener li) {
        this.listener = li;
    }

    public boolean isAgreeExperiencePlan() {
        // Reads cbIsFixAgree, the checkbox next to the plan text.
        return cbIsFixAgree.isChecked();
    }

    public boolean isAgreeUserProtocol() {
        // Reads cbIsAgree, the same box that enables the right button.
        return cbIsAgree.isChecked();
    }

    /**
     * Affects only the user protocol page, because only its link sends this flag.
     */
    public void setProtocolLandscape(boolean mIsLandscape) {
        this.mIsLandscape = mIsLandscape;
    }

    /**
     * Both links send this value as request_storage_permission; it defaults to true.
     */
    public void setNeedRequestStoragePermission(boolean need) {
        this.needRequestStoragePermission = need;
    }

    public interface onClickListener {
        void onLeftClick(View view);

        void onRightClick(View view, boolean isAgreeExperiencePlan, boolean isAgreeUserProtocol);
    }

    public void showDialg() {
        super.show();
    }
}
