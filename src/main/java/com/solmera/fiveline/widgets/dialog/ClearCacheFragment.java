/*
 * Shows a confirm-or-cancel dialog whose message, window gravity, dim amount and confirm action
 * all come from a Builder. The caller configures a Builder, calls create() to get a fragment that
 * holds it, and then calls showDialog(), which adds the fragment through the Builder's
 * FragmentManager. onCreateView reads the message and confirm listener, and onStart applies
 * gravity and dim to the dialog window, so each of these steps reads the same Builder instance.
 * Confirm runs the optional listener and then dismisses; cancel only dismisses.
 */
package com.solmera.fiveline.widgets.dialog;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.widgets.dialog.BaseDialogFragment;
import com.solmera.fiveline.R;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class ClearCacheFragment extends BaseDialogFragment {
    final String TAG = "ClearCacheFragment";
    /**
     * Configuration read by onStart, onCreateView and showDialog. Only the Builder constructor
     * assigns it, and showDialog refuses to run when it is null.
     */
    private Builder mBuilder;

    public ClearCacheFragment() {
    }

    public ClearCacheFragment(Builder builder) {
        this.mBuilder = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // With the Builder defaults this centres the window and dims the screen behind it to 0.55.
        window.setGravity(mBuilder.getGravity());
        window.setDimAmount(mBuilder.getDimAmount());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set. The
        // base DialogFragment sets that view after onCreateView returns. Back cancels the dialog,
        // but a touch outside the window does not.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_change_mobile, container);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        // The content is passed to setText(int), so it must be a string resource id supplied
        // through setContent.
        tv_content.setText(mBuilder.getContent());
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickThrottle decides whether this tap came too soon after an earlier one for
                // the given id. If it did, the tap is dropped and the dialog stays open.
                if (ClickThrottle.isRapidTapFor(R.id.iv_close)) {
                    return;
                }
                dismiss();
            }
        });

        v.findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (ClickThrottle.isRapidTapFor(R.id.root_layout)) {
                    return;
                }
                // The confirm listener is optional. It receives the clicked view and runs before
                // dismiss().
                if (mBuilder.getOnClickListener() != null) {
                    mBuilder.getOnClickListener().onClick(v);
                }
                dismiss();
            }
        });
        return v;
    }


    @Override
    public void showDialog() {
        // Both checks fail fast with a NullPointerException that carries a message, before any
        // transaction is started.
        if (mBuilder == null) {
            throw new NullPointerException("must set builder!");
        }
        if (mBuilder.getFragmentManager() == null) {
            throw new NullPointerException("must set dialog fragmentManager!");
        }
        FragmentTransaction mFragTransaction = mBuilder.getFragmentManager().beginTransaction();
        mFragTransaction.add(this, TAG);
        // commitAllowingStateLoss allows the add even after the host has saved its state. In that
        // case the added dialog may not come back when that state is restored.
        mFragTransaction.commitAllowingStateLoss();
    }


    public static class Builder implements Serializable {
        private View.OnClickListener onClickListener;
        private View.OnClickListener onClickListener1;
        private FragmentManager fragmentManager;
        private int content;
        /**
         * The defaults apply when the caller sets nothing: centred, with the background dimmed to
         * 0.55 on the 0 to 1 scale used by Window.setDimAmount.
         */
        private int gravity = Gravity.CENTER;
        private float dimAmount = 0.55f;

        public Builder() {
        }

        public Builder setContent(int content) {
            this.content = content;
            return this;
        }

        public int getContent() {
            return content;
        }

        public float getDimAmount() {
            return dimAmount;
        }


        /**
         * Takes a boxed Float that is unboxed into the primitive field, so passing null throws
         * NullPointerException.
         */
        public Builder setDimAmount(Float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * 设置位置，默认为CENTER类型
         *
         * @param gravity the position, default {@link Gravity#CENTER}
         * @return the builder for chaining.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public View.OnClickListener getOnClickListener1() {
            return onClickListener1;
        }

        public Builder setOnClickListener1(View.OnClickListener onClickListener) {
            this.onClickListener1 = onClickListener;
            return this;
        }

        /**
         * Each call builds a new fragment that shares this Builder. Changes made to the Builder
         * afterwards still reach the fragment's later lifecycle callbacks.
         */
        public BaseDialogFragment create() {
            return new ClearCacheFragment(this);
        }

    }
}
