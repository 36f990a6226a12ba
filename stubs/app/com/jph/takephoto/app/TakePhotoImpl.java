// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhotoImpl: the platform's gallery and camera intents, then a centre crop and a JPEG compression made here.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_FROM_GALLERY = 1005;
    private static final int RC_PICK_FROM_CAPTURE = 1006;
    /** The longest side an image is decoded at when no output size bounds it. */
    private static final int MAX_DECODE_SIDE = 2048;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private File captureFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        captureFile = newFile("capture_");
        Uri shared = FileProvider.getUriForFile(context(), context().getPackageName() + ".fileprovider", captureFile);
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
                RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog flag is ignored in this stub, unlike the real TakePhotoImpl,
        // which shows a progress dialog while compressing when it is true.
        compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_GALLERY && requestCode != RC_PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            File image = requestCode == RC_PICK_FROM_GALLERY ? copyPicked(data) : captureFile;
            if (image == null || image.length() == 0) {
                throw new IOException("No image was taken");
            }
            // In this stub, cropping runs in-process as soon as the image is picked or taken. The
            // real TakePhotoImpl first hands the image to a crop activity, either its own or the
            // system's, and reports the result only after that activity returns.
            if (cropOptions != null) {
                image = crop(image, new File(outPutUri.getPath()));
            }
            listener.takeSuccess(TResult.of(new TImage(image.getPath(),
                    compressConfig == null ? null : compress(image))));
        } catch (IOException e) {
            listener.takeFail(TResult.of(null), e.getMessage());
        }
    }

    private void start(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Context context() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private File newFile(String prefix) {
        File folder = new File(context().getCacheDir(), "takephoto");
        folder.mkdirs();
        return new File(folder, prefix + System.currentTimeMillis() + ".jpg");
    }

    private File copyPicked(Intent data) throws IOException {
        if (data == null || data.getData() == null) {
            return null;
        }
        File file = newFile("pick_");
        try (InputStream in = context().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    /** The centre of the image in the options' aspect ratio, scaled to their output size if given. */
    private File crop(File source, File target) throws IOException {
        int outputX = cropOptions.getOutputX();
        int outputY = cropOptions.getOutputY();
        Bitmap bitmap = decode(source, outputX > 0 && outputY > 0 ? Math.max(outputX, outputY) : MAX_DECODE_SIDE);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            int cropWidth = Math.max(1, Math.min(width, height * cropOptions.getAspectX() / cropOptions.getAspectY()));
            int cropHeight = Math.max(1, Math.min(height, width * cropOptions.getAspectY() / cropOptions.getAspectX()));
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        }
        if (outputX > 0 && outputY > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, outputX, outputY, true);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        write(jpeg, target);
        return target;
    }

    /**
     * A JPEG copy whose longest side is at most maxPixel, at the best quality that keeps it
     * within maxSize bytes (or at the lowest tried).
     */
    private String compress(File source) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        Bitmap bitmap = decode(source, maxPixel);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxPixel) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * maxPixel / longest),
                    Math.max(1, bitmap.getHeight() * maxPixel / longest), true);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        int quality = 90;
        do {
            jpeg.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            quality -= 10;
        } while (jpeg.size() > compressConfig.getMaxSize() && quality > 0);
        File target = newFile("compress_");
        write(jpeg, target);
        return target.getPath();
    }

    /** Decodes at the smallest power-of-two reduction that keeps the longest side at least maxSide. */
    private static Bitmap decode(File file, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }
        return bitmap;
    }

    private static void write(ByteArrayOutputStream bytes, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
    }
}
