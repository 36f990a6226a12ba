// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode: the two cache modes the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** The response is neither stored nor read. */
    NO_CACHE,
    /** The response is stored; when the request fails, the stored one is used instead. */
    REQUEST_FAILED_READ_CACHE
}
