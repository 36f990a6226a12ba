/*
 * Wraps every view passed to setContentView in a vertical layout: a 48 dp toolbar, a 1 px divider,
 * then the content, which takes the remaining height. The bars start hidden. A subclass shows them
 * with setBarsVisible and fills the title and the right-hand button through the getters, which
 * return null until setContentView has run. The back arrow calls onBackClick, which leads to
 * navigateBack and then finish, so subclasses can override either step.
 */
package com.solmera.fiveline.base.component;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.fiveline.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 带标题栏的基类：内容之上是一条标题栏（返回、居中标题、右侧按钮）和一条分割线
 */
public abstract class BaseToolbarActivity extends SupportActivity {

    private Toolbar toolbar;
    private TextView titleTextView;
    private FrameLayout rightLayout;
    private ImageView rightImageView;
    private TextView tvHeadRight;
    private View toolbarLine;
    private LinearLayout rootLayout;

    @Override
    public void setContentView(View view) {
        LinearLayout root = rootLayout = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int barHeight = dp(48);

        toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(Color.WHITE);
        // Sets both content insets to 0 so the toolbar adds no space of its own around the custom
        // views.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        titleTextView = new TextView(this);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setSingleLine(true);
        // Gravity.CENTER centres the title in the toolbar instead of placing it after the back
        // arrow.
        toolbar.addView(titleTextView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightLayout = new FrameLayout(this);
        rightLayout.setPadding(dp(12), 0, dp(12), 0);
        rightImageView = new ImageView(this);
        // The image and the text share one frame and are centred on top of each other; a subclass
        // fills the one it needs.
        rightLayout.addView(rightImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvHeadRight = new TextView(this);
        // The id lets the text button also be found with findViewById.
        tvHeadRight.setId(R.id.tvHeadRight);
        tvHeadRight.setTextColor(Color.BLACK);
        rightLayout.addView(tvHeadRight, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The full bar height and 12 dp of side padding give the right-hand button a tap area
        // larger than its content.
        toolbar.addView(rightLayout, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        toolbarLine = new View(this);
        toolbarLine.setBackgroundColor(Color.LTGRAY);
        // The height is 1 px, not 1 dp.
        root.addView(toolbarLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // 没有标题栏的页面（默认）只显示内容
        setBarsVisible(false, false);
        // A height of 0 with weight 1 lets the content fill whatever the bars leave.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    /**
     * 标题栏与其下分割线是否显示
     */
    public void setBarsVisible(boolean showToolbar, boolean showLine) {
        // Before setContentView there are no bars, so the call does nothing.
        if (toolbar == null) return;
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        // The divider shows only when the toolbar is shown too.
        toolbarLine.setVisibility(showToolbar && showLine ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        if (titleTextView != null) titleTextView.setText(title);
    }

    public void setTitleTextRes(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * 标题栏与内容所在的根布局
     */
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public FrameLayout getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * 标题栏右侧的文字按钮
     */
    public TextView getTvHeadRight() {
        return tvHeadRight;
    }

    /**
     * 标题栏返回键
     */
    public void onBackClick() {
        navigateBack();
    }

    public void navigateBack() {
        finish();
    }

    /**
     * 用新的fragment替换容器里的内容
     */
    public void replaceFragment(int containerId, android.support.v4.app.Fragment fragment) {
        // The class name is the tag, so findFragmentByTag can fetch the fragment later.
        // commitAllowingStateLoss does not throw after the state is saved, but the change can be
        // lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * 状态栏高度（dp）
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int px = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Pixels divided by density and truncated; for example, 72 px at density 3.0 gives 24.
        // Gives 0 when the resource is missing.
        return (int) (px / getResources().getDisplayMetrics().density);
    }

    private int dp(float value) {
        // Truncates; for example, dp(48) at density 2.0 gives 96 px, and dp(12) at 1.5 gives 18.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
