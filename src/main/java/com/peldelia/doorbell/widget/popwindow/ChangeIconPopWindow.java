/*
 * Shows a popup menu of picture actions (big picture, picture, select picture) plus a cancel row.
 * The constructor inflates the layout and then wires the rows in initView. The type chosen at
 * construction decides whether the picture row is shown. Each action row calls its matching
 * listener method, if a listener is set, and always dismisses the window.
 */
package com.peldelia.doorbell.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BasePopWindow;

//更换头像的pwindow

public class ChangeIconPopWindow extends BasePopWindow implements View.OnClickListener {

    /**
     * A value of 1 hides the picture row. Any other value shows it, including the 0 passed by the
     * single-argument constructor.
     */
    private int type;

    private RelativeLayout rl_big_picture, rl_picture, rl_select_picture, rl_cancel;
    private Context mainContext;
    private OnChangeIconListener onChangeIconListener;

    public ChangeIconPopWindow(Context context) {
        // Passes type 0, so all rows are visible.
        this(context, 0);
    }

    /**
     * May be set at any time before a click. While it is null, the action rows only dismiss the
     * window.
     */
    public void setOnChangeIconListener(OnChangeIconListener onChangeIconListener) {
        this.onChangeIconListener = onChangeIconListener;
    }

    public ChangeIconPopWindow(Context context, int type) {
        super(context);
        mainContext = context;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.popupwindow_change_icon, null);
        setContentView(v);
        initView(v);
    }

    private void initView(View v) {
        rl_big_picture = (RelativeLayout) v.findViewById(R.id.rl_big_picture);
        rl_picture = (RelativeLayout) v.findViewById(R.id.rl_picture);
        rl_select_picture = (RelativeLayout) v.findViewById(R.id.rl_select_picture);
        rl_cancel = (RelativeLayout) v.findViewById(R.id.rl_cancel);
        // When the picture row is hidden, the top-radius background moves to the select-picture
        // row. Otherwise it stays on the picture row.
        if (type == 1) {
            rl_picture.setVisibility(View.GONE);
            rl_select_picture.setBackgroundResource(R.drawable.selector_top_radius_bg_entry);
        } else {
            rl_picture.setBackgroundResource(R.drawable.selector_top_radius_bg_entry);
        }

        // A hidden row keeps its listener, but a GONE view cannot be clicked, so its case is never
        // reached.
        rl_big_picture.setOnClickListener(this);
        rl_picture.setOnClickListener(this);
        rl_select_picture.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by view id, so each id in the layout must match one case here.
        switch (view.getId()) {
            case R.id.rl_picture://清晰的
                if (onChangeIconListener != null) {
                    onChangeIconListener.onPicture();
                }
                dismiss();
                break;
            case R.id.rl_big_picture://美观的
                if (onChangeIconListener != null) {
                    onChangeIconListener.onBigPicture();
                }
                dismiss();
                break;
            case R.id.rl_select_picture:
                if (onChangeIconListener != null) {
                    onChangeIconListener.onSelectPicture();
                }
                dismiss();
                break;
            // Cancel closes the window without telling the listener.
            case R.id.rl_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * type=0，显示三个选项 type=1，显示两个选项，不含有清晰的选项
     */
    public interface OnChangeIconListener {
        void onPicture();

        void onBigPicture();

        void onSelectPicture();
    }

}
