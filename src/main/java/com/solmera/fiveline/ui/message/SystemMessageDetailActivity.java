/*
 * Shows one system message. The title comes from the "system_message_detail_title" extra, both
 * bars are made visible, and SystemMessageDetailFragment is loaded as the root fragment with the
 * "system_message_detail_id" extra.
 */
package com.solmera.fiveline.ui.message;

import android.content.Intent;
import android.os.Bundle;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;

public class SystemMessageDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_base_fragment_container;
    }

    @Override
    public void initToolbar() {
        Intent intent = getIntentSafe();

        setTitleText(intent.getStringExtra("system_message_detail_title"));
        setBarsVisible(true, true);

        loadRootFragment(
                R.id.fl_container,
                SystemMessageDetailFragment.newInstance(intent.getStringExtra("system_message_detail_id"))
        );
    }
}
