/*
 * Default placeholder that inflates the base_empty and base_loading layouts and keeps the Lottie
 * animation from the loading layout. It forwards taps on the retry area and on the empty image to
 * listeners that callers may set at any time. setLoading starts or cancels that animation.
 */
package com.fentarex.library.widgets.emptyview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.library.R;

public class DefaultEmptyView extends AbstractEmptyView {
    private OnRetryListener retryListener;
    private OnEmptyClickListener emptyClickListener;
    /**
     * This is assigned inside createLoadingView while the superclass constructor runs. Giving it
     * an initializer here would reset it to null right after that.
     */
    LottieAnimationView animationView;

    public DefaultEmptyView(Context context) {
        super(context);
    }

    @Override
    public void reset() {

    }

    @Override
    public View createEmptyView(Context context) {
        // The layout is inflated with no parent, so the root's layout params from XML are not
        // applied until the caller attaches the view.
        return LayoutInflater.from(context).inflate(R.layout.base_empty, null);
    }

    @Override
    public View createLoadingView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.base_loading, null);
        animationView = (LottieAnimationView) inflate.findViewById(R.id.ivRefresh);
        return inflate;
    }

    @Override
    public void bindListeners() {
        // Each click handler reads the listener field when the click happens, so listeners set
        // after construction still take effect. Views missing from the layout are skipped and get
        // no handler.
        if (findViewById(R.id.flEmptyRetry) != null) {
            findViewById(R.id.flEmptyRetry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }

        if (findViewById(R.id.ivEmpty) != null) {
            findViewById(R.id.ivEmpty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyClickListener != null) {
                        emptyClickListener.onEmptyClick();
                    }
                }
            });
        }
    }


    public void setEmptyClickListener(OnEmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }


    @Override
    public void setLoading(boolean startLoading) {
        if (startLoading) {
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
        }
    }


    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }
}
