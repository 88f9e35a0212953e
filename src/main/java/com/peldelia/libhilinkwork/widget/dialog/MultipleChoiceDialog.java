/*
 * Shows a list of ChooseeInfo items for multiple selection in a RecyclerView driven by
 * DialogMultipleChoiceAdapter, with a title, an optional subtitle and two buttons. Each
 * constructor stores its arguments and then calls init, which builds the views from those fields.
 * Each button hands the adapter's current list to the onClickListener; neither button closes the
 * dialog, so the listener has to call dismiss itself. Later changes to the data and the selection
 * limit go straight to the adapter.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.DialogMultipleChoiceAdapter;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.entity.ChooseeInfo;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CustomDecoration;

import java.util.List;

public class MultipleChoiceDialog extends BaseDialog {

	private Context context;
	private List<ChooseeInfo> list;
	private String title;
	private onClickListener listener;
	private DialogMultipleChoiceAdapter choiceAdapter;
	private boolean mIsShowDivider;
	private int mMaxSelectedSize;

	private String leftStr;
	private String rightStr;
	private TextView mTvTitle;
	private TextView mTvSubtitle;

	public MultipleChoiceDialog(Context context,String title, List<ChooseeInfo> list) {
		super(context);
		this.context = context;
		this.list = list;
		this.title = title;
		// Fields are assigned before init because init reads title, leftStr, rightStr and
		// mIsShowDivider when it builds the views.
		init();
	}

	public MultipleChoiceDialog(Context context, String title, List<ChooseeInfo> list, boolean isShowDivider) {
		super(context);
		this.context = context;
		this.list = list;
		this.title = title;
		this.mIsShowDivider = isShowDivider;
		init();
	}

	public MultipleChoiceDialog(Context context,String title,String leftStr,String rightStr, List<ChooseeInfo> list) {
		super(context);
		this.context = context;
		this.list = list;
		this.title = title;
		this.leftStr = leftStr;
		this.rightStr = rightStr;
		init();
	}


	public MultipleChoiceDialog(Context context, int themeResId,String title, List<ChooseeInfo> list) {
		super(context, themeResId);
		this.context = context;
		this.list = list;
		this.title = title;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.plugin_dialog_choose, null);
		setContentView(view);
		RecyclerView recyclerView = view.findViewById(R.id.choosee_recyclerview);
		mTvTitle = view.findViewById(R.id.tx_title);
		mTvSubtitle = view.findViewById(R.id.tv_subtitle);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		choiceAdapter = new DialogMultipleChoiceAdapter(context, list);
		// Only the constructor taking isShowDivider can turn the divider on, since init runs once;
		// the divider is a 0.5 dp line converted to pixels for the screen density.
		if (mIsShowDivider) {
			CustomDecoration decoration = new CustomDecoration();
			decoration.setColor(ContextCompat.getColor(context, R.color.divider_color));
			decoration.setDividerHeight(Utils.dip2px(context, 0.5f));
			recyclerView.addItemDecoration(decoration);
		}
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(choiceAdapter);
		TextView leftTextView = findViewById(R.id.tx_left);
		TextView rightTextView = findViewById(R.id.tx_right);
		// Null or empty title and button texts leave whatever the layout already shows.
		if (!TextUtils.isEmpty(title)){
			mTvTitle.setText(title);
		}
		if (!TextUtils.isEmpty(leftStr)){
			leftTextView.setText(leftStr);
		}
		if (!TextUtils.isEmpty(rightStr)){
			rightTextView.setText(rightStr);
		}




		leftTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, a tap does nothing and the dialog stays open.
				if (listener != null) {
					listener.leftClick(choiceAdapter.getList());
				}
			}
		});
		
		rightTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.rightClick(choiceAdapter.getList());
				}
			}
		});
	}

	/**
	 * A null list is ignored. Otherwise the adapter's own list is cleared, the new items are
	 * copied into it, and the adapter is told to redraw every row.
	 */
	public void setData(List<ChooseeInfo> list) {
		if (list == null) {
			return;
		}
		this.list = list;
		if (null != choiceAdapter && choiceAdapter.getList() != null) {
			choiceAdapter.getList().clear();
			choiceAdapter.getList().addAll(list);
			choiceAdapter.notifyDataSetChanged();
		}
	}

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
		// An empty subtitle changes nothing, so the previous text and visibility stay.
		if (!TextUtils.isEmpty(subtitle)) {
			mTvSubtitle.setText(subtitle);
			mTvSubtitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The limit takes effect only through the adapter; mMaxSelectedSize just keeps a copy here.
	 */
	public void setMaxSelectedSize(int maxSelectedSize) {
		mMaxSelectedSize = maxSelectedSize;
		if (null != choiceAdapter) {
			choiceAdapter.setMaxSelectedSize(maxSelectedSize);
		}
	}

	public void setMaxSelectedListener(DialogMultipleChoiceAdapter.OnMaxSelectedListener listener) {
		if (null != choiceAdapter) {
			choiceAdapter.setOnMaxSelectedListener(listener);
		}
	}

	public interface onClickListener {
		void leftClick(List<ChooseeInfo> list);
		
		void rightClick(List<ChooseeInfo> list);
	}
	
	public void setonClickListener(onClickListener listener) {
		this.listener = listener;
	}
	
	public void showDialg() {
		super.show();
	}
}
