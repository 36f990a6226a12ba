/*
 * Shows an app upgrade prompt. getView inflates the layout and keeps references to its views, and
 * setUpgradeContent then fills in the version and notes, wires the upgrade button and decides
 * whether the close icons are shown. Closing through the first icon stores the shown version in
 * SharedPreferences under "updateVersion".
 */
package com.solmera.fiveline.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.widgets.dialog.BaseDialog;
import com.solmera.fiveline.R;

public class UpgradeDialog extends BaseDialog {
    private TextView tvAppVersion, tvUpgradeContent, tvNewUpgrade;
    private ImageView ivUpgradeClose, ivUpgradeClose1;
    /**
     * Set by setUpgradeContent and read by the close handler, which saves it.
     */
    private String appVersion;

    public UpgradeDialog(Context context) {
        super(context, Gravity.CENTER);
    }

    @Override
    public View getView() {
        View v = View.inflate(getContext(), R.layout.dialog_upgrade_app, null);
        tvAppVersion = ((TextView) v.findViewById(R.id.tvAppVersion));
        tvUpgradeContent = ((TextView) v.findViewById(R.id.tvUpgradeContent));
        tvNewUpgrade = (TextView) v.findViewById(R.id.tvNewUpgrade);
        ivUpgradeClose = (ImageView) v.findViewById(R.id.ivUpgradeClose);
        ivUpgradeClose1 = (ImageView) v.findViewById(R.id.ivUpgradeClose1);
        // Lets the release notes scroll inside their TextView when they are taller than it.
        tvUpgradeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ivUpgradeClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A null or empty version is not saved, so any previously stored value stays.
                if (!StringUtils.isEmpty(appVersion)) {
                    SPUtils.getInstance().put("updateVersion", appVersion);
                }
                dismiss();
            }
        });
        return v;
    }

    /**
     * Relies on getView having already assigned the views it uses. The dialog is made
     * non-cancelable, so back and outside touches do not close it.
     */
    public void setUpgradeContent(String appVersion, String upgradeContent, String closeFlag, View.OnClickListener listener) {
        this.appVersion = appVersion;
        setCancelable(false);
        tvAppVersion.setText(appVersion);
        tvUpgradeContent.setText(upgradeContent);
        tvNewUpgrade.setOnClickListener(listener);
        int isShowIv = 0;
        // Only the exact string "1" hides both close icons. Null, empty or any other value shows
        // them, so, for example, "0" or "true" keeps them visible.
        if (!TextUtils.isEmpty(closeFlag) && "1".equals(closeFlag)) {
            isShowIv = 1;
        }
        ivUpgradeClose.setVisibility(isShowIv != 0 ? View.GONE : View.VISIBLE);
        ivUpgradeClose1.setVisibility(isShowIv != 0 ? View.GONE : View.VISIBLE);
    }
}
