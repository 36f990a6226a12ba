/*
 * Bundles one endpoint tag, its request parameters, a BaseApiResponse subclass and an int
 * position, with chainable setters. Because it is Serializable, it can be serialized only if every
 * parameter value is serializable too.
 */
package com.solmera.fiveline.znet;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * RequestData.java
 * <p>
 * 网络请求信息
 */
public class RequestData implements Serializable {
    private HttpHelperTag helperTag;
    private Map<String, Object> params;
    private Class<? extends BaseApiResponse> clz;
    private int optPosition;

    public RequestData(HttpHelperTag helperTag, Class<? extends BaseApiResponse> clz) {
        this.helperTag = helperTag;
        this.clz = clz;
    }

    /**
     * Creates the map on first use, so getParams returns null until a parameter is added or
     * setParams is called.
     */
    public RequestData addParam(String key, Object value) {
        if (params == null){
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public Class<? extends BaseApiResponse> getClz() {
        return clz;
    }

    public HttpHelperTag getHelperTag() {
        return helperTag;
    }

    public int getOptPosition() {
        return optPosition;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public RequestData setOptPosition(int optPosition) {
        this.optPosition = optPosition;
        return this;
    }

    /**
     * Replaces the whole map. Later addParam calls write into the map the caller passed in.
     */
    public RequestData setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }
}
