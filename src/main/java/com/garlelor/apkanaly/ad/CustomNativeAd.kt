/*
 * Loads a native ad through the com.qq.e SDK and renders it inside an inflated layout, as video,
 * three images or a single image depending on the ad's pattern type. The view registers itself as
 * the loader's listener: loadAd starts a request, onNoAD hides the container, and onADLoaded binds
 * text, icon, click targets and media for the first returned ad. The bound ad is kept in nativeAd,
 * so that a later load can release it and the host's onResume, onPause and onDestroy calls can
 * reach it. The host must forward those calls itself.
 */
package com.garlelor.apkanaly.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garlelor.apkanaly.MyApplication
import com.garlelor.apkanaly.R
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

class CustomNativeAd : RelativeLayout, NativeADUnifiedListener {
    /**
     * Property initializers run after the superclass constructor, so context is already set here;
     * this view is the listener for load results.
     */
    private val mAdManager = NativeUnifiedAD(context, AdId.nativeId, this)
    private var mMediaView: MediaView? = null
    private var mImagePoster: ImageView? = null
    private var mContainer: NativeAdContainer? = null
    private var threeImageContainer: LinearLayout? = null
    private var adDescTextView: TextView? = null
    private var adTitleTextView: TextView? = null
    private var downBtn: TextView? = null
    private var adSmallView: ImageView? = null
    private var lastTime: Long = 0
    /**
     * Null until the first successful load; destroyed when replaced and in onDestroy.
     */
    private var nativeAd: NativeUnifiedADData? = null

    /**
     * Both constructors inflate the same layout into this view and look up its children; the
     * two-argument one is used when the view is declared in XML.
     */
    constructor(ctx: Context) : super(ctx) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_native_ad, this)
        mMediaView = findViewById(R.id.native_media_media)
        mImagePoster = findViewById(R.id.native_img_poster)
        mContainer = findViewById(R.id.native_ad_container)
        threeImageContainer = findViewById(R.id.native_3img_ad_container)
        adDescTextView = findViewById(R.id.native_desc)
        adTitleTextView = findViewById(R.id.native_title)
        downBtn = findViewById(R.id.native_down)
        adSmallView = findViewById(R.id.native_logo)
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_native_ad, this)
        mMediaView = findViewById(R.id.native_media_media)
        mImagePoster = findViewById(R.id.native_img_poster)
        mContainer = findViewById(R.id.native_ad_container)
        threeImageContainer = findViewById(R.id.native_3img_ad_container)
        adDescTextView = findViewById(R.id.native_desc)
        adTitleTextView = findViewById(R.id.native_title)
        downBtn = findViewById(R.id.native_down)
        adSmallView = findViewById(R.id.native_logo)
    }

    /**
     * Only hides the container; any ad bound earlier stays in nativeAd.
     */
    override fun onNoAD(adError: AdError?) {
        mContainer?.visibility = GONE
    }

    override fun onADLoaded(nativeADDataRefs: MutableList<NativeUnifiedADData>?) {
        lastTime = System.currentTimeMillis()
        mContainer?.visibility = VISIBLE
        // A null or empty list returns here after the container was made visible, keeping whatever
        // ad was bound before.
        val ad = nativeADDataRefs?.getOrNull(0) ?: return
        // The ad this view showed before is released before the new one replaces it.
        nativeAd?.destroy()
        nativeAd = ad
        adTitleTextView?.text = ad.title
        adDescTextView?.text = ad.desc

        val clickViewList: MutableList<View> = ArrayList()
        val customClickViewList: MutableList<View> = ArrayList()
        //此处注意，download_btn必须添加为可点击View
        downBtn?.apply {
            clickViewList.add(this)
        }
        adSmallView?.apply {
            // The icon loads only when MyApplication.application is set, but the logo is
            // registered as clickable either way.
            MyApplication.application?.let { Glide.with(it).load(ad.iconUrl).skipMemoryCache(false).into(this) }
            clickViewList.add(this)
        }
        adTitleTextView?.apply { clickViewList.add(this) }
        adDescTextView?.apply { clickViewList.add(this) }
        // Only status changes are handled, so the button label follows an app ad's download or
        // install state.
        ad.setNativeAdEventListener(object : NativeADEventListenerWithClickInfo {
            override fun onADClicked(view: View?) { }

            override fun onADError(error: AdError?) { }

            override fun onADExposed() { }

            override fun onADStatusChanged() {
                updateAdAction(ad)
            }
        })

        // Sets the first label now, before any status change has been reported.
        updateAdAction(ad)
        //绑定数据与视图，注册View，并上报广告展示
        when (ad.adPatternType) {
            2 -> {
                // 视频样式
                threeImageContainer?.visibility = GONE
                mMediaView?.apply {
                    // A three-image ad shown before hid it.
                    visibility = VISIBLE
                    clickViewList.add(this)
                }
                //绑定数据
                ad.bindAdToView(
                    context,
                    mContainer,
                    null,
                    clickViewList,
                    customClickViewList
                )
                //绑定视频播放
                ad.bindMediaView(
                    mMediaView,
                    getVideoOption(),
                    null
                )

            }
            // Three-image layout: the video and poster views are hidden, and img_1 to img_3 are
            // bound in that order.
            3 -> {
                threeImageContainer?.visibility = VISIBLE
                mMediaView?.visibility = GONE
                mImagePoster?.visibility = GONE
                threeImageContainer?.apply {
                    visibility = VISIBLE
                    clickViewList.add(this)
                }
                //绑定数据
                ad.bindAdToView(
                    context,
                    mContainer,
                    null,
                    clickViewList,
                    customClickViewList
                )


                val viewList: MutableList<ImageView> = ArrayList()
                viewList.add(findViewById<ImageView>(R.id.img_1))
                viewList.add(findViewById<ImageView>(R.id.img_2))
                viewList.add(findViewById<ImageView>(R.id.img_3))
                ad.bindImageViews(
                    viewList,
                    0
                )
            }
            1, 4 -> {
                // 单图样式
                threeImageContainer?.visibility = GONE
                val imagePosterList: MutableList<ImageView> = ArrayList()
                mImagePoster?.apply {
                    visibility = VISIBLE
                    clickViewList.add(this)
                    imagePosterList.add(this)
                }
                //绑定数据
                ad.bindAdToView(
                    context,
                    mContainer,
                    null,
                    clickViewList,
                    customClickViewList
                )


                ad.bindImageViews(imagePosterList, 0)
            }
            else -> { }
        }
    }

    /**
     * Non-app ads always get the same label. App ads pick one by appStatus, show download progress
     * as a percentage for status 4, and fall back to the non-app label for unknown codes.
     */
    private fun updateAdAction(data: NativeUnifiedADData) {
        if (!data.isAppAd) {
            downBtn?.text = "了解详情"
        } else {
            when (data.appStatus) {
                1 -> downBtn?.text = "打开应用"
                4 -> downBtn?.text = "${data.progress}%"
                8 -> downBtn?.text = "安装应用"
                16 -> downBtn?.text = "下载失败"
                32, 0 -> downBtn?.text = "下载应用"
                else -> downBtn?.text = "了解详情"
            }
        }
    }

    /**
     * @return 视频播放策略等设置
     */
    private fun getVideoOption(): VideoOption {
        // Video plays muted in place but with sound on the detail page, shows a cover image and
        // progress bar, and offers no user playback controls.
        val builder = VideoOption.Builder()
        builder.setAutoPlayPolicy(1)
        builder.setAutoPlayMuted(true)
        builder.setDetailPageMuted(false)
        builder.setNeedCoverImage(true)
        builder.setNeedProgressBar(true)
        builder.setEnableDetailPage(true)
        builder.setEnableUserControl(false)
        return builder.build()
    }

    /**
     * 加载广告
     */
    fun loadAd() {
        // Results come back through onADLoaded or onNoAD; only the first ad in the result is
        // shown.
        mAdManager.loadData(1)
    }

    fun onDestroy() {
        nativeAd?.destroy()
    }

    /**
     * Does nothing before an ad has loaded, like onPause.
     */
    fun onResume() {
        nativeAd?.resumeVideo()
    }

    fun onPause() {
        nativeAd?.pauseVideo()
    }
}
