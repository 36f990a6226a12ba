/*
 * Screen contract that receives a list of one-day records through showOneDayRecords.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.contribution.OneDayRecord;

import java.util.List;

public interface OneDayRecordView extends BaseView {
    void showOneDayRecords(List<OneDayRecord> result);
}
