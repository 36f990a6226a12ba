/*
 * Lets the user write feedback text, attach gallery images and submit both. Typing passes through
 * afterTextChanged, which caps the text at a display length of 4000 and shows half that length
 * against 2000. Cut and paste detach the watcher and update the counter themselves. Adding an
 * image asks for storage permission, picks and compresses through TakePhoto, and uploads the file
 * via FeedbackPresenter; only when onImageUploaded arrives is the returned URL stored in
 * imagePaths and a thumbnail shown. Submit joins those URLs with the text and hands them to the
 * presenter, whose success callback closes the screen; presenter and takePhoto are set in
 * initToolbar, so clicks and callbacks rely on it having run.
 */
package com.solmera.fiveline.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ClipboardUtils;
import com.fentarex.library.util.ImageLoader;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.setting.presenter.FeedbackPresenter;
import com.solmera.fiveline.ui.setting.view.FeedbackView;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.widgets.OnOperationListener;
import com.solmera.fiveline.widgets.PasteEditText;
import com.solmera.fiveline.widgets.dialog.RuntimeRationale;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends AbstractTakePhotoActivity implements FeedbackView, TextWatcher {

    @BindView(R.id.et_feedback)
    PasteEditText etFeedback;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.tv_remaining_words)
    TextView tvRemainingWords;

    private FeedbackPresenter presenter;
    private TakePhoto takePhoto;
    /**
     * Server URLs from onImageUploaded, in upload order; each thumbnail's delete button removes
     * its URL, so this list is exactly what submit sends.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Local path of the most recently picked image, set in takeSuccess just before the upload;
     * addImageView decodes the thumbnail from this file rather than from the URL it is given.
     */
    private String compressPath;

    //判断相册权限
    private void onGalleryPermissionResult(int errorCode, List<String> grantPermissions) {
        if (errorCode == 1) {
            if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                pickFromGallery();
            } else if (AndPermission.hasAlwaysDeniedPermission(this, grantPermissions)) {
                showPermissionDeniedDialog(errorCode, grantPermissions);// 当被禁止授权时，给予提示并跳转到权限管理页面。
            } else {
                showResToast(R.string.permission_gallery_failed);// 当用户只是拒绝时，有可能再次请求。
            }
        }
    }

    //请求相册权限
    private void requestGalleryPermission(final int errorCode) {
        AndPermission.with(this).runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        if (errorCode == 1) {
                            if (AndPermission.hasPermissions(FeedbackActivity.this, Permission.Group.STORAGE)) {
                                pickFromGallery();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Inflates one thumbnail cell and inserts it at index 0, so the newest image appears first in
     * llImage. The bitmap comes from compressPath, while path (the uploaded URL) is what the
     * delete button removes from imagePaths. List.remove drops only the first equal entry, so
     * after one delete a duplicated URL still has one copy in the list.
     */
    private void addImageView(final String path) {
        final View inflate = getLayoutInflater().inflate(R.layout.view_feedback_image, null);
        if (inflate == null) {
            return;
        }


        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.loadRoundImage(ImageUtils.getBitmap(compressPath)
                , inflate.findViewById(R.id.iv_image)
                , SizeUtils.dp2px(6)
                , R.drawable.shape_corner_24px_f4f4f4);

        inflate.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llImage.removeView(inflate);
                imagePaths.remove(path);
            }
        });
        llImage.addView(inflate, 0);
    }

    /**
     * Each pick builds fresh compression settings, with a size limit of 100 * 1024 and a pixel
     * limit of 1200, before the gallery opens; the outcome arrives in takeSuccess or takeFail.
     */
    private void pickFromGallery() {
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(1200)
                .create();
        takePhoto.onEnableCompress(compressConfig, false);
        takePhoto.onPickFromGallery();
    }

    // 权限询问，提示权限被禁后，让用户去权限设置页面修改
    public void showPermissionDeniedDialog(final int errorCode, List<String> permissions) {
        String message = getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(this, permissions)));
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.permission_dialog).setMessage(message)
                .setPositiveButton(R.string.setting_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestGalleryPermission(errorCode);
                    }
                })
                .setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (etFeedback.getText() == null) {
            return;
        }
        String currentText = etFeedback.getText().toString();
        //当发现超出最大字数限制后，截取前NUM个字符
        if (StringUtils2.getDisplayLength(s.toString()) > 4000) {
            showResToast(R.string.input_for_long);
            etFeedback.setText(currentText.substring(0, currentText.length() - 1));
            etFeedback.setSelection(currentText.length() - 1);
        }
        String text;
        text = StringUtils2.getDisplayLength(etFeedback.getText().toString()) / 2 + "/2000";

        tvRemainingWords.setText(String.valueOf(text));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initToolbar() {
        setBarsVisible(true, false);
        setTitleTextRes(R.string.feedback);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        etFeedback.setOnOperationListener(new OnOperationListener() {
            @Override
            public void onCopy() {
            }

            // Cut always takes the whole text, not just a selection: all of it goes to the
            // clipboard and the field is emptied.
            @Override
            public void onCut() {
                // The watcher is removed while the field is cleared, so afterTextChanged does not
                // run on the empty text. The counter is reset by hand and the watcher is attached
                // again.
                etFeedback.removeTextChangedListener(FeedbackActivity.this);
                ClipboardUtils.copyText(etFeedback.getText().toString());
                etFeedback.setText("");
                tvRemainingWords.setText("0/2000");
                etFeedback.addTextChangedListener(FeedbackActivity.this);

            }

            @Override
            public void onPaste() {
                // Paste is handled with the watcher detached. appendWithLimit receives the
                // clipboard text, the field, the counter, the 4000 display limit, the 2000 shown
                // limit and the too-long message; the watcher is attached again afterwards.
                etFeedback.removeTextChangedListener(FeedbackActivity.this);

                StringUtils2.appendWithLimit(ClipboardUtils.getText().toString()
                        , etFeedback
                        , tvRemainingWords
                        , 4000
                        , 2000
                        , getString(R.string.input_for_long));

                etFeedback.addTextChangedListener(FeedbackActivity.this);

            }

        });
        etFeedback.addTextChangedListener(this);

        //开启软键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                openSoftInput(etFeedback);
            }
        }, 200);

        String text;
        //初始化字数
        text = StringUtils2.getDisplayLength(etFeedback.getText().toString()) / 2 + "/2000";
        tvRemainingWords.setText(String.valueOf(text));

        // Created last; onViewClicked and takeSuccess use presenter, and pickFromGallery uses
        // takePhoto.
        presenter = new FeedbackPresenter(this);
        takePhoto = getTakePhoto();
    }


    @Override
    public void onFeedbackSubmitted(String result) {
        showToast(getString(R.string.submit_success));
        finish();
    }

    @Override
    public void onImageUploaded(String imageUrl) {
        imagePaths.add(imageUrl);
        addImageView(imageUrl);
    }

    @Override
    public void loadDataFail(String info) {
        showToast(info);
    }

    @OnClick({R.id.iv_add, R.id.tv_submit})
    public void onViewClicked(View view) {

        //多次点击
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_add:
                if (ClickThrottle.isRapidTapFor(R.id.iv_add)) {
                    return;
                }

                // With four children in llImage a fifth image can still be added; once there are
                // five, the tap only shows a tip.
                if (llImage.getChildCount() > 4) {
                    showResToast(R.string.feedback_image_tips);
                    return;
                }

                // A grant goes straight to the gallery. A denial is routed through
                // onGalleryPermissionResult with code 1, and RuntimeRationale is shown when the
                // library asks for a rationale.
                AndPermission.with(this).runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                pickFromGallery();
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                onGalleryPermissionResult(1, data);
                            }
                        })
                        .rationale(new RuntimeRationale())
                        .start();
                break;
            case R.id.tv_submit:
                if (ClickThrottle.isRapidTapFor(R.id.tv_submit)) {
                    return;
                }

                // Blank text (empty or whitespace only) or a display length above 4000 stops the
                // submit; the toast shown depends on which check failed.
                if (StringUtils.isTrimEmpty(etFeedback.getText().toString()) || StringUtils2.getDisplayLength(etFeedback.getText().toString()) > 4000) {
                    showResToast(StringUtils.isTrimEmpty(etFeedback.getText().toString()) ? R.string.please_input_feedback : R.string.input_for_long);
                    return;
                }

                // With no images, imgs stays empty. Otherwise the URLs are joined by "&imgs[]=":
                // for [a, b] the builder holds "a&imgs[]=b&imgs[]=", and trimming the trailing tag
                // gives "a&imgs[]=b".
                String imgs = "";
                if (imagePaths.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    String tag = "&imgs[]=";

                    for (String imagePath : imagePaths) {
                        builder.append(imagePath);
                        builder.append(tag);
                    }
                    imgs = builder.substring(0, builder.length() - tag.length());
                }

                presenter.submitFeedback(etFeedback.getText().toString(), imgs);

                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Keeps the base handling and adds a failure toast.
        super.takeFail(result, msg);
        showResToast(R.string.choose_picture_failure);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path;
        if (result.getImage().isCompressed()) {
            path = result.getImage().getCompressPath();
        } else {
            path = result.getImage().getOriginalPath();
        }

        if (!StringUtils.isEmpty(path)) {
            compressPath = path;
            presenter.uploadImage(new File(path));
        }else{
            showResToast(R.string.choose_picture_failure);
        }


    }
}
