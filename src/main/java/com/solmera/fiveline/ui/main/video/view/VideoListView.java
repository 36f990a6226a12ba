/*
 * View callback that receives the list of video information items once they have loaded.
 */
package com.solmera.fiveline.ui.main.video.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.information.InformationInfo;

import java.util.List;

public interface VideoListView extends BaseView{
    void loadVideoListSuccess(List<InformationInfo> informationInfos);

}
