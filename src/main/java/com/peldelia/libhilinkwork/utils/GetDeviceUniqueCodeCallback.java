package com.peldelia.libhilinkwork.utils;

/**
 * 获取设备唯一码回调
 */
public interface GetDeviceUniqueCodeCallback {

	/**
	 * 成功，携带唯一码
	 */
	void onSuccessful(String uniqueCode);

	/**
	 * 获取失败
	 */
	void onFailure(int errorCode, String msg);

}
