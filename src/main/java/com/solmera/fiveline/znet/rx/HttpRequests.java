/*
 * Builds OkGo requests wrapped as RxJava Observables in four transport styles: an encrypted POST
 * body, an encrypted GET query, a plaintext POST and a multipart upload. Each builder except
 * uploadFile first merges device, channel and location fields from addCommonParams into the
 * caller's map. It then joins the map as key=value pairs with '&', URL-encoding each value except
 * those under ids[], imgs[] and mids[]. The encrypted variants pass the joined string, trailing
 * '&' removed, to AESInterface.encrypt and send the result as the single field params. Each
 * builder then applies an optional RequestConfig and attaches a ResponseConverter for the target
 * type.
 */
package com.solmera.fiveline.znet.rx;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fentarex.library.util.DeviceInfoUtil;
import com.solmera.fiveline.util.ChannelInfo;
import com.solmera.fiveline.utils.location.LocationMgr;
import com.solmera.fiveline.znet.NetworkHelper;
import com.solmera.fiveline.znet.RequestConfig;
import com.ishumei.smantifraud.SmAntiFraud;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;
import com.wutiao.aes.AESInterface;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpRequests {

    /**
     * 返回对象
     *
     * @param url    地址
     * @param params 请求参数
     * @param clazz  类型
     * @param config 网络请求配置
     */
    public static <T> Observable<T> postForObject(String url, Map<String, Object> params, Class<T> clazz, RequestConfig config)
            throws UnsupportedEncodingException {

        // addCommonParams changes and returns the caller's map itself; RequestFactory always
        // passes a non-null map here.
        params = addCommonParams(params);

        StringBuilder requestParamString = new StringBuilder();
        if (params != null) {
            Set<String> keySet = params.keySet();
            Iterator<String> iterator = keySet.iterator();
            String key;
            String encodeStr;
            StringBuilder paramBuilder = new StringBuilder("");
            while (iterator.hasNext()) {
                key = iterator.next();
                // String.valueOf turns a null value into the text "null" before it is encoded.
                encodeStr = String.valueOf(params.get(key));
                // Values under these three array-style keys go out unencoded, so any separators
                // inside them stay literal; every other value is UTF-8 form-encoded, e.g. "a b&c"
                // becomes "a+b%26c".
                if (!TextUtils.equals("ids[]", key)
                        && !TextUtils.equals("imgs[]", key)
                        && !TextUtils.equals("mids[]", key)) {
                    encodeStr = URLEncoder.encode(encodeStr, "utf-8");
                }
                // Pair order follows the map's iteration order, which for a HashMap is
                // unspecified.
                paramBuilder.append(key).append('=').append(encodeStr).append('&');
            }
            // The substring drops the final '&', e.g. "a=1&b=2&" is encrypted as "a=1&b=2", and
            // the whole body becomes "params=" followed by the cipher text, with no plaintext
            // pair.
            if(paramBuilder.length() != 0 ) {
                requestParamString.append("params").append('=').append(
                        AESInterface.encrypt(paramBuilder.substring(0, paramBuilder.length() - 1)));
            }
        }


        BodyRequest request = OkGo.post(url);
        request.upString(requestParamString.toString());
        // Without a config, OkGo's own defaults for caching and retries apply.
        if (config != null) {
            request.cacheTime(config.getCacheTime())
                    .retryCount(config.getRetryCount())
                    .cacheMode(config.getCacheMode());
        }
        // The converter built from clazz turns the response body into T, and ObservableBody makes
        // the Observable emit that converted body; the cast to Observable<T> is unchecked.
        request.converter(new ResponseConverter<T>(clazz));
        return (Observable<T>) request.adapt(new ObservableBody<T>());

    }






    /**
     * 明文参数与加密参数一同拼接到地址上的get
     */
    public static <T> Observable<T> getForObject(String url, Map<String, Object> params, Type clazz, RequestConfig config)
            throws UnsupportedEncodingException {

        params = addCommonParams(params);

        StringBuilder requestParamString = new StringBuilder(url);
        if (params != null) {
            Set<String> keySet = params.keySet();
            Iterator<String> iterator = keySet.iterator();
            String key;
            String encodeStr;
            StringBuilder paramBuilder = new StringBuilder("");
            requestParamString.append('?');
            while (iterator.hasNext()) {
                key = iterator.next();
                encodeStr = String.valueOf(params.get(key));
                if (!TextUtils.equals("ids[]", key)
                        && !TextUtils.equals("imgs[]", key)
                        && !TextUtils.equals("mids[]", key)) {
                    encodeStr = URLEncoder.encode(encodeStr, "utf-8");
                }
                paramBuilder.append(key).append('=').append(encodeStr).append('&');
            }
            // The plaintext pairs stay on the URL, ending with '&', and the encrypted copy follows
            // as params, e.g. "u?a=1&params=" plus encrypt("a=1").
            requestParamString.append(paramBuilder.toString());
            if(paramBuilder.length() != 0 ){
                requestParamString.append("params").append('=').append(
                        AESInterface.encrypt(paramBuilder.substring(0, paramBuilder.length() - 1)));
            }
            // url is replaced by the assembled query only inside this non-null branch.
            url = requestParamString.toString();
        }

        Request request = OkGo.get(url);

        if (config != null) {
            request.cacheTime(config.getCacheTime())
                    .retryCount(config.getRetryCount())
                    .cacheMode(config.getCacheMode());
        }

        request.converter(new ResponseConverter<T>(clazz));
        return (Observable<T>) request.adapt(new ObservableBody<T>());
    }



    /**
     * 添加公用参数
     * @param params 请求参数
     */
    private static Map<String,Object>addCommonParams(Map<String, Object> params){
        // Each put overwrites any caller value under the same key, so these names cannot carry
        // request-specific data.
        params.put("_appver", AppUtils.getAppVersionName());
        params.put("_os", "Android");
        params.put("did", DeviceInfoUtil.getDid());
        params.put("device_id", DeviceInfoUtil.getDeviceId());

        params.put("_osver", DeviceUtils.getSDKVersionName());
        params.put("_model", DeviceUtils.getModel());
        // Resolution is height then width, e.g. "2340*1080".
        params.put("_res", ScreenUtils.getScreenHeight() + "*" + ScreenUtils.getScreenWidth());
        params.put("_nettype", NetworkHelper.getNetworkTypeName());
        params.put("_carrier", NetworkUtils.getNetworkOperatorName());

        params.put("_channel", ChannelInfo.getChannel());
        params.put("gameid", ChannelInfo.getGameId());
        params.put("ad", ChannelInfo.getAd());

        // Location values are read from LocationMgr's static fields at call time, so they carry
        // whatever was last stored there.
        params.put("_gps", LocationMgr._gps);
        // deviceId, with a capital I, comes from SmAntiFraud and is a separate value from
        // device_id above.
        params.put("deviceId", SmAntiFraud.getDeviceId());

        params.put("gps_province", LocationMgr.gps_province);
        params.put("gps_city", LocationMgr.gps_city);
        params.put("gps_area", LocationMgr.gps_area);
        params.put("terminal","android");
        return params;
    }



    /**
     * 走明文通道
     * @throws UnsupportedEncodingException
     */
    public static <T> Observable<T> postPlain(String url, Map<String, Object> params, Class<T> clazz, RequestConfig config)
            throws UnsupportedEncodingException {

        params = addCommonParams(params);

        // The pairs are appended to the URL itself, and is_encrypt=0 is added as the last pair,
        // which also takes the place of the trailing '&'.
        StringBuilder requestParamString = new StringBuilder(url);
        if (params != null) {
            Set<String> keySet = params.keySet();
            Iterator<String> iterator = keySet.iterator();
            String key;
            String encodeStr;
            requestParamString.append('?');
            while (iterator.hasNext()) {
                key = iterator.next();
                encodeStr = String.valueOf(params.get(key));
                if (!TextUtils.equals("ids[]", key)
                        && !TextUtils.equals("imgs[]", key)
                        && !TextUtils.equals("mids[]", key)) {
                    encodeStr = URLEncoder.encode(encodeStr, "utf-8");
                }
                requestParamString.append(key).append('=').append(encodeStr).append('&');
            }

            requestParamString.append("is_encrypt=0");
            url = requestParamString.toString();

        }

        BodyRequest request = OkGo.post(url);
        // OkGo.post receives the full URL with its query, and the body repeats everything after
        // the first '?'; e.g. if the map held only a=1, the request goes to "u?a=1&is_encrypt=0"
        // with body "a=1&is_encrypt=0".
        request.upString(url.substring(url.indexOf('?') + 1));
        if (config != null) {
            request.cacheTime(config.getCacheTime())
                    .retryCount(config.getRetryCount())
                    .cacheMode(config.getCacheMode());
        }
        request.converter(new ResponseConverter<T>(clazz));
        return (Observable<T>) request.adapt(new ObservableBody<T>());

    }



    /**
     * 获取加密get
     */
    public static <T> Observable<T> getEncrypted(String url, Map<String, Object> params, Type clazz, RequestConfig config)
            throws UnsupportedEncodingException {

        params = addCommonParams(params);

        StringBuilder requestParamString = new StringBuilder(url);

        if (params != null) {
            Set<String> keySet = params.keySet();
            Iterator<String> iterator = keySet.iterator();
            String key;
            String encodeStr;
            StringBuilder paramBuilder = new StringBuilder("");
            // Only the encrypted field goes on the query: the URL becomes url?params=<cipher>, and
            // unlike getForObject no plaintext pair is appended.
            requestParamString.append('?');
            while (iterator.hasNext()) {
                key = iterator.next();
                encodeStr = String.valueOf(params.get(key));
                if (!TextUtils.equals("ids[]", key)
                        && !TextUtils.equals("imgs[]", key)
                        && !TextUtils.equals("mids[]", key)) {
                    encodeStr = URLEncoder.encode(encodeStr, "utf-8");
                }
                paramBuilder.append(key).append('=').append(encodeStr).append('&');
            }

            if(paramBuilder.length() != 0 ){
                requestParamString.append("params").append('=').append(
                        AESInterface.encrypt(paramBuilder.substring(0, paramBuilder.length() - 1)));
            }

            url = requestParamString.toString();
        }


        Request request = OkGo.get(url);

        if (config != null) {
            request.cacheTime(config.getCacheTime())
                    .retryCount(config.getRetryCount())
                    .cacheMode(config.getCacheMode());
        }

        request.converter(new ResponseConverter<T>(clazz));
        return (Observable<T>) request.adapt(new ObservableBody<T>());
    }



    /**
     * 上传文件
     *
     * @param url    地址
     * @param params 请求参数
     * @param clazz  类型
     * @param config 网络请求配置
     */
    public static <T> Observable<T> uploadFile(String url, Map<String, Object> params, Class<T> clazz, RequestConfig config) {
        // No common params and no encryption are applied here; File values become multipart file
        // parts, and every other value is URL-encoded and added as a form field.
        BodyRequest request = OkGo.post(url);

        if (params != null) {
            Set<String> keySet = params.keySet();
            Iterator<String> iterator = keySet.iterator();
            String key;
            Object obj;
            String encodeStr = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                obj = params.get(key);
                if (obj instanceof File) {
                    request.params(key, (File) obj);
                } else {
                    try {
                        // If encoding fails, the field is still added, with a null value.
                        encodeStr = URLEncoder.encode(String.valueOf(obj), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        encodeStr = null;
                    }
                    request.params(key, encodeStr);
                }
            }
        }

        if (config != null) {
            request.cacheTime(config.getCacheTime())
                    .retryCount(config.getRetryCount())
                    .cacheMode(config.getCacheMode());
        }
        request.converter(new ResponseConverter<T>(clazz));
        return (Observable<T>) request.adapt(new ObservableBody<T>());
    }
}
