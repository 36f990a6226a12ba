/*
 * Shows a fixed offline prompt that offers to log in or cancel. newInstance hands out one shared
 * instance kept in a static field, and showAllowingStateLoss adds it to a FragmentManager. Login
 * opens UserAuthActivity and closes the dialog. Cancel closes it and then either leaves the user
 * on the current screen or sends them back to MainActivity, depending on the top activity. Neither
 * back nor an outside touch can close the dialog.
 */
package com.solmera.fiveline.widgets.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.video.fragment.VideoListFragment;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;

public class OfflineDialogFragment extends DialogFragment {
    /**
     * Shared across callers. It is created on the first newInstance call and reused after that.
     */
    static OfflineDialogFragment sInstance;

    public static OfflineDialogFragment newInstance() {
        if (sInstance == null) {
            // The arguments bundle is empty, because nothing in this dialog is configurable.
            Bundle bundle = new Bundle();
            sInstance = new OfflineDialogFragment();
            sInstance.setArguments(bundle);
        }
        return sInstance;
    }

    private void toHomePage() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Clears the activities above an existing MainActivity so it comes to the front, and
        // passes index 0 as an extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: combined with the key listener below, only the two buttons can close the
        // dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true for every back-key event, down or up, swallows it. All other keys
                // are left to the default handling.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width minus 200 px. For example, a 720 px screen gives a 520 px
            // dialog.
            lp.width = ScreenUtils.getScreenWidth() - 200;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.shape_corner_24px_ffffff);
        }
        View v = inflater.inflate(R.layout.dialog_offline, container);
        v.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAuthActivity.start(getActivity());
                dismiss();
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The top activity is looked up after dismissing and is assumed to extend
                // BaseActivity. If there is none, nothing more happens.
                BaseActivity topActivity = (BaseActivity) ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    return;
                }
                HomeFragment homeFragment;
                VideoListFragment videoListFragment;
                if (topActivity instanceof MainActivity) {
                    // In MainActivity, the user is sent home only when both fragments exist and
                    // neither has lazy initialisation pending.
                    homeFragment = topActivity.findFragment(HomeFragment.class);
                    videoListFragment = topActivity.findFragment(VideoListFragment.class);
                    if (homeFragment == null || videoListFragment == null) {
                        return;
                    }
                    if (homeFragment.isLazyInitPending() || videoListFragment.isLazyInitPending()) {
                        return;
                    }
                } else if (topActivity instanceof ConsultDetailActivity) {
                    return;
                } else if (topActivity instanceof VideoDetailsActivity) {
                    return;
                }
                toHomePage();
            }
        });
        return v;
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Commits with state loss allowed, so it can run after the host saved its state. The
        // dialog may be absent when that state is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
