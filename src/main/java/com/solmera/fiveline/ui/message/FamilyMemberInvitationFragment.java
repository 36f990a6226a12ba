/*
 * Invitation screen. It reads its id argument, creates a SystemMessageDetailPresenter with itself
 * as the view, and opens the invitation result fragment during initData. The detail callback does
 * nothing, load failures are shown as a toast, and the presenter is detached along with the view.
 */
package com.solmera.fiveline.ui.message;

import android.os.Bundle;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseBackFragment;
import com.solmera.fiveline.model.message.SystemMessageDetailResponse;
import com.solmera.fiveline.ui.message.presenter.SystemMessageDetailPresenter;
import com.solmera.fiveline.ui.message.contract.SystemMessageDetailView;

public class FamilyMemberInvitationFragment extends BaseBackFragment implements SystemMessageDetailView {

    protected SystemMessageDetailPresenter invitationPresenter;
    protected String memberInvitationId;

    /**
     * The id is stored under "system_message_detail_id", the same key that initData reads back.
     */
    public static FamilyMemberInvitationFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("system_message_detail_id", id);
        FamilyMemberInvitationFragment fragment = new FamilyMemberInvitationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_message_center_family_member_invitation;
    }

    @Override
    public boolean isHeadOverlay() {
        return false;
    }

    @Override
    public String getHeadTitle() {
        return "";
    }

    @Override
    public void initData() {
        // Without arguments, memberInvitationId stays null.
        if (getArguments() != null) {
            memberInvitationId = getArguments().getString("system_message_detail_id");
        }

        invitationPresenter = new SystemMessageDetailPresenter(this);

        // The result fragment gets fixed time, result and nickname arguments here; nothing comes
        // from the stored id or the presenter.
        start(
                FamilyMemberInvitationResultFragment.newInstance("2018", "接受", "大老闆")
        );
    }

    @Override
    public void showSystemMessageDetail(SystemMessageDetailResponse.DetailBean detail) {
    }

    @Override
    public void loadDataFail(String data) {
        // The failure text is shown as it was received.
        showToast2(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (invitationPresenter != null) {
            invitationPresenter.detach();
        }
    }
}
