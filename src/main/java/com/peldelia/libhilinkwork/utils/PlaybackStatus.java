/*
 * Defines the status codes of playback: connection progress, connection failure reasons, request
 * error reasons and data-loading stages, each an enum carrying its numeric code. Each enum's
 * getStatus turns a received int back into a constant with a switch. The rule for unknown codes
 * differs by enum: the first two return a fallback constant, the last two return null. For every
 * code that has a case, the constant returned stores that same code.
 */
package com.peldelia.libhilinkwork.utils;

public class PlaybackStatus {

	/** 回看连接进度  */
	public enum PlaybackConnectStatus {
		/**
		 * Codes 0 to 12 run in order through loading, connecting and playback control; 30 stands
		 * apart as the catch-all.
		 */
		STATUS_NO_INIT(0),  //未初始化
		STATUS_LOADING_PLAY_BACK_DATA(1), //加载回看文件
		STATUS_LOAD_PLAY_BACK_DATA_FAILURE(2),//加载回看文件失败
		STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL(3),//加载回看文件成功
		STATUS_CONNECTING(4), //连接中
		STATUS_CONNECTED(5),// 连接成功 
		STATUS_CONNECT_FAILURE(6), //连接失败
		STATUS_PLAYBACK_PAUSE(7),   //回看已暂停，
		STATUS_PLAYBACK_SEEKING(8), //回看正在openfs
		STATUS_PLAYBACK_SEEK_SUCCESSFUL(9),//回看openfs成功
		STATUS_PLAYBACK_SEEK_FAILURE(10),//回看openfs失败
		STATUS_PLAYBACK_START_DOUBLE_SPEED(11),//开始回看倍数控制
		STATUS_PLAYBACK_DOUBLE_SPEED_FAILURE(12),//cmd，控制回看失败	
		
		STATUS_OTHER_FAILURE(30);

		/**
		 * Numeric code of this state, set once by the constructor from the value in the constant
		 * list.
		 */
		public int statusValue;
		private PlaybackConnectStatus(int statusValue){
			this.statusValue = statusValue;
		}
		
		/**
		 * Maps a code to its state; any code outside 0 to 12 returns STATUS_OTHER_FAILURE. For
		 * example, 13 gives a constant whose statusValue is 30, so the original number is not
		 * kept.
		 */
		public static PlaybackConnectStatus getStatus(int connectStatus) {
			switch(connectStatus){
			case 0:
				return STATUS_NO_INIT;
			case 1:
				return STATUS_LOADING_PLAY_BACK_DATA;
			case 2:
				return STATUS_LOAD_PLAY_BACK_DATA_FAILURE;
			case 3:
				return STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL;
			case 4:
				return STATUS_CONNECTING;
			case 5:
				return STATUS_CONNECTED;
			case 6:
				return STATUS_CONNECT_FAILURE;
			case 7:
				return STATUS_PLAYBACK_PAUSE;
			case 8:
				return STATUS_PLAYBACK_SEEKING;
			case 9:
				return STATUS_PLAYBACK_SEEK_SUCCESSFUL;
			case 10:
				return STATUS_PLAYBACK_SEEK_FAILURE;
			case 11:
				return STATUS_PLAYBACK_START_DOUBLE_SPEED;
			case 12:
				return STATUS_PLAYBACK_DOUBLE_SPEED_FAILURE;
			default:
				return STATUS_OTHER_FAILURE;
			}
		}
	};

	/** 回看连接失败的原因  */
	public enum PlaybackConnectFailureReason {
		REASON_CONNECTED_FAILURE(1), //未连接（已经连接）
		REASON_DEVICE_OFFLINE(2), //设备不在线
		REASON_DEVICE_TURN_OFF(3),// 设备已经关机  
		REASON_USING_MOBILE_NET(4), //正在使用手机网络，proxy信息中没有允许使用手机网络  
		REASON_USER_DISCONNECTED_PLAY_BACK(5), //删停用户，也就是未绑定此设备的用户，没有权限回看
		REASON_MONITOR_CONNECTED_TIME_OUT(6), //回看连接超时
		REASON_MONITOR_NUMBERS_UPPER_LIMIT(7), //同时连接的人数过多，不允许再连
		REASON_NO_VIDEO(8),//设备端没有视频数据，定位不准确
		REASON_HAD_PERSON_MONITOR(9),//已经有其他人正在回看，关闭之前回看的人

		REASON_NETWORK_UNAVAILABLE(404); //网络不可用

		/**
		 * Numeric reason code; for codes 1 to 9 it matches the case in getStatus that returns this
		 * constant.
		 */
		public int status;
		private PlaybackConnectFailureReason(int status){
			this.status = status;
		}
		
		/**
		 * Codes 1 to 9 map to their own reasons; every other code falls to the default branch.
		 */
		public static PlaybackConnectFailureReason getStatus(int failureReason) {
			switch(failureReason){		
			case 1:
				return REASON_CONNECTED_FAILURE;
			case 2:
				return REASON_DEVICE_OFFLINE;
			case 3:
				return REASON_DEVICE_TURN_OFF;
			case 4:
				return REASON_USING_MOBILE_NET;
			case 5:
				return REASON_USER_DISCONNECTED_PLAY_BACK;
			case 6:
				return REASON_MONITOR_CONNECTED_TIME_OUT;
			case 7:
				return REASON_MONITOR_NUMBERS_UPPER_LIMIT;
			case 8:
				return REASON_NO_VIDEO;
			case 9:
				return REASON_HAD_PERSON_MONITOR;
			// Unknown codes become REASON_CONNECTED_FAILURE, so callers never receive null from
			// this lookup.
			default:
				return REASON_CONNECTED_FAILURE;
			}
		}
	};
	
	/** 回看请求错误原因 */
	public enum PlaybackP2PResultErrorReason {
		/**
		 * Codes are not contiguous: 1 and 9 to 19 are unused, and 20 to 25 cover timeouts and
		 * server-side refusals.
		 */
		ERR0R_REASON_NO_ERROR(0), //执行正常,无错误
		ERR0R_REASON_MISMATCH_FILE(2), //回看文件不匹配
		ERR0R_REASON_FILE_USING(3), //文件被正在被使用,拒绝回看
		ERR0R_REASON_TIME_OVERFLOW(4), //时间戳溢出
		ERR0R_REASON_NO_SD_SPACE(5), //没有文件存储空间
		ERR0R_REASON_NO_SD_EXIST(6), //sd卡被移除了
		ERR0R_REASON_NO_RECORD(7), //设备端暂无可回看的视频
		ERR0R_REASON_NOT_SUPPORT_FORMAT_SD(8), //设备不支持格式化sd卡
		ERR0R_REASON_SEEK_TIME_OUT(20), //seek超时失败，可能是因为网络状况不好导致的 
		ERR0R_REASON_SD_EXIST_DATA_TIME_OUT(21), //查找回看文件 超时
		ERR0R_REASON_SD_DETAIL_DATA_TIME_OUT(22), //回看 获取具体的数据超时
		ERR0R_REASON_NO_AGREE_USE_MOBILE_NET(23), //proxy 没有允许使用流量
		ERR0R_REASON_DEVICE_OFFLINE(24), //请求回看时服务器返回设备不在线
		ERR0R_REASON_DOUBLE_SPEED_TIME_OUT(25), //控制倍数超时失败，可能是因为网络状况不好导致的  

		ERR0R_REASON_UNVALAIBLE_NET(404); //网络不可用
		
		
		public int status;
		private PlaybackP2PResultErrorReason(int status){
			this.status = status;
		}
		
		/**
		 * Every declared code has a case, including 404, so each constant round-trips through its
		 * status field.
		 */
		public static PlaybackP2PResultErrorReason getStatus(int status) {
			switch(status){		
			case 0:
				return ERR0R_REASON_NO_ERROR;
			case 2:
				return ERR0R_REASON_MISMATCH_FILE;
			case 3:
				return ERR0R_REASON_FILE_USING;
			case 4:
				return ERR0R_REASON_TIME_OVERFLOW;
			case 5:
				return ERR0R_REASON_NO_SD_SPACE;
			case 6:
				return ERR0R_REASON_NO_SD_EXIST;
			case 7:
				return ERR0R_REASON_NO_RECORD;
			case 8:
				return ERR0R_REASON_NOT_SUPPORT_FORMAT_SD;
			case 20:
				return ERR0R_REASON_SEEK_TIME_OUT;
			case 21:
				return ERR0R_REASON_SD_EXIST_DATA_TIME_OUT;
			case 22:
				return ERR0R_REASON_SD_DETAIL_DATA_TIME_OUT;
			case 23:
				return ERR0R_REASON_NO_AGREE_USE_MOBILE_NET;
			case 24:
				return ERR0R_REASON_DEVICE_OFFLINE;
			case 25:
				return ERR0R_REASON_DOUBLE_SPEED_TIME_OUT;
			case 404:
				return ERR0R_REASON_UNVALAIBLE_NET;
			// Any other code, such as 1, returns null, so callers must check the result before
			// using it.
			default:
				return null;
			}
		}		
	};
	 
	/**
	 * Stage of fetching recorded data from the device: 1 for what exists on the SD card, 2 for its
	 * details.
	 */
	public enum LoadPlaybackDataType{
		STATUS_DEVICE_GETTING_SD_EXIST_DATA(1),//loading sd exist data
		STATUS_DEVICE_GETTING_SD_DETAIL_DATA(2);//loading sd detail data
		
		public int status;
		private LoadPlaybackDataType(int status){
			this.status = status;
		}
		
		public static LoadPlaybackDataType getStatus(int status) {
			switch(status){	
				case 1:
					return STATUS_DEVICE_GETTING_SD_EXIST_DATA;
				case 2:
					return STATUS_DEVICE_GETTING_SD_DETAIL_DATA;
			}
			// Codes other than 1 and 2 fall out of the switch and return null.
			return null;
		}	
			
	};
	 


}
