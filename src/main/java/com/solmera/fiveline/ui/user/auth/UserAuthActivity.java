/*
 * Hosts the login flow in a screen that slides in over the caller and slides out on finish, with
 * SmsLoginFragment as its root fragment. Four static launchers differ in how they start it: with
 * or without a result, from an activity, any Context or a fragment, and with a RequestData or a
 * Bundle of extras.
 */
package com.solmera.fiveline.ui.user.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.sharesdk.framework.PlatformDb;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseKeyBoardActivity;
import com.solmera.fiveline.znet.RequestData;

public class UserAuthActivity extends BaseKeyBoardActivity {
    public static String operationName;
    public static PlatformDb platformDb;


    /**
     * The RequestData travels under "operationContent", and the caller's onActivityResult receives
     * requestCode back.
     */
    public static void startForResult(Activity activity, RequestData requestData, int requestCode) {
        Intent intent = new Intent(activity, UserAuthActivity.class);
        intent.putExtra("operationContent", requestData);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.dialog_push__login_in, R.anim.no_change);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAuthActivity.class));
        // The transition override applies only when the context is an Activity; other contexts
        // launch with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.dialog_push__login_in, R.anim.no_change);
        }
    }

    public static void startWithExtras(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UserAuthActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.dialog_push__login_in, R.anim.no_change);
        }
    }

    /**
     * Starting through the fragment delivers the result to that fragment; a null fragment, or one
     * with no activity, starts nothing.
     */
    public static void startFromFragment(Fragment fragment, RequestData requestData, int requestCode) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, UserAuthActivity.class);
            intent.putExtra("operationContent", requestData);
            fragment.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.dialog_push__login_in, R.anim.no_change);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // An empty number means the SMS field starts blank.
        loadRootFragment(R.id.fl_container, SmsLoginFragment.newInstance(""));
    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation pairs with the push-in animation every launcher uses.
        overridePendingTransition(R.anim.no_change, R.anim.dialog_push_login_out);
    }

    @Override
    public boolean shouldClearToasts() {
        return false;
    }
}
