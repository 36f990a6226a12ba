package com.solmera.fiveline.ui.collect.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.collect.CollectResponse;

import java.util.List;

/**
 * @desc: 收藏
 */

public interface CollectView extends BaseView {
    //收藏列表
    void collectionGetList(List<CollectResponse.ListBean> list);

    //取消收藏
    void collectionCancel(int flag);


}
