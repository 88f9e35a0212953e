/*
 * Full-screen viewer that pages through the picture messages of one chat group and saves the shown
 * picture to a per-user folder. initView loads the group's messages from DeviceDbManager, sorts
 * them and opens the pager on the message passed in. It also starts a once-a-second Handler loop
 * that hides the top and bottom bars after a few idle ticks; a page change shows them again and
 * resets the count. onClick writes the current cached picture out as JPEG, and downloadEnabled
 * blocks repeat taps until the write ends. onDestroy stops the Handler loop.
 */
package com.peldelia.doorbell.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.f.a.c_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b.b_2;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.LookBigPicturePagerAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.ChatMessage;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.utils.ToastUtil;
import com.peldelia.doorbell.utils.JsonUtil;
import com.peldelia.doorbell.widget.PicturePager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模块名: 查看大图
 */
public class LookBigPictureActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	
	private RelativeLayout upLayout;
	private RelativeLayout downLayout;
	private TextView pictureCountText;
	private ImageView downloadButton;
    private PicturePager picturePager;

	/**
	 * Messages of the group in sorted order; the pager adapter and the download lookup share this
	 * list, so currentIndex indexes both.
	 */
	private List<ChatMessage> messages;
	private ChatMessage currentMessage;
    private String chatGroupId;
    /**
     * Zero-based position of the page on screen, kept current by onPageSelected and read by
     * updatePageCount and the download handler.
     */
    private int currentIndex;

    private LookBigPicturePagerAdapter pagerAdapter;
	private Handler handler;
	/**
	 * Idle ticks since the last page change; the timer raises it to 3, then hides the bars on
	 * every later tick until onPageSelected sets it back to 0.
	 */
	private int hideCounter;
	private boolean isAnimating     = true;
	/**
	 * Cleared while a save is in progress and set again when it finishes or stops early, so extra
	 * taps on the download button are ignored meanwhile.
	 */
	private boolean downloadEnabled = true;

	@Override
	protected int getActivityType() {
		return 16;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_look_big_picture;
	}

	@Override
	protected void initView() {
		context = this;
        upLayout = (RelativeLayout) findViewById(R.id.rl_up);
        downLayout = (RelativeLayout) findViewById(R.id.rl_down);
        pictureCountText = (TextView) findViewById(R.id.tx_picture_count);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
		picturePager = (PicturePager) findViewById(R.id.picture_pager);
		downloadButton.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null){
            chatGroupId = intent.getStringExtra("chatGroupId");
            currentMessage = (ChatMessage) intent.getSerializableExtra("currentMessage");
        }
        // No group id means no database query: the list stays empty, the page count is hidden and
        // the download handler returns early.
        if (TextUtils.isEmpty(chatGroupId)){
            messages = new ArrayList<>();
        }else{
            messages = DeviceDbManager.getInstance()
                    .queryChatMessages(MyApp.userInfo.getFuserid(), chatGroupId);
            // Collections.sort uses ChatMessage's natural ordering, so page order follows that
            // ordering rather than the query's order.
            Collections.sort(messages);
        }

        if (currentMessage == null){
            currentIndex = 0;
        }else {
            // Matching relies on ChatMessage.equals; a message not found in the list falls back to
            // the first page.
            currentIndex = Math.max(0, messages.indexOf(currentMessage));
        }

        pagerAdapter = new LookBigPicturePagerAdapter(context, messages);
        pagerAdapter.setOnPageTapListener(pageTapListener);
        picturePager.setAdapter(pagerAdapter);
        picturePager.setCurrentItem(currentIndex);
        // With no messages the count would read "1/0", so the text is hidden instead.
        if (messages.size() > 0){
            updatePageCount();
        }else{
            pictureCountText.setVisibility(View.GONE);
        }

        picturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updatePageCount();
                // Any page change brings the bars back, so the new count is visible.
                if (upLayout.getVisibility() == View.GONE) {
                    upLayout.setVisibility(View.VISIBLE);
                }
                if (downLayout.getVisibility() == View.GONE) {
                    downLayout.setVisibility(View.VISIBLE);
                }
                hideCounter = 0;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 每秒计数一次, 满3秒未翻页则隐藏上下栏
        handler = new Handler();
        // The runnable reposts itself every 1000 ms for the life of the activity. Trace from a
        // page change: ticks at 1 s, 2 s and 3 s raise hideCounter to 1, 2 and 3, and the tick at
        // 4 s finds 3 and hides both bars.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hideCounter == 3) {
                    upLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.GONE);
                }else {
                    hideCounter++;
                }
                handler.postDelayed(this, 1000);
            }
        }, 1000);
	}

	/**
	 * Shows the one-based position over the total, e.g. currentIndex 2 in a list of 5 gives "3/5".
	 */
	private void updatePageCount(){
	    StringBuilder builder = new StringBuilder();
	    builder.append(currentIndex + 1).append("/").append(messages.size());
        pictureCountText.setText(builder.toString());
    }


	/**
	 * A tap on a picture closes the viewer rather than toggling the bars.
	 */
	private LookBigPicturePagerAdapter.OnPageTapListener pageTapListener = new LookBigPicturePagerAdapter.OnPageTapListener() {
		@Override
		public void onTap() {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_download:
				if (!downloadEnabled) return;
				// The SD card check runs before the empty-list check, so with no card the toast
				// shows even when there is nothing to save.
				if (!JsonUtil.isSdCardAvailable()) {
					ToastUtil.show(context, R.string.please_insert_sd_card);
					return;
				}
				if (messages.isEmpty()) return;
				ChatMessage chatMessage = messages.get(currentIndex);
				// Source and target use one file name built from the message's group id, user id
				// and time, so a given message always maps to the same pair of paths.
				final String fileName = JsonUtil.buildFileName(
                        chatMessage.getGroupId(), chatMessage.getUserId(), chatMessage.getMesgTime(), 1);
				// The picture must already be in the per-user download cache; this screen does not
				// fetch it.
				File file = new File(MyApp.downloadRoot + MyApp.userInfo.getFuserid() + File.separator, fileName);
				if (!file.exists()){
					ToastUtil.show(context, R.string.not_get_file_info);
					return;
				}
				// Cleared only after the source check passes, so every later exit must set the
				// flag again.
				downloadEnabled = false;
				File download = new File(AppConfig.StoragePaths.path + MyApp.userInfo.getFuserid() + File.separator, fileName);
				// An existing copy is reported with its path and not written again.
				if (download.exists()){
					ToastUtil.show(context, context.getResources().getString(R.string.save_to) + AppConfig.StoragePaths.path + MyApp.userInfo.getFuserid() + File.separator + fileName);
					downloadEnabled = true;
					return;
				}

				i.b(context)
						.a(file)
						.j()
						.a(b_2.NONE)
						.a(new com.bumptech.glide.f.b.g<Bitmap>() {
							@Override
							public void a(Bitmap resource, c_2<? super Bitmap> transition) {
								File path = new File(AppConfig.StoragePaths.path + MyApp.userInfo.getFuserid() + File.separator);
								if (!path.exists()) path.mkdirs();
								File file = new File(path, fileName);
								if (file.exists()){
									file.delete();
								}
								FileOutputStream fos = null;
								try {
									fos = new FileOutputStream(file);
									resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
									context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getPath())));
									ToastUtil.show(context, context.getResources().getString(R.string.save_to) + file.getPath());
									Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent2.setData(Uri.fromFile(file));
									context.sendBroadcast(intent2);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
									ToastUtil.show(context, R.string.save_failed);
								} finally {
									if (fos != null) {
										try {
											fos.flush();
										} catch (IOException e) {
											e.printStackTrace();
										}
										try {
											fos.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									downloadEnabled = true;
								}
							}
						});
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Removing every pending callback ends the self-reposting timer; otherwise it would keep
        // touching the views of a finished activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
	}
}
