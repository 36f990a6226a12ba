/*
 * Bridge object exposed to an H5 page: the page calls postMessage with JSON, which is parsed into
 * a ConsultJsDataItem and forwarded as image index, geometry, URL and data list to the registered
 * ConsultCallBack.
 */
package com.solmera.fiveline.ui.main.consult;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.solmera.fiveline.znet.rx.Convert;
import com.solmera.fiveline.model.consult.ConsultJsDataItem;

import java.util.List;

/**
 * @desc: h5页面回调
 */

public class ConsultWebCallback {

    private ConsultCallBack mWebCallback;

    public interface ConsultCallBack {
        void showImageView(int index, int width, int height, int top, int left, String url, List<ConsultJsDataItem.DataBean> dataList);
    }

    public ConsultWebCallback(ConsultCallBack webCallback) {
        this.mWebCallback = webCallback;
    }

    @JavascriptInterface
    public void postMessage(String jsonData) {
        // Any failure in parsing or in the callback is caught and only logged with its cause, so a
        // bad message from the page does not propagate back into the WebView bridge thread.
        try {
            ConsultJsDataItem item = Convert.fromJson(jsonData,ConsultJsDataItem.class);
            if (mWebCallback != null) {
                mWebCallback.showImageView(item.getIndex(),item.getWidth(),item.getHeight(),item.getTop(),item.getLeft(),item.getUrl(),item.getData());
            }
        } catch (Throwable e) {
            Log.e("====", "e:" + e.getCause());
        }
    }
}
