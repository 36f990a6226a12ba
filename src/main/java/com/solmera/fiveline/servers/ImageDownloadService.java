/*
 * Downloads the image of a start-screen ad to local storage and removes ads that should no longer
 * be shown. Each intent may carry a serialized StartAdBean under "startAd", and cacheAdImage picks
 * one of its image URLs. A static image is fetched through ImageLoader.downloadBitmap and written
 * straight to the ad folder. A GIF is loaded through Glide and its cached file is then copied
 * there. Either way, the local path is recorded on the bean, which is then saved. removeExpiredAds
 * is handed to ThreadPool right after cacheAdImage returns, so the sweep can run while a download
 * is still in flight.
 */
package com.solmera.fiveline.servers;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.fentarex.library.thread.BackgroundTask;
import com.fentarex.library.thread.ThreadPool;
import com.fentarex.library.util.FileUtils;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.LogUtil;
import com.solmera.fiveline.model.advert.StartAdBean;

import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * Description：从网络下载图片服务
 *
 */

public class ImageDownloadService extends IntentService {

    /**
     * The string passed to super names the IntentService worker thread.
     */
    public ImageDownloadService() {
        super("ImageDownloadService");
    }

    /**
     * 缓存广告图片
     *
     * @param startAd
     */
    private void cacheAdImage(final StartAdBean startAd) {
        // The save time is set in memory before any check. It only reaches the database when a
        // download callback calls save(), and queryAds sorts by it.
        startAd.setSaveTime(System.currentTimeMillis());
        List<String> imageList = startAd.getImage_list();
        if (ObjectUtils.isEmpty(imageList)) {
            return;
        }

        // Index 0 is the default; index 1 needs at least two images and a tall screen. For
        // example, 2160 / 1080 = 2.0 picks index 1, while 1920 / 1080 ≈ 1.78 keeps index 0. The
        // double cast keeps integer division from truncating the ratio.
        int imagePosition = 0;
        if (imageList.size() >= 2
                && ((double) ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth() >= 1.8)) {
            imagePosition = 1;
        }

        final String imageUrl = startAd.getImage_list().get(imagePosition);

        // The "." check is required, since lastIndexOf would otherwise return -1 and substring(-1)
        // would throw.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains(".")) {
            // Searching back from the end gives the last extension, so "…/splash.gif" yields
            // ".gif". The match is case-sensitive, and a query string stays in the suffix:
            // "a.gif?v=2" gives ".gif?v=2", which takes the bitmap branch.
            String postfix = imageUrl.substring(imageUrl.lastIndexOf('.', imageUrl.length()));
            if (!".gif".equals(postfix)) {
                // 非gif图，直接下载原始图片，并保存
                ImageLoader imageLoader = new ImageLoader(Utils.getApp());
                imageLoader.downloadBitmap(imageUrl,
                        new ImageLoader.DownloadCallback<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap resource) {
                                // Each success gets a new path in the AD folder, and the bean is
                                // only updated after the bitmap is written.
                                String locationFilePath = FileUtils.createImagePath(
                                        FileUtils.getInstance()
                                                .getPath(FileUtils.FilePathType.AD));
                                FileUtils.saveBitmap(resource, locationFilePath);
                                startAd.setLocationFilePath(locationFilePath);
                                startAd.save();
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                LogUtil.error("ImageDownloadService", errorMsg);
                            }
                        });
            } else {
                // The GIF path starts its Glide request from a ThreadPool task rather than the
                // service worker thread.
                ThreadPool.execute(new BackgroundTask() {
                    @Override
                    public void doInBackground() {
                        ImageLoader imageLoader = new ImageLoader(Utils.getApp());
                        imageLoader.downloadGif(imageUrl,
                                new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target,
                                                                   boolean isFirstResource) {
                                        LogUtil.info("ImageDownloadService",
                                                String.format(Locale.ROOT,
                                                        "onException(%s, %s, %s, %s)", e, model, target,
                                                        isFirstResource, e));
                                        // Returning false leaves Glide to run its normal failure
                                        // handling after this log.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                                   DataSource dataSource, boolean isFirstResource) {
                                        LogUtil.info("ImageDownloadService",
                                                String.format(Locale.ROOT,
                                                        "onResourceReady(%s, %s, %s, %s, %s)",
                                                        resource, model, target, dataSource,
                                                        isFirstResource));

                                        // The file copy runs in another background task so the
                                        // disk work stays off Glide's callback. The source is the
                                        // file Glide cached for this URL, looked up by
                                        // getCacheFilePath.
                                        ThreadPool.execute(new BackgroundTask() {
                                            @Override
                                            public void doInBackground() {
                                                String cacheFilePath = new ImageLoader(Utils.getApp()).getCacheFilePath(
                                                        imageUrl);
                                                String locationFilePath = FileUtils.createGifPath(
                                                        FileUtils.getInstance()
                                                                .getPath(FileUtils.FilePathType.AD));
                                                FileUtils.getInstance()
                                                        .copyFile(cacheFilePath, locationFilePath);
                                                startAd.setLocationFilePath(locationFilePath);
                                                startAd.save();
                                                LogUtil.info(
                                                        "ImageDownloadService",
                                                        "ImageUrl = " + imageUrl
                                                                + "LocationFilePath = "
                                                                + locationFilePath);
                                            }
                                        });
                                        // Returning false lets Glide still deliver the drawable to
                                        // its target.
                                        return false;
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Returns rows whose android_id is above 0, newest saveTime first.
     */
    private List<StartAdBean> queryAds() {
        return DataSupport.where("android_id > ?", "0")
                .order("saveTime desc").find(StartAdBean.class);
    }

    /**
     * 清除过期的广告数据和广告图片
     */
    public void removeExpiredAds() {
        // The sweep runs on ThreadPool, so onHandleIntent returns without waiting for it.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Any throwable ends the loop for the remaining ads and is dropped without a log.
                try {
                    List<StartAdBean> ads = queryAds();
                    for (StartAdBean ad : ads) {
                        // showAdvert takes the current time in seconds, hence the division of
                        // milliseconds by 1000.
                        if (!ad.showAdvert(System.currentTimeMillis() / 1000)) {
                            // The local image is deleted before the row, using the path the
                            // download callbacks stored.
                            FileUtils.deleteFile(Utils.getApp(),
                                    ad.getLocationFilePath());
                            // 从数据库删除一条缓存
                            ad.delete();
                        }
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent skips both caching and cleanup, while a valid intent without an ad still
        // runs the cleanup.
        if (intent != null) {
            StartAdBean startAd = (StartAdBean) intent.getSerializableExtra("startAd");
            if (startAd != null) {
                cacheAdImage(startAd);
            }
            removeExpiredAds();
        }
    }
}
