/*
 * Hosts FamilyMemberInvitationFragment in the shared container layout, loading it as the root
 * fragment with an empty id when the toolbar is set up.
 */
package com.solmera.fiveline.ui.message;

import android.os.Bundle;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;

public class FamilyMemberInvitationActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_base_fragment_container;
    }

    @Override
    public void initToolbar() {
        getIntentSafe();

        loadRootFragment(
                R.id.fl_container,
                FamilyMemberInvitationFragment.newInstance("")
        );
    }
}
