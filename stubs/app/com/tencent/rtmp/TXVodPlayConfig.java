// Stand-in for the LiteAV on-demand player's settings: the cache folder and size are kept, the retry
// count bounds the player's reconnects.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    String cacheFolderPath;
    int maxCacheItems;
    int connectRetryCount = 3;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }
}
