/*
 * Lets the user pick male or female and saves the choice through presenter.changeSex when tv_right
 * is clicked. The gender field follows the radio group, starting from the stored sex. When
 * onSexChanged runs, the value is stored in UserManager as "1" or "2", RESULT_OK is set and the
 * fragment pops, so the caller can reread the user.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solmera.fiveline.R;
import com.solmera.fiveline.util.UserManager;

/**
 * 更改性别
 */
public class ChangeGenderFragment extends BaseChangeDataFragment {

    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;

    // 要修改的性别:1-男, 2-女
    private int gender = 1;

    public static ChangeGenderFragment newInstance() {
        Bundle args = new Bundle();

        ChangeGenderFragment fragment = new ChangeGenderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_user_change_gender;
    }

    @Override
    public String getHeadTitle() {
        return getString(R.string.change_gender);
    }

    @Override
    public void initData() {
        super.initData();

        if ("1".equals(userInfo.getSex())) {
            rbMale.setChecked(true);
            gender = 1;
        } else if ("2".equals(userInfo.getSex())) {
            rbFemale.setChecked(true);
            gender = 2;
        }

        // The listener is attached after the initial check, so gender is set explicitly for the
        // stored value; any checked id other than rb_male maps to 2.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId ==  R.id.rb_male) {
                    gender = 1;
                } else {
                    gender = 2;
                }
            }
        });
    }

    /**
     * 处理性别保存后的回调
     * @param result 返回的结果
     */
    @Override
    public void onSexChanged(String result) {
        showResToast(R.string.change_success);
        userInfo.setSex(String.valueOf(gender));
        UserManager.saveUserInfo(userInfo);
        // The result must be RESULT_OK for ChangeDataFragment's case 258 to refresh its gender
        // label.
        setFragmentResult(Activity.RESULT_OK, null);
        pop();
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // 请求保存
                presenter.changeSex(gender);
                break;

            default:
                break;
        }
    }
}
