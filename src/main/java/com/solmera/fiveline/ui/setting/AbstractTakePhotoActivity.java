/*
 * Base for screens that pick or shoot photos: getTakePhoto builds one TakePhotoImpl on first use,
 * with this activity as host and result listener, and activity results are handed to it. The three
 * result callbacks do nothing until a subclass overrides them.
 */
package com.solmera.fiveline.ui.setting;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.solmera.fiveline.base.component.BaseActivity;

/**
 * 可以选择、拍摄图片的页面，结果经 TakePhoto 回到 takeSuccess、takeFail、takeCancel
 */
public abstract class AbstractTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result before the base activity does, and is created here if it is
        // not yet built.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
