/*
 * Downloads a newer product configuration file and refreshes the shared product list from it. The
 * start intent carries the local and server config versions and a download URL. A download is
 * requested only when the server version is strictly greater and the URL is non-empty. The body is
 * saved as XTProductList.json under MyApp.productConfigPath. Both that file and the bundled asset
 * of the same name are then parsed, and the one with the higher upgrade flag (the asset on a tie)
 * replaces the contents of InitOtherSdkUtils.productList, which is then sorted.
 */
package com.peldelia.doorbell.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.InitOtherSdkUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 更新产品配置的service服务
 */
public class UpgradeAppConfigService extends IntentService {

    private static final String TAG = "UpgradeAppConfigService";

    /**
     * IntentService needs a no-argument constructor so the system can create the service; the name
     * labels its worker thread.
     */
    public UpgradeAppConfigService() {
        super("UpgradeAppConfigService");
    }

    public UpgradeAppConfigService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.e(TAG,"start update product config file by web");
        if(intent != null) {
            // Missing extras default to 0, so an intent without versions gives 0 <= 0 and no
            // download.
            int localConfigVersion = intent.getIntExtra("localConfigVersion", 0);
            int webConfigVersion = intent.getIntExtra("webConfigVersion", 0);
            String updateDownloadUrl = intent.getStringExtra("updateDownloadUrl");
            contrastVersionToDowload(localConfigVersion,webConfigVersion,updateDownloadUrl);
        }

    }

    private void contrastVersionToDowload(int localConfigVersion, int webConfigVersion, String updateDownloadUrl) {
        LogUtils.i(TAG,String.format(Locale.getDefault(),"localConfigVersion:%d, webConfigVersion:%d, updateDownloadUrl:%s",localConfigVersion,webConfigVersion,updateDownloadUrl));
        // The server version must be strictly newer: local 3 and web 3 skips the download, while
        // web 4 proceeds.
        if(webConfigVersion <= localConfigVersion) {
            LogUtils.e(TAG,"Product Config not need update");
            return;
        }
        if(TextUtils.isEmpty(updateDownloadUrl)) {
            LogUtils.e(TAG,"Product Config update Error:download url is null");
            return;
        }
        DHSender.getInstance().downloadFile(updateDownloadUrl, new DHSubscriberListener<ResponseBody>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody response) {
                // Only a length of exactly 0 is rejected; -1 (unknown length) still goes on to the
                // copy.
                if (response == null || response.contentLength() == 0) {
                    LogUtils.e(TAG,"Download Product Config File Error: 无二进制数据流");
                    if (response != null) {
                        response.close();
                    }
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos=null;

                try {
                    File dir = new File(MyApp.productConfigPath);
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(MyApp.productConfigPath + "XTProductList.json");
                    if(file.exists()) {
                        // Any earlier download is removed so the new body fully replaces it.
                        file.delete();
                    }
                    is = response.byteStream();
                    fos=new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len=is.read(buf))!=-1) {
                        fos.write(buf,0,len);
                    }
                    fos.flush();
                    LogUtils.e(TAG,"Download Product Config File Success");
                    if (response != null) {
                        response.close();
                    }
                    // Runs only after a complete copy and flush. Exceptions thrown inside it land
                    // in the same catch and are logged as download errors.
                    updateProductConfigInfo();
                }catch (Exception e){
                    if (response != null) {
                        response.close();
                    }
                    LogUtils.e(TAG,"Download Product Config File Error:"+e.getMessage());
                }finally {
                    // Both streams are closed whether the copy succeeded or failed.
                    try {
                        if(is!=null)
                            is.close();
                        if(fos!=null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG,"Download Product Config File Error:"+e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                // Failures are only logged, with no retry, so the product list stays as it was.
                LogUtils.e(TAG,"Download Product Config File Error:"+t.getMessage());
            }
        },false);
    }

    /**
     * Reads the bundled asset line by line and joins the lines without newlines before parsing. If
     * reading fails, whatever was read, possibly an empty string, is still parsed.
     */
    public ProductConfigResult getXTProductListJson(Context context) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            InputStream inputStream = context.getAssets().open("XTProductList.json");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            LogUtils.e(TAG,"Get Local Json Error:"+e.getMessage());
            e.printStackTrace();
        }
        result = sb.toString();
        return Utils.JsonToEntity(result,ProductConfigResult.class);
    }

    /**
     * Chooses between the downloaded file and the bundled asset by upgrade flag, then loads the
     * winner's products into the shared list.
     */
    private void updateProductConfigInfo() {
        ProductConfigResult serverProductConfig = null;
        ProductConfigResult localProductConfig = null;
        File file = new File(MyApp.productConfigPath + "XTProductList.json");
        // Without a downloaded file, serverProductConfig stays null and the asset is used.
        if(file.exists()) {
            StringBuilder sb = new StringBuilder();
            String line;
            String productConfigStr = "";
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                while ((line = buffreader.readLine()) != null) {
                    sb.append(line);
                }
                instream.close();
            } catch (Exception e) {
                LogUtils.e(TAG,"Parsing Product Config File Error:"+e.getMessage());
                e.printStackTrace();
            }
            productConfigStr = sb.toString();
            serverProductConfig = Utils.JsonToEntity(productConfigStr, ProductConfigResult.class);

        } else {
            LogUtils.e(TAG,"Local Product Config Not Exists");
        }

       localProductConfig = getXTProductListJson(MyApp.app);

        // For example, a server flag of 5 against an asset flag of 4 uses the server config, while
        // equal flags keep the asset.
        if(serverProductConfig != null && serverProductConfig.getUpgradeFlag() > localProductConfig.getUpgradeFlag()) {
            LogUtils.e(TAG,"使用服务端下载本地配置版本号为："+serverProductConfig.getUpgradeFlag());
            localProductConfig = serverProductConfig;
        }else {
            LogUtils.e(TAG,"使用Asset配置版本号为："+localProductConfig.getUpgradeFlag());
        }

        // The list is cleared and refilled in place, so code holding this same list object sees
        // the new contents. Sorting uses the elements' natural ordering.
        InitOtherSdkUtils.productList.clear();
        InitOtherSdkUtils.productList.addAll(localProductConfig.getProductList());
        Collections.sort(InitOtherSdkUtils.productList);

    }
}
