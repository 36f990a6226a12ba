/*
 * Supplies the launch screen's data and restores the API port from preferences on construction.
 * fetchAndroidConfig, reportActivate and fetchUserInfo each send one request on the io scheduler;
 * errors are only printed. fetchAndroidConfig also caches the server time. logoutAndShowOffline
 * reads the cached start adverts from the database and passes the newest to the view's showAd when
 * it may be shown at that time. Otherwise it passes null and hands every cached advert to
 * deleteStaleAds, which removes files and rows on the thread pool.
 */
package com.solmera.fiveline.ui.welcome;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.fentarex.library.thread.ThreadPool;
import com.fentarex.library.util.AppInfoUtil;
import com.fentarex.library.util.DeviceInfoUtil;
import com.fentarex.library.util.FileUtils;
import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.LaunchUtils;
import com.fentarex.library.util.PreferencesUtils;
import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.advert.StartAdBean;
import com.solmera.fiveline.model.init.AndroidConfigData;
import com.solmera.fiveline.model.init.AndroidConfigResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.znet.ApiBaseUrl;
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag;
import com.solmera.fiveline.znet.rx.RequestFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class WelcomePresenter extends BasePresenter<WelcomeView> {

    private Disposable userInfoDisposable;
    private Disposable configDisposable;
    private Disposable shumeiDisposable;
    //用来缓存上一次拉取的服务器时间
    private long lastServerTime = -1;


    public WelcomePresenter() {

    }

    WelcomePresenter(WelcomeView v) {
        super(v);
        // Keeps the current port when none is stored.
        ApiBaseUrl.port = PreferencesUtils.get("port", ApiBaseUrl.port);
    }

    @Override
    public void handleError(HttpHelperTag tag, int code, Map<String, Object> requestBody, String errString) {
        // Only start-photo errors reach the base handler; errors for every other tag stop here.
        if (tag == HttpHelperTag.HTTPHelperTag_init_startPhoto) {
            super.handleError(tag, code, requestBody, errString);
        }
    }

    @Override
    public void onDataLoaded(HttpHelperTag tag, BaseApiResponse baseResponse) {
    }

    /**
     * Adverts with an id above 0, newest saveTime first, so index 0 is the most recently saved.
     */
    private List<StartAdBean> queryStartAds() {
        return DataSupport.where("android_id > ?", "0")
                .order("saveTime desc").find(StartAdBean.class);
    }


    /**
     * 根据传入条件删除；未传入时保留最新的一条
     */
    public void deleteStaleAds(final List<StartAdBean> filterBy) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Given a list, every entry in it is deleted. Given none, the newest is kept: for
                // saved adverts A, B and C in that order, B and C lose their file and their row.
                boolean hasFilter = filterBy != null;
                List<StartAdBean> targets = hasFilter ? filterBy : queryStartAds();
                if (ObjectUtils.isEmpty(targets) || targets.size() <= 0) {
                    return;
                }
                StartAdBean mostZipped = targets.get(0);
                for (StartAdBean i : targets) {
                    // Entries equal to the newest are kept as well, since the test uses equals.
                    boolean willDelete = hasFilter || (mostZipped != null && !i.equals(mostZipped));
                    if (willDelete) {
                        FileUtils.deleteFile(Utils.getApp(), i.getLocationFilePath());
                        i.delete();
                    }
                }
            }
        });
    }

    void logoutAndShowOffline() {
        long now = System.currentTimeMillis() / 1000;
        // A server time from an earlier config response wins; until one arrives the field is -1,
        // and the device clock in seconds is used.
        lastServerTime = lastServerTime > 0 ? lastServerTime : now;
        List<StartAdBean> ads = queryStartAds();
        StartAdBean oneStartAd = ObjectUtils.isEmpty(ads) || ads.size() <= 0 ? null : ads.get(0);
        boolean isDayH5;
        // Skipped when no advert is cached, when showAdvert rejects the time, or when the path is
        // exactly empty; a null path passes here and is caught by AdvertActivity's empty check.
        isDayH5 = oneStartAd == null || !oneStartAd.showAdvert(lastServerTime) || "".equals(oneStartAd.getLocationFilePath());
        if (isDayH5) {
            getView().showAd(null);
            // In this case every cached advert, the newest included, is deleted.
            if (ObjectUtils.isNotEmpty(ads) && ads.size() > 0) {
                //广告不可展示时删除缓存的广告
                deleteStaleAds(ads);
            }
            return;
        }
        getView().showAd(oneStartAd);
    }

    /**
     * Stores the config as JSON under "androidConfig" and sets the guide flag true only when
     * novice_show is exactly "1". The time is cached whenever a response arrives, even without
     * data.
     */
    void fetchAndroidConfig() {
        configDisposable = RequestFactory.getInstance().createObservable(null,
                HttpHelperTag.HTTPHelperTag_GetAndroidConfig, AndroidConfigResponse.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<AndroidConfigResponse>() {
                    @Override
                    public void accept(AndroidConfigResponse config) {
                        if (config != null) {
                            AndroidConfigData data = config.getData();
                            if (data != null) {
                                String json = Convert.toJson(data);
                                PreferencesUtils.putString("androidConfig", json);
                                boolean shouldCloseNew = TextUtils.equals(data.getNovice_show(), "1");
                                GuideConsultPrefs.INSTANCE.setBoolean("Guide_New_Super_Enable_Config", shouldCloseNew);
                            }
                            lastServerTime = config.getTime();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Sends the activation report with device identifiers and fixed values for token, source and
     * campaign; the response is ignored.
     */
    void reportActivate() {
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", "0");
        params.put("ip", DeviceInfoUtil.getIpAddress());
        params.put("deviceId", com.ishumei.smantifraud.SmAntiFraud.getDeviceId());
        params.put("timestamp", LaunchUtils.getTimestamp());
        params.put("advertisingId", DeviceInfoUtil.getAdvertisingId());
        params.put("appVersion", AppInfoUtil.getAppVersionName());
        params.put("apputm", "DEFAULT");
        params.put("campaign", "DEFAULT");
        params.put("isRetargeting", "0");
        shumeiDisposable = RequestFactory.getInstance().createObservable(params, HttpHelperTag.HTTPHelperTag_Logs_ShuMeiActivate, BaseApiResponse.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<BaseApiResponse>() {
                    @Override
                    public void accept(BaseApiResponse baseApiResponse) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Saves the fetched profile with the locally held token, then sets up its guide data.
     */
    public void fetchUserInfo() {
        userInfoDisposable = RequestFactory.getInstance().createObservable(null, HttpHelperTag.HTTPHelperTag_User_UserInfo_Get, UserInfo.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        if (userInfo != null) {
                            UserInfo data = userInfo.getData();
                            if (data != null) {
                                data.setToken(UserManager.getToken());
                                UserManager.saveUserInfo(data);
                                //引导数据
                                data.initGuideData();
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
