/*
 * Turns an InterfaceConfig tag and caller parameters into a ready Observable. buildRequest reads
 * the URL, request type and optional RequestConfig from InterfaceConfig.buildRequestParams and
 * adds the session uid and token. It then dispatches to an HttpRequests builder by type: GET goes
 * to a GET builder, UPLOAD to uploadFile and anything else to a POST builder. createObservable
 * wraps this so that any exception yields null instead of propagating.
 */
package com.solmera.fiveline.znet.rx;

import android.text.TextUtils;

import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.RequestConfig;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RequestFactory {

    private static volatile RequestFactory instance;

    /**
     * Double-checked locking; volatile on instance makes the fully constructed object visible to
     * threads that skip the lock.
     */
    public static RequestFactory getInstance(){
       if(instance == null){
            synchronized (RequestFactory.class){
                if(instance == null){
                    instance = new RequestFactory();
                }
            }
        }
        return instance;
    }

    /**
     * A null map is replaced by a new HashMap; otherwise the caller's map is changed in place, and
     * any myuid or token it already held is overwritten.
     */
    private Map<String,Object>addCommonParams(Map<String, Object> params){
        if(params == null){
            params = new HashMap<>();
        }
        params.put("myuid", UserSession.getInstance().getUid());
        params.put("token",UserSession.getInstance().getToken());
        return params;
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> buildRequest(Map<String, Object> params, InterfaceConfig.HttpHelperTag httpHelperTag, Class<T> clazz) throws UnsupportedEncodingException {
        
        Map<String,Object> requestParams = InterfaceConfig.buildRequestParams(httpHelperTag);
        String requestUrl = (String) requestParams.get("INTERFACE_URL_STR");
        Object requestTypeObj = requestParams.get("INTERFACE_QUERY_TYPE");
        String requestType;
        // A missing or empty type means GET; a non-String value goes to the else branch, where the
        // cast throws ClassCastException, which createObservable catches.
        if(requestTypeObj == null || (requestTypeObj instanceof String && TextUtils.isEmpty((String) requestTypeObj))) {
            requestType = "GET";
        }else {
            requestType = (String) requestTypeObj;
        }

        RequestConfig config = null;
        Object configObject = requestParams.get("RequestConfig");

        Map<String,Object> result = addCommonParams(params);

        // A RequestConfig entry of any other type is ignored, and config stays null.
        if(configObject != null && configObject instanceof RequestConfig){
            config = (RequestConfig) requestParams.get("RequestConfig");
        }
        // The comparison is case-sensitive, e.g. "get" is neither GET nor UPLOAD and is sent as a
        // POST.
        if("GET".equals(requestType)){
            if("".equals("ceshi")){
                return HttpRequests.getForObject(requestUrl,result,clazz,config);
            }else {
                return HttpRequests.getEncrypted(requestUrl,result,clazz,config);
            }
        }



        if("UPLOAD".equals(requestType)){
            return HttpRequests.uploadFile(requestUrl,result,clazz,config);
        }else{

            if("".equals("ceshi")){
                return HttpRequests.postPlain(requestUrl,result,clazz,config);
            }else {
                return HttpRequests.postForObject(requestUrl,result,clazz,config);
            }
        }
    }

    public <T> Observable<T> createObservable(Map<String, Object> params, InterfaceConfig.HttpHelperTag httpHelperTag,
                                     Class<T> clazz) {
        Observable<T> observable = null;
        try {
            observable = buildRequest(params,httpHelperTag,clazz);
        } catch (Exception e) {
            // Returning null here is how the request helpers learn that building failed.
            e.printStackTrace();
        }
        return observable;
    }
}
