/*
 * Lets the user choose how to supply a photo: the take-photo button reports TAKE_PHOTO and the
 * gallery button reports FROM_GALLERY to an OnMethodPickedListener. The listener is set later
 * through setOnMethodPickedListener rather than passed to the constructor. Each tap reads the
 * field at click time, so taps before it is set, or after it is set to null, do nothing. Neither
 * button dismisses; the listener receives the dialog to close it.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;

public class PickPhotoMethodDialog extends Dialog {

    /**
     * These two values are the only ones ever passed as pickedMethod.
     */
    public static final int TAKE_PHOTO = 0;
    public static final int FROM_GALLERY = 1;

    @BindView(R.id.pick_from_gallery_btn)
    View mPickFromGalleryBtn;

    @BindView(R.id.take_photo_btn)
    View mTakePhotoBtn;

    private OnMethodPickedListener mOnMethodPickedListener;

    public PickPhotoMethodDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_photo_method);

        ButterKnife.bind(this);

        mTakePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnMethodPickedListener!=null){
                    mOnMethodPickedListener.onPicked(PickPhotoMethodDialog.this, TAKE_PHOTO);
                }
            }
        });

        mPickFromGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnMethodPickedListener!=null){
                    mOnMethodPickedListener.onPicked(PickPhotoMethodDialog.this, FROM_GALLERY);
                }
            }
        });
    }

    /**
     * May be called before or after show(); a later call replaces the previous listener.
     */
    public void setOnMethodPickedListener(OnMethodPickedListener onMethodPickedListener) {
        mOnMethodPickedListener = onMethodPickedListener;
    }

    public interface OnMethodPickedListener{
        /**
         * @param pickedMethod the method that was opted for --- could
         *                     be either {@link #FROM_GALLERY} or {@link #TAKE_PHOTO}
         */
        void onPicked(Dialog dialog, int pickedMethod);
    }

}
