// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhoto: picks an image from the gallery or the camera, crops and compresses it.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    void onPickFromGallery();

    /** The cropped image is written to outPutUri, a file URI. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Later picks are compressed with this config; no progress dialog is shown. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** The activity or fragment hands its results on here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
