/*
 * A single-choice list dialog that shows a title, an optional description and a list of strings,
 * with one row checked at the start. It runs in one of two modes, chosen when init is called. In
 * direct mode the adapter sends row taps straight to the caller's listener. In confirm mode the
 * adapter only records the tapped index, and the confirm button reports that index. Cancel always
 * goes to the listener's onCancelClick.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.DialogRadioAdapter;
import com.peldelia.libhilinkwork.base.BaseDialog;

import java.util.List;

public class RadioDialog extends BaseDialog {
    private onClickListener listener;
    /**
     * Holds the row index checked at the start, which is passed to the adapter. In confirm mode
     * each tap replaces it, and the confirm button reports its current value.
     */
    private int selectPosition;
    private DialogRadioAdapter radioAdapter;
    private RecyclerView recyclerview;
    private String titile;
    private String description;
    private List<String> list;
    private TextView txCancel, txConfirm;
    /**
     * Passed to the adapter unchanged; it stays true unless the last constructor overrides it.
     */
    private boolean needBottomLine = true;//是否需要灰色
    private Context context;

    public RadioDialog(Context context, String titile, String description, List<String> list, int select, onClickListener li) {
        super(context);
        this.context = context;
        this.selectPosition = select;
        this.titile = titile;
        this.description = description;
        this.list = list;
        this.listener = li;
        init(false);
    }

    /**
     * There is no description here, so it stays null and init hides the description view.
     */
    public RadioDialog(Context context, String titile, List<String> list, int select, onClickListener li) {
        super(context);
        this.context = context;
        this.selectPosition = select;
        this.titile = titile;
        this.list = list;
        this.listener = li;
        init(false);
    }

    /**
     * Only this constructor starts confirm mode, through init(true).
     */
    public RadioDialog(Context context, String titile, List<String> list, int select, onClickListener li, boolean hasConfirm) {
        super(context);
        this.context = context;
        this.selectPosition = select;
        this.titile = titile;
        this.list = list;
        this.listener = li;
        init(true);
    }

    public RadioDialog(Context context, String titile, String description, List<String> list, int select, boolean isNeedRadioLine, onClickListener li) {
        super(context);
        this.context = context;
        this.selectPosition = select;
        this.titile = titile;
        this.description = description;
        this.list = list;
        this.listener = li;
        needBottomLine = isNeedRadioLine;
        init(false);
    }

    /**
     * Every view and the adapter are created here, so the setters below depend on init having run
     * in the constructor.
     */
    private void init(boolean hasConfirm) {
        View vw = LayoutInflater.from(context).inflate(R.layout.plugin_dialog_radio, null);
        setContentView(vw);

        TextView txTitle = vw.findViewById(R.id.tx_title);
        txCancel = vw.findViewById(R.id.tx_cancel);
        txConfirm = vw.findViewById(R.id.tx_confirm);
        TextView txDescription = vw.findViewById(R.id.tx_description);
        recyclerview = vw.findViewById(R.id.radio_recyclerview);

        // An empty title keeps the text that the layout already holds.
        if (!TextUtils.isEmpty(titile)) txTitle.setText(titile);
        if (!TextUtils.isEmpty(description)) {
            txDescription.setText(description);
            txDescription.setVisibility(View.VISIBLE);
        } else {
            txDescription.setVisibility(View.GONE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(manager);
        radioAdapter = new DialogRadioAdapter(context, list, selectPosition, needBottomLine);
        recyclerview.setAdapter(radioAdapter);

        // In confirm mode a tap only stores the index, and nothing reaches the caller until
        // confirm is pressed. This inner listener's onCancelClick does nothing, because cancel is
        // handled by the button below.
        if (hasConfirm) {
            txConfirm.setVisibility(View.VISIBLE);
            radioAdapter.setListener(new onClickListener() {
                @Override
                public void onItemClick(int index) {
                    selectPosition = index;
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else if (listener != null) {
            // In direct mode the adapter keeps the listener it receives here. A listener set later
            // through setonClickListener therefore never receives row taps.
            radioAdapter.setListener(listener);
        }

        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancelClick();
            }
        });

        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In direct mode selectPosition never changes, so confirm reports the index passed
                // to the constructor.
                if (listener != null)
                    listener.onItemClick(selectPosition);
            }
        });
    }

    public void setListData(List<String> list) {
        if (radioAdapter != null)
            radioAdapter.setListData(list);
    }

    /**
     * Only the cancel and confirm buttons read this field, and they read it when tapped. The
     * adapter keeps the listener it got in init.
     */
    public void setonClickListener(onClickListener li) {
        this.listener = li;
    }

    public void showDialg() {
        super.show();
    }

    /**
     * txCancel is assigned in init, so this can be called at any time after construction.
     */
    public void setCancelText(String text) {
        txCancel.setText(text);
    }

    public interface onClickListener {
        void onItemClick(int index);

        void onCancelClick();
    }
}
