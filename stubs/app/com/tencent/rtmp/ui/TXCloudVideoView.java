// Stand-in for the LiteAV video view: a plain FrameLayout that holds the TextureView the player draws on.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private TextureView textureView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The surface of the player, added on first use. */
    public TextureView getVideoView() {
        if (textureView == null) {
            textureView = new TextureView(getContext());
            addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return textureView;
    }

    public void removeVideoView() {
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
    }

    public void onDestroy() {
        removeVideoView();
    }
}
