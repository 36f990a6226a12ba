package com.solmera.fiveline.ui.main.consult;

import android.webkit.JavascriptInterface;

import com.solmera.fiveline.znet.rx.Convert;
import com.solmera.fiveline.model.consult.ConsultJsDataItem;

import java.util.List;

public class ConsultJsBridge {

    private ConsultListener listener;

    public ConsultJsBridge(ConsultListener l){
        listener=l;
    }

    /**
     * Page JavaScript calls this on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void postMessage(String jsonData){
        try{
            ConsultJsDataItem item=(ConsultJsDataItem) Convert.fromJson(jsonData,ConsultJsDataItem.class);
            // With no listener set, parsed messages are dropped.
            if(listener!=null){
                listener.onData(item.getIndex(),item.getData());
            }
        }catch (Throwable e){
            // malformed messages from the page are ignored
        }
    }

    public interface ConsultListener{
        void onData(int index, List<ConsultJsDataItem.DataBean> data);
    }
}
