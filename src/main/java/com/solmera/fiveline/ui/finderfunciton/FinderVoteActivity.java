/*
 * Swipe-to-close screen that shows a title bar with a white status bar and loads a vote fragment
 * into flContainer. scheduleFragmentLoad closes to the main screen two seconds after it is called.
 * findView remembers each view it finds by id, so repeated lookups skip findViewById.
 */
package com.solmera.fiveline.ui.finderfunciton;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseSwipeActivity;
import com.solmera.fiveline.ui.finderfunciton.fragment.FinderVoteFragment;

import java.util.HashMap;

public final class FinderVoteActivity extends BaseSwipeActivity {

    @Override
    public void initToolbar() {
        setBarsVisible(true, false);
        setTitleTextRes(R.string.finder_vote_already);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        loadRootFragment(R.id.flContainer, FinderVoteFragment.Companion.newInstance());
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_finder_vote;
    }



    public final void scheduleFragmentLoad() {
        // Posting on the container delays the call by 2000 ms through the view's message queue.
        this.findView(R.id.flContainer).postDelayed(new Runnable() {
            public final void run() {
                FinderVoteActivity.this.finishToMainDefault();
            }
        }, 2000L);
    }

    private HashMap viewCache;

    @Override
    public View findView(int id) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        // The cache starts empty and is filled on first lookup. A null result is stored, but it
        // reads back as null, so that id is searched again next time.
        View view = (View)viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

}
