/*
 * Lets the user edit their signature in one text field and submit it through the presenter
 * inherited from BaseChangeDataFragment. As with the nickname screen, the fragment is its field's
 * TextWatcher, trimming text past 60 display-length units and showing half that length out of 30.
 * Paste and cut run with the watcher detached. A successful change saves the signature, posts a
 * change event, returns RESULT_OK and pops the fragment; length problems and failures show as
 * toasts.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.library.util.ClipboardUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.OnOperationListener;
import com.solmera.fiveline.widgets.PasteEditText;

import org.greenrobot.eventbus.EventBus;

public class ChangeSignatureFragment extends BaseChangeDataFragment implements TextWatcher {
    @BindView(R.id.et_signature)
    PasteEditText etSignature;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_remaining_words)
    TextView tvRemainingWords;

    public ChangeSignatureFragment() {
    }

    /**
     * Builds the fragment with an empty argument Bundle that this class never reads.
     */
    public static ChangeSignatureFragment initHeadViews() {
        Bundle bundle = new Bundle();
        ChangeSignatureFragment fragment = new ChangeSignatureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_user_change_signature;
    }

    @Override
    public void initData() {
        super.initData();
        // Filled before the watcher is attached, so the stored signature is not trimmed on load.
        etSignature.setText(userInfo.getSignature());
        etSignature.setOnOperationListener(new OnOperationListener() {
            @Override
            public void onPaste() {
                // The watcher is off while appendWithLimit inserts the clipboard text using the 60
                // and 30 figures and the signature length message.
                etSignature.removeTextChangedListener(ChangeSignatureFragment.this);
                StringUtils2.appendWithLimit(ClipboardUtils.getText().toString(), etSignature,
                        tvRemainingWords, 60, 30, getString(R.string.signature_role_length));
                etSignature.addTextChangedListener(ChangeSignatureFragment.this);
            }

            @Override
            public void onCopy() {

            }

            @Override
            public void onCut() {
                // Cut copies the full text, empties the field and resets the counter by hand,
                // since the detached watcher will not.
                etSignature.removeTextChangedListener(ChangeSignatureFragment.this);
                ClipboardUtils.copyText(etSignature.getText().toString());
                etSignature.setText("");
                tvRemainingWords.setText("0/30");
                etSignature.addTextChangedListener(ChangeSignatureFragment.this);
            }
        });
        etSignature.addTextChangedListener(this);
        // Calls blockNewlineInput here, where the nickname screen calls blockSpaceAndNewline.
        StringUtils2.blockNewlineInput(etSignature);
        ((BaseActivity) activity).openSoftInput(etSignature);

        // Integer halving of the display length: 45 units show as "22/30".
        tvRemainingWords.setText(String.valueOf(
                StringUtils2.getDisplayLength(etSignature.getText().toString()) / 2 + "/30"));
    }


    @Override
    public String getHeadTitle() {
        return getString(R.string.change_signature);
    }

    @Override
    public void loadDataFail(String error) {
        // Errors appear as a toast here, not in the error row bound to tvError.
        showToast2(error);
    }

    /**
     * 修改签名
     */
    @Override
    public void onSignatureChanged(String result) {
        showLongResToast(R.string.change_success);
        // Saves the field's current text, not the result argument.
        userInfo.setSignature(etSignature.getText().toString());
        UserManager.save(userInfo);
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
        if (etSignature.getText() == null) return;
        // Past 60 units a toast is shown and only the last character is removed; setText runs this
        // watcher again on the shorter text.
        if (StringUtils2.getDisplayLength(s.toString()) > 60) {
            showResToast(R.string.signature_role_length);
            etSignature.setText(etSignature.getText().toString().substring(0, etSignature.getText().toString().length() - 1));
            etSignature.setSelection(etSignature.getText().toString().length());
        }
        tvRemainingWords.setText(String.valueOf(
                StringUtils2.getDisplayLength(etSignature.getText().toString()) / 2 + "/30"));
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                String result = etSignature.getText().toString();

                int len = StringUtils2.getDisplayLength(result);
                // Any text of at most 60 units is sent, empty text included, because no lower
                // bound or name check is applied.
                if (len <= 60) {
                    presenter.changeSignature(result);
                } else {
                    showResToast(R.string.signature_role_length);
                }
                break;
        }
    }
}
