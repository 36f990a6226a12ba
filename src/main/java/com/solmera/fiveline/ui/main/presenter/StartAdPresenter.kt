/*
 * Fetches advert lists and the start-screen ad, and keeps a local LitePal cache of start ads in
 * step with the server. requestAdverts and logoutAndShowOffline send requests whose results arrive
 * in onDataLoaded. onDataLoaded passes list data to the view and start-ad data to saveStartAd.
 * saveStartAd refreshes the times of a cached ad that matches the new one and shows the ad when
 * none matches. When the server sends no ad, it clears the cache and its files on the thread pool.
 */
package com.solmera.fiveline.ui.main.presenter

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.Utils
import com.fentarex.library.thread.ThreadPool
import com.fentarex.library.util.FileUtils
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.advert.AdvertBean
import com.solmera.fiveline.model.advert.StartAdBean
import com.solmera.fiveline.model.advert.StartAdResponse
import com.solmera.fiveline.ui.main.view.AdvertView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper
import org.litepal.crud.DataSupport

class StartAdPresenter(mView : AdvertView) : BasePresenter<AdvertView>(mView){


    /**
     * Runs on ThreadPool; it deletes each cached ad's file and then its row, and any Throwable
     * ends the loop silently.
     */
    private fun deleteCachedFiles() {
        ThreadPool.execute(Runnable {
            try {
                for (ad in queryCachedAds()) {
                    FileUtils.deleteFile(Utils.getApp(), ad.locationFilePath)
                    ad.delete()
                }
            } catch (e: Throwable) {
            }
        })
    }


    fun requestAdverts(type: Int) {
        val map = HashMap<String, Any>()
        map["type"] = type
        map["client"] = "3"
        RequestHelper().execute(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Advert_List,
                AdvertBean::class.java, this)
    }

    /**
     * 保存广告到本地
     */
    fun saveStartAd(advert: StartAdBean?, serverTime: Long?) {
        if (advert == null) {
            deleteCachedFiles()
            return
        }
        // Server time is used when it is positive, otherwise device time in seconds; for example,
        // serverTime 0 gives System.currentTimeMillis() / 1000.
        val saveTime = if (serverTime == null || serverTime <= 0) {
            System.currentTimeMillis() / 1000
        } else {
            serverTime
        }
        val existsAdverts = queryCachedAds()
        // 最新的广告
        val newestAd: StartAdBean? = if (ObjectUtils.isEmpty(existsAdverts)) {
            null
        } else {
            existsAdverts[0]
        }
        advert.showAdvert(saveTime)
        // Fast path: the newest cached ad, index 0 of queryCachedAds, equals the new one, so only
        // its times are refreshed.
        if (newestAd != null && newestAd == advert) {// 最新广告存在，保存日期为当前接口请求时间
            newestAd.e_time = advert.e_time
            newestAd.s_time = advert.s_time
            newestAd.saveTime = saveTime
            newestAd.saveOrUpdate()
        } else {
            // An older cached match is refreshed and the method returns without showing; only an
            // ad absent from the cache reaches showStartAd.
            for (cached in existsAdverts) {
                if (cached == advert) {
                    cached.e_time = advert.e_time
                    cached.s_time = advert.s_time
                    cached.saveTime = saveTime
                    cached.saveOrUpdate()
                    return
                }
            }
            mView.showStartAd(advert)
        }

    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Advert_List ->
                (response?.data as? AdvertBean)?.let {
                    mView.showAdvert(it)
                }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_init_startPhoto ->
                saveStartAd(response?.data as? StartAdBean,response?.time)

        }
    }


    private fun queryCachedAds(): MutableList<StartAdBean> {
        // Rows with android_id above 0, newest saveTime first, so index 0 is the most recently
        // saved ad.
        return DataSupport.where("android_id > ?", "0").order("saveTime desc").find(StartAdBean::class.java)
    }


    fun logoutAndShowOffline(){
        val params = HashMap<String, Any>()
        // last_id comes from the first row returned by findAll, not from the saveTime-ordered
        // query.
        val localAdDatas = DataSupport.findAll<StartAdBean>(StartAdBean::class.java)
        if (null != localAdDatas && ObjectUtils.isNotEmpty(localAdDatas)) {
            if (localAdDatas[0] != null) {
                params["last_id"] = localAdDatas[0].android_id
            }
        }
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_init_startPhoto, StartAdResponse::class.java, this)
    }
}
