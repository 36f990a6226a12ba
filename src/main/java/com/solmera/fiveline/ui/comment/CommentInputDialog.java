/*
 * Bottom-anchored, full-width comment input dialog that opens the soft keyboard once its view is
 * laid out and passes the typed text to an InputSendListener. The send button works only while the
 * field has text; a tap checks the length, hands the content to the listener and dismisses the
 * dialog. Dismissal tells the listener first, then hides the keyboard on a later turn of the
 * handler. The owner can change the hint per tag, ask for the text to be cleared on the next
 * resume, and be told when the dialog has resumed.
 */
package com.solmera.fiveline.ui.comment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.R;

import java.lang.ref.WeakReference;

public class CommentInputDialog extends DialogFragment {
    /**
     * Posts the keyboard-hide step after dismissal; it is set to null in onDestroy, so no posts
     * are made after that.
     */
    private Handler handler = new Handler();

    /**
     * 输入控件
     */
    private EditText inputEdit;

    /**
     * 发送评论按钮
     */
    private TextView sendButton;

    /**
     * 发送评论监听回调
     */
    private InputSendListener sendListener;

    /**
     * 回调dialog页面显示完成
     */
    private OnResumeListener resumeListener;

    public static CommentInputDialog newInstance(String hint) {
        CommentInputDialog frg = new CommentInputDialog();
        Bundle args = new Bundle();
        args.putString("hint", hint);
        frg.setArguments(args);
        return frg;
    }

    public CommentInputDialog() {

    }

    /**
     * 弹出键盘
     */
    public void showKeyboard(View s) {
        // Gives the view focus and asks the input method to show the keyboard for it, using the
        // application context to get the service.
        final WeakReference<View> view = new WeakReference<>(s);
        view.get().requestFocus();
        view.get().setFocusable(true);
        view.get().setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view.get(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 设置监听回调
     *
     * @param resumeListener
     */
    public void setResumeListener(OnResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    /**
     * 设置发送监听
     *
     * @param sendListener
     */
    public void setSendListener(InputSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * 评论发送监听接口
     */
    public interface InputSendListener {
        void onSend(String content);

        void onDismissed();
    }

    /**
     * 供dialog onResume完成的回调接口
     */
    public interface OnResumeListener {
        void onDialogResumed();
    }

    private String hint = "";
    /**
     * Tag of the current hint target; setHint compares against it to decide whether the draft text
     * is kept.
     */
    private String currentTag = "";

    /**
     * 设置评论框hint
     *
     * @param hint
     */
    public void setHint(String hint, String tag) {
        // Only takes effect once the view exists. Setting a different tag clears the draft text,
        // while setting the same tag keeps the draft and only changes the hint.
        if (inputEdit != null) {
            if (!currentTag.equals(tag)) {
                inputEdit.setText("");
            }
            currentTag = tag;
            inputEdit.setHint(hint);
        }
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard(View s) {
        if (s != null) {
            final WeakReference<View> view = new WeakReference<>(s);
            InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The keyboard is hidden through the view's window token; a null view is skipped
                // above.
                imm.hideSoftInputFromWindow(view.get().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless translucent style; onStart then fixes the window's size and position.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_input, container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher and drops any pending handler work, so nothing runs against this
        // dialog after it is destroyed.
        if (inputEdit != null) {
            inputEdit.removeTextChangedListener(textWatcher);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is told first, then the keyboard hide is posted to run after the dismiss
        // completes.
        if (sendListener != null) {
            sendListener.onDismissed();
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard(inputEdit);
                }
            });
        }
    }
    /**
     * Set by the owner and consumed on the next onResume, but only once the input view exists.
     */
    private boolean clearPending = false;
    public void markClearPending() {
        clearPending = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The text is cleared before the resume listener runs, so the listener sees an empty
        // field.
        if (clearPending && inputEdit != null) {
            clearPending = false;
            inputEdit.setText("");
        }
        if (resumeListener != null) {
            resumeListener.onDialogResumed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // No dimming behind the dialog; it sits at the bottom, full width, with no window
            // background.
            params.dimAmount = 0.0f;
            params.gravity = Gravity.BOTTOM;
            params.width = width;
            window.setAttributes(params);
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputEdit = (EditText) view.findViewById(R.id.mEditCommentInput);
        sendButton = (TextView) view.findViewById(R.id.mTvSend);
        if (getArguments() != null) {
            // Falls back to the default tip text when the "hint" argument is missing or empty.
            hint = getArguments().getString("hint", getString(R.string.consult_input_consult_tips));
            if (hint.isEmpty()) {
                hint = getString(R.string.consult_input_consult_tips);
            }
        }
        inputEdit.setHint(hint);
        inputEdit.addTextChangedListener(textWatcher);
        // Posted so the keyboard request runs after the input is attached and laid out.
        inputEdit.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard(inputEdit);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text greys the send button and removes its click listener; any text turns it
            // red and attaches the send handler.
            if (s == null || s.toString().isEmpty() || sendButton == null) {
                sendButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_9F9F9F));
                sendButton.setOnClickListener(null);
            } else {
                sendButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_FF023B));
                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = inputEdit.getText().toString();
                        if (content.isEmpty()) {
                            ToastUtils2.show("内容不可以为空");
                            return;
                        }
                        // Text longer than 2000 characters is not sent. It is cut to its first
                        // 1999 characters and the cursor is put at the end; for example, 2050
                        // characters become 1999, and the user must tap send again.
                        if (content.length() > 2000) {
                            ToastUtils2.show(Application.getContext().getString(R.string.comment_size_over));
                            inputEdit.setText(content.substring(0, 1999));
                            inputEdit.setSelection(1999);
                            return;
                        }
                        // The content goes to the listener before the dialog dismisses, so the
                        // listener's onSend runs before its onDismissed.
                        if (sendListener != null) {
                            sendListener.onSend(content);
                        }
                        dismiss();
                    }
                });
            }
        }
    };

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager throws at once; the dialog is added without being placed in a container.
        if (manager == null) {
            throw new NullPointerException("must set dialog fragmentManager!");
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing while allowing state loss lets the dialog be shown even after the host has
        // saved its state.
        ft.commitAllowingStateLoss();
    }
}
