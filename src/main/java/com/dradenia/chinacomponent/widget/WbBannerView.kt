/*
 * Shows a banner of ad items inside a host container, loading the items either from the network or
 * from cached JSON. The cache is used when the last successful request was under a minute ago.
 * loadAd starts a timeout and tells the listener a load has begun. Both the network path and the
 * cache path end in displayAdData, which sizes the container, inflates the layout and binds the
 * adapter and click handlers. isLoadingFinished blocks overlapping loads until the load succeeds,
 * fails or times out. onDestroyView cancels a pending request and detaches the listener.
 */
package com.dradenia.chinacomponent.widget

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.utils.SharedPreferencesManager
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode
import com.raltara.gwAdvertise.utils.TimeOutUtil
import com.raltara.gwAdvertise.utils.Utils
import com.obdero.http.DHSender
import com.obdero.http.DHSubscriberListener
import com.dradenia.chinacomponent.R
import com.dradenia.chinacomponent.adapter.WbAdAdapter
import com.dradenia.chinacomponent.entity.GwAdWbLoadData
import com.dradenia.chinacomponent.entity.WbAdEntity
import com.dradenia.chinacomponent.listener.WbBannerAdListener
import com.dradenia.chinacomponent.utils.AppCheck
import com.peldelia.liblog.LogUtils

import io.reactivex.disposables.Disposable

class WbBannerView(
    private var context: Activity,
    private var positionInfo: GwAdPositionInfo,
    private var mType:Int,
    private var mContainer: ViewGroup,
    loadTimeOut:Long = 5000L,
    private var mCtWidth:Int=0,
    private var mCtHeight:Int=0
):TimeOutUtil.OnTimeOutCallback,LifecycleObserver {

    /**
     * Handler() binds to the Looper of the constructing thread, so this view must be created on a
     * thread that has one; the timeout defaults to 5000 ms.
     */
    private val timeOutUtil = TimeOutUtil(Handler(), loadTimeOut)

    init {
       timeOutUtil.setCallback(this)
    }

    companion object{
        private const val TAG = "WbBannerView"
    }
    private var adListener: WbBannerAdListener?= null
    
    private var loadSuccess: Boolean = false
    /**
     * Starts as true so the first loadAd call passes the busy check.
     */
    private var isLoadingFinished: Boolean = true


    fun loadAd() {
        if (context == null) {
            LogUtils.e(TAG, "null == activity")
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1002)
            return
        }

        if (mContainer == null) {
            LogUtils.e(TAG, "adContainer is null")
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1001)
            return
        }

        // A second call during a load reports error 1011 with the flag off, so the running load
        // keeps its state and its timer.
        if (!isLoadingFinished) {
            LogUtils.e(TAG, "isLoadingFinished:$isLoadingFinished")
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1011, false)
            return
        }

        // Only AppCompatActivity hosts get this observer registered with their lifecycle.
        if (context is AppCompatActivity){
            //注册生命周期
            LogUtils.i(TAG,"register lifecycle")
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
        // Only onLoadError with the default flag, onTimeOut and a shown ad list set this back to true.
        isLoadingFinished = false

        timeOutUtil.startTiming()
        // The load data wraps this view, so the listener can reach it before any content arrives.
        val data = GwAdWbLoadData()
        data.setWbBannerView(this)
        adListener?.onAdLoad(data,null,positionInfo)

        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        val weiBoLastRequestTime = sharedPreferencesManager.getWeiBoLastRequestTime(context)
        // Example: last stored request at time t and now t+30 s gives 30000 ≤ 60000, so the cache
        // is read; at t+61 s the network is used instead.
        if (System.currentTimeMillis()-weiBoLastRequestTime>60*1000){
            LogUtils.i(TAG,"去请求网络, doRequestWeiBoAd")
            doRequestWeiBoAd()
        }else{
            LogUtils.i(TAG,"去读取缓存, getWeiboAdDataJson")
            val adEntity = Utils.JsonToEntity(
                sharedPreferencesManager.getWeiboAdDataJson(context),
                WbAdEntity::class.java
            )

            // If the cached JSON does not parse or has no data, no error is reported, and only the
            // running timer ends the load.
            adEntity?.data?.let { displayAdData(it) }
        }
    }

    private var uploadAdInfoDisposable:Disposable? = null
    private fun doRequestWeiBoAd() {
        DHSender.getInstance().getWbAdvInfo(object : DHSubscriberListener<JsonObject?> {

            override fun onNext(jsonObject: JsonObject?) {
                LogUtils.i(TAG, "jsonObject:$jsonObject")
                if (jsonObject == null) {
                    LogUtils.i(TAG, "jsonObject is null")
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005)
                    return
                }
                // The JsonObject is turned into a string and parsed again into WbAdEntity.
                val adEntity = Utils.JsonToEntity(jsonObject.toString(), WbAdEntity::class.java)
                if (adEntity == null) {
                    LogUtils.i(TAG, "adInfoEntity is $adEntity")
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005)
                    return
                }

                val adEntityCode: Int? = adEntity.code
                // A non-zero or missing code reports nothing here, so the load stays open until
                // the timeout fires.
                if (adEntityCode != null && adEntityCode == 0) {
                    // The response and its time are stored before data is checked, so a code-0
                    // reply with null data still sends the next minute of loads to the cache.
                    SharedPreferencesManager.getInstance().setWeiboAdDataJson(context,jsonObject.toString())
                    SharedPreferencesManager.getInstance().setWeiBoLastRequestTime(context,System.currentTimeMillis())
                    
                    val adInfo: WbAdEntity.AdInfo =
                        adEntity.data ?: run {
                            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005)
                        return
                    }
                    displayAdData(adInfo)
                }
            }

            override fun onError(t: Throwable) {
                LogUtils.i(TAG, "throwable:" + t.message)
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1004)
            }

            // The disposable is kept so that onTimeOut and onDestroyView can cancel the request.
            override fun onStart(disposable: Disposable) {
                uploadAdInfoDisposable = disposable
            }
        }, true)
    }

    private var contentView: View? = null
    /**
     * 显示卡片广告信息
     */
    private fun displayAdData(data: WbAdEntity.AdInfo) {
        mContainer.removeAllViews()
        // If either size is not positive, both are recomputed: the width comes from the measured
        // width, or the screen width when that is still 0 before layout, and the height becomes
        // 219 dp. Example: mCtWidth=500 with mCtHeight=0 replaces the 500 with the measured width.
        if (mCtWidth <= 0 || mCtHeight <= 0) {
            mCtWidth = mContainer.measuredWidth
            if (mCtWidth <= 0) {
                mCtWidth = Utils.getScreenWidth(context)

            }
            mCtHeight =  com.raltara.GWAdSDK.utils.Utils.dip2px(context, 219)

            LogUtils.i("WbBannerView","contentWidth:$mCtWidth; contentHeight:$mCtHeight")
        }

        // Inflating with a null parent drops the root layout params from the XML, so explicit
        // params are passed to addView below.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_wb_banner, null)

        // The container is only made taller, never shorter, so the fixed-height content fits.
        if (mContainer.measuredHeight < mCtHeight){
            val layoutParams = mContainer.layoutParams
            layoutParams.height = mCtHeight
            mContainer.layoutParams = layoutParams
        }
        mContainer.addView(contentView,ViewGroup.LayoutParams(mCtWidth,mCtHeight))

        val recyclerView = contentView!!.findViewById<RecyclerView>(R.id.recycler_wb)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
        }


        val wbAdAdapter = WbAdAdapter(context!!)
        wbAdAdapter.setOnItemClickListener(object : WbAdAdapter.OnItemClickListener {
                // onAdClicked fires before navigation; when AppCheck.isWbInstall is true the
                // item's app link opens, otherwise its h5 link opens in the browser.
                override fun onClick(entity: WbAdEntity.AdInfo.AdSource) {
                    adListener?.onAdClicked()
                    if (AppCheck.isWbInstall(context)) {
                        Utils.openUrlWithApp(context, entity.app_query_link)
                    } else {
                        
                        Utils.openUrlInBrowse(context, entity.h5_query_link)
                    }
                }
            }
        ) 
        recyclerView?.let {
            it.adapter = wbAdAdapter
        }
        
        
        contentView!!.findViewById<TextView>(R.id.tv_look_more)!!.setOnClickListener {
            if (AppCheck.isWbInstall(context)) {
                Utils.openUrlWithApp(context, data.app_link)
            } else {
                Utils.openUrlInBrowse(context, data.h5_link)
            }
        }


        // Closing hides the button and clears the container, but leaves the load state and timer
        // as they are.
        contentView!!.findViewById<ImageView>(R.id.tv_close)!!.apply {
            setOnClickListener {
                adListener?.onADDismissed()
                this.visibility = View.GONE

                mContainer.removeAllViews()
            }
        }
        
        
        // Only a non-null item list marks the load finished and cancels the timer; a null list
        // leaves the load open until the timeout.
        data.data?.let {
            LogUtils.d(TAG, "it = $it")
            wbAdAdapter.setAds(it)
            adListener?.onAdShow()
            isLoadingFinished = true
            timeOutUtil.cancelTask()
        }


    }

    /**
     * 广告交互回调
     */
    fun setAdListener(adListener: WbBannerAdListener){
        this.adListener = adListener
    }

    /**
     * 广告异常回调
     */
    private fun onLoadError(errorCode: GwAdvertiseErrorCode?, isReviseFinishedFlag: Boolean = true) {
        if (isReviseFinishedFlag) {
            isLoadingFinished = true
        }
        errorCode?.let {
            adListener?.apply {
                if (this is WbBannerAdListener) {
                    onError(it.errorCode, it.errorReason)
                }
            }
        }

        if (isReviseFinishedFlag) {
            timeOutUtil.cancelTask()
        }
    }

    /**
     * 超时回调
     */
    override fun onTimeOut() {
        isLoadingFinished = true
        if (uploadAdInfoDisposable != null && !uploadAdInfoDisposable!!.isDisposed) {
            uploadAdInfoDisposable!!.dispose()
        }
        adListener?.onTimeout()
    }

    /**
     * 销毁
     */
    fun onDestroyView(){
        if (uploadAdInfoDisposable != null && !uploadAdInfoDisposable!!.isDisposed) {
            uploadAdInfoDisposable!!.dispose()
        }
        adListener?.apply {
            adListener = null
        }
        mContainer?.removeAllViews()
    }
}
