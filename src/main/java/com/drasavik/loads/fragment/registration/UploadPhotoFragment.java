/*
 * Registration step where the user picks or shoots a car photo, crops it, previews it and then
 * uploads it before moving on to the car parameters step. Taps go through pickPhoto, which checks
 * storage-write permission and then shows a dialog offering the gallery or the camera. Each option
 * has its own permission check, and a granted request resumes through onRequestPermissionsResult.
 * The gallery or camera result is passed to the crop screen, and only a successful crop points
 * mPhotoFile at the cropped image, shows it and sets mHasPhoto. Once mHasPhoto is set, the upload
 * button starts the upload and replaces this fragment; until then it opens the picker.
 */
package com.drasavik.loads.fragment.registration;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.crop.CropImage;
import com.drasavik.loads.dialog.PickPhotoMethodDialog;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.rest.api.PhotoApi;
import com.drasavik.loads.utils.FilePath;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.EmptyClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

public class UploadPhotoFragment extends BaseFragment {

    /**
     * Request codes that tell the three activity results apart in onActivityResult; permission
     * requests use the separate literal codes 123, 1234 and 12345.
     */
    private static final int PICK_PHOTO_REQ_CODE = 0;
    private static final int TAKE_PHOTO_REQ_CODE = 1;
    private static final int CROP_IMAGE_REQ_CODE = 2;

    @BindView(R.id.car_photo_btn) View mCarPhotoBtn;
    @BindView(R.id.car_photo) CircleImageView mCarPhoto;
    @BindView(R.id.upload_photo_btn) TextView mUploadPhotoBtn;

    /**
     * Path of the image at the current step: the gallery source, then the camera output file, then
     * the cropped result. cropImage reads it, so it must be set before cropping starts.
     */
    private File mPhotoFile;
    private PickPhotoMethodDialog mPickPhotoMethodDialog;
    /**
     * Set only after a successful crop; decides whether the upload button uploads or reopens the
     * picker, and whether onCreateView redraws the preview.
     */
    private boolean mHasPhoto;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires on every onCreate, including when the fragment is recreated from saved state.
        AmplitudeAPI.track("Show Step 2");
        // Restores the path written by onSaveInstanceState; both sides must use the "photo_file"
        // key.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photo_file"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photo_file", mPhotoFile.getPath());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_updaload_photo, container, false);
        ButterKnife.bind(this, view);
        view.setOnClickListener(new EmptyClickListener());
        mUploadPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPhoto();
            }
        });
        mCarPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        // When the view is rebuilt but this instance survives, the preview and the continue label
        // are redrawn from mPhotoFile; decodeFile returns null for a missing file, which leaves
        // the image empty.
        if (mHasPhoto) {
            Bitmap bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath());
            mCarPhoto.setImageBitmap(bitmap);
            mUploadPhotoBtn.setText(getString(R.string.continue_text));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes a visible picker dialog so it does not outlive the host activity.
        if (mPickPhotoMethodDialog != null && mPickPhotoMethodDialog.isShowing()) {
            mPickPhotoMethodDialog.dismiss();
        }
    }

    private void uploadPhoto() {
        // With no cropped photo yet, the upload button acts as a second entry to the picker.
        if (!mHasPhoto) {
            pickPhoto();
            return;
        }
        // Disabling the button blocks a second tap from starting another upload and another
        // fragment transaction; navigation follows at once, without waiting for the upload.
        mUploadPhotoBtn.setEnabled(false);
        PhotoApi.uploadPhoto(getContext(), mPhotoFile.getAbsolutePath());
        goToNextStep();
    }

    private void goToNextStep() {
        SharedPreferencesUtils.markRegistrationStepAsCompleted(getContext(), 1);
        // replace without addToBackStack, so Back does not return to this step.
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new CarParametersFragment())
                .commit();
    }

    private void pickPhoto() {
        // Write permission is required before the method dialog appears; a grant resumes through
        // code 123, which calls startPickPhotoDialog to build the same dialog.
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            // user chooses from gallery or takes new photo
            mPickPhotoMethodDialog = new PickPhotoMethodDialog(getContext());
            mPickPhotoMethodDialog.setOnMethodPickedListener(new PickPhotoMethodDialog.OnMethodPickedListener() {
                @Override
                public void onPicked(Dialog dialog, int method) {
                    // Method 1 opens the gallery and 0 the camera; any other value only closes the
                    // dialog.
                    switch (method) {
                        case 1:
                            pickFromGallery();
                            break;
                        case 0:
                            takeNewPhoto();
                            break;
                    }
                    dialog.dismiss();
                }
            });
            mPickPhotoMethodDialog.show();
        }
    }

    private void pickFromGallery() {
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Below JELLY_BEAN nothing is requested and nothing starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
            }
        } else {
            startImageActivity();
        }
    }

    private void takeNewPhoto() {
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // A grant resumes through code 12345, which calls startCameraActivity.
            requestPermissions(new String[]{Manifest.permission.CAMERA},12345);
        } else {
            startCameraActivity();
        }
    }

    private void cropImage() {
        // Sends the source path under "image-path" and asks for an equal 2:2 aspect, which is
        // square; the crop screen returns the cropped file path under the same key.
        Intent cropIntent = new Intent(getLifecycleActivity(), CropImage.class);
        cropIntent.putExtra("cropped-image-name", "upload_photo");
        cropIntent.putExtra("image-path", mPhotoFile.getPath());
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 2);
        cropIntent.putExtra("aspectY", 2);
        startActivityForResult(cropIntent, CROP_IMAGE_REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier photo state stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_PHOTO_REQ_CODE: {
                    try {
                        // Turns the returned content Uri into a file path; any exception,
                        // including null data or an unresolved path, shows a toast and skips
                        // cropping.
                        mPhotoFile = new File(FilePath.getPath(getContext(), data.getData()));
                        cropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), R.string.cant_pick_photo, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                }
                // The camera wrote into the mPhotoFile set by startCameraActivity, so the returned
                // intent is not read.
                case TAKE_PHOTO_REQ_CODE:
                    cropImage();
                    break;
                case CROP_IMAGE_REQ_CODE: {
                    String imagePath = data.getStringExtra("image-path");
                    // A missing path means the crop produced no image; state stays unchanged.
                    if (imagePath == null) {
                        return;
                    }
                    mPhotoFile = new File(imagePath);
                    mPhotoFile = new File(imagePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    mCarPhoto.setImageBitmap(bitmap);
                    // Once a preview exists, hides the placeholder button.
                    mCarPhotoBtn.setVisibility(View.INVISIBLE);
                    mHasPhoto = true;
                    mUploadPhotoBtn.setText(getString(R.string.continue_text));
                    break;
                }
            }
        }
    }

    /**
     * Builds the same dialog as pickPhoto but skips the permission check; it is called after write
     * permission is granted.
     */
    private void startPickPhotoDialog() {
        // user chooses from gallery or takes new photo
        mPickPhotoMethodDialog = new PickPhotoMethodDialog(getContext());
        mPickPhotoMethodDialog.setOnMethodPickedListener(new PickPhotoMethodDialog.OnMethodPickedListener() {
            @Override
            public void onPicked(Dialog dialog, int method) {
                switch (method) {
                    case 1:
                        pickFromGallery();
                        break;
                    case 0:
                        takeNewPhoto();
                        break;
                }
                dialog.dismiss();
            }
        });
        mPickPhotoMethodDialog.show();
    }

    private void startImageActivity() {
        // The chooser offers ACTION_GET_CONTENT first and ACTION_PICK on MediaStore as an extra
        // option; either result comes back as PICK_PHOTO_REQ_CODE.
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/*");

        Intent pickIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.select_image));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });

        startActivityForResult(chooserIntent, PICK_PHOTO_REQ_CODE);
    }

    private void startCameraActivity() {
        try {
            // Fixed name in the app's pictures folder, so each capture overwrites the last;
            // createNewFile just returns false if the file exists. The provider authority must
            // match the FileProvider declared for the app.
            mPhotoFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "loads_photo.jpg");
            mPhotoFile.createNewFile();
            Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".com.drasavik.loads.provider", mPhotoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, TAKE_PHOTO_REQ_CODE);
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.error_could_not_open_photo_for_cropping, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because each request names a single permission; a
        // denial does nothing.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (requestCode == 123) {
                startPickPhotoDialog();
            } else if (requestCode == 1234) {
                startImageActivity();
            } else if (requestCode == 12345) {
                startCameraActivity();
            }
        }
    }
}
