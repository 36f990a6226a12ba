/*
 * Receives JSON messages from page script through the single postMessage entry point and turns
 * each numeric cmd into one call on a JsCallback. Every command reads its fields from the same
 * parsed JSON object. Most commands are wrapped in a Runnable and handed to
 * HttpUtils.runOnUiThread, because JavascriptInterface methods are invoked off the UI thread.
 * Commands 208, 209, 210 and 211 call the listener directly on the calling thread instead.
 * Malformed JSON, a missing cmd or an unrecognised cmd produces no callback.
 */
package com.solmera.fiveline.ui.web;

import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.solmera.fiveline.znet.rx.Convert;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.model.h5.ShareH5Mode;
import com.solmera.fiveline.znet.ApiBaseUrl;
import com.lzy.okgo.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Set once by the constructor and never reassigned. Each command calls one of its methods.
     */
    private JsCallback listener;

    public JsBridge(JsCallback callback) {
        this.listener = callback;
    }

    /**
     * Exposed to page script by the annotation. The message must be a JSON object with an integer
     * cmd. For example, {"cmd":207,"txt":"abc"} leads to copyText("abc") on the UI thread.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            // Captured by the Runnables below, which read their fields later on the UI thread
            // after postMessage has returned.
            final JSONObject json = new JSONObject(message);
            // getInt throws JSONException when cmd is absent or cannot be read as an int. The
            // outer catch swallows it, so nothing runs.
            int cmd = json.getInt("cmd");
            // Stays null for commands handled inline and for unknown codes. The check at the end
            // relies on that to skip posting.
            Runnable runnable = null;
            switch (cmd) {
                case 204:// 分享到微信好友
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // title, des, url and type are required. getString throws on any
                                // missing key, and the empty catch drops the share without a
                                // callback. Commands 205, 206 and 219 read the same keys.
                                String title = json.getString("title");
                                String desc = json.getString("des");
                                String url = json.getString("url");
                                String type = json.getString("type");
                                // url1 is optional and becomes an empty string when absent. It
                                // reaches the callback as the type1 parameter.
                                String url1 = json.has("url1") ? json.getString("url1") : "";

                                if (listener != null) {
                                    listener.shareToWechat(title, desc, url, type, url1);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    };
                    break;
                case 205:// 分享到qq好友
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String title = json.getString("title");
                                String desc = json.getString("des");
                                String url = json.getString("url");
                                String type = json.getString("type");
                                String url1 = json.has("url1") ? json.getString("url1") : "";
                                // Same required and optional keys as command 204; only the
                                // callback method differs.
                                if (listener != null)
                                    listener.shareToQq(title, desc, url, type, url1);
                            } catch (JSONException e) {
                            }
                        }
                    };
                    break;
                case 206:// 分享到qq空间
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String title = json.getString("title");
                                String desc = json.getString("des");
                                String url = json.getString("url");
                                String type = json.getString("type");
                                String url1 = json.has("url1") ? json.getString("url1") : "";
                                if (listener != null) {
                                    listener.shareToQzone(title, desc, url, type, url1);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    };
                    break;
                case 219:// 分享到微博
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String title = json.getString("title");
                                String desc = json.getString("des");
                                String url = json.getString("url");
                                String type = json.getString("type");
                                String url1 = json.has("url1") ? json.getString("url1") : "";

                                if (listener != null) {
                                    listener.shareToWeibo(title, desc, url, type, url1);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    };
                    break;
                case 207:// 复制
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // txt is required. Without it the catch below skips copyText.
                                String txt = json.getString("txt");
                                if (listener != null) {
                                    listener.copyText(txt);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    };
                    break;
                case 224:// 获取版本号
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Reads the app's version name through AppUtils when the Runnable
                                // runs, not when the message arrives.
                                String version = AppUtils.getAppVersionName();
                                listener.showVersion(version);
                            }

                        }
                    };
                    break;

                case 201:// 客户端类型
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // A fixed string, so the page receives the same client type on
                                // every call.
                                listener.setClientType("Android");
                            }
                        }
                    };

                    break;

                case 202:// 复制链接
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.copyLink();
                            }
                        }
                    };
                    break;

                case 203:// 重新加载页面
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.reloadPage();
                            }
                        }
                    };
                    break;

                case 218:// 设备Id
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The device id is fetched from UserManager when the command runs
                                // on the UI thread.
                                listener.setDeviceId(UserManager.getDeviceId());
                            }
                        }
                    };
                    break;

                case 221:// 弹框
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // msg is required. This catch takes any Exception and prints its
                                // stack trace, so a failure inside showToast is also caught here.
                                final String msg = json.getString("msg");
                                listener.showToast(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    break;
                case 208:// 返回上一个WebView
                    // This command and 209 call the listener at once on the thread that delivered
                    // the message, with no hop to the UI thread.
                    if (listener != null)
                        listener.goBack();
                    break;
                case 209:// 关闭页面
                    if (listener != null)
                        listener.closePage();
                    break;
                case 220://显示loading
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            listener.showLoading();
                        }
                    };
                    break;
                case 222:// 隐藏加载中
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            listener.hideLoading();
                        }
                    };
                    break;
                case 211:// 跳转到指定页面
                    if (listener != null) {
                        // url is a path appended to ApiBaseUrl.getBaseUrl() by plain string
                        // concatenation, so base B and url "news/1" load B + "news/1". A missing
                        // url throws to the outer catch, because this case is not wrapped in a
                        // Runnable.
                        String url = json.getString("url");
                        url = ApiBaseUrl.getBaseUrl() + url;
                        listener.loadUrl(url);
                    }
                    break;
                case 212:// 刷新页面
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.refresh();
                            }
                        }
                    };
                    break;
                case 213:// 页面加载样式
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Commands 213 to 216 pass layout modes 0, 1, 3 and 2 in that
                                // order, so for 215 and 216 the mode value does not follow the
                                // code order.
                                listener.setLayoutMode(0);
                            }
                        }
                    };
                    break;
                case 214:// 页面加载样式
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.setLayoutMode(1);
                            }
                        }
                    };
                    break;
                case 215:// 页面加载样式
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.setLayoutMode(3);
                            }
                        }
                    };
                    break;
                case 216:// 页面加载样式
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.setLayoutMode(2);
                            }
                        }
                    };
                    break;
                case 217:// 返回当前页面信息
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Every key here is optional and defaults to an empty string. url
                                // fills shareImgUrl, url1 fills shareLinkUrl and copyAddress fills
                                // copyLinkUrl.
                                String shareTitle = json.has("title") ? json.getString("title") : "";
                                String shareContent = json.has("des") ? json.getString("des") : "";
                                String shareImgUrl = json.has("url") ? json.getString("url") : "";
                                String shareLinkUrl = json.has("url1") ? json.getString("url1") : "";
                                String type = json.has("type") ? json.getString("type") : "";
                                String copyLinkUrl = json.has("copyAddress") ? json.getString("copyAddress") : "";
                                String thumbnail = json.has("thumbnail") ? json.getString("thumbnail") : "";
                                ShareH5Mode shareType = null;
                                // optJSONObject returns null when shareType is not a JSON object,
                                // and shareType then stays null. Otherwise the object's JSON text
                                // is converted by Convert.fromJson.
                                if (json.has("shareType")) {
                                    Object object = json.optJSONObject("shareType");
                                    if (ObjectUtils.isNotEmpty(object)) {
                                        String config = json.getJSONObject("shareType").toString();
                                        shareType = Convert.fromJson(config, ShareH5Mode.class);
                                    }
                                }
                                // With a parsed shareType the full setShareInfo is called.
                                // Otherwise setShareInfoBasic receives the plain type string in
                                // place of the thumbnail and the mode.
                                if (listener != null) {
                                    if (shareType != null) {
                                        listener.setShareInfo(shareTitle, shareContent, shareImgUrl, thumbnail, shareType, copyLinkUrl, shareLinkUrl);
                                    } else {
                                        listener.setShareInfoBasic(shareTitle, shareContent, shareImgUrl, type, copyLinkUrl, shareLinkUrl);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    };
                    break;
                case 223:// 更新当前页面信息
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Same optional keys as command 217, except that type is not read.
                                String shareTitle = json.has("title") ? json.getString("title") : "";
                                String shareContent = json.has("des") ? json.getString("des") : "";
                                String shareImgUrl = json.has("url") ? json.getString("url") : "";
                                String shareLinkUrl = json.has("url1") ? json.getString("url1") : "";
                                String thumbnail = json.has("thumbnail") ? json.getString("thumbnail") : "";

                                String copyLinkUrl = json.has("copyAddress") ? json.getString("copyAddress") : "";
                                // Unlike command 217, a null shareType is still passed to
                                // updateShareInfo. CommonWebActivity.setShareInfo keeps its
                                // previous mode when it receives null that way.
                                ShareH5Mode shareType = null;
                                if (json.has("shareType")) {
                                    Object object = json.optJSONObject("shareType");
                                    if (ObjectUtils.isNotEmpty(object)) {
                                        String config = json.getJSONObject("shareType").toString();
                                        shareType = Convert.fromJson(config, ShareH5Mode.class);
                                    }
                                }
                                if (listener != null) {
                                    listener.updateShareInfo(shareTitle, shareContent, shareImgUrl, thumbnail, shareType, copyLinkUrl, shareLinkUrl);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    };
                    break;
                case 225://查看用户信息
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listener != null) {
                                    // uid is optional, but an absent or empty uid means
                                    // openUserProfile is not called. The catch takes Throwable, so
                                    // any failure in the callback is swallowed too.
                                    String uid = "";
                                    if (json.has("uid")) {
                                        uid = json.getString("uid");
                                    }
                                    if (!uid.equals("")) {
                                        listener.openUserProfile(uid);
                                    }
                                }
                            } catch (Throwable err) {

                            }

                        }
                    };

                    break;
                case 210:

                    // Opens the more menu directly on the calling thread. No fields are read from
                    // the message.
                    if (listener != null) {
                        listener.showMoreMenu();
                    }
                    break;
                case 226://查看资讯
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listener != null) {
                                    // Both type and infoid must be present and non-empty. For
                                    // example, {"cmd":226,"type":"1","infoid":"9"} calls
                                    // openInfo("1","9"), while a missing infoid calls nothing.
                                    String type = "";
                                    String infoid = "";
                                    if (json.has("type")) {
                                        type = json.getString("type");
                                    }
                                    if (json.has("infoid")) {
                                        infoid = json.getString("infoid");
                                    }
                                    if (!type.equals("") && !infoid.equals("")) {
                                        listener.openInfo(type, infoid);
                                    }
                                }
                            } catch (Throwable err) {

                            }
                        }
                    };

                    break;
                case 227: {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listener != null) {
                                    // login takes no fields from the message. Any Throwable it
                                    // raises is swallowed.
                                    listener.login();
                                }
                            } catch (Throwable err) {

                            }
                        }
                    };
                }
                break;
            }
            // Posts the command queued above to the UI thread. Inline commands have already run by
            // this point and left runnable null.
            if (runnable != null)
                HttpUtils.runOnUiThread(runnable);
        } catch (JSONException e) {
        }
    }

    /**
     * Callbacks invoked by postMessage. goBack, closePage, loadUrl and showMoreMenu arrive on the
     * thread that called postMessage; the rest are delivered via runOnUiThread.
     */
    public interface JsCallback {

        /**
         * type1 carries the optional url1 field and is empty when url1 is absent. The other three
         * share methods follow the same rule.
         */
        void shareToWechat(String title, String desc, String url, String type, String type1);

        void shareToQq(String title, String desc, String url, String type, String type1);

        void shareToQzone(String title, String desc, String url, String type, String type1);

        void shareToWeibo(String title, String desc, String url, String type, String type1);

        void copyText(String txt);

        void goBack();

        void closePage();

        void showLoading();

        void hideLoading();

        /**
         * Receives the page path already prefixed with ApiBaseUrl.getBaseUrl().
         */
        void loadUrl(String url);

        void refresh();

        void setClientType(String clientType);

        void setDeviceId(String deviceId);

        void showMoreMenu();

        void showVersion(String version);

        void showToast(String msg);

        /**
         * Receives 0, 1, 3 or 2 from commands 213, 214, 215 and 216 respectively.
         */
        void setLayoutMode(int mode);

        void copyLink();

        /**
         * Chosen over setShareInfoBasic only when command 217 carries a shareType object that was
         * parsed successfully.
         */
        void setShareInfo(String shareTitle, String shareContent, String shareImgUrl, String thumbnail, ShareH5Mode shareType, String copyLinkUrl, String shareLinkUrl);

        /**
         * Called by command 217 when no shareType object was sent, with the raw type string
         * instead of a thumbnail.
         */
        void setShareInfoBasic(String shareTitle, String shareContent, String shareImgUrl, String type, String copyLinkUrl,String shareLinkUrl);

        /**
         * Called by command 223. Every string may be empty and shareType may be null.
         */
        void updateShareInfo(String shareTitle, String shareContent, String shareImgUrl, String thumbnail,ShareH5Mode shareType, String copyLinkUrl, String shareLinkUrl);

        /**
         * Only called with a non-empty uid.
         */
        void openUserProfile(String uid);

        void openInfo(String type, String infoid);

        void reloadPage();

        void login();
    }

}
