/*
 * Demo screen that sets a label to fixed text and, on each tap, shows a toast with that label's
 * current text passed through buildClickMessage. initToolbar sets the text first and then binds
 * the tap listener.
 */
package com.solmera.fiveline.ui.demo

import android.os.Bundle
import android.widget.TextView
import com.fentarex.library.widgets.ToastUtils2
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity

class KotlinDemoActivity : BaseActivity() {

    companion object {
        private const val REQUEST_CODE = 1001
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_kotlin_demo
    }

    override fun initToolbar() {
        findViewById<TextView>(R.id.mTextKotlinTips).text = "kotlin demo"
        bindTipsClick()
    }

    private fun bindTipsClick() {
        findViewById<TextView>(R.id.mTextKotlinTips).setOnClickListener {
            // The label is looked up again on every tap, so the toast reflects whatever text it
            // holds at that moment.
            val clickText = findViewById<TextView>(R.id.mTextKotlinTips).text.toString()
            ToastUtils2.show(clickText.buildClickMessage())
        }
    }
}
