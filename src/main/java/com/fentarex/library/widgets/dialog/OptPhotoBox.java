/*
 * Shows a bottom-anchored dialog with gallery, camera and optional delete rows for a photo,
 * assembled through the nested Builder. The caller registers click listeners on the Builder, then
 * calls create. create finds the text rows in the dialog's root view, shows or hides the delete
 * row, and wires each action row to run the caller's listener and then dismiss the dialog. The
 * cancel row runs no caller listener and instead calls showDialogWithAnim(false).
 */
package com.fentarex.library.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fentarex.library.R;

public class OptPhotoBox extends BaseDialog {

    public OptPhotoBox(Context context) {
        super(context, Gravity.BOTTOM);
    }

    @Override
    public View getView() {
        return View.inflate(getContext(), R.layout.dialog_photo_operation, null);
    }

    //构建Dialog的建造器
    public static class Builder {
        private Context context;
        /**
         * Holds the views found by the most recent create call; each later call overwrites them.
         */
        private TextView tvDelete, tvGallery, tvPhoto, tvPromptCancel;

        private View.OnClickListener galleryListener, photoListener, deleteListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGalleryListener(View.OnClickListener listener) {
            this.galleryListener = listener;
            return this;
        }

        public Builder setPhotoListener(View.OnClickListener listener) {
            this.photoListener = listener;
            return this;
        }

        public Builder setDeleteListener(View.OnClickListener listener) {
            this.deleteListener = listener;
            return this;
        }

        //创建自定义样式的Dialog
        public OptPhotoBox create(boolean isDelPhoto) {
            final OptPhotoBox promptBox = new OptPhotoBox(context);
            View rootView = promptBox.getRootView();
            tvDelete = (TextView) rootView.findViewById(R.id.tvDelete);
            if (isDelPhoto) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }

            tvGallery = (TextView) rootView.findViewById(R.id.tvGallery);
            tvPhoto = (TextView) rootView.findViewById(R.id.tvPhoto);
            tvPromptCancel = (TextView) rootView.findViewById(R.id.tvPromptCancel);

            tvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener is invoked with no null check, so the matching setter
                    // must have been called before this row (or the delete or gallery row) is
                    // tapped.
                    photoListener.onClick(v);
                    promptBox.dismiss();
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onClick(v);
                    promptBox.dismiss();
                }
            });

            tvGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    galleryListener.onClick(v);
                    promptBox.dismiss();
                }
            });

            tvPromptCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptBox.showDialogWithAnim(false);
                }
            });

            promptBox.setCancelable(true);
            return promptBox;
        }

        /**
         * Always passes true, so a dialog shown this way includes the delete row; call
         * create(false) and show it yourself to omit it.
         */
        public OptPhotoBox show() {
            final OptPhotoBox optPhotoBox = create(true);
            optPhotoBox.show();
            return optPhotoBox;
        }

    }
}
