/*
 * Builds a pair of placeholder views, one for empty content and one for loading, by calling the
 * subclass factory methods from the constructor and then letting the subclass wire listeners.
 * Callers reach controls inside the empty view through findViewById and switch the loading state
 * with setLoading.
 */
package com.fentarex.library.widgets.emptyview;

import android.content.Context;
import android.view.View;

public abstract class AbstractEmptyView {
    public View emptyView;
    public View loadingView;

    public AbstractEmptyView(Context context) {
        initViews(context);
    }

    /**
     * This runs inside the superclass constructor, before subclass field initializers run. The
     * empty view must be created before bindListeners, because bindListeners looks up its
     * children.
     */
    private void initViews(Context context) {
        emptyView = createEmptyView(context);
        loadingView = createLoadingView(context);
        bindListeners();
    }

    /**
     * 在空布局中查找view.
     */
    @SuppressWarnings("all")
    public <T extends View> T findViewById(int id) {
        return emptyView != null ? (T) (emptyView.findViewById(id)) : null;
    }


    /**
     * 重置一些参数.
     */
    public abstract void reset();

    /**
     * 创建空布局.
     */
    public abstract View createEmptyView(Context context);

    /**
     * 创建loading view.
     */
    public abstract View createLoadingView(Context context);

    /**
     * 初始化监听器.
     */
    public abstract void bindListeners();

    /**
     * 设置loading状态
     *
     * @param startLoading 开启or停止
     */
    public abstract void setLoading(boolean startLoading);
}
