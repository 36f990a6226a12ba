/*
 * Screen contract that receives contribution records as a list of one-day records.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.contribution.OneDayRecord;

import java.util.List;

public interface ContributionRecordView extends BaseView {
    void showRecords(List<OneDayRecord> result);
}
