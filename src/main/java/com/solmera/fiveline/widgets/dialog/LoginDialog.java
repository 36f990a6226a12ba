/*
 * Shows a prompt with a caller-supplied title that offers to log in or cancel. newInstance keeps
 * one shared instance in a static field, and showAllowingStateLoss adds it to a FragmentManager.
 * Login opens UserAuthActivity. Cancel closes the dialog and then, depending on the activity now
 * on top, either leaves the user in place or returns to MainActivity through toHomePage. The back
 * key and outside touches cannot close it, so one of the two buttons must be used.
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
import android.widget.TextView;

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

public class LoginDialog extends DialogFragment {
    /**
     * Shared by all callers. Once it is set, every later newInstance call returns it unchanged.
     */
    static LoginDialog sInstance;

    private String mTitle;

    public static LoginDialog newInstance(String title) {
        // The title is stored only when the instance is first built. For example, newInstance("A")
        // followed by newInstance("B") returns the same dialog, still titled "A".
        if (sInstance == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            sInstance = new LoginDialog();
            sInstance.setArguments(bundle);
        }
        return sInstance;
    }

    private void toHomePage() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities stacked above an existing MainActivity
        // in the task, so MainActivity comes to the front with the extra index set to 0.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The title is read here rather than in onCreate, so it is taken from the arguments
            // each time the view is built.
            mTitle = getArguments().getString("title");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consumes every back-key event, both down and up, so back cannot close the dialog. Other
        // keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Leaves 200 px in total across the width. For example, on a 1080 px wide screen the
            // dialog is 880 px wide.
            lp.width = ScreenUtils.getScreenWidth() - 200;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.shape_corner_24px_ffffff);
        }
        View v = inflater.inflate(R.layout.dialog_login_offline, container);
        TextView tvOfflineTitle = v.findViewById(R.id.tvOfflineTitle);
        tvOfflineTitle.setText(mTitle);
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
                // Dismisses first, then decides whether to navigate based on the activity that is
                // now on top. The cast assumes that activity extends BaseActivity. A null top
                // activity ends the handler with no navigation.
                dismiss();
                BaseActivity topActivity = (BaseActivity) ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    return;
                }
                HomeFragment homeFragment;
                VideoListFragment videoListFragment;
                // Inside MainActivity, navigation happens only when both fragments are found and
                // neither reports pending lazy initialisation. Otherwise the user stays where they
                // are.
                if (topActivity instanceof MainActivity) {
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

    /**
     * Adds the dialog under the given tag with commitAllowingStateLoss, so the call does not throw
     * after the host has saved its state. The dialog may then be missing when that state is
     * restored.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
