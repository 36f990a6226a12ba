/*
 * Turns a push payload, or a raw target string with a page key, into an Intent and can start it.
 * The onJumpType variants return early on null input or context, build the Intent through
 * getIntentJumpType, add any caller flag, then call startActivity on the stored context. The
 * JPushData overloads only unpack target_pra and page_key and hand them to the string versions.
 */
package com.solmera.fiveline.listener.emp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmera.fiveline.global.ParamConstants;
import com.solmera.fiveline.listener.OnJumpTypeListener;
import com.solmera.fiveline.model.jpush.JPushData;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;

public class JumpDataEmp implements OnJumpTypeListener {
    private Context context = null;

    public JumpDataEmp(Context context) {
        this.context = context;
    }

    @Override
    public void onJumpType(JPushData jPushData) {
        // -1 means no extra flags, because only a positive flag is added.
        onJumpType(jPushData, -1);
    }

    @Override
    public void onJumpType(JPushData jPushData, int flag) {
        if (jPushData == null || context == null) {
            return;
        }
        Intent data = getIntentJumpType(jPushData);
        if (flag > 0) {
            data.addFlags(flag);
        }
        context.startActivity(data);
    }

    @Override
    public Intent getIntentJumpType(JPushData jPushData) {
        return getIntentJumpType(jPushData.getTarget_pra(),jPushData.getPage_key());
    }

    public void onJumpType(String targetPra, int pageKey) {
        onJumpType(targetPra, pageKey, -1);
    }

    public void onJumpType(String targetPra, int pageKey, int flag) {
        if (targetPra == null || context == null) {
            return;
        }
        Intent data = getIntentJumpType(targetPra, pageKey);
        if (flag > 0) {
            data.addFlags(flag);
        }
        context.startActivity(data);
    }

    public Intent getIntentJumpType(String targetPra, int pageKey) {
        // Without a target or context, an empty Intent comes back instead of null.
        if (targetPra == null || context == null) {
            return new Intent();
        }
        Intent data;
        Bundle bundle = new Bundle();
        // 2: 资讯详情, 3: 视频详情, 其他: 网页
        switch (pageKey) {
            // Example: pageKey 3 with target "v1" builds a VideoDetailsActivity intent carrying
            // the extra vid = "v1", while any key other than 2 or 3 passes the target on as the
            // url extra.
            case 2:
                bundle = new Bundle();
                bundle.putString("consultId",targetPra);
                data = new Intent(context, ConsultDetailActivity.class);
                break;
            case 3:
                bundle.putString("vid",targetPra);
                data = new Intent(context, VideoDetailsActivity.class);
                break;
            default:
                data = new Intent(context, CommonWebActivity.class);
                bundle.putString(ParamConstants.WEB_URL,targetPra);
                break;
        }
        data.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity, such as an application context.
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return data;
    }
}
