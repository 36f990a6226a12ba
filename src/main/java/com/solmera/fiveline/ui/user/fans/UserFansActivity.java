/*
 * Screen that hosts the fan list. It sets a white status bar and the my_fans title, then loads a
 * UserFansFragment for the intent's "uid" extra, which falls back to 0 when absent.
 */
package com.solmera.fiveline.ui.user.fans;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseSwipeActivity;

public class UserFansActivity extends BaseSwipeActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_base_fragment_container;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        setBarsVisible(true, false);
        setTitleTextRes(R.string.my_fans);
        loadRootFragment(R.id.fl_container, UserFansFragment.newInstance(getIntentSafe().getIntExtra("uid", 0)));

    }
}
