/*
 * View contract for reporting success or failure of an operation identified by an int type, and
 * for opening login with the RequestData involved. Defaults holds a static helper that fills in a
 * default prompt value according to a bit mask.
 */
package com.solmera.fiveline.ui.main.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.znet.RequestData;

public interface OperateView extends BaseView{
    void operateSuccess(int operateType, int showPrompt);

    void operateFail(int operateType);

    void showLoginActivity(RequestData requestData);

    public static final class Defaults{
        // Calls operateSuccess with showPrompt defaulting to 1 when bit 2 of the mask is set
        public static void operateSuccess(OperateView view, int operateType, int showPrompt, int mask, Object marker){
            // A non-null marker signals a super call, which this helper rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: operateSuccess");
            }
            // For example, mask 3 with showPrompt 0 passes 1, while mask 1 passes 0 unchanged.
            view.operateSuccess(operateType, (mask & 2) != 0 ? 1 : showPrompt);
        }
    }

    public static final class Instance{
        static final Instance INSTANCE = new Instance();
        private Instance(){}
    }
    public static final Instance DEFAULT = Instance.INSTANCE;
}
