/*
 * Hosts the follow-list screen: it sets a white status bar and shows the title bar, then places a
 * UserFollowFragment for the intent's uid into the shared fragment container.
 */
package com.solmera.fiveline.ui.user.follow;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseSwipeActivity;

public class UserFollowActivity extends BaseSwipeActivity {

    @Override
    public  int getLayoutId( Bundle savedInstanceState) {
        return R.layout.activity_base_fragment_container;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        setBarsVisible(true, false);
        setTitleTextRes(R.string.my_follow);
        // If the "uid" extra is missing, this yields 0, and the fragment uses 0 as the list owner.
        int uid = getIntentSafe().getIntExtra("uid", 0);
        UserFollowFragment f = UserFollowFragment.newInstance(uid);
        loadRootFragment(R.id.fl_container, f);
    }


}
