/*
 * Runs one API call through RxAllService and passes its outcome to a presenter. The request is
 * subscribed on the IO scheduler and delivered on the Android main thread. The presenter keeps the
 * subscription's Disposable, filters each result with processResponse before handleResponse, and
 * gets handleError with code -1 and an empty message on failure. With a null presenter the call is
 * fire-and-forget, and the class-level type parameter fixes the response type for each instance.
 */
package com.solmera.fiveline.znet.request;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.rx.RxAllService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RxRequest<M extends BaseApiResponse> {
    @Deprecated
    public void doRequestData(Map<String, Object> map, final InterfaceConfig.HttpHelperTag api, Class<M> clazz, final BasePresenter presenter) {
        Observable<M> observable = RxAllService.sharedInstance().serviceQueryByObj(map, api, clazz);
        if (observable != null) {
            final Map<String, Object> finalMap = map;
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<M>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            if (presenter != null) {
                                // Hands the subscription to the presenter, which then owns its
                                // disposal.
                                presenter.addDisposable(d);
                            }
                        }

                        @Override
                        public void onNext(@NonNull M m) {
                            // handleResponse runs only when processResponse returns true for this
                            // result.
                            if (presenter != null && presenter.processResponse(m, api, finalMap)) {
                                presenter.handleResponse(api, m, finalMap);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            // Errors that arrive after the view has detached are only printed.
                            if (presenter != null && presenter.isViewAttached()) {
                                presenter.handleError(api, -1, finalMap, "");
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            if (presenter != null && presenter.isViewAttached()) {
                presenter.handleError(api, -1, map, "");
            }
        }
    }
}
