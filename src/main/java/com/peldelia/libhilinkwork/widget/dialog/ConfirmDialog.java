/*
 * Single-button message dialog. The constructors store the title, content and button text, then
 * build the view in init. A title is shown only when it is non-empty, and content and button text
 * override the layout's text only when non-empty. The button forwards clicks to an optional
 * onClickListener and does not dismiss the dialog itself.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;

public class ConfirmDialog extends com.peldelia.libhilinkwork.base.BaseDialog {

    private Context context;
    private onClickListener listener;
    private String title;
    private String content;
    private String btnStr;
    private TextView txContent;

    public ConfirmDialog(Context context,String content,String btnStr) {
        super(context);
        this.context = context;
        this.content = content;
        this.btnStr = btnStr;
        init();
    }

    public ConfirmDialog(Context context,String title,String content, String btnStr) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.btnStr = btnStr;
        init();
    }

    /**
     * Takes no button text, so the button keeps whatever text the layout defines.
     */
    public ConfirmDialog(Context context,int themeResId,String title,String content) {
        super(context,themeResId);
        this.context = context;
        this.title = title;
        this.content = content;
        init();
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_dialog_confirm,null);
        setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tx_title);
        TextView tvConfirm = view.findViewById(R.id.tx_confirm);
        txContent =view.findViewById(R.id.tx_content);
        // A null or empty title hides the title view entirely. The two-argument constructor always
        // ends up here with no title.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)){
            txContent.setText(content);
        }

        if (!TextUtils.isEmpty(btnStr)){
            tvConfirm.setText(btnStr);
        }
        // The listener is read at click time, so setonClickListener may be called after
        // construction. Without a listener, the click does nothing.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.confirmClick(v);
                }
            }
        });
    }

    /**
     * Empty or null text is ignored and the current content is kept.
     */
    public void setContentText(String content){
        if (TextUtils.isEmpty(content)){
            return;
        }
        txContent.setText(content);
    }

    public void setonClickListener(onClickListener listener){
        this.listener = listener;
    }

    public void showDialg(){
        super.show();
    }

    public interface onClickListener{
        void confirmClick(View view);
    }
}
