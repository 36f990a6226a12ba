/*
 * Shows the outcome of a family-member invitation. newInstance packs the time, result and nickname
 * into arguments. initData reads them back, shows the time, and fills a formatted result string in
 * which part of the text is colored.
 */
package com.solmera.fiveline.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseBackFragment;
import com.solmera.fiveline.util.StringUtils2;

public class FamilyMemberInvitationResultFragment extends BaseBackFragment {

    protected String time, result, nickName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_result)
    TextView tvResult;

    /**
     * The argument keys must match those read in initData, or the fields stay null.
     */
    public static FamilyMemberInvitationResultFragment newInstance(String time, String result, String nickName) {
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("family_member_invitation_result", result);
        args.putString("nickName", nickName);
        FamilyMemberInvitationResultFragment fragment = new FamilyMemberInvitationResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_message_center_family_member_invitation_result;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Without arguments all three fields stay null, and the nickName.length() call below then
        // fails.
        if (getArguments() != null) {
            time = getArguments().getString("time");
            result = getArguments().getString("family_member_invitation_result");
            nickName = getArguments().getString("nickName");
        }

        tvTime.setText(time);
        // The colored span starts at offset 3 and covers nickName.length() characters: a
        // 4-character nickname colors offsets 3 to 7. The format resource must therefore place the
        // nickname at offset 3.
        tvResult.setText(StringUtils2.highlight(
                getString(R.string.family_member_invitation_result, result, nickName),
                R.color.color_FF023B,
                3,
                nickName.length() + 3
        ));
    }
}
