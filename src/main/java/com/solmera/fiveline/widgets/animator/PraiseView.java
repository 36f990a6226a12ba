/*
 * A like indicator that inflates an icon and a count into itself. setPraise shows the static liked
 * or unliked state, and animationStart plays the frame animation with a new count.
 */
package com.solmera.fiveline.widgets.animator;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarex.library.util.TextFormatUtils;
import com.solmera.fiveline.R;

public class PraiseView extends FrameLayout {

    private ImageView ivPraise;
    private TextView tvPraise;

    public PraiseView(Context context) {
        super(context);
        init(context);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void animationStop() {
        ivPraise.clearAnimation();
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout, so the lookups find the children
        // inside this view.
        View view = View.inflate(context, R.layout.view_praise, this);
        ivPraise = (ImageView) view.findViewById(R.id.ivPraise);
        tvPraise = (TextView) view.findViewById(R.id.tvPraise);
    }

    public void animationStart(int praise) {
        animationStop();
        ivPraise.setImageResource(R.drawable.praise_frame_anim);
        // The cast assumes the resource set just above is an animation list.
        AnimationDrawable animation = (AnimationDrawable) ivPraise.getDrawable();
        animation.start();
        tvPraise.setText(TextFormatUtils.formatWan(praise));
    }

    public void setPraise(String isPraise, int praiseCost, int listPosition) {
        // Only the exact string "1" counts as liked; null or any other value shows the unliked
        // icon and the plain label instead of the count.
        boolean isPraised = "1".equals(isPraise);
        ivPraise.setImageResource(isPraised ? R.drawable.praise_icon11 : R.drawable.praise_icon00);
        tvPraise.setText(isPraised ? TextFormatUtils.formatWan(praiseCost) : getContext().getString(R.string.like));
    }
}
