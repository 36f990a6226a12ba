/*
 * Bridges a web page's JavaScript to native code: the page calls postMessage with a JSON string
 * whose integer "cmd" selects an action, and the matching SuperCallBack method is invoked with
 * fields read from that JSON. WebView runs JavascriptInterface methods on its own background
 * thread, so most commands are reposted with HttpUtils.runOnUiThread, while 208 to 211 call the
 * callback directly on the calling thread. The single callback is fixed at construction and may be
 * null, in which case nothing is delivered. Malformed JSON, a missing cmd and unknown cmds produce
 * no callback.
 */
package com.solmera.fiveline.ui.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.solmera.fiveline.utils.UserOperationUtil;
import com.solmera.fiveline.znet.HttpConfig;
import com.lzy.okgo.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebRetSuperCall {

    /**
     * Receiver for all dispatched commands; every use is null-checked, and in posted cases the
     * check happens when the Runnable executes.
     */
    private SuperCallBack mWebCallback;

    public WebRetSuperCall(SuperCallBack webCallback) {
        mWebCallback = webCallback;
    }

    /**
     * The annotation lets page scripts call this method once an instance is registered with
     * WebView.addJavascriptInterface; from API 17, unannotated methods are not reachable from
     * JavaScript.
     */
    @JavascriptInterface
    public void postMessage(final String jsonStr) {

        // Logs the full raw message at error level before any parsing.
        Log.e("=====", "jsonStr:" + jsonStr);

        JSONObject jsonObject;

        // Any JSONException thrown here, whether from unparsable text, a missing cmd or a missing
        // url in 211, ends the method silently with no callback.
        try {

            jsonObject = new JSONObject(jsonStr);

            // getInt throws when cmd is absent or cannot be converted to an int, which lands in
            // the outer catch.
            int code = jsonObject.getInt("cmd");

            switch (code) {

                case 201: {  //准备好，获取Cid

                    // Posted to the UI thread because WebView invokes JavascriptInterface methods
                    // off the main thread; postMessage returns before this runs.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The null check runs inside the Runnable, so it sees the field as it
                            // is when the UI thread executes it.
                            if (mWebCallback != null) {

                                // The platform identifier is a fixed literal, not read from the
                                // message.
                                mWebCallback.GetCid("Android");
                            }

                        }
                    });
                }

                break;

                case 202: {  //页面返回

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                mWebCallback.popBack();
                            }

                        }
                    });
                }

                break;

                case 203: { //页面跳转到排行榜

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                mWebCallback.popRankActivity();
                            }

                        }
                    });
                }

                break;

                case 204: {  //页面跳转分享到QQ

                    // Copied to a final local so the anonymous Runnable can capture it and read
                    // fields after postMessage has returned.
                    final JSONObject finalJsonObject = jsonObject;

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            JSONObject jsonObject = finalJsonObject;

                            // title, des and url are all required; if any is missing, getString
                            // throws, the empty catch swallows it and shareQQ is not called.
                            try {

                                String title = jsonObject.getString("title");

                                String des = jsonObject.getString("des");

                                String url = jsonObject.getString("url");

                                if (mWebCallback != null) {
                                    mWebCallback.shareQQ(title, des, url);
                                }

                            } catch (JSONException e) {

                            }
                        }
                    });
                }
                break;

                case 205: {  //页面跳转分享到微信

                    final JSONObject finalJsonObject = jsonObject;

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            JSONObject jsonObject = finalJsonObject;

                            // Same rule as the QQ case: all three keys must exist, or nothing is
                            // shared.
                            try {

                                String title = jsonObject.getString("title");

                                String des = jsonObject.getString("des");

                                String url = jsonObject.getString("url");

                                if (mWebCallback != null) {
                                    mWebCallback.shareWX(title, des, url);
                                }

                            } catch (JSONException e) {

                            }
                        }
                    });
                }

                break;

                case 206: {  //页面跳转分享到新浪

                    final JSONObject finalJsonObject = jsonObject;

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            JSONObject jsonObject = finalJsonObject;

                            // All three keys are required here too; a missing one silently skips
                            // shareSina.
                            try {

                                String title = jsonObject.getString("title");

                                String des = jsonObject.getString("des");

                                String url = jsonObject.getString("url");

                                if (mWebCallback != null) {
                                    mWebCallback.shareSina(title, des, url);
                                }

                            } catch (JSONException e) {

                            }
                        }
                    });
                }

                break;

                case 207: {  //页面跳转复制成功

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {
                                mWebCallback.copyCode();
                            }

                        }
                    });
                }

                break;

                // Unlike the posted cases, 208 through 211 run the callback synchronously on the
                // thread that invoked postMessage.
                case 208: {

                    if (mWebCallback != null) {
                        mWebCallback.popFamilyActivity();
                    }

                }

                break;

                case 209: {  //页面跳转到输入邀请码页面

                    if (mWebCallback != null) {
                        mWebCallback.popInputCodeActivity();
                    }

                }

                break;

                case 210: {  //页面跳转，改变屏幕方向为横屏

                    if (mWebCallback != null) {
                        mWebCallback.landscapeScreen();
                    }

                }

                break;

                case 211: {  //页面跳转，应用内跳转

                    if (mWebCallback != null) {

                        // The url is read only when a callback exists; a missing url throws to the
                        // outer catch.
                        String url = jsonObject.getString("url");

                        // The page sends a path relative to the configured root, and it is
                        // appended verbatim with no separator added: root R and url "news/1.html"
                        // give R + "news/1.html".
                        String runUrl = HttpConfig.getRootUrl() + url;

                        mWebCallback.popNextWebActivity(runUrl);
                    }

                }

                break;

                case 212: {  //页面跳转，跳转到登录页

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                mWebCallback.popLoginActivity();
                            }

                        }
                    });
                }

                break;

                // 213 to 216 open the main screen at a position: 213→0, 214→1, 215→3, 216→2, so
                // the positions for 215 and 216 do not follow the cmd order.
                case 213: {  //页面跳转，模块响应

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                mWebCallback.popMainActivity(0);
                            }

                        }
                    });
                }

                break;

                case 214: {  //页面跳转，模块响应

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                mWebCallback.popMainActivity(1);
                            }

                        }
                    });
                }

                break;

                case 215: {  //页面跳转，模块响应
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                mWebCallback.popMainActivity(3);
                            }

                        }
                    });
                }

                break;

                case 216: {  //页面跳转，模块响应

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                mWebCallback.popMainActivity(2);
                            }

                        }
                    });
                }

                break;

                case 217: {  //页面跳转分享悬浮窗

                    final JSONObject finalJsonObject = jsonObject;

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            JSONObject jsonObject = finalJsonObject;

                            // Every key is optional here and defaults to the empty string, so a
                            // partial message still opens the dialog; the image URL comes from the
                            // url1 key, while url is the share link.
                            try {

                                String title;
                                if (jsonObject.has("title")) {//判断节点是否存在，防止程序崩溃
                                    title = jsonObject.getString("title");
                                } else {
                                    title="";//赋值为空
                                }

                                String des;
                                if (jsonObject.has("des")) {
                                    des = jsonObject.getString("des");
                                } else {
                                    des="";
                                }

                                String shareUrl;
                                if (jsonObject.has("url")) {
                                    shareUrl = jsonObject.getString("url");
                                } else {
                                    shareUrl="";
                                }

                                String imgUrl;
                                if (jsonObject.has("url1")) {
                                    imgUrl = jsonObject.getString("url1");
                                } else {
                                    imgUrl="";
                                }

                                String type;
                                if (jsonObject.has("type")) {
                                    type = jsonObject.getString("type");
                                } else {
                                    type="";
                                }

                                String copyAddress;
                                if (jsonObject.has("copyAddress")) {
                                    copyAddress = jsonObject.getString("copyAddress");
                                } else {
                                    copyAddress="";
                                }

                                if (mWebCallback != null) {
                                    // The arguments go in the interface's parameter order (title,
                                    // des, shareUrl, type, copyAddress, imgUrl), not in the order
                                    // the keys were read.
                                    mWebCallback.shareDialog(title, des,shareUrl,type,copyAddress,imgUrl);
                                }

                            } catch (JSONException e) {

                            }
                        }
                    });
                }

                break;

                case 218: {//获取User_token

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mWebCallback != null) {

                                // The token is fetched from UserOperationUtil when the Runnable
                                // runs on the UI thread, not when the page sent the command.
                                mWebCallback.getToken(UserOperationUtil.getUserToken());
                            }
                        }
                    });
                }

                break;

                case 219: {  //页面跳转分享到微信朋友圈

                    final JSONObject finalJsonObject = jsonObject;

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            JSONObject jsonObject = finalJsonObject;

                            // As with the other share commands, title, des and url must all be
                            // present or shareWXFriends is skipped.
                            try {

                                String title = jsonObject.getString("title");

                                String des = jsonObject.getString("des");

                                String url = jsonObject.getString("url");

                                if (mWebCallback != null) {
                                    mWebCallback.shareWXFriends(title, des, url);
                                }

                            } catch (JSONException e) {

                            }
                        }
                    });
                }

                break;

                // Unknown cmds post an empty Runnable, so they have no visible effect.
                default:
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    break;
            }

        } catch (JSONException e) {


        }

    }

    /**
     * Implemented by the hosting screen; its methods are reached only through postMessage's
     * dispatch, and most of them run on the UI thread.
     */
    public interface SuperCallBack {

        void GetCid(String Cid);

        void popMainActivity(int position);

        void popFamilyActivity();

        void popLoginActivity();

        void popBack();

        void copyCode();

        void popRankActivity();

        void getToken(String token);

        void popInputCodeActivity();

        void landscapeScreen();

        /**
         * The third argument receives the message's url field, despite the parameter name; the
         * same holds for shareSina, shareWX and shareWXFriends.
         */
        void shareQQ(String title, String des, String imgUrl);

        void shareSina(String title, String des, String imgUrl);

        void shareWX(String title, String des, String imgUrl);

        void popNextWebActivity(String url);

        void shareWXFriends(String title, String des, String imgUrl);

        /**
         * When the page omits a key for the share-dialog command, the matching argument arrives as
         * an empty string rather than null.
         */
        void shareDialog(String title, String desc, String shareUrl,String type,String copyAddress,String imgUrl);
    }
}
