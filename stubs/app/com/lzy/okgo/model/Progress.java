// Stand-in for OkGo's com.lzy.okgo.model.Progress: the state of one download.
package com.lzy.okgo.model;

public class Progress {

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    /** -1 while the length is unknown. */
    public long totalSize = -1;
    public long currentSize;
    public Throwable exception;
}
