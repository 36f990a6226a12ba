/*
 * Shows the HTML content of a single system message. newInstance stores the message id in the
 * arguments, and initData reads it back, builds a SystemMessageDetailPresenter and asks it for the
 * detail. The presenter answers through showSystemMessageDetail or loadDataFail, and it is
 * detached in onDestroyView once the view is gone.
 */
package com.solmera.fiveline.ui.message;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.widgets.htmlTextView.HtmlTextView;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.model.message.SystemMessageDetailResponse;
import com.solmera.fiveline.ui.message.contract.SystemMessageDetailView;
import com.solmera.fiveline.ui.message.presenter.SystemMessageDetailPresenter;
import com.solmera.fiveline.widgets.wheel.util.ScreenUtils;

public class SystemMessageDetailFragment extends BaseFragment implements SystemMessageDetailView {

    @BindView(R.id.htv_content)
    HtmlTextView htmlTextView;

    protected SystemMessageDetailPresenter detailPresenter;

    protected String msgId;

    /**
     * The id is kept as a string under "system_message_detail_id". initData reads the same key, so
     * both must change together.
     */
    public static SystemMessageDetailFragment newInstance(String msg_id) {
        Bundle args = new Bundle();
        args.putString("system_message_detail_id", msg_id);
        SystemMessageDetailFragment fragment = new SystemMessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadDetail() {
        // An empty or missing id sends no request. A non-numeric id such as "abc" makes parseInt
        // throw, which is caught and logged, so the page stays blank.
        if (!StringUtils.isEmpty(msgId)) {
            try {
                detailPresenter.requestDetail(Integer.parseInt(msgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        //设置布局
        return R.layout.fragment_message_center_system_message_detail;
    }

    /**
     * Renders the content as HTML sized to the full screen width of the host activity.
     */
    @Override
    public void showSystemMessageDetail(SystemMessageDetailResponse.DetailBean detail) {
        //解析内容
        htmlTextView.setHtmlFromString(detail.getContent(), 6, ScreenUtils.widthPixels(mActivity));
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            msgId = getArguments().getString("system_message_detail_id");
        }
        // The presenter must exist before loadDetail runs, since loadDetail calls it directly.
        detailPresenter = new SystemMessageDetailPresenter(this);
        loadDetail();
    }

    @Override
    public void loadDataFail(String msg) {
        showToast2(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (detailPresenter != null) {
            detailPresenter.detach();
        }
    }


}
