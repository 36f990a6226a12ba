// Stand-in for OkGo's com.lzy.okgo.db.DownloadManager: the saved download records by tag (kept in memory here).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> records = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void replace(Progress progress) {
        records.put(progress.tag, progress);
    }

    public Progress get(String tag) {
        return records.get(tag);
    }

    public void delete(String tag) {
        records.remove(tag);
    }
}
