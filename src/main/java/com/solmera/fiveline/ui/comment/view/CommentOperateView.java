/*
 * Defines the callbacks that report comment operation results to the UI: failures carry an
 * operation type and a message resource, and a login request carries the pending request data.
 * NO_OP exposes a single shared marker instance, and CommentOperateDefaults supplies a static
 * helper that fills in the message argument.
 */
package com.solmera.fiveline.ui.comment.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.znet.RequestData;

/**
 * 评论发表、点赞、删除等操作结果返回UI
 */
public interface CommentOperateView extends BaseView {
    void operateCommentFail(int operateType, int msgRes);

    NoOpCommentView NO_OP = NoOpCommentView.INSTANCE;

    void showLoginActivity(RequestData data);

    final class NoOpCommentView {
        static final NoOpCommentView INSTANCE = new NoOpCommentView();

        private NoOpCommentView() {
        }
    }

    final class CommentOperateDefaults {

        /**
         * Bit 2 of defaultMask marks msgRes as omitted. For example, mask 2 forwards -1 and mask 0
         * forwards msgRes unchanged. Any non-null superHandler is rejected with an exception
         * before the view is called.
         */
        public static void operateCommentFail(CommentOperateView commentOperateView, int operateType, int msgRes, int defaultMask, Object superHandler) {
            if (superHandler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: operateCommentFail");
            }
            // msgRes 未传时默认为 -1
            commentOperateView.operateCommentFail(operateType, (defaultMask & 2) != 0 ? -1 : msgRes);
        }
    }
}
