/*
 * Shows the current user's avatar, nickname, signature, gender and region, and starts the edit for
 * each one. The nickname, signature and gender rows open child fragments with request codes 256,
 * 257 and 258; when one returns RESULT_OK, onFragmentResult rereads the stored user from
 * UserManager. Region and avatar are saved through the presenter: a region pick or a taken photo
 * sends the request, and onAddressChanged or onAvatarChanged then update the view and the stored
 * user. A loading dialog opened when photo picking starts is closed on cancel, on failure, on
 * loadDataFail, or once the new avatar image loads or fails to load.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.FileUtils;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.widgets.dialog.OptPhotoBox;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.solmera.fiveline.R;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.dialog.RuntimeRationale;
import com.solmera.fiveline.widgets.wheel.entiry.City;
import com.solmera.fiveline.widgets.wheel.entiry.County;
import com.solmera.fiveline.widgets.wheel.entiry.Province;
import com.solmera.fiveline.widgets.wheel.picker.AddressPickTask;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.io.File;
import java.util.List;

/**
 * 修改资料
 */
public class ChangeDataFragment extends AbstractTakePhotoFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_region)
    TextView tvRegion;

    /**
     * Obtained in initData from getTakePhoto and used by pickFromGallery and pickFromCamera, so
     * initData must run before either pick.
     */
    private TakePhoto takePhoto;
    /**
     * Assigned only in onAddressPicked and read in onAddressChanged, so the address text shown and
     * stored comes from the last pick, not from the server reply.
     */
    private StringBuilder regionBuilder;

    /**
     * Attaches an empty arguments bundle; no values are passed in.
     */
    public static ChangeDataFragment newInstance() {
        Bundle args = new Bundle();

        ChangeDataFragment fragment = new ChangeDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_user_change_data;
    }

    @Override
    public String getHeadTitle() {
        return getString(R.string.edit_data);
    }

    @Override
    public void initData() {
        super.initData();

        // Hides the header's right title; this screen saves each field from its own editor or
        // picker instead.
        rightTitle.setVisibility(View.GONE);

        // 初始化展示数据
        new ImageLoader(this).loadImage(userInfo.getAvatar(), ivHead, R.drawable.ic_default_head_circle);
        // Nickname uses limit 10 and signature and region use 15, each with suffix "...";
        // onActivityResult and onAddressChanged repeat these limits, so change them together.
        tvNickName.setText(StringUtils2.truncateWithSuffix(userInfo.getNickname(), 10, "..."));
        tvSignature.setText(StringUtils2.truncateWithSuffix(userInfo.getSignature(), 15, "..."));
        // 性别:1-男, 2-女
        if ("1".equals(userInfo.getSex())) {
            // Only "1" and "2" are mapped; any other value, including null, leaves the gender text
            // as it was.
            tvGender.setText(getString(R.string.male));
        } else if ("2".equals(userInfo.getSex())) {
            tvGender.setText(getString(R.string.female));
        }
        tvRegion.setText(StringUtils2.truncateWithSuffix(userInfo.getAddress(), 15, "..."));

        takePhoto = getTakePhoto();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle extras) {
        super.onFragmentResult(requestCode, resultCode, extras);

        // Each code must match the one onViewClicked passes to startForResult: 256 nickname, 257
        // signature, 258 gender. Each branch rereads userInfo from UserManager because the child
        // fragment saved its change there. For example, ChangeGenderFragment.onSexChanged saves
        // sex "2" and returns RESULT_OK, so case 258 shows the female label.
        switch (requestCode) {
            // 修改昵称
            case 256:
                // Any other result code leaves the shown text unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // 更新显示的昵称
                    userInfo = UserManager.getUserInfo();
                    tvNickName.setText(StringUtils2.truncateWithSuffix(userInfo.getNickname(), 10, "..."));
                }
                break;

            // 修改签名
            case 257:
                if (resultCode == Activity.RESULT_OK) {
                    // 更新显示的签名
                    userInfo = UserManager.getUserInfo();
                    tvSignature.setText(StringUtils2.truncateWithSuffix(userInfo.getSignature(), 15, "..."));
                }
                break;

            // 修改性别
            case 258:
                if (resultCode == Activity.RESULT_OK) {
                    // 更新显示的性别
                    userInfo = UserManager.getUserInfo();
                    if ("1".equals(userInfo.getSex())) {
                        tvGender.setText(getString(R.string.male));
                    } else if ("2".equals(userInfo.getSex())) {
                        tvGender.setText(getString(R.string.female));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理资料保存的回调
     * @param result 返回的结果
     */
    @Override
    public void onAddressChanged(String result) {
        super.onAddressChanged(result);
        showResToast(R.string.change_success);

        // 当地址信息保存成功后才更改地址
        tvRegion.setText(StringUtils2.truncateWithSuffix(regionBuilder.toString(), 15, "..."));
        // Writing the address into userInfo and saving it lets initData show the new region the
        // next time this screen opens.
        userInfo.setAddress(regionBuilder.toString());
        UserManager.saveUserInfo(userInfo);
    }

    /**
     * 处理头像上传成功的回调
     * @param result 返回的结果
     */
    @Override
    public void onAvatarChanged(String result) {
        super.onAvatarChanged(result);
        // Loads the returned avatar into a Glide target rather than straight into the view, so the
        // loading dialog closes and the success toast appears only once the image is ready; a
        // failed load closes the dialog without a toast.
        new ImageLoader(this).loadImage(result, R.drawable.ic_default_head_circle,
                new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                ivHead.setImageDrawable(drawable);
                LoadingDialog.dismiss();
                // Glide请求头像，直到加载完成才算成功
                showResToast(R.string.change_success);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                LoadingDialog.dismiss();
            }
        });
        // This runs right after the image load is started, not after it finishes, so the stored
        // avatar changes whether or not the image loads.
        userInfo.setAvatar(result);
        UserManager.saveUserInfo(userInfo);

        // 通过EventBus发送资料变更事件
        Intent intent = new Intent("ACTION_EVENT_BUS_USER_CHANGE_DATA");
        // Subscribers must match on this Intent's action string to react; the intent carries no
        // extras.
        org.greenrobot.eventbus.EventBus.getDefault().post(intent);
    }

    @OnClick({
            R.id.iv_head, R.id.rl_nick_name, R.id.rl_signature, R.id.rl_gender, R.id.rl_region
    })
    public void onViewClicked(View view) {
        BaseChangeDataFragment fragment;
        int requestCode;
        // The three editor rows start child fragments for result with fixed codes that
        // onFragmentResult switches on; the avatar and region rows do their work inside this
        // fragment.
        switch (view.getId()) {
            case R.id.iv_head:
                // 选择图片
                showPickerDialog();
                break;

            case R.id.rl_nick_name:
                // 修改昵称
                fragment = ChangeNickNameFragment.initHeadViews();
                requestCode = 256;
                startForResult(fragment, requestCode);
                break;

            case R.id.rl_signature:
                // 修改签名
                fragment = ChangeSignatureFragment.initHeadViews();
                requestCode = 257;
                startForResult(fragment, requestCode);
                break;

            case R.id.rl_gender:
                // 修改性别
                fragment = ChangeGenderFragment.newInstance();
                requestCode = 258;
                startForResult(fragment, requestCode);
                break;

            case R.id.rl_region:
                // 选择地区
                AddressPickTask task = new AddressPickTask(getActivity());
                // Both flags are false, so the picker offers the province, city and county levels.
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast2("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Sends the area ids to the presenter; a null county sends an empty id.
                        // The shown address is not changed here but only in onAddressChanged, from
                        // the text built next.
                        presenter.changeAddress(province.getAreaId(), city.getAreaId(), county == null ? "" : county.getAreaId());
                        // Area names are joined with single spaces; for example, province A, city
                        // B and no county gives "A B " with the separator still at the end.
                        regionBuilder = new StringBuilder()
                                .append(province.getAreaName())
                                .append(" ")
                                .append(city.getAreaName())
                                .append(" ")
                                .append(county == null ? "" : county.getAreaName());
                    }

                    @Override
                    public void onPreExecute(boolean init) {

                    }
                });
                task.execute(getString(R.string.province), getString(R.string.city), getString(R.string.county));
                break;

            default:
                break;
        }
    }

    /**
     * 取消更换图片时的回调
     */
    @Override
    public void takeCancel() {
        super.takeCancel();

        // Cancelling a pick closes the loading dialog that pickFromGallery or pickFromCamera
        // opened.
        LoadingDialog.dismiss();
    }

    /**
     * 更换图片失败时的回调
     * @param result 根据判断返回的结果
     * @param msg 错误信息
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);

        // 图片更换失败
        showResToast(R.string.change_head_failure);
        LoadingDialog.dismiss();
    }

    /**
     * 更换图片成功时的回调
     * @param result 图片压缩前后的结果
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        String originPath;
        // Uploads the compressed file when compression ran and the original file otherwise; for
        // example, when isCompressed() is true, getCompressPath() is what gets uploaded.
        if (!result.getImage().isCompressed()) {
            originPath = result.getImage().getOriginalPath();
        } else {
            originPath = result.getImage().getCompressPath();
        }
        // 上传到服务器
        if (!StringUtils.isEmpty(originPath)) {
            // The loading dialog stays open during the upload and is left for onAvatarChanged or
            // loadDataFail to close.
            presenter.changeAvatar(new File(originPath));
        } else {
            // 图片更换失败
            showResToast(R.string.change_head_failure);
            LoadingDialog.dismiss();
        }
    }

    /**
     * 处理拉取数据失败时的回调
     * @param msg 错误信息
     */
    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);

        // Closes any loading dialog that is still showing when a request fails.
        LoadingDialog.dismiss();
    }

    /**
     * 处理权限请求结果
     * @param requestCode 请求码
     * @param deniedList 被拒绝的权限列表
     */
    private void handlePermissionResult(final int requestCode, List<String> deniedList) {
        // Code 1 is the gallery request (storage) and code 2 is the camera request (storage and
        // camera), matching showPickerDialog and resumePermissionRequest. Granted permissions are
        // checked first, so the pick still goes ahead if they are held by now. A permanent denial
        // opens the settings dialog, and any other denial sets a toast message. messageRes stays 0
        // except in that last case, which the check after the switch relies on.
        int messageRes = 0;
        switch (requestCode) {
            case 1:
                // 选择图片 - 图库
                // 重新确认该权限是否获取成功，重新显示对话框引导用户手动赋予权限
                if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                    pickFromGallery();
                } else if (AndPermission.hasAlwaysDeniedPermission(this, deniedList)) {
                    // 该权限被缺失/上一次被拒绝的时候，提示用户重新开启
                    showPermissionSettingsDialog(requestCode, deniedList);
                } else {
                    messageRes = R.string.permission_gallery_failed;
                }
                break;

            case 2:
                // 选择图片 - 拍照
                // 重新确认该权限是否获取成功，重新显示对话框引导用户手动赋予权限
                if (AndPermission.hasPermissions(this, Permission.Group.STORAGE, Permission.Group.CAMERA)) {
                    pickFromCamera();
                } else if (AndPermission.hasAlwaysDeniedPermission(this, deniedList)) {
                    showPermissionSettingsDialog(requestCode, deniedList);
                } else {
                    messageRes = R.string.permission_capture_failed;
                }
                break;

            default:
                break;
        }
        if (messageRes > 0) {
            showResToast(messageRes);
        }
    }

    /**
     * 重新请求权限
     * @param requestCode 请求码
     */
    private void resumePermissionRequest(final int requestCode) {
        // Opens the app's system settings page. On return it checks the same permission set as the
        // request code and starts the pick only if all of them are now granted; otherwise nothing
        // happens.
        AndPermission.with(this)
                // 在AppSetting页面进行权限申请
                .runtime().setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        if (requestCode == 1) {
                            if (AndPermission.hasPermissions(ChangeDataFragment.this, Permission.Group.STORAGE)) {
                                pickFromGallery();
                            }
                        } else if (requestCode == 2) {
                            if (AndPermission.hasPermissions(ChangeDataFragment.this, Permission.Group.STORAGE, Permission.Group.CAMERA)) {
                                pickFromCamera();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * 从系统设置页中还原权限设置情况
     * @param requestCode 请求码
     * @param deniedList 被拒绝的权限列表
     */
    public void showPermissionSettingsDialog(final int requestCode, List<String> deniedList) {
        // Turns the denied permission names into readable text and joins them one per line into
        // the dialog message.
        List<String> alwaysDeniedList = Permission.transformText(getContext(), deniedList);
        String permissions = TextUtils.join("\n", alwaysDeniedList);
        String message = getContext().getString(R.string.message_permission_always_failed, permissions);
        // The dialog cannot be cancelled, so the user must press a button: the positive one goes
        // to settings through resumePermissionRequest, and the negative one only closes the
        // dialog.
        new AlertDialog.Builder(getContext()).setCancelable(false)
                .setTitle(R.string.permission_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resumePermissionRequest(requestCode);
                    }
                })
                .setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * 显示选择图片的对话框
     */
    private void showPickerDialog() {
        // The gallery option asks only for storage, while the camera option asks for storage and
        // camera. Each denial goes to handlePermissionResult with code 1 or 2, and
        // RuntimeRationale is given as the rationale for both requests.
        OptPhotoBox photoBox = new OptPhotoBox.Builder(activity)
                .setGalleryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndPermission.with(ChangeDataFragment.this)
                                .runtime().permission(Permission.Group.STORAGE)
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        pickFromGallery();
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        handlePermissionResult(1, data);
                                    }
                                })
                                .rationale(new RuntimeRationale())
                                .start();
                    }
                })
                .setPhotoListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndPermission.with(ChangeDataFragment.this)
                                .runtime().permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        pickFromCamera();
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        handlePermissionResult(2, data);
                                    }
                                })
                                .rationale(new RuntimeRationale())
                                .start();
                    }
                })
                .create(false);
        photoBox.setCancelable(false);
        photoBox.showDialogWithAnim(true);
    }

    /**
     * 从相册选择图片
     */
    private void pickFromGallery() {
        // Compression is capped at 100 * 1024 = 102400 bytes and 1200 pixels; pickFromCamera uses
        // the same limits.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(1200).create();
        takePhoto.onEnableCompress(config, false);

        // 在给定路径存储裁剪后的文件
        File file = new File(FileUtils.getInstance().getPath(FileUtils.FilePathType.IMG) + SystemClock.currentThreadTimeMillis() + ".jpg");
        // The crop asks for a square 1:1 area scaled to 200 x 200 and writes the result to this
        // uri.
        Uri imageUri = Uri.fromFile(file);

        // 设置裁剪参数
        CropOptions options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200).setWithOwnCrop(true).create();

        // 直接调用压缩和裁剪
        takePhoto.onPickFromGalleryWithCrop(imageUri, options);
        // Opened right after the pick starts and not cancellable by the user; takeCancel, takeFail
        // or the upload callbacks close it.
        LoadingDialog.showWithCancelable(activity, R.string.loading_change, false);
    }

    /**
     * 拍摄照片
     */
    private void pickFromCamera() {
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(1200).create();
        takePhoto.onEnableCompress(config, false);

        // 在给定路径存储裁剪后的文件
        File file = new File(FileUtils.getInstance().getPath(FileUtils.FilePathType.IMG) + SystemClock.currentThreadTimeMillis() + ".jpg");
        // Unlike the gallery crop, no output size is set, so only the 1:1 ratio applies.
        Uri imageUri = Uri.fromFile(file);
        // 设置裁剪参数
        CropOptions options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();

        // 直接调用压缩和裁剪
        takePhoto.onPickFromCaptureWithCrop(imageUri, options);
        LoadingDialog.showWithCancelable(activity, R.string.loading_change, false);
    }
}
