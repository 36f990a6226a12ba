/*
 * Collects popup settings through chained setters, creates the PopupWindow from them in
 * createPopup or on the first show, and places it relative to an anchor. Each position is turned
 * into an offset from the anchor's bottom-left corner, the origin showAsDropDown uses, and then
 * passed to one private show method. When a timeout listener is set, show schedules a main-thread
 * runnable that closes the window and reports the timeout; dismiss cancels it.
 */
package com.solmera.fiveline.widgets.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 引导和菜单用的弹出窗，按锚点 View 定位
 * <p>
 * yGravity：0 居中，1 在锚点上方，2 在下方，3 与顶部对齐，4 与底部对齐；
 * xGravity：0 居中，1 在锚点左侧，2 在右侧，3 与左边对齐，4 与右边对齐。
 * 设置了 OnTimeListener 时，显示 showSeconds 秒（默认 5 秒）后自动关闭并回调 onTimeOut。
 */
public class PopupWindowUtils {

    private static final long DEFAULT_SHOW_SECONDS = 5;

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Both sizes default to WRAP_CONTENT; only positive values are treated as exact sizes when
     * measuring.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnTimeListener onTimeListener;
    /**
     * A main-looper handler, so the timeout runnable always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Closes the window first and then notifies, so onTimeOut sees the window already closed.
     */
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
            if (onTimeListener != null) {
                onTimeListener.onTimeOut();
            }
        }
    };

    public PopupWindowUtils(Context context) {
        this.context = context;
    }

    public PopupWindowUtils setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public PopupWindowUtils setContentView(int layoutId) {
        // Inflated with no parent, so the root's layout_ attributes are ignored and the size comes
        // from setWidth and setHeight.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    /**
     * true 时可获得焦点，点击外部关闭
     */
    public PopupWindowUtils setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public PopupWindowUtils setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupWindowUtils setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupWindowUtils setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        // This is the only setting copied to a window that already exists; width, height and focus
        // changes need another createPopup.
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        return this;
    }

    public PopupWindowUtils setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
        return this;
    }

    /**
     * Builds a new window from the current fields on each call; an earlier window that is still
     * showing is not closed here.
     */
    public PopupWindowUtils createPopup() {
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // On older Android versions PopupWindow needs a background drawable for outside touches to
        // close it; a transparent one keeps the content's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(onDismissListener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Unchecked cast: asking for the wrong type fails with ClassCastException where the caller
        // assigns the result.
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        // Cancels a pending timeout even when the window is not showing.
        handler.removeCallbacks(timeOutRunnable);
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        // Uses the default of five seconds, which matters only when a timeout listener is set.
        show(anchor, xOffset, yOffset, DEFAULT_SHOW_SECONDS);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int xOffset, int yOffset) {
        showAtAnchorView(anchor, yGravity, xGravity, xOffset, yOffset, DEFAULT_SHOW_SECONDS);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int xOffset, int yOffset, long showSeconds) {
        if (popupWindow == null) {
            createPopup();
        }
        View content = popupWindow.getContentView();
        // Measured so that wrap-size popups have a real size before they are placed; positive
        // fields are used directly instead.
        content.measure(measureSpec(width), measureSpec(height));
        int popWidth = width > 0 ? width : content.getMeasuredWidth();
        int popHeight = height > 0 ? height : content.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int x;
        // Example with an anchor 100 wide and a popup 200 wide: the default gives (100-200)/2 =
        // -50, centering them; 4 gives -100, aligning the right edges; 1 gives -200, placing the
        // popup fully to the left of the anchor.
        switch (xGravity) {
            case 1:
                x = -popWidth;
                break;
            case 2:
                x = anchorWidth;
                break;
            case 3:
                x = 0;
                break;
            case 4:
                x = anchorWidth - popWidth;
                break;
            default:
                x = (anchorWidth - popWidth) / 2;
                break;
        }
        int y;
        // Offsets start at the anchor's bottom. Example with an anchor 40 high and a popup 60
        // high: the default gives -(60+40)/2 = -50, so both centers sit 20 above the anchor's
        // bottom; 1 gives -100, so the popup ends at the anchor's top; 3 gives -40, aligning the
        // tops.
        switch (yGravity) {
            case 1:
                y = -(popHeight + anchorHeight);
                break;
            case 2:
                y = 0;
                break;
            case 3:
                y = -anchorHeight;
                break;
            case 4:
                y = -popHeight;
                break;
            default:
                y = -(popHeight + anchorHeight) / 2;
                break;
        }
        // The caller's offsets are added after the gravity offsets, so they shift the computed
        // position.
        show(anchor, x + xOffset, y + yOffset, showSeconds);
    }

    private void show(View anchor, int x, int y, long showSeconds) {
        if (popupWindow == null) {
            createPopup();
        }
        popupWindow.showAsDropDown(anchor, x, y);
        // The timer starts only if a listener was set before showing, and showing again restarts
        // it; for example, showSeconds 3 closes the window 3000 ms after the last show.
        if (onTimeListener != null) {
            handler.removeCallbacks(timeOutRunnable);
            handler.postDelayed(timeOutRunnable, showSeconds * 1000);
        }
    }

    private static int measureSpec(int size) {
        // Sizes that are not positive, such as WRAP_CONTENT or MATCH_PARENT, are measured without
        // limits, so the content's natural size is used.
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    public interface OnTimeListener {
        void onTimeOut();
    }
}
