/*
 * A dialog for naming a preset point, with an optional preview picture, that reports either a
 * cancel or a confirmed name to one listener. Cancel dismisses and calls onCancel. Confirm rejects
 * an empty name by showing an error text and a red underline, and otherwise dismisses and passes
 * the name to onConfirm. The dialog is its own TextWatcher, so editing the field removes the error
 * look again. showDialg clears the field before showing, which also runs the watcher callbacks.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.RoundImageView;

/**
 * desc   : 预置点
 */
public class PresetPointDialog extends BaseDialog implements TextWatcher {
    /**
     * May stay null; both buttons check it before calling, so the dialog works without a listener.
     */
    private onClickListener listener;
    private Context mContext;
    private EditText mEtInputName;
    private TextView txError;
    private View viewLine;
    private String imagePath;
    private RoundImageView mIvPresetPointPicture;

    /**
     * Both constructors store the context before init(), because init inflates the layout from it.
     * The theme variant differs only in what it passes to BaseDialog.
     */
    public PresetPointDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PresetPointDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        View vw = LayoutInflater.from(mContext).inflate(R.layout.plugin_dialog_preset_point, null);
        setContentView(vw);

        TextView txLeft = vw.findViewById(R.id.tx_left);
        TextView txRight = vw.findViewById(R.id.tx_right);
        mEtInputName = vw.findViewById(R.id.et_input_name);
        txError = vw.findViewById(R.id.tx_error);
        viewLine = vw.findViewById(R.id.view_line);
        mIvPresetPointPicture = vw.findViewById(R.id.iv_preset_point_picture);
        // Gives the picture a 4dp corner radius, converted to pixels for the screen density.
        mIvPresetPointPicture.setRadius(Utils.dip2px(mContext, 4));
        LinearLayout mLlPresetPoint = vw.findViewById(R.id.ll_preset_point);

        txLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses first and then notifies, passing the tapped view.
                dismiss();
                if (listener != null)
                    listener.onCancel(view);
            }
        });

        txRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputName = mEtInputName.getText().toString();
                // TextUtils.isEmpty tests only the length, so a name made of spaces is accepted.
                // An empty name shows the error and returns without dismissing, so the user can
                // correct it in the same dialog.
                if (TextUtils.isEmpty(inputName)) {
                    txError.setVisibility(View.VISIBLE);
                    viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
                    return;
                }

                dismiss();
                if (listener != null)
                    listener.onConfirm(view, inputName);
            }
        });
        // The watcher callbacks below reset the error text and underline once the user edits the
        // field.
        mEtInputName.addTextChangedListener(this);
    }


    public void setImagePath(String imagePath) {
        // A null or empty path returns early and keeps any picture already loaded.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        this.imagePath = imagePath;
        // Skipping both the disk and memory caches makes a new picture stored under the same path
        // load fresh on every call.
        Glide.with(getContext()).load(this.imagePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(mIvPresetPointPicture);
    }

    /**
     * The listener is read when a button is tapped, so it can be set before or after the dialog is
     * shown.
     */
    public void setonClickListener(onClickListener li) {
        this.listener = li;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // count is the number of characters about to be replaced. Deleting or replacing 1 to 64 of
        // them clears the error look.
        if (count > 0 && count <= 64) {
            txError.setVisibility(View.GONE);
            viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_000000));
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters just inserted. Typing or pasting 1 to 64 at once clears
        // the error look, while a single larger paste leaves it as is.
        if (count > 0 && count <= 64) {
            txError.setVisibility(View.GONE);
            viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_000000));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public interface onClickListener {
        void onCancel(View view);

        void onConfirm(View view, String str);
    }

    public void showDialg() {
        setDialogBgColor(R.color.transparent);

        // Clearing the field fires the watcher. For example, leftover text "abc" gives
        // beforeTextChanged a count of 3, which hides the error and restores the black underline.
        mEtInputName.setText("");

        super.show();
    }
}
