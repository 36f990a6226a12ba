/*
 * Runs a whole session against FiveLineBackend with the app's own presenters: an SMS code is
 * requested and read back from the backend, the login token is saved, the user info is loaded,
 * then a comment is posted and the comment list is reloaded until it holds that text. Views are
 * dynamic proxies that record each call, and await turns those records into waiting points by
 * pumping the main looper.
 */
package com.solmera.fiveline.znet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.model.comment.CommentListItem;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.ui.comment.presenter.CommentActionPresenter;
import com.solmera.fiveline.ui.comment.presenter.CommentListPresenter;
import com.solmera.fiveline.ui.comment.view.CommentOperateView;
import com.solmera.fiveline.ui.comment.view.CommentView;
import com.solmera.fiveline.ui.user.auth.presenter.AuthPresenter;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.UserManager;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's presenters, through RequestHelper and pointed at the backend stand-in, sign in with an SMS code and post a
 * comment that the comment list then returns.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSessionTest {

    /** A view that keeps the first argument of every call it gets, by method name. */
    private static <V> V view(Class<V> type, Map<String, Object> calls) {
        // Each view method stores its first argument, or TRUE when called with none, under its
        // name, so a later call of the same name replaces the earlier value.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args == null || args.length == 0 ? Boolean.TRUE : args[0]);
            Class<?> r = method.getReturnType();
            // Primitive return types get a non-null default, because a null returned for boolean,
            // int or long would throw when unboxed; boolean calls answer true.
            return r == boolean.class ? (Object) Boolean.TRUE : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        }));
    }

    private static Object await(Map<String, Object> calls, String name) throws InterruptedException {
        // Tries up to 200 rounds, each sleeping 20 ms and then running main-looper tasks for 100
        // ms, so callbacks posted from the request threads get delivered; it stops as soon as the
        // named call is recorded.
        for (int i = 0; i < 200 && !calls.containsKey(name); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // On failure the message lists every recorded method name, showing which callbacks came
        // instead.
        assertTrue(name + " not called; calls: " + calls.keySet(), calls.containsKey(name));
        return calls.get(name);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void smsLoginThenCommentShowsInTheList() throws Exception {
        FiveLineBackend.start();
        String mobile = "13912345678";
        Map<String, Object> auth = new HashMap<>();
        AuthPresenter login = new AuthPresenter(view(AuthView.class, auth));
        login.requestVerifyCode(mobile, "login");
        await(auth, "onGenVerifyCodeSuccess");
        // The code is read from the backend for this number only after the request step has
        // reported success.
        login.loginByVerifyCode(mobile, FiveLineBackend.smsCode(mobile));
        // The token from the login response is saved into UserManager by hand before the user info
        // is loaded.
        UserManager.saveToken(((LoginByVerifyResponse) await(auth, "showLoginByVerify")).getToken());
        login.logoutAndShowOffline();
        await(auth, "showUserInfo");
        assertTrue(UserManager.isLogin());

        Map<String, Object> operate = new HashMap<>();
        new CommentActionPresenter(view(CommentOperateView.class, operate)).addComment("2001", "沿江跑过，灯光很亮", "0", "0");
        CommentListItem found = null;
        // The list is reloaded up to 20 times with a fresh presenter and record map each round,
        // because the post itself is never awaited and may land after a load.
        for (int i = 0; i < 20 && found == null; i++) {
            Map<String, Object> list = new HashMap<>();
            new CommentListPresenter(view(CommentView.class, list)).loadComments(1, 1, "2001", "");
            for (CommentListItem item : (List<CommentListItem>) await(list, "showCommentList")) {
                if ("沿江跑过，灯光很亮".equals(item.getContent())) found = item;
            }
        }
        // The failure message prints what the operate view received, so a failed post shows up
        // here.
        assertNotNull("operate view got " + operate, found);
        // The comment found must belong to the uid that UserManager holds after the login.
        assertEquals(UserManager.getUid(), found.getUid());
    }
}
