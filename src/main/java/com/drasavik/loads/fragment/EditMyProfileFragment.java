/*
 * Lets the signed-in user edit their profile. onCreate copies the cached profile into an
 * UpdateUserProfileForm, the bound inputs show the same values, and the pickers, the date dialog
 * and the gender spinner write each choice back into that form. Saving runs isFormValid, which
 * copies two text fields and checks the email, then updateProfile, which copies the rest, sends
 * the form and, on success, writes it into the cached profile, persists it, tells the listener and
 * closes the screen. The avatar has its own path: permission check, method dialog, camera or
 * gallery, crop activity, upload.
 */
package com.drasavik.loads.fragment;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.LocalizedStringAdapter;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.crop.CropImage;
import com.drasavik.loads.dialog.DatePickerDialog;
import com.drasavik.loads.dialog.PickPhotoMethodDialog;
import com.drasavik.loads.model.Gender;
import com.drasavik.loads.model.LocalizedString;
import com.drasavik.loads.rest.api.GeocodeApi;
import com.drasavik.loads.rest.api.PhotoApi;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CarAsstesModel;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.rest.model.GeocodeResponse;
import com.drasavik.loads.rest.model.UpdateUserProfileForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.FilePath;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.EmptyClickListener;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by an activity whose layout has fragment_container, since the car and city
 * pickers are added there on top of this fragment.
 */
public class EditMyProfileFragment extends BaseFragment {

    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult; each step
     * of the avatar path has its own, so their results are not confused.
     */
    private final static int PICK_PHOTO_REQ_CODE = 0;
    private final static int TAKE_PHOTO_REQ_CODE = 1;
    private final static int CROP_IMAGE_REQ_CODE = 2;

    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.phone_input)
    FontTextInputEditText mPhoneInput;
    @BindView(R.id.name_holder)
    CustomTextInputLayout mNameHolder;
    @BindView(R.id.name_input)
    TextInputEditText mNameInput;
    @BindView(R.id.callname_input)
    TextInputEditText mCallNameInput;
    @BindView(R.id.callname_holder)
    CustomTextInputLayout mCallNameHolder;
    @BindView(R.id.work_place_input)
    TextInputEditText mCompanyNameInput;
    @BindView(R.id.work_place_holder)
    CustomTextInputLayout mCompanyNameHolder;
    @BindView(R.id.email_input)
    TextInputEditText mEmailInput;
    @BindView(R.id.email_holder)
    CustomTextInputLayout mEmailHolder;
    @BindView(R.id.birthday_holder)
    CustomTextInputLayout mBirthdayHolder;
    @BindView(R.id.pick_birthday_btn)
    TextInputEditText mBirthdayBtn;
    @BindView(R.id.pick_car_btn)
    TextInputEditText mPickCarBtn;
    @BindView(R.id.car_holder)
    CustomTextInputLayout mCarHolder;
    @BindView(R.id.pick_city_btn)
    TextInputEditText mPickCityBtn;
    @BindView(R.id.city_holder)
    CustomTextInputLayout mCityHolder;
    @BindView(R.id.save_btn)
    View mSaveBtn;
    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;
    @BindView(R.id.apply_btn)
    View mSaveTopBarBtn;
    @BindView(R.id.back_btn)
    View mBackBtn;

    /**
     * The image moving through the avatar path: set by the camera launch or a gallery result,
     * replaced by the cropped output, then uploaded. It stays null until one of those steps runs.
     */
    private File mPhotoFile;

    private LocalizedStringAdapter mGenderAdapter;

    /**
     * Optional; it is told about the saved values only after the server accepts the update.
     */
    private OnProfileChangeListener mOnProfileChangeListener;

    public void setOnProfileChangeListener(OnProfileChangeListener onProfileChangeListener) {
        mOnProfileChangeListener = onProfileChangeListener;
    }


    /**
     * Pending edits, created and filled from the cached profile in onCreate; both save buttons
     * send this same instance.
     */
    private UpdateUserProfileForm mUpdateUserProfileForm;

    /**
     * Kept so onDestroyView can cancel the place lookup started in onCreateView.
     */
    private Subscription mCityLookupSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUpdateUserProfileForm = new UpdateUserProfileForm();
        // The form has to be filled before onCreateView, because the view setup and pickBirthday
        // read it. pickBirthday parses birthday with Long.parseLong and falls back to the current
        // time on null or non-numeric text.
        mUpdateUserProfileForm.setParmasFromUserProfile(DrasavikLoadsApp.getMyProfile());
        // Paired with enableMenu in onDetach, so the menu stays off for as long as this screen is
        // attached.
        getMainContext().disableMenu();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMainContext().enableMenu();
    }

    @Override
    public void onDestroyView() {
        // Cancel before the views are released, so a late geocode reply cannot write into
        // mPickCityBtn after unbinding.
        if (mCityLookupSubscription != null) {
            mCityLookupSubscription.unsubscribe();
            mCityLookupSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_edit_my_profile, container, false);
        // Consumes clicks on the root so taps do not fall through to views beneath this fragment.
        view.setOnClickListener(new EmptyClickListener());

        // Binding has to happen before any bound field is used below.
        ButterKnife.bind(this, view);

        // Fills the inputs from the cached profile, the same source the form was filled from in
        // onCreate.
        mPhoneInput.setText(DrasavikLoadsApp.getMyProfile().getPhone());
        mNameInput.setText(DrasavikLoadsApp.getMyProfile().getAccountName());
        mCallNameInput.setText(DrasavikLoadsApp.getMyProfile().getCallsign());
        mEmailInput.setText(DrasavikLoadsApp.getMyProfile().getEmail());
        mBirthdayBtn.setText(DrasavikLoadsApp.getMyProfile().getBirthdayFormatted("d MMMM, yyyy"));
        mPickCarBtn.setText(DrasavikLoadsApp.getMyProfile().getCar());
        mCompanyNameInput.setText(DrasavikLoadsApp.getMyProfile().getPlacework());

        mPickCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickCar();
            }
        });

        mPickCityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickCity();
            }
        });

        mBirthdayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBirthday();
            }
        });

        // Both save buttons do the same check and send. isFormValid must run first because it is
        // what copies the name and call sign into the form.
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFormValid()) {
                    updateProfile(mUpdateUserProfileForm);
                }
            }
        });

        mSaveTopBarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFormValid()) {
                    updateProfile(mUpdateUserProfileForm);
                }
            }
        });

        mUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });

        // The spinner items are the Gender values, and the selection listener writes the picked
        // item's value into the form.
        mGenderAdapter = new LocalizedStringAdapter(getContext(), R.layout.row_spinner_drop_down_item, Gender.values());
        mGenderAdapter.setDropDownViewResource(R.layout.item_spinner);
        mGenderSpinner.setAdapter(mGenderAdapter);
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mUpdateUserProfileForm.gender = ((LocalizedString) adapterView.getAdapter().getItem(i)).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Preselects the second Gender value for "woman"; any other or missing value leaves the
        // spinner at its first entry.
        if (MiscUtils.isValidStrign(DrasavikLoadsApp.getMyProfile().getGender()) && DrasavikLoadsApp.getMyProfile().getGender().equals("woman")) {
            mGenderSpinner.setSelection(1);
        }
        // Loads the avatar URL when one is stored, otherwise shows a placeholder.
        if(MiscUtils.isValidStrign(DrasavikLoadsApp.getMyProfile().getAvatar())){
            Picasso.get().load(DrasavikLoadsApp.getMyProfile().getAvatar()).into(mUserAvatar);
        } else {
            mUserAvatar.setImageResource(R.drawable.img_no_avatar_man);
        }
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLifecycleActivity().onBackPressed();
            }
        });

        // The place id is shown as text only after the geocode lookup, which runs on a new thread
        // and delivers its result on the main thread.
        if (MiscUtils.isValidStrign(DrasavikLoadsApp.getMyProfile().getPlace_id())) {
            mCityLookupSubscription = GeocodeApi.getInfoByPlaceId(DrasavikLoadsApp.getMyProfile().getPlace_id()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new SimpleObserver<GeocodeResponse>() {
                @Override
                public void onNext(GeocodeResponse geocodeResponse) {
                    mPickCityBtn.setText(geocodeResponse.findFormattedAddress());
                }
            });
        }


        // The form keeps the stored place id, so an unchanged city is sent as it was; setCity
        // replaces it when the user picks another.
        mUpdateUserProfileForm.city_id = DrasavikLoadsApp.getMyProfile().getPlace_id();


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK ends the avatar flow here with no change.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PICK_PHOTO_REQ_CODE:
                // Gallery result: the helper turns the returned content Uri into a file path, and
                // cropping follows.
                mPhotoFile = new File(FilePath.getPath(getContext(), data.getData()));
                cropImage();
                break;
            // Camera result: the photo was written to the mPhotoFile set in startCameraActivity,
            // so only cropping remains.
            case TAKE_PHOTO_REQ_CODE:
                cropImage();
                break;
            case CROP_IMAGE_REQ_CODE:
                // The crop activity returns the output file path; without it the flow ends here.
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                mPhotoFile = new File(path);
                // Shows the cropped image locally before the upload.
                Bitmap bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath());
                mUserAvatar.setImageBitmap(bitmap);
                uploadPhoto();
                break;
        }
    }

    /**
     * Sends the cropped file; nothing here waits for or reacts to the result.
     */
    private void uploadPhoto() {
        PhotoApi.uploadPhoto(getContext(), mPhotoFile.getAbsolutePath());
    }

    /**
     * Copies the call sign and name into the form as a side effect, then checks only the email. An
     * invalid email puts an error on its holder and returns false; a valid one clears any earlier
     * error.
     */
    boolean isFormValid() {
        mUpdateUserProfileForm.callsign = mCallNameInput.getText().toString();
        mUpdateUserProfileForm.accountName = mNameInput.getText().toString();

        boolean result = true;
        if (MiscUtils.isValidEmail(mEmailInput.getText().toString())) {
            mEmailHolder.setError(null);
        } else {
            mEmailHolder.setError("incorrect");
            result = false;
        }


        return result;
    }

    /**
     * Copies phone, email and work place into the form and sends it. Only on server success is the
     * cached profile updated from the form, saved, broadcast and the screen closed; on error a
     * dialog is shown and the screen stays open.
     */
    void updateProfile(final UpdateUserProfileForm updateUserProfileForm) {
        updateUserProfileForm.phone = mPhoneInput.getText().toString();
        updateUserProfileForm.email = mEmailInput.getText().toString();
        updateUserProfileForm.placework = mCompanyNameInput.getText().toString();

        hideKeyboard();

        // The request sends the field mUpdateUserProfileForm, which is the same object both save
        // buttons pass in as updateUserProfileForm.
        UsersApi.updateUserProfile(new EmptyResponseObserver(getContext()) {

            @Override
            public void onNext(EmptyResponse response) {
                try {
                    // Writes the submitted values into the cached profile object so the rest of
                    // the app sees them without fetching them again.
                    UserProfile p = DrasavikLoadsApp.getMyProfile();

                    p.setAccountName(updateUserProfileForm.accountName);
                    p.setBirthday(updateUserProfileForm.birthday);
                    p.setCallsign(updateUserProfileForm.callsign);
                    p.setCar(updateUserProfileForm.car);
                    p.setEmail(updateUserProfileForm.email);
                    p.setPlacework(updateUserProfileForm.placework);
                    p.setPlace_id(updateUserProfileForm.city_id);
                    p.setPhone(updateUserProfileForm.phone);

                    // Stores the profile, notifies observers, then persists it to shared
                    // preferences.
                    DrasavikLoadsApp.setMyProfile(p);
                    DrasavikLoadsApp.notifyProfileChanged();
                    SharedPreferencesUtils.saveUserProfile(getLifecycleActivity(), p);

                    if (mOnProfileChangeListener != null) {

                        // City and birthday are passed as their display text, not as the place id
                        // or the seconds value held in the form.
                        mOnProfileChangeListener.onProfileChangeListener(updateUserProfileForm.accountName,
                                updateUserProfileForm.callsign, updateUserProfileForm.phone,
                                updateUserProfileForm.email, updateUserProfileForm.car,
                                mPickCityBtn.getText().toString(), updateUserProfileForm.placework,
                                updateUserProfileForm.gender, mBirthdayBtn.getText().toString()
                        );
                    }
                    // Closes this screen after a successful save. An exception anywhere in this
                    // block is printed and leaves the screen open.
                    getLifecycleActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ContextUtils.showErrorDialog(getContext(), null, e);
            }


        }, mUpdateUserProfileForm);

    }

    /**
     * Hides the keyboard for whichever child has focus; skipped when the view is gone.
     */
    private void hideKeyboard() {
        if (this.getView() != null) {
            KeyboardUtil.hideSoftKeyboard(getContext(), this.getView().findFocus());
        }
    }

    /**
     * Without read access, permission is requested and the gallery opens later from
     * onRequestPermissionsResult under code 123. Below Jelly Bean nothing is requested and nothing
     * opens.
     */
    private void pickFromGallery() {
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            }
            return;
        }

        startImageActivity();
    }

    /**
     * Same pattern for the camera, resumed under code 1234.
     */
    private void takeNewPhoto() {
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1234);
            return;
        }


        startCameraActivity();
    }

    /**
     * Starts the crop activity on mPhotoFile with a square aspect; with no file nothing happens.
     * Its result arrives as CROP_IMAGE_REQ_CODE.
     */
    private void cropImage() {
        if (mPhotoFile == null) {
            return;
        }

        Intent inten = new Intent(getLifecycleActivity(), CropImage.class);
        inten.putExtra("cropped-image-name", "edit_profile_photo");
        inten.putExtra("image-path", mPhotoFile.getPath());
        inten.putExtra("scale", true);
        inten.putExtra("aspectX", 2);
        inten.putExtra("aspectY", 2);
        startActivityForResult(inten, CROP_IMAGE_REQ_CODE);
    }

    /**
     * Entry point for the avatar click: it needs write access first, resumed under code 12345, and
     * then offers camera or gallery.
     */
    private void pickPhoto() {
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12345);
            return;
        }

        startPickPhotoDialog();
    }

    /**
     * Adds the car picker on top of this fragment on the back stack. When a car is picked, its
     * name goes into the form and the field, and onBackPressed pops the picker back to this
     * screen.
     */
    void pickCar() {
        PickCarFragment pickCarFragment = new PickCarFragment();
        pickCarFragment.setOnCarPickListener(new PickCarFragment.OnCarPickListener() {
            @Override
            public void onCarPicked(CarAsstesModel car) {
                setCar(car.getName_ru());
                getLifecycleActivity().onBackPressed();
                KeyboardUtil.hideSoftKeyboard(getContext(), getView());
            }
        });
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, pickCarFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Works like pickCar for the city: the picked place id goes into the form and the name into
     * the field.
     */
    void pickCity() {
        PickCityFragment pickCityFragment = PickCityFragment.newInstance(true);
        pickCityFragment.setOnCityPickListener(new PickCityFragment.OnCityPickListener() {
            @Override
            public void onPicked(String placeId, String cityName) {
                setCity(placeId, cityName);
                getLifecycleActivity().onBackPressed();
                KeyboardUtil.hideSoftKeyboard(getContext(), getView());
            }
        });
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, pickCityFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The form holds the birthday in seconds while the dialog takes milliseconds, hence the factor
     * of 1000; for example "1500" opens the dialog at 1500000 ms.
     */
    void pickBirthday() {
        long initialTimestamp;
        try {
            initialTimestamp = Long.parseLong(mUpdateUserProfileForm.birthday) * 1000;
        } catch (NumberFormatException e) {
            initialTimestamp = System.currentTimeMillis();
        }
        DatePickerDialog datePicker = new DatePickerDialog(
                getContext(),
                initialTimestamp,
                "Pick a Birthday",
                true,
                new DatePickerDialog.OnDatePickedListener() {
                    @Override
                    public void onPicked(Dialog dialog, long timestamp) {
                        setBirthday(timestamp);
                        dialog.dismiss();
                    }
                });
        datePicker.show();
    }

    /**
     * The inverse of pickBirthday: milliseconds are divided by 1000 with integer division, so
     * 1500999 becomes "1500". The field shows day, full month name and year with every dot
     * removed.
     */
    void setBirthday(long timestamp) {
        mUpdateUserProfileForm.birthday = String.valueOf(timestamp / 1000);
        SimpleDateFormat format = new SimpleDateFormat("d MMMM, yyyy");
        Date date = new Date(timestamp);
        mBirthdayBtn.setText(format.format(date).replace(".", ""));
    }

    /**
     * Keeps the form and the display in step: the form gets the id, the field gets the name.
     */
    void setCity(String cityId, String cityName) {
        mUpdateUserProfileForm.city_id = cityId;
        mPickCityBtn.setText(cityName);
    }

    void setCar(String car) {
        mUpdateUserProfileForm.car = car;
        mPickCarBtn.setText(car);
    }

    /**
     * Asks any app that can return a local image; the result comes back as PICK_PHOTO_REQ_CODE.
     */
    private void startImageActivity() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        startActivityForResult(intent, PICK_PHOTO_REQ_CODE);
    }

    /**
     * Creates or reuses one fixed file in the app's pictures folder, so each new capture replaces
     * the last. The camera writes straight into that file through a FileProvider Uri.
     */
    private void startCameraActivity() {
        Uri outpuFileUri;

        try {
            mPhotoFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "loads_photo.jpg");
            // createNewFile leaves an existing file in place; an IOException stops the launch with
            // a toast.
            mPhotoFile.createNewFile();
        } catch (IOException e) {
            Toast.makeText(this.getContext(), R.string.error_could_not_open_photo_for_cropping, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }

        // The authority must match the provider declared for the app: the package name plus
        // ".com.drasavik.loads.provider".
        outpuFileUri = FileProvider.getUriForFile(this.getContext(), this.getContext().getApplicationContext().getPackageName() + ".com.drasavik.loads.provider",
                mPhotoFile);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app use the content Uri it is given.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outpuFileUri);

        startActivityForResult(captureIntent, TAKE_PHOTO_REQ_CODE);
    }

    /**
     * Method 0 opens the camera and 1 the gallery; any other value only closes the dialog.
     */
    private void startPickPhotoDialog() {
        PickPhotoMethodDialog pickPhotoMethodDialog = new PickPhotoMethodDialog(getContext());
        pickPhotoMethodDialog.setOnMethodPickedListener(new PickPhotoMethodDialog.OnMethodPickedListener() {
            @Override
            public void onPicked(Dialog dialog, int method) {
                switch (method) {
                    case 0:
                        takeNewPhoto();
                        break;
                    case 1:
                        pickFromGallery();
                        break;
                }
                dialog.dismiss();
            }
        });
        pickPhotoMethodDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the step that asked for permission, chosen by its request code. Only the first
        // grant result is checked, and a denial leaves the flow stopped.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 123) {
                startImageActivity();
            } else if (requestCode == 1234) {
                startCameraActivity();
            } else if (requestCode == 12345) {
                startPickPhotoDialog();
            }
        }
    }


    /**
     * Receives the saved values after a successful update; city and birthday arrive as display
     * text.
     */
    public interface OnProfileChangeListener {
        void onProfileChangeListener(String name, String callName, String phone,
                                     String email, String car, String city, String workPlace,
                                     String gender, String birthday
        );
    }
}
