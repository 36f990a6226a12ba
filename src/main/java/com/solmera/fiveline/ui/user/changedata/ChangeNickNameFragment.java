/*
 * Lets the user edit their nickname in one text field and submit it through the presenter
 * inherited from BaseChangeDataFragment. The fragment watches its own field as a TextWatcher,
 * trimming input that goes past 20 display-length units and refreshing a counter that shows half
 * that length out of 10. Paste and cut on the custom PasteEditText are handled by hand with the
 * watcher detached, then attached again. On a successful change the callback stores the new name,
 * posts a change event on EventBus, returns RESULT_OK and pops the fragment, while failures show
 * their message in the error row.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClipboardUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.OnOperationListener;
import com.solmera.fiveline.widgets.PasteEditText;

import org.greenrobot.eventbus.EventBus;

public class ChangeNickNameFragment extends BaseChangeDataFragment implements TextWatcher {
    @BindView(R.id.et_nick_name)
    PasteEditText etNickName;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_remaining_words)
    TextView tvRemainingWords;

    public ChangeNickNameFragment() {
    }

    /**
     * Builds the fragment with an empty argument Bundle; nothing in this class reads from it.
     */
    public static ChangeNickNameFragment initHeadViews() {
        Bundle bundle = new Bundle();
        ChangeNickNameFragment fragment = new ChangeNickNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Makes both the error text and icon visible, changing visibility only when it is not already
     * VISIBLE, then sets the message; nothing in this class hides them again.
     */
    private void showError(String error) {
        if (tvError.getVisibility() != View.VISIBLE) {
            tvError.setVisibility(View.VISIBLE);
        }
        if (ivError.getVisibility() != View.VISIBLE) {
            ivError.setVisibility(View.VISIBLE);
        }
        tvError.setText(error);
    }

    private void showErrorRes(int resId) {
        showError(getString(resId));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_user_change_nick_name;
    }

    @Override
    public void initData() {
        super.initData();
        // The field is filled before the watcher is attached below, so this initial text is not
        // trimmed by afterTextChanged.
        etNickName.setText(userInfo.getNickname());
        etNickName.setOnOperationListener(new OnOperationListener() {
            @Override
            public void onPaste() {
                // Detaching the watcher keeps the pasted edit from running afterTextChanged;
                // appendWithLimit is handed the counter view, the 20 and 10 figures and the length
                // message to handle the limit on its own.
                etNickName.removeTextChangedListener(ChangeNickNameFragment.this);
                StringUtils2.appendWithLimit(ClipboardUtils.getText().toString(), etNickName,
                        tvRemainingWords, 20, 10, getString(R.string.nick_name_role_length));
                etNickName.addTextChangedListener(ChangeNickNameFragment.this);
            }

            @Override
            public void onCopy() {

            }

            @Override
            public void onCut() {
                // With the watcher off, the whole text goes to the clipboard and the field is
                // emptied, so the counter is reset here by hand.
                etNickName.removeTextChangedListener(ChangeNickNameFragment.this);
                ClipboardUtils.copyText(etNickName.getText().toString());
                etNickName.setText("");
                tvRemainingWords.setText("0/10");
                etNickName.addTextChangedListener(ChangeNickNameFragment.this);
            }
        });
        etNickName.addTextChangedListener(this);
        StringUtils2.blockSpaceAndNewline(etNickName);
        ((BaseActivity) activity).openSoftInput(etNickName);

        // The counter is the display length halved with integer division: a display length of 7
        // gives 3, shown as "3/10".
        tvRemainingWords.setText(String.valueOf(
                StringUtils2.getDisplayLength(etNickName.getText().toString()) / 2 + "/10"));
    }

    @Override
    public String getHeadTitle() {
        return getString(R.string.change_nick_name);
    }

    @Override
    public void loadDataFail(String error) {
        showError(error);
    }

    @Override
    public void onNicknameChanged(String result) {
        showLongResToast(R.string.change_success);
        // Stores the text still in the field, not the result argument, then saves the updated user
        // through UserManager.
        userInfo.setNickname(etNickName.getText().toString());
        UserManager.save(userInfo);
        // Other EventBus subscribers learn of the change from this Intent, which carries only its
        // action and no extras.
        Intent intent = new Intent("ACTION_EVENT_BUS_USER_CHANGE_DATA");
        EventBus.getDefault().post(intent);
        setFragmentResult(Activity.RESULT_OK, null);
        pop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (etNickName.getText() == null) return;
        // Past 20 units the message is shown and only the last character is dropped; the setText
        // call runs this watcher again on the shorter text, and the cursor is then moved to the
        // end.
        if (StringUtils2.getDisplayLength(s.toString()) > 20) {
            showErrorRes(R.string.nick_name_role_length);
            etNickName.setText(etNickName.getText().toString().substring(0, etNickName.getText().toString().length() - 1));
            etNickName.setSelection(etNickName.getText().toString().length());
        }
        tvRemainingWords.setText(String.valueOf(
                StringUtils2.getDisplayLength(etNickName.getText().toString()) / 2 + "/10"));
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                String result = etNickName.getText().toString();
                int len = StringUtils2.getDisplayLength(result);
                // Three outcomes: a length of 4 to 20 that isValidName accepts sends the request;
                // empty text shows the not-empty message; every other case, including an accepted
                // length with a name isValidName rejects, falls through to the length message
                // below.
                if (len >= 4 && len <= 20) {
                    if (StringUtils2.isValidName(result)) {
                        presenter.changeNickname(result);
                        break;
                    }
                } else if (StringUtils.isEmpty(result)) {
                    showErrorRes(R.string.nick_name_not_empty);
                    break;
                }

                showErrorRes(R.string.nick_name_role_length);
                break;
        }
    }
}
