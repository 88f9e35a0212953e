/*
 * Shows a swipeable pager of local pictures and videos passed in the intent as "imageEntityList",
 * starting at "currentPosition", with the date and time of the current entry in the top bar. A tap
 * on a page toggles the top overlay and a page change shows it again. A one-second Handler task
 * that reposts itself hides the overlay once countDown reaches 8. currentPosition is the shared
 * cursor: page selection, the header text, delete, share and video playback all read it, so it
 * must be a valid index while the list is non-empty. Deleting removes the file and the list entry,
 * broadcasts the change within the app's package, and closes the screen when nothing is left.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.LookLocalImagePagerAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.entity.MultImageEntity;
import com.peldelia.doorbell.utils.ShareIntentUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.PicturePager;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 查看本地图片界面
 *
 */

public class LookLocalImageActivity extends BaseActivity {
    private static final String TAG = LookLocalImageActivity.class.getSimpleName();


    @BindView(R.id.picture_pager)
    PicturePager picturePager;
    @BindView(R.id.rl_up)
    RelativeLayout rlUp;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tx_file_date)
    TextView txFileDate;
    @BindView(R.id.tx_file_time)
    TextView txFileTime;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Backing list shared with the pager adapter; any removal here must be followed by
     * notifyDataSetChanged so the pager matches it.
     */
    private ArrayList<MultImageEntity> imageEntityList;
    private LookLocalImagePagerAdapter imagePagerAdapter;
    private int currentPosition;
    /**
     * True while the top overlay is shown; pictureClick uses it to choose between hiding and
     * showing.
     */
    private boolean controlShow;
    private Handler countDownHandler;
    /**
     * Ticks counted since the overlay was last shown; showImageControl resets it to 0 and the
     * timer task hides the overlay when it reaches 8.
     */
    private int countDown;



    

    /**
     * Callbacks from the pager adapter for a tap on a page and for its play control.
     */
    private LookLocalImagePagerAdapter.PicturePagerAdapterListener pagerAdapterListener = new LookLocalImagePagerAdapter.PicturePagerAdapterListener() {
        @Override
        public void pictureClick() {
            if (controlShow) {
                dismissImageControl();
            } else {
                showImageControl();
            }
        }

        @Override
        public void playVideo() {
            MultImageEntity imageEntity = imageEntityList.get(currentPosition);
            // Entries whose duration is 1000 or less are ignored, so only longer entries open the
            // playback screen.
            if (imageEntity.getDuration() <= 1000) return;
            Intent intent = new Intent(mContext, DoorbellVideoPlaybackActivity.class);
            intent.putExtra("MultImageEntity", imageEntity);
            mContext.startActivity(intent);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives null here; the check below replaces it with an empty list so the
        // adapter and later size checks never see null.
        imageEntityList = (ArrayList<MultImageEntity>) intent.getSerializableExtra("imageEntityList");
        currentPosition = intent.getIntExtra("currentPosition", 0);

        if(MyApp.IS_IN_STAND_ALONE_MODE)
        {
            ivShare.setVisibility(View.GONE);
        }
        if (imageEntityList == null) imageEntityList = new ArrayList<>();
        // Negative positions are clamped to the first page.
        if (currentPosition < 0) currentPosition = 0;
        imagePagerAdapter = new LookLocalImagePagerAdapter(mContext, imageEntityList);
        imagePagerAdapter.setPagerAdapterListener(pagerAdapterListener);
        picturePager.setAdapter(imagePagerAdapter);
        picturePager.setCurrentItem(currentPosition);
        // changeTopShowText indexes into the list, so with no entries the date and time views are
        // hidden instead.
        if (imageEntityList.size() > 0) {
            changeTopShowText();
        } else {
            txFileDate.setVisibility(View.GONE);
            txFileTime.setVisibility(View.GONE);
        }

        showImageControl();
        // Selecting a page moves the shared cursor, refreshes the header and restarts the
        // auto-hide count.
        picturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                changeTopShowText();
                showImageControl();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        countDownHandler = new Handler();
        // Runs every second for the life of the activity. Each tick increments countDown until it
        // equals 8, so the overlay hides on the ninth tick after a reset, roughly nine seconds
        // later. While nothing resets the count, each later tick hides the overlay again, which
        // changes nothing visible. The task reposts itself, so it stops only when onDestroy clears
        // the handler.
        countDownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDown == 8) {
                    dismissImageControl();
                } else {
                    countDown += 1;
                }
                countDownHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_local_image;
    }

    @OnClick({R.id.iv_back, R.id.iv_delete,R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                deleteImageFile();
                break;
            case R.id.iv_share:
                toShare();
                break;
            default:
                break;
        }
    }

    /**
     * Formats the current entry's time with two patterns, one for the date view and one for the
     * time view; it reads the list at currentPosition, so callers must make sure the list is
     * non-empty.
     */
    private void changeTopShowText() {
        String date = Utils.getYearTime(imageEntityList.get(currentPosition).getTime(), "yyyy/MMM/dd");
        String time = Utils.getYearTime(imageEntityList.get(currentPosition).getTime(), "HH:mm");
        txFileDate.setText(date);
        txFileTime.setText(time);
    }


    /**
     * Shows the top bar, keeps the bottom bar hidden and restarts the auto-hide count from 0.
     */
    private void showImageControl() {
        if (rlUp.getVisibility() == View.GONE) {
            rlUp.setVisibility(View.VISIBLE);
        }
        rlDown.setVisibility(View.GONE);
        countDown = 0;
        controlShow = true;
    }

    private void dismissImageControl() {
        rlUp.setVisibility(View.GONE);
        rlDown.setVisibility(View.GONE);
        controlShow = false;
    }

    /**
     * Asks for confirmation first; all the work happens in onConfirm, and cancelling leaves the
     * file and the list untouched.
     */
    private void deleteImageFile() {
        ConfirmOrCancelDialog confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext, R.string.confirm_to_delete, R.string.cancel, R.string.confirm);
        confirmOrCancelDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                if (!imageEntityList.isEmpty()) {
                    File file = new File(imageEntityList.get(currentPosition).getPath());
                    if (file.exists()) {
                        // The list entry is removed only after the file is actually deleted, so a
                        // failed delete keeps pager and disk in step and just shows a failure
                        // toast.
                        if (file.delete()) {
                            Intent intent = new Intent();
                            intent.setAction("com.peldelia.doorbell.DOORBELL_IMAGE_FILE_DELETE");
                            // Setting the package limits delivery of the deletion broadcast to
                            // receivers inside this app.
                            intent.setPackage(MyApp.app.getPackageName());
                            mContext.sendBroadcast(intent);
                            imageEntityList.remove(currentPosition);
                            if (imageEntityList.isEmpty()) {
                                finish();
                            } else {
                                imagePagerAdapter.notifyDataSetChanged();
                                // The same index now shows the next entry. If the last entry was
                                // removed, the cursor moves to the new last one. For example,
                                // deleting index 2 of 3 leaves size 2, so the pager goes to index
                                // 1 and currentPosition becomes 1 before the header is refreshed.
                                if (currentPosition < imageEntityList.size()) {
                                    picturePager.setCurrentItem(currentPosition);
                                } else {
                                    picturePager.setCurrentItem(imageEntityList.size() - 1);
                                    currentPosition = imageEntityList.size() - 1;
                                }
                                changeTopShowText();
                            }
                        } else {
                            T.showShort(mContext, R.string.operation_failure);
                        }
                    } else {
                        T.showShort(mContext, R.string.not_get_file_info);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmOrCancelDialog.show();
    }

    /**
     * Shares the current entry's file by its file type: "jpg" as an image, "mp4" as a video with
     * its duration, and any other type is only logged.
     */
    private void toShare() {
        LogUtils.i(TAG,"toShare");
        if (imageEntityList.isEmpty())
            return;
        MultImageEntity imageEntity = imageEntityList.get(currentPosition);
        if(imageEntity == null)
            return;

        LogUtils.i(TAG,"imageEntity.getFileType() ="+imageEntity.getFileType());
        File file = new File(imageEntity.getPath());
        String shareType = "";
        String imageName = file.getName();
        switch (imageEntity.getFileType())
        {
            case "jpg":
                LogUtils.i(TAG,"share jpg");
                ShareIntentUtils.shareImage(mContext,file,shareType);
                break;
            case "mp4":
                LogUtils.i(TAG,"share mp4");
                ShareIntentUtils.shareVideo(mContext, file, shareType, imageEntity.getDuration());
                break;
            default:
                LogUtils.i(TAG,"share file");
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks stops the self-reposting auto-hide task, which would
        // otherwise keep running after the screen is gone.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }

    }


    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOOK_LOCAL_IMAGE;
    }
}
