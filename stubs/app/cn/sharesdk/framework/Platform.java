// Stand-in for a ShareSDK platform (WeChat, Moments, QQ, Weibo): no client app is reached. A sign-in
// hands back the user given by the settings fiveline.sharesdk.userid / .username / .usericon / .unionid
// (an error when no user id is set); a share completes. Both answer through the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The client app counts as installed unless fiveline.sharesdk.client is false. */
    public boolean isClientValid() {
        return !"false".equals(System.getProperty("fiveline.sharesdk.client"));
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the signed-in user; a callback already under way still reads the user it fetched. */
    public void removeAccount(boolean removeCookie) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final String userId = System.getProperty("fiveline.sharesdk.userid", "");
        if (userId.isEmpty()) {
            post(l, ACTION_USER_INFOR, new IllegalStateException(name + ": no user signed in"));
            return;
        }
        db.put("userID", userId);
        db.put("nickname", System.getProperty("fiveline.sharesdk.username", userId));
        db.put("icon", System.getProperty("fiveline.sharesdk.usericon", ""));
        db.put("unionid", System.getProperty("fiveline.sharesdk.unionid", userId));
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", userId);
        res.put("nickname", db.getUserName());
        post(l, ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        post(listener, ACTION_SHARE, new HashMap<String, Object>(params.values));
    }

    private void post(final PlatformActionListener l, final int action, final Object result) {
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (result instanceof Throwable) {
                    l.onError(Platform.this, action, (Throwable) result);
                } else {
                    l.onComplete(Platform.this, action, (HashMap<String, Object>) result);
                }
            }
        });
    }

    /** What a share carries. */
    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
