/*
 * Executes a tagged request and reports the result to a BasePresenter, choosing the response type
 * per call through the method's type parameter M rather than per instance. RequestFactory supplies
 * the Observable, which is subscribed on the io scheduler, with callbacks on the Android main
 * thread. The presenter first receives the Disposable, then either the accepted response through
 * handleResponse or a failure through handleError. A request that could not be built fails the
 * same way without ever subscribing.
 */
package com.solmera.fiveline.znet.request;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.rx.RequestFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 网络请求帮助类
 *
 */
public class RequestHelper   {

    public RequestHelper() {
    }

    /**
     * 执行请求并处理相关结果
     *
     * @param params     请求参数
     * @param presenter  BasePresenter 需要配合使用
     * @param tag        接口标签
     * @param clazz      返回值类型class对象
     * @param <M>        返回值类型class对象
     */
    public  <M extends BaseApiResponse> void execute(final Map<String, Object> params, final InterfaceConfig.HttpHelperTag tag,
                                                    Class<M> clazz, final BasePresenter presenter) {
        Observable<M> observable = RequestFactory.getInstance().createObservable(params,tag,clazz);
         if(observable != null){
             observable.subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Observer<M>() {
                         @Override
                         public void onNext(M m) {
                             // processResponse is the only gate before handleResponse; the
                             // attached-view test used on the error paths is not applied here.
                             if (presenter != null && presenter.processResponse(m, tag, params)) {
                                         presenter.handleResponse(tag, m, params);
                             }
                         }

                         @Override
                         public void onSubscribe(Disposable d) {
                             if(presenter != null){
                                 // Handing the Disposable over means the presenter can dispose the
                                 // request while it is still running.
                                 presenter.addDisposable(d);
                             }
                         }

                         @Override
                         public void onComplete() {

                         }

                         @Override
                         public void onError(Throwable e) {
                             e.printStackTrace();
                             if (presenter != null && presenter.isViewAttached()) {
                                 // Every failure reports code -1 with an empty message; the
                                 // Throwable itself is only printed.
                                 presenter.handleError(tag, -1, params, "");
                             }
                         }
                     });

        } else {
             // createObservable returned null, so nothing was subscribed and handleError runs
             // synchronously on the caller's thread.
             if (presenter != null && presenter.isViewAttached()) {
                 presenter.handleError(tag, -1, params, "");
             }
         }

    }


}
