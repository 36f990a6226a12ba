/*
 * View contract that receives a ConsultDetail to display, alongside the inherited empty-state
 * methods.
 */
package com.solmera.fiveline.ui.main.view;

import com.solmera.fiveline.base.mvp.EmptyStateView;
import com.solmera.fiveline.model.consult.ConsultDetail;

public interface ConsultDetailView extends EmptyStateView {
    void showConsultDetail(ConsultDetail detail);
}
