/*
 * Language picker that fills a RecyclerView from LanguageAdapter using RecyclerViewLinearManager
 * as its layout manager. The back button and the save text both send their clicks to onClick, and
 * only the back button's id has an action, which closes the screen.
 */
package com.peldelia.doorbell.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.v;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.LanguageAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;

/**
 * 模块名: 语言选择界面
 */
public class SelectLanguageActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ImageView    backButton;
    private TextView     saveText;

    private LanguageAdapter languageAdapter;

    @Override
    protected int getActivityType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_language;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rc_language);
        backButton = (ImageView) findViewById(R.id.iv_back);
        saveText = (TextView) findViewById(R.id.tx_save);

        recyclerView.setLayoutManager(new RecyclerViewLinearManager(this));
        // Passes a v built from this activity and 1 to recyclerView.a before the adapter is
        // attached.
        recyclerView.a(new v(this, 1));
        languageAdapter = new LanguageAdapter(this);
        recyclerView.setAdapter(languageAdapter);

        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: R.id.iv_back finishes the activity and every other id, the save
        // text's included, falls to default.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
