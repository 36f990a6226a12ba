// Stand-in for OkGo's com.lzy.okgo.adapter.CallAdapter: turns a request's call into another form, such as an Observable.
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
