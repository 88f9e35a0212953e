/*
 * Preview screen for the picture paths passed in the "pictures" extra, shown one per page in a
 * PicturePager. Tapping a page toggles both bars and the original button flips a flag. Send
 * returns the same list plus that flag to the caller under result code 103, while close and back
 * finish without setting a result.
 */
package com.peldelia.doorbell.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.PreviewPicturePagerAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.widget.PicturePager;

import java.util.ArrayList;

/**
 * 模块名: 预览图片
 */
public class PreviewPictureActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private RelativeLayout upLayout;
    private RelativeLayout downLayout;
    private TextView closeText;
    private TextView sendText;
    private RadioButton originalButton;
    private PicturePager picturePager;

    /**
     * Tracks whether both bars are shown; the tap listener flips it together with their
     * visibility, and since it starts true the first tap hides them.
     */
    private boolean barsVisible = true;
    /**
     * Returned to the caller as "isOriginalPicture"; false unless the user checks the original
     * button.
     */
    private boolean isOriginal = false;
    private PreviewPicturePagerAdapter pagerAdapter;
    private ArrayList<String> pictures;

    @Override
    protected int getActivityType() {
        return 15;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    @Override
    protected void initView() {
        context = this;
        upLayout = (RelativeLayout) findViewById(R.id.rl_up);
        downLayout = (RelativeLayout) findViewById(R.id.rl_down);
        closeText = (TextView) findViewById(R.id.tx_close);
        sendText = (TextView) findViewById(R.id.tx_send);
        originalButton = (RadioButton) findViewById(R.id.rb_original);

        picturePager = (PicturePager) findViewById(R.id.picture_pager);
        Intent intent = getIntent();
        if(intent != null){
            pictures = intent.getStringArrayListExtra("pictures");
        }
        // A missing extra becomes an empty list, so neither the adapter nor the send result gets
        // null.
        if(pictures == null){
            pictures = new ArrayList<>();
        }

        pagerAdapter = new PreviewPicturePagerAdapter(context, pictures);
        pagerAdapter.setOnPageTapListener(pageTapListener);
        picturePager.setAdapter(pagerAdapter);

        closeText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        originalButton.setOnClickListener(this);
    }

    private PreviewPicturePagerAdapter.OnPageTapListener pageTapListener = new PreviewPicturePagerAdapter.OnPageTapListener() {
        @Override
        public void onTap() {
            if (barsVisible) {
                barsVisible = false;
                upLayout.setVisibility(View.GONE);
                downLayout.setVisibility(View.GONE);
            }else{
                barsVisible = true;
                upLayout.setVisibility(View.VISIBLE);
                downLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_close:
                finish();
                break;
            case R.id.tx_send:
                Intent intent = new Intent();
                // The list goes back exactly as received; nothing on this screen edits it.
                intent.putStringArrayListExtra("pictures", pictures);
                intent.putExtra("isOriginalPicture", isOriginal);
                setResult(103, intent);
                finish();
                break;
            case R.id.rb_original:
                // A RadioButton checks itself on click but cannot be unchecked by one, so the flag
                // sets the checked state both ways and a second click clears it.
                if(isOriginal){
                    isOriginal = false;
                    originalButton.setChecked(false);
                }else{
                    isOriginal = true;
                    originalButton.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
