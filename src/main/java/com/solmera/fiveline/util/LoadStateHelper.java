/*
 * Forwards list load-state decisions to RefreshStateUtil unchanged; resolveState is a second name
 * for getLoadState with the same arguments and result.
 */
package com.solmera.fiveline.util;

import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.solmera.fiveline.utils.RefreshStateUtil;

/**
 * 列表加载后的状态，实现在 RefreshStateUtil
 */
public class LoadStateHelper {

    /**
     * Arguments keep their order: state, loaded count, total, page size, page.
     */
    public static LoadDataState getLoadState(LoadDataState state, int loadedCount, int totalCount, int pageSize, int page) {
        return RefreshStateUtil.getLoadState(state, loadedCount, totalCount, pageSize, page);
    }

    public static LoadDataState resolveState(LoadDataState state, int loadedCount, int totalCount, int pageSize, int page) {
        return getLoadState(state, loadedCount, totalCount, pageSize, page);
    }
}
