/*
 * Builds and sends API requests from a tag that names an endpoint. requestWithObj reads the URL,
 * the method and an optional RequestConfig that InterfaceConfig returns for the tag, and adds the
 * stored user id and token to the parameters. It then chooses the GET, upload or post call on
 * HttpRequests. serviceQueryByObj wraps this so that any exception becomes a null Observable,
 * which callers must check, and a single shared instance is created lazily with double-checked
 * locking.
 */
package com.solmera.fiveline.znet.rx;

import android.text.TextUtils;

import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.RequestConfig;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RxAllService {

    /**
     * volatile so that the double-checked lazy creation publishes a fully constructed instance to
     * other threads.
     */
    private static volatile RxAllService sharedInstance = null;

    public static RxAllService sharedInstance() {

        if (sharedInstance == null) {

            synchronized (RxAllService.class) {

                if (sharedInstance == null) {
                    sharedInstance = new RxAllService();
                }
            }
        }
        return sharedInstance;
    }

    public Observable<String> serviceQueryByObj(Map<String, Object> paramsMap, @NonNull InterfaceConfig.HttpHelperTag httpHelperTag) {
        // Without a class, the body is requested as a String.
        return serviceQueryByObj(paramsMap, httpHelperTag, String.class);

    }

    public <T> Observable<T> serviceQueryByObj(Map<String, Object> paramsMap, @NonNull InterfaceConfig.HttpHelperTag httpHelperTag, Class<T> cls) {
        Observable<T> observable = null;
        try {
            observable = requestWithObj(paramsMap, httpHelperTag, cls);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when building the request threw; the stack trace is only printed.
        return observable;
    }

    private <T> Observable<T> requestWithObj(Map<String, Object> paramsMap, InterfaceConfig.HttpHelperTag httpHelperTag, Class<T> cls) throws Exception {

        Map<String, Object> interfaceMap = InterfaceConfig.buildRequestParams(httpHelperTag);
        String urlString = (String) interfaceMap.get("INTERFACE_URL_STR");

        Object requestTypeObj = interfaceMap.get("INTERFACE_QUERY_TYPE");
        String requestType = "GET";
        // A non-empty string replaces the GET default; a non-string value passes this test, so the
        // cast below throws ClassCastException, which serviceQueryByObj turns into null.
        if (requestTypeObj != null && (!(requestTypeObj instanceof String) || !TextUtils.isEmpty((String) requestTypeObj))) {
            requestType = (String) requestTypeObj;
        }

        RequestConfig config = null;
        Object object = interfaceMap.get("RequestConfig");

        // Runs for every request, so each one carries myuid and token.
        paramsMap = addUserParams(paramsMap);

        if (object != null && object instanceof RequestConfig) {
            config = (RequestConfig) interfaceMap.get("RequestConfig");
        }

        // Any type other than GET or UPLOAD, for example "POST", falls through to postForObject.
        if ("GET".equals(requestType)) {
            return HttpRequests.getEncrypted(urlString, paramsMap, cls, config);
        } else if ("UPLOAD".equals(requestType)) {
            return HttpRequests.uploadFile(urlString, paramsMap, cls, config);
        }
        return HttpRequests.postForObject(urlString, paramsMap, cls, config);
    }

    /**
     * Writes into the caller's map when one is given, so the caller sees the added keys and any
     * existing myuid or token entries are overwritten; a null map is replaced by a new one.
     */
    private Map<String, Object> addUserParams(Map<String, Object> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("myuid", RxHttpHelper.sharedInstance().getUid());
        paramsMap.put("token", RxHttpHelper.sharedInstance().getToken());
        return paramsMap;
    }
}
