/*
 * Shows the jpg and mp4 files saved under a per-user folder as a three-column grid grouped by day.
 * It can filter them by type and by a day range, and has a multi-select mode for deleting. Every
 * reload goes through FileTask: its background step rescans the folder, or first deletes the
 * selected files and then rescans, into allImageList. Its main-thread step then rebuilds
 * filterImageList, the list the adapter shows, from allImageList and the current filter fields.
 * The grid's span lookup and the adapter's linker both call adapterViewRegister, which reads
 * filterImageList and filterImageTimeList, so those two lists must change together and before the
 * adapter is notified.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.MineFileBigViewBinder;
import com.peldelia.doorbell.adapter.MineFileSmallViewBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.multitype.entity.MultImageEntity;
import com.peldelia.doorbell.recyclerview.ItemDecor.MineFilesItemDecoration;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewGrildManager;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ChooseTimeFilterDialog;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class MineFileActivity extends BaseActivity {
	private final static String TAG = "MineFileActivity";
	/**
	 * Names the subfolder that is scanned; taken from the "userId" extra, else from
	 * MyApp.mUserBean when the extra is missing or empty.
	 */
	private String mUserId;//用户id
	public static final int MARK_FILE_LOOK        = 0;//文件是用来查看的
	public static final int MARK_FILE_SELECT   = 1;//文件是用来选择的
	private final static String TIME_FILTER_FORMAT     = "yyyy/MM/dd";
	private final static int ADAPTER_REGISTER_GRILD = 0;//注册视图，获取span大小
	private final static int ADAPTER_REGISTER_LINKER  = 1;//注册视图，linker
	@BindView(R.id.progress)
	ProgressFrameLayout        progress;
	@BindView(R.id.base_toolbar)
	Toolbar             baseToolbar;
	@BindView(R.id.base_tx_title)
	TextView            baseTxTitle;
	@BindView(R.id.iv_back)
	ImageView                  ivBack;
	@BindView(R.id.iv_cancel)
	ImageView                  ivCancel;
	@BindView(R.id.iv_edit_model)
	ImageView                  ivEditModel;
	@BindView(R.id.rc_image)
	RecyclerView               rcImage;
	@BindView(R.id.rl_delete)
	RelativeLayout             rlDelete;
	@BindView(R.id.iv_delete)
	ImageView                  ivDelete;
	@BindView(R.id.fb_filter)
	FloatingActionButton       fbFilter;
	@BindView(R.id.ll_time_filter)
	LinearLayout               llTimeFilter;
	@BindView(R.id.tx_star)
	TextView                   txStar;
	@BindView(R.id.tx_to)
	TextView                   txTo;
	@BindView(R.id.tx_end)
	TextView                   txEnd;
	@BindView(R.id.iv_exit)
	ImageView                  ivExit;
	@BindView(R.id.v_edit_placeholder)
	View                       vEditPlaceholder;
	@BindView(R.id.rl_type_screening)
	RelativeLayout             rlTypeScreening;
	@BindView(R.id.tx_screening_all)
	TextView                   txScreeningAll;
	@BindView(R.id.tx_screening_video)
	TextView                   txScreeningVideo;
	@BindView(R.id.tx_screening_picture)
	TextView                   txScreeningPicture;
	@BindView(R.id.tx_choose_all)
	TextView                   txChooseAll;
	
	private MultiTypeAdapter    adapter;//适配器
	private MineFileBigViewBinder  bigViewBinder;
	private MineFileSmallViewBinder smallViewBinder;
	private boolean              isEdit;//正在编辑 多选
	private boolean              isSelectAll;//是否全选
	/**
	 * Counts only selected entries that are currently shown; getFilterDataByFilterType recounts it
	 * on every reload.
	 */
	private int                  editSelectCount;//编辑模式下选中的条数
	private int                  recyclerViewWidth;//recyclerView的宽度
	/**
	 * Filled in step with allImageList, one day-start time per file, then reduced to distinct days
	 * and sorted.
	 */
	private List<Long>           allImageTimeList  = new ArrayList<>();//所有图片的时间集合
	/**
	 * Equals the size of filterImageList after each filtering; compared with editSelectCount to
	 * choose the select-all label.
	 */
	private int                  allFilterFileCount;//当前筛选下的图片和视频数量
	private List<MultImageEntity> allImageList      = new ArrayList<>();//所有图片集合
	/**
	 * Holds each shown day's start time once, in the order the days first appear in
	 * filterImageList, so an index here orders the day groups.
	 */
	private List<Long>           filterImageTimeList = new ArrayList<>();//存放展示的图片的时间集合
	private List<MultImageEntity> filterImageList   = new ArrayList<>();//当前展示的图片和视频集合
	private final static int FILTER_ALL   = 1;//筛选全部
	private final static int FILTER_VIDEO = 2;//筛选视频
	private final static int FILTER_PICTURE = 3;//筛选图片
	private int nowFilterType = FILTER_ALL;
	/**
	 * When true, each file's day start is compared with filterStartTime and filterEndTime; both
	 * are 0 while it is false.
	 */
	private boolean isFilterTime;//是否根据时间筛选
	private long filterStartTime;//筛选的开始时间
	private long filterEndTime;//筛选的结束时间
	
	/**
	 * Tell FileTask what its background step does: rescan, nothing, or delete the selected files
	 * and then rescan.
	 */
	private final static int OPERA_UPDATE_ALL = 0;//刷新全部
	private final static int OPERA_UPDATE_FILTER = 1;//刷新筛选
	private final static int OPERA_DELETE_SELECT = 2;//删除选中
	
	@Override
	protected int setLayoutId() {
		return  R.layout.activity_mine_file;
	}
	
	@Override
	protected void initView() {
		// Binding must happen before any bound view below is touched.
		ButterKnife.bind(this);
		
		txChooseAll.setVisibility(View.GONE);
		ivCancel.setVisibility(View.GONE);
		vEditPlaceholder.setVisibility(View.GONE);
		llTimeFilter.setVisibility(View.GONE);
		rlDelete.setVisibility(View.GONE);
		if (getIntent() != null) {
			mUserId = getIntent().getStringExtra("userId");
		}
		if (TextUtils.isEmpty(mUserId)) {
			mUserId = MyApp.mUserBean.getFuserid();
		}
		LogUtils.e(TAG, "user id is " + mUserId);
		// Three spans per row: a day's first item takes all 3, every other item takes 1.
		RecyclerViewGrildManager recyclerViewGrildManager = new RecyclerViewGrildManager(mContext,3);//gridLayoutManager
		recyclerViewGrildManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return adapterViewRegister(ADAPTER_REGISTER_GRILD,position);
			}
		});
		rcImage.setLayoutManager(recyclerViewGrildManager);
		rcImage.setItemAnimator(null);
		MineFilesItemDecoration itemDecoration = new MineFilesItemDecoration();//itemDecoration
		rcImage.addItemDecoration(itemDecoration);
		// The adapter is built over filterImageList itself, so filtering changes what it shows by
		// mutating that list and then notifying.
		adapter = new MultiTypeAdapter(filterImageList);
		// Screen width less 22dp, handed to both binders.
		recyclerViewWidth = MyApp.SCREENWIGHT - Utils.dip2px(mContext, 22);
		bigViewBinder = new MineFileBigViewBinder(recyclerViewWidth);//大视图
		smallViewBinder = new MineFileSmallViewBinder(recyclerViewWidth);//小视图
		bigViewBinder.setListner(fileViewListener);//大视图点击监听
		smallViewBinder.setListner(fileViewListener);//小视图点击监听
		// Linker index 0 picks smallViewBinder and 1 picks bigViewBinder, following the order
		// given to to(); adapterViewRegister returns 1 for exactly the items that also get a
		// full-row span.
		adapter.register(MultImageEntity.class)
				.to(smallViewBinder, bigViewBinder)
				.withLinker(new Linker<MultImageEntity>() {//linker
					@Override
					public int index(int position, MultImageEntity item) {
						return adapterViewRegister(ADAPTER_REGISTER_LINKER,position);
					}
				});
		
		rcImage.setAdapter(adapter);
		
		changeFilterSelectTextColor(nowFilterType);//初始化筛选条件内容
		
		StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
		StatusBarUtil.setStatusBarDark(this, true);
	}
	
	
	@Override
	protected int getActivityInfo_2() {
		return Constants.ActivityInfo.ACTIVITY_MINE_FILE;
	}
	
	@Override
	protected void onResume() {
		// A full rescan runs each time the screen comes to the front, so files added or removed
		// elsewhere appear on return; filter settings are kept.
		super.onResume();
		//查找本地图片
		startFileTask(OPERA_UPDATE_ALL);
	}
	
	/**
	 * Answers two questions for one position: its span size (kind ADAPTER_REGISTER_GRILD) or its
	 * binder index (ADAPTER_REGISTER_LINKER). A day's first item gets span 3 and index 1, others
	 * span 1 and index 0.
	 */
	private int adapterViewRegister(int kind,int position) {
		if (position==0) {
			if (kind == ADAPTER_REGISTER_GRILD) {
				return 3;
			}
			return 1;
		}else{
			// A new group starts when the current item's day sits later in filterImageTimeList
			// than the previous item's. Example: days D1, D1, D2 give [D1, D2]; position 1 finds 0
			// and 0, so span 1 and index 0; position 2 finds 0 then 1, so span 3 and index 1.
			long lastDay = 0;
			// On a parse failure the day stays 0, the same fallback getFilterDataByFilterType
			// stores for that entity, so indexOf still finds it.
			try {
				lastDay = timeToDayDateTime(Utils.getYearTime(filterImageList.get(position-1).getTime(),TIME_FILTER_FORMAT),TIME_FILTER_FORMAT);
			} catch (ParseException e) {
			}
			long nowDay = 0;
			try {
				nowDay  = timeToDayDateTime(Utils.getYearTime(filterImageList.get(position).getTime(),TIME_FILTER_FORMAT),TIME_FILTER_FORMAT);
			} catch (ParseException e) {
			}
			int lastIndex = filterImageTimeList.indexOf(lastDay);
			int nowIndex = filterImageTimeList.indexOf(nowDay);
			if (nowIndex > lastIndex) {
				if (kind == ADAPTER_REGISTER_GRILD) {
					return 3;
				}
				return 1;
			}else{
				if (kind == ADAPTER_REGISTER_GRILD) {
					return 1;
				}
				return 0;
			}
		}
	}
	
	/**
	 * 数据展示完成到activity做相应布局的处理
	 *
	 */
	private void checkData() {
		// Called last in FileTask.onPostExecute, after the adapter is notified, to switch between
		// the grid and the empty view.
		if (adapter!=null) {
			if (adapter.getItemCount()>0) {
				progress.showContent();
				rcImage.setNestedScrollingEnabled(true);
				rlTypeScreening.setVisibility(View.VISIBLE);
				// Edit mode hides the edit button and the time-filter button; changeEditState
				// brings them back.
				if (isEdit) {
					ivEditModel.setVisibility(View.GONE);
					fbFilter.setVisibility(View.GONE);
				} else {
					ivEditModel.setVisibility(View.VISIBLE);
					fbFilter.setVisibility(View.VISIBLE);
				}
			}else{
				String tips;
				// With no filter active an empty result means there are no files at all, so the
				// filter bar and buttons are hidden; under a filter they stay so the user can
				// change or clear it.
				if (nowFilterType==FILTER_ALL&&!isFilterTime) {
					tips = mContext.getString(R.string.no_have_local_image);//没有本地图片
					rlTypeScreening.setVisibility(View.GONE);
					fbFilter.setVisibility(View.GONE);
					ivEditModel.setVisibility(View.GONE);
				}else{
					tips = mContext.getString(R.string.not_find_local_image);//筛选无图片
					if (isEdit) {
						ivEditModel.setVisibility(View.GONE);
						fbFilter.setVisibility(View.GONE);
					}else{
						ivEditModel.setVisibility(View.VISIBLE);
						fbFilter.setVisibility(View.VISIBLE);
					}
				}
				progress.showEmpty(R.drawable.ic_list_empty,tips,null);
				rcImage.setNestedScrollingEnabled(false);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back closes the screen at once, even in edit mode, without first leaving edit mode.
		finish();
	}
	private void changeFilterType(int type) {
		// Picking the type already active does nothing and skips a reload.
		if (nowFilterType==type) {
			return;
		}
		nowFilterType = type;
		//取消全选
		isSelectAll =  false;
		txChooseAll.setText(R.string.select_all);
		changeFilterSelectTextColor(type);
		//筛选
		startFileTask(OPERA_UPDATE_FILTER);
	}
	
	
	//退出时间筛选
	private void exitTimeFilter() {
		// The time dialog is pre-filled from these labels, and empty text means no earlier range.
		txStar.setText("");
		txEnd.setText("");
		isFilterTime = false;
		filterStartTime = 0;
		filterEndTime = 0;
		llTimeFilter.setVisibility(View.GONE);
		//取消全选
		isSelectAll =  false;
		txChooseAll.setText(R.string.select_all);
		//筛选
		startFileTask(OPERA_UPDATE_FILTER);
	}
	
	/**
	 * Highlights the chosen type's label; any value other than video or picture highlights All.
	 */
	private void changeFilterSelectTextColor(int type) {
		if (type==FILTER_VIDEO) {
			txScreeningAll.setTextColor(ContextCompat.getColor(mContext,R.color.gray_tx));
			txScreeningVideo.setTextColor(ContextCompat.getColor(mContext,R.color.cd_circle_down));
			txScreeningPicture.setTextColor(ContextCompat.getColor(mContext,R.color.gray_tx));
		}else if (type==FILTER_PICTURE) {
			txScreeningAll.setTextColor(ContextCompat.getColor(mContext,R.color.gray_tx));
			txScreeningVideo.setTextColor(ContextCompat.getColor(mContext,R.color.gray_tx));
			txScreeningPicture.setTextColor(ContextCompat.getColor(mContext,R.color.cd_circle_down));
		}else{
			txScreeningAll.setTextColor(ContextCompat.getColor(mContext,R.color.cd_circle_down));
			txScreeningVideo.setTextColor(ContextCompat.getColor(mContext,R.color.gray_tx));
			txScreeningPicture.setTextColor(ContextCompat.getColor(mContext,R.color.gray_tx));
		}
	}
	
	/**
	 * 显示筛选条件的dialog
	 *
	 * @param startt 之前选择的开始时间
	 * @param endt 之前选择的结束时间
	 */
	private void showChooseTimeDialog(String startt, String endt) {
		ChooseTimeFilterDialog chooseTimeFilterDialog = new ChooseTimeFilterDialog(mContext);
		chooseTimeFilterDialog.setItemOnClickListener(new ChooseTimeFilterDialog.ItemOnClickListener() {
			@Override
			public void onSearchClick(long startTime, long endTime) {
				// A start after the end shows an error and leaves the dialog open so it can be
				// corrected.
				if (startTime > endTime) {
					com.peldelia.doorbell.utils.T.showShort(MineFileActivity.this.mContext, R.string.start_time_error);
				} else {
					// An unchanged range only closes the dialog and skips the reload.
					if (filterStartTime != startTime || filterEndTime != endTime) {
						//取消全选
						isSelectAll =  false;
						txChooseAll.setText(R.string.select_all);
						//筛选
						filterStartTime = startTime;
						filterEndTime = endTime;
						showTimeTop(filterStartTime, filterEndTime);
						isFilterTime = true;
						startFileTask(OPERA_UPDATE_FILTER);
					}
					chooseTimeFilterDialog.dismiss();
				}
			}
		});
		//显示之前选择的时间
		if (!TextUtils.isEmpty(startt) && !TextUtils.isEmpty(endt)) {
			chooseTimeFilterDialog.startEndTime(startt, endt);
		}
		//显示弹窗
		chooseTimeFilterDialog.show();
	}
	
	private void showTimeTop(long s, long e) {
		// These labels feed back into showChooseTimeDialog as the earlier chosen range.
		txStar.setText(Utils.getYearTime(s, TIME_FILTER_FORMAT));//开始时间
		txEnd.setText(Utils.getYearTime(e, TIME_FILTER_FORMAT));//结束时间
		llTimeFilter.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取sd中的所有图片和视频文件
	 */
	private void getAllLocalImageAndVideoData() {
		// Runs in FileTask's background step; it rebuilds allImageList but not filterImageList,
		// which is changed only later on the main thread.
		allImageList.clear();
		
		// The folder is LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH followed by the user id and a
		// separator.
		File file = new File(AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH+mUserId+File.separator);//根据用户id查找
		// A missing or empty folder leaves the list cleared, so the screen shows the empty
		// state.
		if (!file.exists()) {
			return;
		}
		String[] fileNames = file.list();
		if (fileNames == null || fileNames.length == 0) {
			return;
		}
		LogUtils.e(TAG, Arrays.toString(fileNames));
		for (int j = 0; j < fileNames.length; j++) {
			String fileName = fileNames[j];
			// A name is kept only with exactly one dot, a jpg or mp4 extension in any case, and a
			// base of three underscore-separated parts. Example: x_y_12345.MP4 splits into
			// [x_y_12345, MP4], then [x, y, 12345], and 12345 becomes the time; x.y.jpg and
			// x_12345.jpg are skipped.
			String[] suffixs = fileName.split("\\.");//所有后缀
			if (suffixs.length != 2 || (!suffixs[1].equalsIgnoreCase("jpg") && !suffixs[1].equalsIgnoreCase("mp4"))) {
				continue;
			}
			String[] stampPosition = suffixs[0].split("_");
			if (stampPosition.length != 3) {
				continue;
			}
			//获取图片和视频信息
			try {
				// A third part that is not a whole number makes Long.valueOf throw
				// NumberFormatException, which skips just that file.
				addImageEntity( file.getPath(),fileName, suffixs, stampPosition);
			} catch (NumberFormatException e) {
				continue;
			}
		}
		
		//去重
		removeDuplicateAndSort(allImageTimeList);
		//按时间大小排序时间集合,从大到小
		Collections.sort(allImageTimeList, new Comparator<Long>() {
			@Override
			public int compare(Long o1, Long o2) {
				return (int) (o2 - o1);
			}
		});
		//按时间大小排序,从大到小
		Collections.sort(allImageList);

	}
	
	/**
	 * Builds one entity from a name already checked by getAllLocalImageAndVideoData, and appends
	 * it and its day-start time to the two all-lists in step.
	 */
	public void addImageEntity(String pathPrefix,String fileName, String[] suffixs, String[] stampPosition) {
		//实体
		MultImageEntity imageEntity = new MultImageEntity();
		//后缀
		imageEntity.setFileType(suffixs[1]);
		//时间
		long time=0;
		try {
			// Only ParseException is caught here; a NumberFormatException from Long.valueOf
			// reaches the caller, which skips the file.
			time = timeToDayDateTime(Utils.getYearTime(Long.valueOf(stampPosition[2]),TIME_FILTER_FORMAT),TIME_FILTER_FORMAT);
		} catch (ParseException e) {
		}
		// The entity keeps the exact stamp; only the time list gets the day-rounded value.
		imageEntity.setTime(Long.valueOf(stampPosition[2]));
		//文件路径
		imageEntity.setPath(pathPrefix + File.separator + fileName);
		//视频时长
		if (imageEntity.getFileType().equalsIgnoreCase("mp4")) {
			// Reading the duration opens each video, so this cost is paid for every mp4 on each
			// rescan, inside the background task.
			imageEntity.setDuration(getMp4Duration(imageEntity.getPath()));
		}
		//将时间添加到集合
		allImageTimeList.add(time);
		//将图片和视频添加到集合
		allImageList.add(imageEntity);
	}
	
	/**
	 * Returns the duration metadata, in milliseconds as MediaMetadataRetriever reports it, or 0
	 * when the file cannot be read or has no duration.
	 */
	private int getMp4Duration(String path) {
		String duration = null;
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(path);
			duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		} catch (Exception e) {
			LogUtils.e(TAG, "getMp4Duration: MediaMetadataRetriever exception " + e);
		} finally {
			try {
				// release runs in finally so the retriever is freed even after a failed read.
				mmr.release();
			}catch (Exception e){
				LogUtils.e(TAG, "getMp4Duration mmr release error :"+e.getMessage());

			}
		}
		return duration != null ? Integer.valueOf(duration) : 0;
	}
	
	/**
	 * Shared by both binders: type 1 toggles selection, any other type opens the viewer.
	 */
	private BaseViewBinderListner<MultImageEntity> fileViewListener = new BaseViewBinderListner<MultImageEntity>() {
		@Override
		public void onItemClickListner(MultImageEntity entity, View v, int position,int type) {
			if (type==1) {//勾选和取消勾选
				if (entity.isSelect()) {
					// filterImageList holds the entities taken from allImageList, so both calls
					// set the same flag; editSelectCount moves by one to match.
					filterImageList.get(position).setSelect(false);
					allImageList.get(allImageList.indexOf(entity)).setSelect(false);
					editSelectCount--;
					
				}else{
					filterImageList.get(position).setSelect(true);
					allImageList.get(allImageList.indexOf(entity)).setSelect(true);
					editSelectCount++;
					
				}
				// Refreshes the select-all label, the delete button and the title count, then
				// redraws only this cell.
				changeSelectAllImageState();
				adapter.notifyItemChanged(position);
			}else{
				ArrayList<MultImageEntity> imageEntities = new ArrayList<>();
				// The viewer gets a copy of the whole filtered list plus the tapped item's index
				// in it, so it can page through the current filter.
				int k = getCurrentImageData(imageEntities,entity);
				Intent intent = new Intent(mContext, LookLocalImageActivity.class);
				intent.putExtra("imageEntityList",imageEntities);
				intent.putExtra("currentPosition",k);
				mContext.startActivity(intent);
			}
		}
	};
	
	/**
	 * Each case below handles one bound view id; fb_filter and both date labels all open the time
	 * dialog.
	 */
	@OnClick({2131297003, 2131298331, 2131297008, 2131298485, 2131298366, 2131297074, 2131298460, 2131298462, 2131298461, 2131297741, 2131296821, 2131297065})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tx_choose_all:
				changeSelectAllState();//切换全选
				break;
			
			case R.id.iv_edit_model://切换编辑模式
				// A full redraw lets every cell pick up the binders' new setShowAllSelect value.
				isEdit = true;
				changeEditState();
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.iv_cancel://取消编辑模式
				isEdit = false;
				changeEditState();
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.rl_delete://点击删除
				showDeleteDialog();
				break;
			case R.id.fb_filter://时间筛选
			case R.id.tx_end://时间筛选
			case R.id.tx_star://时间筛选
				// Passes the current labels so the dialog opens on the active range, or blank when
				// there is none.
				showChooseTimeDialog( txStar.getText().toString().trim(), txEnd.getText().toString().trim());
				break;
			case R.id.iv_exit://退出时间筛选
				exitTimeFilter();
				break;
			case R.id.tx_screening_all://筛选全部
				changeFilterType(FILTER_ALL);
				break;
			case R.id.tx_screening_picture://筛选图片
				changeFilterType(FILTER_PICTURE);
				break;
			case R.id.tx_screening_video://筛选视频
				changeFilterType(FILTER_VIDEO);
				break;
		}

	}
	
	/**
	 * Fills the given list with every filtered entry and returns the index of entity in it, or -1
	 * if it is not there; a null list returns 0 without filling anything.
	 */
	private int getCurrentImageData(ArrayList<MultImageEntity> imageEntities, MultImageEntity entity) {
		if (imageEntities==null) {
			return 0;
		}
		imageEntities.addAll(filterImageList);
		return filterImageList.indexOf(entity);
	}
	/**
	 * Drops repeats but keeps first-seen order through LinkedHashSet, and leaves a null or empty
	 * list alone. Example: [D2, D2, D1] becomes [D2, D1].
	 */
	private <T> void removeDuplicateAndSort(List<T> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		Set<T> set = new LinkedHashSet<>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
	}
	/**
	 * Parses the string in the default locale and returns its epoch milliseconds; with yyyy/MM/dd
	 * that is local midnight of the day. A null parse result gives 0.
	 */
	private long timeToDayDateTime(String s,String timeFormat) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
		Date time = dateFormat.parse(s);
		long timeStam = 0;
		if (time == null) {
			return timeStam;
		}
		timeStam = time.getTime();
		return timeStam;
	}
	
	//筛选
	private void getFilterDataByFilterType(int filterType) {
		// Rebuilds filterImageList and its day list from allImageList and recounts
		// allFilterFileCount and editSelectCount, so both counts cover only what is shown.
		allFilterFileCount = 0;
		editSelectCount = 0;
		filterImageTimeList.clear();
		filterImageList.clear();
		for (MultImageEntity imageEntity :
				allImageList) {
			long time = 0;
			try {
				time = timeToDayDateTime(Utils.getYearTime(imageEntity.getTime(),TIME_FILTER_FORMAT),TIME_FILTER_FORMAT);
			} catch (ParseException e) {
			}
			// The comparison is inclusive at both ends, against the file's day start rather than
			// its exact stamp.
			if (isFilterTime&&(time<filterStartTime||time>filterEndTime)) {//时间筛选
				continue;
			}
			// Types are checked by extension, ignoring case; FILTER_ALL lets both through.
			if (filterType==FILTER_VIDEO&&!imageEntity.getFileType().equalsIgnoreCase("mp4")) {
				continue;
			}
			if (filterType==FILTER_PICTURE&&!imageEntity.getFileType().equalsIgnoreCase("jpg")) {
				continue;
			}
			filterImageTimeList.add(time);
			filterImageList.add(imageEntity);
			allFilterFileCount++;
			// Selections made before the filter changed stay on the entities and are counted again
			// here if the entry is still shown.
			if (imageEntity.isSelect()) {
				editSelectCount++;
			}
		}
		// Reduced to distinct days in display order for adapterViewRegister.
		removeDuplicateAndSort(filterImageTimeList);
	}
	//全选或者取消全选
	private void changeSelectAllImageState() {
		// Example: 4 shown and 4 selected gives the cancel label with delete enabled; 4 shown and
		// 0 selected gives the select-all label with delete dimmed and disabled; nothing shown
		// falls into this first branch.
		if (editSelectCount==0&&allFilterFileCount==0) {//当前没有选择，切没有文件
			isSelectAll =  false;
			txChooseAll.setText(R.string.select_all);
			rlDelete.setAlpha(0.5f);
			rlDelete.setEnabled(false);
		}else{
			if (editSelectCount==allFilterFileCount) {//手动选择够了所有文件
				isSelectAll =  true;
				txChooseAll.setText(R.string.cancel_select_all);
			}else{//未选满所有文件
				isSelectAll =  false;
				txChooseAll.setText(R.string.select_all);
			}
			if (editSelectCount>0) {
				rlDelete.setAlpha(1f);
				rlDelete.setEnabled(true);
			}else{
				rlDelete.setAlpha(0.5f);
				rlDelete.setEnabled(false);
			}
		}
		// The title shows the selected count only in edit mode; outside it changeEditState sets
		// the plain title.
		if (isEdit) {
			String selected = mContext.getString(R.string.selected_count);
			selected = Utils.getFormatString(selected,editSelectCount);
			setTitle(selected);
		}
	}
	
	private void changeEditState() {
		// Tells both binders whether to show selection; the caller then notifies the adapter.
		smallViewBinder.setShowAllSelect(isEdit);
		bigViewBinder.setShowAllSelect(isEdit);
		if (isEdit) {
			
			String selectTitle = mContext.getString(R.string.selected_count);
			setTitle(Utils.getFormatString(selectTitle,editSelectCount));
			vEditPlaceholder.setVisibility(View.VISIBLE);
			rlDelete.setVisibility(View.VISIBLE);
			ivEditModel.setVisibility(View.GONE);
			ivCancel.setVisibility(View.VISIBLE);
			ivBack.setVisibility(View.GONE);
			txChooseAll.setVisibility(View.VISIBLE);
			// Time-filter controls are disabled while editing, so the shown set and its counts
			// stay fixed during selection.
			txStar.setEnabled(false);
			txEnd.setEnabled(false);
			ivExit.setEnabled(false);
			fbFilter.setVisibility(View.GONE);
		}else{
			setTitle(R.string.mine_file);
			vEditPlaceholder.setVisibility(View.GONE);
			rlDelete.setVisibility(View.GONE);
			ivEditModel.setVisibility(View.VISIBLE);
			ivCancel.setVisibility(View.GONE);
			ivBack.setVisibility(View.VISIBLE);
			txChooseAll.setVisibility(View.GONE);
			
			//取消全选
			cancelSelectAllFile();
			//数据重置
			txChooseAll.setText(R.string.select_all);
			isSelectAll =  false;
			txStar.setEnabled(true);
			txEnd.setEnabled(true);
			ivExit.setEnabled(true);
			fbFilter.setVisibility(View.VISIBLE);
		}
	}
	private void changeSelectAllState() {
		// Toggles by isSelectAll, which changeSelectAllImageState keeps in line with the counts.
		if (isSelectAll) {//全部取消选中
			cancelSelectAllFile();
		}else{//全选
			selectAllFileByFilter();
		}
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
		changeSelectAllImageState();
	}
	private void selectAllFileByFilter() {
		editSelectCount = 0;
		for (MultImageEntity imageEntity :
				filterImageList) {
			if (!imageEntity.isSelect()) {
				imageEntity.setSelect(true);
				allImageList.get(allImageList.indexOf(imageEntity)).setSelect(true);
			}
			
		}
		// Every shown entry is now selected, so the count is set to the shown count directly.
		editSelectCount = allFilterFileCount;
	}
	private void cancelSelectAllFile() {
		editSelectCount = 0;
		for (MultImageEntity imageEntity :
				filterImageList) {
			if (imageEntity.isSelect()) {
				imageEntity.setSelect(false);
				allImageList.get(allImageList.indexOf(imageEntity)).setSelect(false);
			}
		}
	}
	
	private void showDeleteDialog() {
		// The confirmation text includes editSelectCount; confirming starts a delete task,
		// cancelling does nothing.
		String deleteTip = mContext.getString(R.string.selected_count_to_delete);
		ConfirmOrCancelDialog dialog1 = new ConfirmOrCancelDialog(mContext, Utils.getFormatString(deleteTip,editSelectCount),
				mContext.getString(R.string.cancel),
				mContext.getString(R.string.confirm));
		dialog1.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
			@Override
			public void onConfirm() {
				startFileTask(OPERA_DELETE_SELECT);
			}
			
			@Override
			public void onCancel() {
			}
		});
		dialog1.show();
	}
	
	private void startFileTask(int opera) {
		// A new task is made for each call, since one AsyncTask instance runs only once; execute
		// uses the default serial executor.
		FileTask fileTask = new FileTask(opera);
		fileTask.execute();
	}
	
	private class FileTask extends AsyncTask<String,Object,Integer> {

		private int opera;
		
		public FileTask(int opearation) {
			this.opera = opearation;
		}
		
		@Override
		protected void onPreExecute() {
			// A wait dialog covers the screen until onPostExecute dismisses it.
			showWaitDialog();
		}
		
		/**
		 * Runs on the main thread, so every change to filterImageList and the counts happens here,
		 * before the adapter is notified.
		 */
		@Override
		protected void onPostExecute(Integer integer) {
			// After a delete the screen leaves edit mode before the select state and title are
			// refreshed. Otherwise they would reflect the old selection.
			//根据筛选获重新筛选
			getFilterDataByFilterType(nowFilterType);
			if (opera==OPERA_DELETE_SELECT) {
				
				//重置选择模式
				isEdit = false;
				changeEditState();
			}
			//重置全选按钮颜色
			changeSelectAllImageState();
			//刷新全部
			adapter.notifyDataSetChanged();
			//数据显示检测
			checkData();
			dismissWaitDialog();
		}
		
		@Override
		protected Integer doInBackground(String... strings) {
			// Deletes the file of every selected entity in allImageList, including ones hidden by
			// the current filter, then rescans.
			if (opera==OPERA_DELETE_SELECT) {//删除
				for (MultImageEntity imageEntity :
						allImageList) {//删除选中的图片和视频
					if (imageEntity.isSelect()) {
						File file = new File(imageEntity.getPath());
						if (file.exists()) {
							// Whatever delete manages, the rescan below rebuilds the list from
							// what is left on disk.
							file.delete();
						}
					}
				}
				//删除选中的时候顺便获取全部文件重新筛选
				getAllLocalImageAndVideoData();
			}else if (opera==OPERA_UPDATE_FILTER) {//筛选
				// Filtering runs in onPostExecute on the main thread.
			}else {//刷新全部
				//获取数据
				getAllLocalImageAndVideoData();
			}
			return 0;
		}
	}
	
}
