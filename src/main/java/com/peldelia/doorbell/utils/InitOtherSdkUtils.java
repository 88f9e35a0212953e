/*
 * Starts the app's third-party and networking services at launch and loads the product
 * configuration list. init sets up the ad SDK on the caller's thread, then runs one background
 * thread that sets up push, the HTTP layer, the database, BuriedPointUtils, crash capture, the
 * Facebook SDK, the user session and the product list in a fixed order. The product list and its
 * version are static state shared with the rest of the app. initProductConfig fills them from a
 * downloaded file or the bundled asset, then asks the server for update info and may start
 * UpgradeAppConfigService with both versions. Several steps depend on the logged-in user held in
 * MyApp.mUserBean.
 */
package com.peldelia.doorbell.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.StrictMode;
import android.text.TextUtils;

import com.callavex.http.DHRegistrant;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.raltara.GWAdSDK.GwAdConfig;
import com.raltara.GWAdSDK.GwAdSdk;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.loglibs.RaltaraLogUtils;
import com.p2p.core.utils.MyUtils;
import com.peldelia.doorbell.entity.DoorbellLeaveMessageWaitResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.entity.UpgradeAppConfigResult;
import com.peldelia.doorbell.entity.User;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.UserPersist;
import com.peldelia.doorbell.greendao.service.DbCore;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.service.UpgradeAppConfigService;
import com.peldelia.libhilinkwork.global.PluginHttpSeverConfig;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;
import com.prinodex.lib_gpush.GPushManager;
import com.prinodex.lib_gpush.listener.IGPushResultListener;
import com.prinodex.lib_gpush.strategy.SingleStrategy;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xcrash.XCrash;

public class InitOtherSdkUtils {
    private static final String TAG = "InitOtherSdkUtils";

    /**
     * Cleared at the start of each initProductConfig call and refilled from whichever config wins,
     * then sorted using Product's own comparison.
     */
    public static List<ProductConfigResult.Product> productList = new ArrayList<>();
    /**
     * upgradeFlag of the config last loaded into productList. It keeps its previous value (0 at
     * start) when no config can be parsed, and it is sent to UpgradeAppConfigService as
     * localConfigVersion.
     */
    private static int  productConfigVersion = 0;

    private InitOtherSdkUtils() {
    }

    /**
     * initAdSdk runs synchronously before the thread starts, and every other step runs on the new
     * thread, so init returns before they finish. initHttpWeb runs before saveUserData and
     * initProductConfig, which send requests through DHSender. DbCore.init runs before
     * saveUserData, whose user refresh writes through DbUtil.
     */
    public static void init(final Context context) {
        initAdSdk();
        new Thread(() -> {
            LogUtils.i(TAG, "init: init is run");
            //init gw push
            initGwPush();
            //init http
            initHttpWeb(context);
            //init GreenDao
            DbCore.init(context);
            BuriedPointUtils.init(context, MyApp.app);
            //init crash
            initCrash();

            //init facebook
            initFacebook();

            //share image
            shareImage();

            //save user data
            saveUserData();

            //init product config list
            initProductConfig();

            //init notification manager
            NotificationManagerUtil.createNotificationChannel();

            LogUtils.i(TAG, "init: init success");
        }).start();
    }

    /**
     * init crash
     * */
    private static void initCrash() {
        // Crash logs go to AppConfig.Relese.CRASHPATH. Because this runs after the push, HTTP and
        // database steps, the XCrash handler is not yet installed while those steps run.
        XCrash.init(MyUtils.context, new XCrash.InitParameters().setLogDir(AppConfig.Relese.CRASHPATH));
        LogUtils.i(TAG, "init XCrash");
    }

    /**
     * init facebook
     * */
    private static void initFacebook(){
        // sdkInitialize is called before activateApp, which records an app activation event
        // through the SDK.
        FacebookSdk.sdkInitialize(MyApp.app);
        AppEventsLogger.activateApp(MyApp.app);
        LogUtils.i(TAG, "initFacebook: is open");
    }

    private static void initGwPush() {
        LogUtils.i(TAG, "initGwPush start");
        // Turns on both log flags of the log library before the push manager is initialised.
        RaltaraLogUtils.Initializer.newInitializer().setOpenLog(true).setConsoleLogOpen(true).initRaltaraLogUtils();
        // The result listener only logs the channel and token; nothing here stores them.
        GPushManager.INSTANCE.init(MyApp.app, new SingleStrategy(), new IGPushResultListener() {
            @Override
            public void onSuccess(String channel, String token) {
                LogUtils.i(TAG, "initGwPush onSuccess channel = " + channel + ", token = " + token);
            }

            @Override
            public void onFailure(String errCode, String errString) {
                LogUtils.e(TAG, "initGwPush onFailure errCode = " + errCode + ", errString = " + errString);
            }
        });
    }

    private static void shareImage(){
        // Replaces the process-wide StrictMode VM policy with the policy built from this builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    /**
     * Initialises the ad SDK only for a logged-in user. With no user bean or an empty fuserid it
     * returns without calling GwAdSdk.init.
     */
    public static void initAdSdk(){
        String userId = "";
        if(MyApp.mUserBean != null && !TextUtils.isEmpty(MyApp.mUserBean.getFuserid())){
            // The id is masked to its low 31 bits and prefixed with "0". For example, fuserid
            // "4294967301" (2^32 + 5) becomes "05", and "-1" becomes "02147483647".
            userId = "0"+(Long.parseLong(MyApp.mUserBean.getFuserid()) & 0x7FFFFFFF)+"";
        }
        LogUtils.i(TAG,"initAdSdk userFuserid is null?:"+TextUtils.isEmpty(userId));

        if(TextUtils.isEmpty(userId)){
            return;
        }
        LogUtils.i(TAG,"initAdSdk userFuserid:"+userId);
        // Region is the country code of the resources' current locale, which can be an empty
        // string.
        String region = MyUtils.context.getResources().getConfiguration().locale.getCountry();
        LogUtils.i(TAG,"initAdSdk region:"+region);
        String version = "3.22.6202";
        LogUtils.i(TAG, version);
        GwAdConfig gwAdConfig = GwAdConfig.Builder.newBuilder()
                .appId("YOUR_AD_APP_ID")
                .appName("DemoCloud_android").userId(userId)
                .appVersion(version)
                .openDebugLog(false)
                .region(region)
                .webUrl(HttpSeverConfig.CurrentSeverUrl.AD_WEB_URL)
                .baseSecretId("YOUR_BASE_SECRET_ID")
                .baseSecretKey("YOUR_BASE_SECRET_KEY")
                .sdkResultCallBack(new GwAdSdkCallBack() {
                    @Override
                    public void onInitFailure(int i, String s) {
                        LogUtils.e(TAG,"initAdSdk onInitFailure:"+i+","+s);
                    }

                    @Override
                    public void onInitSuccessful() {
                        LogUtils.i(TAG,"initAdSdk onInitSuccessful:");
                    }
                }).build();
        // The callback passed in the config only logs success or failure, so a failed init leaves
        // the app running without ads.
        GwAdSdk.init(MyUtils.context,gwAdConfig);
    }


    public static void initHttpWeb(Context context) {
        String versionName = "";
        try {
            // If the package lookup fails, versionName stays "" and is still passed on to
            // DHRegistrant with the current IP address from WifiUtils.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        DHRegistrant.getInstance().init(context, versionName, WifiUtils.getInstance().getIPAddress());
        // Registers three app server URLs and two plugin release URLs, then turns on HTTP logging.
        DHRegistrant.getInstance().initSever(HttpSeverConfig.SeverURL.ORDINARY_API_URL, HttpSeverConfig.SeverURL.RES_UPLOAD_URL, HttpSeverConfig.SeverURL.PUSH_URL, PluginHttpSeverConfig.ReleaseSeverURL.ORDINARY_API_URL, PluginHttpSeverConfig.ReleaseSeverURL.SPEED_PLAY_BACK_URL);
        DHRegistrant.getInstance().OpenHttpLog();
    }

    /**
     * With a logged-in user, it marks the HTTP layer as logged in with the session id and then
     * sends the user refresh, appInit and wait-time requests. Without a user it marks the layer
     * logged out with an empty session id. Results arrive later through the listeners.
     */
    private static void saveUserData(){
        if(MyApp.mUserBean!=null){
            DHRegistrant.getInstance().saveHttpIsToLogin(true,MyApp.mUserBean.getSessionid());
            updateUserInfo();
            DHSender.getInstance().appInit(null,false);
            getDoorbellLeaveMessageWaitTime();
        }else {
            DHRegistrant.getInstance().saveHttpIsToLogin(false,"");
        }
    }


    /**
     * 获取语音留言等待时间
     */
    private static void getDoorbellLeaveMessageWaitTime() {
        DHSender.getInstance().getDoorbellLeaveMessageWaitTime(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonStr) {
                DoorbellLeaveMessageWaitResult mLeaveMessageWaitResult = Utils.JsonToEntity(jsonStr.toString(), DoorbellLeaveMessageWaitResult.class);
                if (mLeaveMessageWaitResult != null && mLeaveMessageWaitResult.getData() != null) {
                    // Only a non-empty fwaittime changes MyApp.mDoorbellLeaveMessageWaitTime. For
                    // example, "45" sets 45 and a non-numeric value such as "abc" sets 30, while
                    // an empty or missing value keeps the earlier value.
                    if (!TextUtils.isEmpty(mLeaveMessageWaitResult.getData().getFwaittime())) {
                        try {
                            MyApp.mDoorbellLeaveMessageWaitTime = Integer.parseInt(mLeaveMessageWaitResult.getData()
                                    .getFwaittime());
                        } catch (NumberFormatException e) {
                            MyApp.mDoorbellLeaveMessageWaitTime = 30;
                        }
                    }
                    LogUtils.e(TAG, "is build debug:false");
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "Get Device Leave MessageWaitResult Wait Time Error:" + e.toString());
            }
        }, false);
    }

    /**
     * 更新用户信息
     */
    private static void updateUserInfo() {
        DHSender.getInstance().queryUserInfos(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                User user = Utils.JsonToEntity(jsonObject.toString(), User.class);
                // A response that cannot be parsed or has no code is dropped, and this callback
                // then does not start the main service.
                if (user == null || TextUtils.isEmpty(user.getCode())) return;
                switch (user.getCode()) {
                    case "0":
                        // The fetched user is merged only when its fuserid matches the current
                        // user. The id, session id, group flag and account are copied from the
                        // current bean before the user replaces the database row, MyApp's bean and
                        // the persisted user. With code "0" the main service starts even when the
                        // ids differ.
                        if (user.getFuserid().equals(MyApp.mUserBean.getFuserid())) {
                            LogUtils.e(TAG, "获取用户信息成功");
                            user.setId(MyApp.mUserBean.getId());
                            user.setSessionid(MyApp.mUserBean.getSessionid());
                            user.setHaveGroup(MyApp.mUserBean.getHaveGroup());
                            user.setFaccount(MyApp.mUserBean.getFaccount());
                            DbUtil.getUserService().update(user);
                            MyApp.setUserBean(user);
                            UserPersist.getInstance().setUser(MyApp.app, MyApp.mUserBean);
                        }
                        startMainService();
                        break;
                    // These two codes are passed to FList's session-ID error broadcast, and on
                    // this path the main service is not started.
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(user.getCode());
                        break;
                    default:
                        LogUtils.e(TAG, "更新用户信息失败:" + user.getCode());
                        startMainService();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "query user info error:" + e.getMessage());
                // A failed request still starts the main service, the same as an unknown code.
                startMainService();
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, false);
    }

    /**
     * 开启MainService服务
     */
    private static void startMainService() {
        // Starts the P2P main service only while a user bean is set; otherwise the call does
        // nothing.
        if (MyApp.mUserBean != null) {
            PluginFlavorsManager.getInstance().getP2PHelper().startMainService(MyApp.app);
        }
    }

    public static void initProductConfig(){
        // Clearing first makes each call replace the list rather than append to it.
        productList.clear();
        // 1.判断从web服务器下载的产品配置文件是否存在，如果存在则读取文件数据使用；否则从asset目录下读取
        File localFile = new File(MyApp.productConfigPath + "XTProductList.json");
        if (!localFile.exists()) {
            LogUtils.e(TAG, "Local Product Config Not Exists");
            initProjectProductConfig();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            FileInputStream fileInputStream = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fileInputStream = new FileInputStream(localFile);
                isr = new InputStreamReader(fileInputStream);
                br = new BufferedReader(isr);
                String temp;
                // readLine drops line breaks, so the lines are joined with nothing between them
                // before parsing.
                while ((temp = br.readLine()) != null) {
                    stringBuilder.append(temp);
                }
                LogUtils.e(TAG, "Parsing Product Config File Success");
            } catch (Exception e) {
                LogUtils.e(TAG, "Parsing Product Config File Error:" + e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            
            //读取评估本地保存和工程中的配置
            ProductConfigResult webProductConfig = Utils.JsonToEntity(stringBuilder.toString(), ProductConfigResult.class);
            // When both configs parse, the higher upgradeFlag wins and a tie keeps the downloaded
            // file. For example, downloaded 3 and asset 5 loads the asset with version 5, while
            // downloaded 5 and asset 5 loads the downloaded list.
            ProductConfigResult assetConfig =  getXTProductListJson(MyApp.app);
            if(webProductConfig == null){
                if(assetConfig == null){
                    // Neither config parsed, so this falls back to initProjectProductConfig, which
                    // reads the asset again and leaves the list empty if that parse also fails.
                    initProjectProductConfig();
                }else {
                    //读取工程中的版本号和列表
                    productConfigVersion = assetConfig.getUpgradeFlag();
                    productList.addAll(assetConfig.getProductList());
                    // 对ProductList重新排序
                    Collections.sort(productList);
                }
            }else {
                if(assetConfig != null && assetConfig.getUpgradeFlag() > webProductConfig.getUpgradeFlag()){
                    LogUtils.i(TAG,"local product info is older, asset version:"+assetConfig.getUpgradeFlag()+"; local version:"+webProductConfig.getUpgradeFlag());
                    webProductConfig = assetConfig;
                }
                //读取本地保存版本号和列表
                productConfigVersion = webProductConfig.getUpgradeFlag();
                productList.addAll(webProductConfig.getProductList());
                // 对ProductList重新排序
                Collections.sort(productList);
            }
        }
        // The server update check runs on every path, including when no config could be loaded.
        getProductConfigUpdateInfo();
    }
    //查看产品配置文件更新状态
    private static void getProductConfigUpdateInfo() {
        DHSender.getInstance().getUpgradeAppConfig(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.e(TAG, "upgrade app config json:" + jsonObject.toString());
                UpgradeAppConfigResult appConfigResult = Utils.JsonToEntity(jsonObject.toString(), UpgradeAppConfigResult.class);
                if (appConfigResult != null) {
                    if ("0".equals(appConfigResult.getCode())) {
                        // The service starts only for code "0" with a non-empty download URL while
                        // MyApp.ActivityCount is above zero. It receives the local version, the
                        // server's upgradeFlag and the URL, and no version comparison is made
                        // here.
                        if (appConfigResult.getData() != null && !TextUtils.isEmpty(appConfigResult.getData().getDownloadUrl())
                                && MyApp.ActivityCount > 0) {
                            //启动配置更新服务
                            Intent intent = new Intent(MyApp.app, UpgradeAppConfigService.class);
                            intent.putExtra("localConfigVersion", productConfigVersion);
                            intent.putExtra("webConfigVersion", appConfigResult.getData().getUpgradeFlag());
                            intent.putExtra("updateDownloadUrl", appConfigResult.getData().getDownloadUrl());
                            MyUtils.context.startService(intent);
                        }
                    } else {
                        LogUtils.e(TAG, "Get Upgrade APP Config Error:" + appConfigResult.getCode());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "Get Upgrade APP Config Error:" + e.getMessage());
            }
        }, false);
    }

    //获取工程中的产品配置文件
    private static void initProjectProductConfig(){
        // Appends to productList without clearing it, so it relies on initProductConfig having
        // cleared the list first.
        ProductConfigResult productConfigResult =  InitOtherSdkUtils.getXTProductListJson(MyApp.app);
        if (productConfigResult == null) {
            LogUtils.e(TAG, "Asset Product Config Parse Error");
            return;
        }
        //重新保存版本号和列表
        productConfigVersion = productConfigResult.getUpgradeFlag();
        productList.addAll(productConfigResult.getProductList());
        // 对ProductList重新排序
        Collections.sort(productList);
        LogUtils.e(TAG, "使用Asset配置版本号为：" + productConfigVersion);
    }


    /**
     * 获取asset目录下的XTProductList.json的内容
     *
     * @return 返回asset目录下的json文件内容
     */
    public static ProductConfigResult getXTProductListJson(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // On IOException the text read so far, possibly none, is still passed to
            // Utils.JsonToEntity. Callers treat a null result as an unusable config.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager
                    .open("XTProductList.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "Get Local Json Error:" + e.getMessage());
            e.printStackTrace();
        }
        return Utils.JsonToEntity(stringBuilder.toString(), ProductConfigResult.class);
    }

}
