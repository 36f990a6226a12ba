/*
 * Receives JSON strings posted by a web page through an Android JavaScript interface and parses
 * each into a ConsultJsDataItem. It then forwards the item's index and data list to the
 * ConsultListener supplied at construction.
 */
package com.solmera.fiveline.ui.main.consult;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.solmera.fiveline.znet.rx.Convert;
import com.solmera.fiveline.model.consult.ConsultJsDataItem;

import java.util.List;

public class ConsultJsBridge {

    private ConsultListener listener;

    public ConsultJsBridge(ConsultListener l){
        listener=l;
    }

    @JavascriptInterface
    public void postMessage(String jsonData){
        ConsultJsDataItem item;
        try{
            item=Convert.fromJson(jsonData,ConsultJsDataItem.class);
        }catch (Throwable e){
            // malformed messages from the page are ignored
            return;
        }
        // A null listener or a null parse result drops the message without notice.
        if(listener!=null && item!=null){
            try{
                listener.onData(item.getIndex(),item.getData());
            }catch (Throwable e){
                // Listener exceptions are logged here, not thrown back through the JavaScript
                // bridge.
                Log.e("ConsultJsBridge","listener failed to handle message",e);
            }
        }
    }

    public interface ConsultListener{
        void onData(int index, List<ConsultJsDataItem.DataBean> data);
    }
}
