/*
 * A centred, non-cancellable dialog for typing a verification code into a GridPasswordView, with a
 * 60-second resend countdown. initView starts the timer at once and passes a finished code to
 * VerificationListener.onGetVerificationCode. The resend label calls getVerificationAgain and
 * restarts the timer. validationCodeError clears the field, turns it red and shakes it, and the
 * next keystroke restores the normal style. dismiss stops the timer.
 */
package com.solmera.fiveline.widgets.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.dialog.BaseDialog
import com.solmera.fiveline.R
import com.solmera.fiveline.widgets.gridpasswordview.GridPasswordView
import kotlinx.android.synthetic.main.view_verification_code.*

/**
 * @类描述：验证码弹框
 */

class VerificationCodeDialog(context: Context,private var mVerificationListener: VerificationListener) :
        BaseDialog(context, Gravity.CENTER) {

    override fun getView(): View = View.inflate(context, R.layout.view_verification_code, null)

    private var mTimer: CountDownTimer? = null

    fun initView() {
        setCancelable(false)

        // Ticks once a second for 60 s, and onTick shows the whole seconds left, so 42,500 ms left
        // shows 42. The label stays grey and disabled, so resend taps only work after onFinish
        // re-enables it.
        mTimer = object :CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                tvCountDown.text=context.getString(R.string.reacquire)
                ViewUtil.setTextColor(context,tvCountDown, R.color.color_FF023B)
                if (!tvCountDown.isEnabled){
                    tvCountDown.isEnabled=true
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                tvCountDown.text=context.getString(R.string.reacquire_seconds,millisUntilFinished/1000)
                ViewUtil.setTextColor(context,tvCountDown, R.color.color_9F9F9F)
                if (tvCountDown.isEnabled){
                    tvCountDown.isEnabled=false
                }
            }
        }
        mTimer?.start()

        gpvVerificationCode.togglePasswordVisibility()
        gpvVerificationCode.setOnPasswordChangedListener(object : GridPasswordView.OnPasswordChangedListener {
            override fun onInputFinish(psw: String) {
                mVerificationListener.onGetVerificationCode(psw)
            }

            override fun onTextChanged(psw: String) {
                gpvVerificationCode.setStyle(ViewUtil.getColor(context, R.color.color_2C2C2C), R.drawable.shape_corners_12px_e8e8e8,false)
            }
        })

        tvCountDown.setOnClickListener {
            mVerificationListener.getVerificationAgain()
            // Cancelling before starting makes the countdown restart from the full 60 s.
            mTimer?.cancel()
            mTimer?.start()
        }

        ivClose.setOnClickListener { dismiss() }
    }

    // Moves the view 10 px right and back. CycleInterpolator uses the duration argument as its
    // cycle count, so validationCodeError gets three shakes in 300 ms. A null view throws.
    fun startShakeAnimation(view: View?, duration: Int, durationMillis: Long) {
        val anim = TranslateAnimation(0f, 10f, 0f, 0f)
        anim.interpolator=CycleInterpolator(duration.toFloat())
        anim.duration = durationMillis
        view!!.startAnimation(anim)
    }

    fun validationCodeError() {
        gpvVerificationCode.clearPassword()
        gpvVerificationCode.setStyle(ViewUtil.getColor(context, R.color.color_FF023B), R.drawable.shape_corners_12px_ffe5eb,true)
        startShakeAnimation(gpvVerificationCode, 3, 300)
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the timer so it no longer updates tvCountDown after the dialog is gone.
        mTimer?.cancel()
    }

    interface VerificationListener {

        fun onGetVerificationCode(verifyCode:String)
        fun getVerificationAgain()
    }
}
