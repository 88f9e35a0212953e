/*
 * Plugin mode that answers from local files and fixed values. startUp loads a saved
 * HiLinkDeviceInfo and reports through GetInfoCallBack. getCameraList returns a fixed JSON device
 * list once device info is present. getHMSCode reads a code from a file and returns it through the
 * callback at once. Operations it does not override fall through to the empty PluginModeAdapter
 * bodies.
 */
package com.peldelia.libhilinkwork.mode;

import android.content.Context;

import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class LocalModelImpl extends PluginModeAdapter {
    public static String TAG = "LocalModelImpl";

    public LocalModelImpl(HiLinkDeviceInfo deviceInfo, AbstractPluginMode.GetInfoCallBack callBack, StrategyContext mContext) {
        super(deviceInfo, callBack);
        LogUtils.i(TAG, "create LocalModelImpl object");
    }

    public LocalModelImpl() {
        super();
    }

    @Override
    public void startUp() {
        // The file holds a serialized HiLinkDeviceInfo; a null read means the file was missing or
        // unreadable.
        HiLinkDeviceInfo deviceInfo = (HiLinkDeviceInfo) Utils.readObjFromFile(Utils.getHilinkCodeSavePath());
        if(deviceInfo!= null){
            this.deviceInfo = deviceInfo;
            LogUtils.i(TAG,"startUp "+deviceInfo.toString());
            if(callBack != null){
                // Result 0 means the info was loaded from file. Result 3 reports whatever the
                // field held before, which is the constructor value or null.
                callBack.onGetCodeResult(this.deviceInfo,0);
            }
        }else{
            LogUtils.i(TAG,"read file code:is null");
            if(callBack != null){
                callBack.onGetCodeResult(this.deviceInfo,3);
            }
        }
    }

    @Override
    public void getCameraList(IPluginAIDLResultCallback iCallback) {
       // The superclass body is empty, so this call has no effect.
       super.getCameraList(iCallback);
       // Without device info, the callback gets -1 with an empty message and empty data, and no
       // list.
       if(getHiLinkDeviceInfo("getCameraList") == null){
           if(iCallback != null){
               iCallback.onFailure(-1,"","");
           }
           return;
       }

        if (iCallback != null) {
            // The list is a fixed JSON array literal; it does not depend on the loaded device
            // info.
            String data = "[{\"vendorDevId\":\"Y20ANH3ABJTZ\",\"role\":\"owner\",\"productId\":\"201T\",\"verifyId\":\"\",\"sn\":\"55042090214Q0754\",\"deviceId\":\"ad9aa261-12e6-47ea-b647-8059f4532b0c\",\"deviceName\":\"测试1\"},{\"vendorDevId\":\"Y20D2APE8336\",\"role\":\"owner\",\"productId\":\"201T\",\"verifyId\":\"\",\"sn\":\"55042090217601BE\",\"deviceId\":\"a7addbb9-b494-4af7-b256-254cc7024008\",\"deviceName\":\"商用1\"},{\"vendorDevId\":\"Y201C7GKJB6Z\",\"role\":\"owner\",\"productId\":\"131F\",\"verifyId\":\"\",\"sn\":\"55040866205G0084\",\"deviceId\":\"49ad0d9c-1a3c-4d90-8841-0bf3d8427ac5\",\"deviceName\":\"局域网对讲问题\"},{\"vendorDevId\":\"Y20D2EPS0M62\",\"role\":\"owner\",\"productId\":\"201T\",\"verifyId\":\"\",\"sn\":\"55042090217602CF\",\"deviceId\":\"079abec8-1c37-4a09-b35d-012364e59df2\",\"deviceName\":\"小豚当家AI全彩摄像头 双频版(1)\"},{\"vendorDevId\":\"Y20ANHEXH1GY\",\"role\":\"owner\",\"productId\":\"201T\",\"verifyId\":\"\",\"sn\":\"55042090214N20CF\",\"deviceId\":\"de2ca798-4bee-4e93-a961-16897a5aec6d\",\"deviceName\":\"测试2\"}]";
            iCallback.onSuccess(0,"operation success",data);
        }

    }

    @Override
    public void getHMSCode(Context context, String accessId,int codeType,final IPluginAIDLResultCallback iCallback) {
        super.getHMSCode(context,accessId,codeType,iCallback);
        //从本地文件读取测试用的HMS code,读不到时使用默认值
        if (iCallback != null) {

            // The bytes are decoded with the platform's default charset.
            byte[] bytes = Utils.readByteToFile(Utils.getTempHmsCodeSavePath());

            // This fixed default applies only when the file read returns null.
            String code = "12345678";

            if(bytes != null){
                code = new String(bytes);
            }

            // The code goes in msg, which is where AuthDeviceTask.onGetHMSCodeSuccess reads it.
            // The status 1000 and the data value are fixed.
            iCallback.onSuccess(1000,code,"139443jedafdyf");
        }
    }

    @Override
    public void getHMSCode(String accessId,int codeType, IPluginAIDLResultCallback iCallback) {
        super.getHMSCode(accessId,codeType, iCallback);
        // The context-free overload uses the application context held by PluginManager and
        // delegates to the context overload.
        Context  context  = PluginManager.getInstance().getAppContext();
        getHMSCode(context, accessId,codeType, iCallback);
    }
}
