/*
 * Builds and launches Android intents that open an in-app screen for a push payload or a raw key
 * plus page number. Both start paths do nothing when their input or the context is null, route
 * through buildIntentForKey to pick the target activity, and then start it from the stored
 * context. Every built intent carries FLAG_ACTIVITY_NEW_TASK, so starting from a non-activity
 * context is possible; callers may add more flags.
 */
package com.solmera.fiveline.banner.jump;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmera.fiveline.model.jpush.JPushData;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;

public class PushRouter {

    private Context context;

    public PushRouter(Context context) {
        this.context = context;
    }

    public void startFromPush(JPushData jPushData) {
        // Passing -1 means no extra flags, because only positive values are added on top of the
        // intent's own flags.
        startFromPushWithFlags(jPushData, -1);
    }

    public void startFromPushWithFlags(JPushData jPushData, int flags) {
        // A push without a target parameter is dropped here, because buildIntent passes that value
        // on as the key.
        if (jPushData == null || jPushData.getTarget_pra() == null || context == null) return;
        Intent intent = buildIntent(jPushData);
        // addFlags ORs into the FLAG_ACTIVITY_NEW_TASK set by buildIntentForKey rather than
        // replacing it.
        if (flags > 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /* 从key跳转 */
    public void startFromKey(String key, int page) {
        startFromKeyWithFlags(key, page, -1);
    }

    public void startFromKeyWithFlags(String key, int page, int flags) {
        if (key == null || context == null) return;
        Intent intent = buildIntentForKey(key, page);
        if (flags > 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    public Intent buildIntent(JPushData jPushData) {
        return buildIntentForKey(jPushData.getTarget_pra(), jPushData.getPage_key());
    }

    public Intent buildIntentForKey(String key, int page) {
        // An empty Intent with no component is returned instead of null so callers can still add
        // flags or extras.
        if (key == null || context == null) return new Intent();
        Bundle bundle = new Bundle();
        Intent intent;
        // The page number picks the screen: for example page 2 with key "17" opens
        // ConsultDetailActivity with consultId "17", page 3 opens VideoDetailsActivity with vid,
        // and any other page, including 0, treats the key as a url for CommonWebActivity.
        switch (page) {
            case 2:
                bundle = new Bundle();
                bundle.putString("consultId", key);
                intent = new Intent(context, ConsultDetailActivity.class);
                break;
            case 3:
                bundle.putString("vid", key);
                intent = new Intent(context, VideoDetailsActivity.class);
                break;
            default:
                intent = new Intent(context, CommonWebActivity.class);
                bundle.putString("url", key);
                break;

        }
        intent.putExtras(bundle);
        // setFlags overwrites whatever flags the intent had, leaving exactly
        // FLAG_ACTIVITY_NEW_TASK at this point.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
