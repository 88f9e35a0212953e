/*
 * Help dialog that inflates a fixed layout with a title, a content frame and a dismiss text, binds
 * them with ButterKnife, and lets callers replace the frame's content by layout id. The nested
 * builder holds one dialog and forwards title and content calls to it, returning that dialog each
 * time.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseDialog;

public class UseHelpDialog extends BaseDialog {

    @BindView(R2.id.tx_use_title)
    TextView txUseTitle;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;
    @BindView(R2.id.tx_iknow)
    TextView txIknow;

    private Context mContext;

    public UseHelpDialog(Context context) {

        // Passes theme 0 on to BaseDialog.
        this(context, 0);

    }

    public UseHelpDialog(Context context, int theme) {
        super(context, theme);
        initView(context);


    }

    private void initView(Context context) {


        this.mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.plugin_dialog_use_help, null);
        setContentView(view);

        // Binding fills txUseTitle and flContent; setTitle and setFlContent dereference them, so
        // this must run before either.
        ButterKnife.bind(this, view);

    }

    /**
     * Clears the frame first, so repeated calls replace the content instead of stacking it.
     */
    public void setFlContent(int layoutId) {
        flContent.removeAllViews();


        // Inflated with a null parent, so the root layout's layout_ params are dropped and the
        // frame's defaults apply.
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);

        flContent.addView(view);

    }


    public FrameLayout getFlContent() {

        return flContent;
    }


    public void setTitle(String title) {
        txUseTitle.setText(title);

    }


    @OnClick(R2.id.tx_iknow)
    public void onViewClicked() {
        dismiss();
    }


    /**
     * init must be called before setContent or setTitle, which use dialog without a null check.
     */
    public static class UseHelpDialogBuilder {


        private Context context;

        private UseHelpDialog dialog;

        public UseHelpDialogBuilder() {
        }

        public UseHelpDialog init(Context context) {

            this.context = context;

            // Later init calls return the same dialog but still update context, which
            // setTitle(int) uses to resolve strings.
            if (dialog == null) {
                dialog = new UseHelpDialog(context);
            }

            return dialog;

        }

        public UseHelpDialog setContent(int layoutid) {

            dialog.setFlContent(layoutid);

            return dialog;
        }

        public UseHelpDialog setTitle(int resId) {

            return setTitle(context.getString(resId));

        }


        public UseHelpDialog setTitle(String title) {

            dialog.setTitle(title);
            return dialog;
        }


    }


}
