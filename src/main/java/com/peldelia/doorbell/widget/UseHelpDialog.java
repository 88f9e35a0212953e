/*
 * Help dialog with a title, a swappable content area and an acknowledge button that closes it. The
 * constructor inflates the frame layout and binds its views; callers then set the title and put a
 * layout resource into the content frame.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;

public class UseHelpDialog extends BaseDialog {
    private Context context;


    @BindView(R.id.tx_use_title)
    TextView txUseTitle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tx_iknow)
    TextView txIknow;

    public UseHelpDialog(Context context) {
        // Style 0 passes no explicit theme to BaseDialog.
        this(context, 0);

    }

    public UseHelpDialog(Context context, int style) {
        super(context, style);
        initView(context);
    }


    private void initView(Context context) {
        // Saved for setContentLayout, which inflates with this context later.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_use_help, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * ret is a layout resource id; earlier content is removed first, so repeated calls replace
     * rather than stack views.
     */
    public void setContentLayout(int ret) {
        flContent.removeAllViews();
        View view = LayoutInflater.from(context).inflate(ret, null);
        flContent.addView(view);

    }

    /**
     * Lets callers reach views inside the inflated help layout.
     */
    public FrameLayout getFlContent() {
        return flContent;
    }

    public void setUseTitle(String title) {
        txUseTitle.setText(title);
    }


    @OnClick(R.id.tx_iknow)
    public void onViewClicked() {
        dismiss();
    }
}
