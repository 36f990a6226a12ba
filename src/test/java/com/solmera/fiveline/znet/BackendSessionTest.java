package com.solmera.fiveline.znet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.comment.CommentItem;
import com.solmera.fiveline.model.comment.CommentListItem;
import com.solmera.fiveline.model.user.CodeResponse;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.utils.UserOperationUtil;
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag;
import com.solmera.fiveline.znet.rx.RequestFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's request layer, pointed at the backend stand-in, signs in with an SMS code and posts a comment. */
@RunWith(RobolectricTestRunner.class)
public class BackendSessionTest {

    private static <M extends BaseApiResponse<?>> M request(HttpHelperTag tag, Class<M> type, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        M response = RequestFactory.getInstance().createObservable(params, tag, type).blockingFirst();
        assertEquals(response.getMsg(), 200, response.getCode());
        return response;
    }

    @Test
    public void smsLoginThenCommentShowsInTheList() throws Exception {
        FiveLineBackend.start();
        String mobile = "13912345678";
        request(HttpHelperTag.HTTPHelperTag_User_GenVerifyCode, CodeResponse.class, "mobile", mobile, "form", "login");
        LoginByVerifyResponse login = request(HttpHelperTag.HTTPHelperTag_User_LoginByVerify, LoginByVerifyResponse.class,
                "mobile", mobile, "verifycode", FiveLineBackend.smsCode(mobile));
        UserOperationUtil.saveUserToken(login.getData().getToken());
        UserInfo user = request(HttpHelperTag.HTTPHelperTag_User_UserInfo_Get, UserInfo.class).getData();
        UserOperationUtil.saveUser(user);

        request(HttpHelperTag.HTTPHelperTag_Comment_Add, CommentListItem.class,
                "item_id", "2001", "comment_id", "", "quote_id", "", "content", "沿江跑过，灯光很亮");
        CommentItem page = request(HttpHelperTag.HTTPHelperTag_Comment_List, CommentItem.class,
                "item_id", "2001", "page", 1, "pageSize", 10, "last_time", "").getData();
        CommentListItem first = page.getList().get(0);
        assertEquals("沿江跑过，灯光很亮", first.getContent());
        assertEquals(user.getUid(), first.getUid());
        assertTrue(page.getList().size() >= 2);
    }
}
