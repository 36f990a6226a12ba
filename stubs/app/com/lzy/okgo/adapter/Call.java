// Stand-in for OkGo's com.lzy.okgo.adapter.Call: one run of a request, giving its converted body.
package com.lzy.okgo.adapter;

public interface Call<T> {

    T execute() throws Throwable;
}
