/*
 * Collects the first registration step (names, gender, birthday, city, email, callsign, car,
 * workplace, password and phone) into one UserRegistrationForm, creates the account, and closes
 * the hosting activity with a success result. Values reach the form in two ways: the picker
 * callbacks (setBirthday, setCity, setCar) write to it at once, while typed text is copied in by
 * isFormValid just before checking. Sign-up starts from the button or from the password field's
 * Next action and runs isFormValid, then disables the button and calls registerUser. On success,
 * onUserCreated fetches the profile and reports analytics, and goToNextStep marks step 0 done. The
 * shared loading dialog is closed on error, on profile success, or when the fragment detaches.
 */
package com.drasavik.loads.fragment.registration;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.LocalizedStringAdapter;
import com.drasavik.loads.adapter.SpinnerAdapter;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.FirebaseAnalyticsAPI;
import com.drasavik.loads.dialog.DatePickerDialog;
import com.drasavik.loads.dialog.LoadingDialog;
import com.drasavik.loads.dialog.MessageDialog;
import com.drasavik.loads.fragment.FocusHandlerFragment;
import com.drasavik.loads.fragment.PickCarFragment;
import com.drasavik.loads.fragment.PickCityFragment;
import com.drasavik.loads.model.Gender;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.UserProfileObserver;
import com.drasavik.loads.rest.api.observers.UserRegistrationObserver;
import com.drasavik.loads.rest.model.CarAsstesModel;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.rest.model.UserRegistrationForm;
import com.drasavik.loads.rest.model.UserRegistrationResponse;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.ViewUtils;
import com.drasavik.loads.view.CustomSpinner;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.EmptyClickListener;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.YandexMetrica;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class BaseInfoFragment extends FocusHandlerFragment {

    private static final int DIGITS_SIGN_UP_REQUEST = 11;
    @BindView(R.id.scroll_container)
    ScrollView mScrollContainer;
    @BindView(R.id.back_btn)
    View mBackBtn;
    @BindView(R.id.sign_up_btn)
    View mSignUpBtn;
    @BindView(R.id.privacy_policy)
    TextView mPrivacyPolicy;
    @BindView(R.id.gender_spinner_layout)
    SpinnerInputLayout mGenderSpinnerLayout;
    @BindView(R.id.pick_birthday_btn)
    CustomTextInputLayout mBirthdayHolder;
    @BindView(R.id.birthday_text)
    TextInputEditText mBirthdayText;
    @BindView(R.id.pick_city_btn)
    CustomTextInputLayout mCityHolder;
    @BindView(R.id.city_text)
    TextInputEditText mCityText;
    @BindView(R.id.email_holder)
    CustomTextInputLayout mEmailHolder;
    @BindView(R.id.email_input)
    TextInputEditText mEmailInput;
    @BindView(R.id.callname_holder)
    CustomTextInputLayout mCallNameHolder;
    @BindView(R.id.callname_input)
    TextInputEditText mCallNameInput;
    @BindView(R.id.password_holder)
    CustomTextInputLayout mPasswordHolder;
    @BindView(R.id.password_input)
    TextInputEditText mPasswordInput;
    @BindView(R.id.phone_holder)
    CustomTextInputLayout mPhoneHolder;
    @BindView(R.id.phone_input)
    TextInputEditText mPhoneInput;
    @BindView(R.id.pick_car_btn)
    CustomTextInputLayout mCarHolder;
    @BindView(R.id.car_text)
    TextInputEditText mCarText;
    @BindView(R.id.name_holder)
    CustomTextInputLayout mNameHolder;
    @BindView(R.id.name_input)
    TextInputEditText mNameInput;
    @BindView(R.id.lastname_holder)
    CustomTextInputLayout mLastNameHolder;
    @BindView(R.id.lastname_input)
    TextInputEditText mLastNameInput;
    @BindView(R.id.work_place_spinner_layout)
    SpinnerInputLayout mWorkPlaceSpinnerLayout;
    @BindView(R.id.company_name_holder)
    CustomTextInputLayout mCompanyNameHolder;
    @BindView(R.id.company_name_input)
    TextInputEditText mCompanyNameInput;
    @BindView(R.id.company_name_container)
    ViewGroup mCompanyNameContainer;
    /**
     * Created anew by each registerUser call and read later by the request callbacks and by
     * onDetach, so it is assigned before the request starts.
     */
    private LoadingDialog mLoadingDialog;
    private MessageDialog mMessageDialog;
    /**
     * Created in onCreate rather than onCreateView, so picked values survive a rebuilt view; typed
     * values only enter it when isFormValid runs.
     */
    private UserRegistrationForm mUserRegistrationForm;
    private LocalizedStringAdapter mGenderAdapter;
    private SpinnerAdapter mWorkPlaceAdapter;
    /**
     * Joined with the company name to build placework; while it is null the workplace spinner
     * shows an error on every validation.
     */
    private String mCompanyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form must exist before onCreateView, because initSpinners reads and writes its
        // gender; each new fragment instance starts from an empty form.
        mUserRegistrationForm = new UserRegistrationForm();
        AmplitudeAPI.track("Show Step 1");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dialogs belong to the activity's window, so any still showing are closed once the
        // fragment leaves it; request callbacks that arrive later check the loading dialog again.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_registration_base_info, container, false);

        ButterKnife.bind(this, v);

        // The privacy_policy string is parsed as HTML, and LinkMovementMethod makes its links
        // respond to taps.
        mPrivacyPolicy.setText(Html.fromHtml(getString(R.string.privacy_policy)));
        mPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // Next on the company name moves focus to the phone input, shows the keyboard if needed
        // and puts the cursor after existing text; returning true consumes the action so the
        // default focus search does not also run.
        mCompanyNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mPhoneInput.requestFocus();
                    KeyboardUtil.showSoftKeyboardIfNeeded(getContext(), mPhoneInput);
                    mPhoneInput.setSelection(mPhoneInput.getText().length());
                    return true;
                }
                return false;
            }
        });

        // Next on the password field acts as submit. It returns true even when validation fails,
        // so focus stays here and the error messages remain in view.
        mPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (isFormValid()) {
                        mSignUpBtn.setEnabled(false);
                        registerUser();
                    }
                    return true;
                }
                return false;
            }
        });

        // The spinner layouts are matched to their neighbouring input layouts only after the first
        // layout pass, when real sizes exist; the listener then removes itself so this runs once.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mGenderSpinnerLayout.adjustToInputLayout(mBirthdayHolder, false);
                mWorkPlaceSpinnerLayout.adjustToInputLayout(mCompanyNameHolder, false);
                ViewUtils.removeOnGlobalLayoutListener(v, this);
            }
        });

        // Runs after onCreate has built the form, because it sets the form's gender from the
        // adapter's first item.
        initSpinners();

        // A do-nothing click listener makes the root view handle taps on blank areas instead of
        // passing them on.
        v.setOnClickListener(new EmptyClickListener());
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen.
                KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                getLifecycleActivity().onBackPressed();
            }
        });

        // These fields open pickers instead of the soft keyboard
        mBirthdayText.setInputType(InputType.TYPE_NULL);
        mCityText.setInputType(InputType.TYPE_NULL);
        mCarText.setInputType(InputType.TYPE_NULL);

        mBirthdayText.setTag("hide_keyboard");
        mCityText.setTag("hide_keyboard");
        mCarText.setTag("hide_keyboard");

        // Gaining focus, for example through focus navigation, opens the date picker just as a tap
        // does, so pickBirthday can be reached by either path.
        mBirthdayHolder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if(focused) {
                    pickBirthday();
                }
            }
        });

        // The button is disabled before the request so repeated taps cannot send a second
        // registration; only the error callback enables it again, since success finishes the
        // activity.
        mSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFormValid()) {
                    mSignUpBtn.setEnabled(false);
                    registerUser();
                }
            }
        });

        return v;
    }

    @OnClick(R.id.pick_birthday_btn)
    void onBirthdaySelect() {
        pickBirthday();
    }

    @OnClick(R.id.pick_city_btn)
    void onCitySelect() {
        pickCity();
    }

    @OnClick(R.id.pick_car_btn)
    void onCarSelect() {
        pickCar();
    }

    /**
     * Copies every typed field into the form, then checks each field separately so all errors
     * appear at once instead of stopping at the first. Each branch also clears its error when the
     * field is valid, so old messages disappear. The return value comes only from the form's own
     * isFormValid; the workplace and company-name checks here only set error text.
     */
    private boolean isFormValid() {
        mUserRegistrationForm.firstName = mNameInput.getText().toString();
        mUserRegistrationForm.lastName = mLastNameInput.getText().toString();
        // Gender is always read from the adapter's first item, which initSpinners arranges to be
        // the form's gender or, by default, the first value.
        mUserRegistrationForm.gender = mGenderAdapter.getItem(0).getValue();
        mUserRegistrationForm.email = mEmailInput.getText().toString();
        mUserRegistrationForm.callsign = mCallNameInput.getText().toString();
        mUserRegistrationForm.password = mPasswordInput.getText().toString();
        mUserRegistrationForm.phone_number = mPhoneInput.getText().toString();

        // Example: type "A" and company name " B " give placework "A B"; an empty trimmed name or
        // an empty type gives null.
        String companyName = mCompanyNameInput.getText().toString().trim();
        mUserRegistrationForm.placework =
                !TextUtils.isEmpty(mCompanyType) && !TextUtils.isEmpty(companyName) ?
                        mCompanyType.trim() + " " + companyName : null;

        if (!mUserRegistrationForm.isNameValid()) {
            mNameHolder.setError(getString(R.string.please_enter_correct_name));
        } else {
            mNameHolder.setError(null);
        }

        if (!mUserRegistrationForm.isLastNameValid()) {
            mLastNameHolder.setError(getString(R.string.please_enter_correct_last_name));
        } else {
            mLastNameHolder.setError(null);
        }

        if (!mUserRegistrationForm.isBirthdayValid()) {
            mBirthdayHolder.setError(getString(R.string.please_enter_birthday));
        } else {
            mBirthdayHolder.setError(null);
        }

        if (!mUserRegistrationForm.isEmailValid()) {
            mEmailHolder.setError(getString(R.string.please_enter_correct_email));
        } else {
            mEmailHolder.setError(null);
        }

        if (!mUserRegistrationForm.isCarValid()) {
            mCarHolder.setError(getString(R.string.please_enter_your_car));
        } else {
            mCarHolder.setError(null);
        }

        if(mCompanyType == null) {
            mWorkPlaceSpinnerLayout.setError(getString(R.string.please_select_workplace));
        } else {
            mWorkPlaceSpinnerLayout.setError(null);
        }

        if(TextUtils.isEmpty(companyName)) {
            mCompanyNameHolder.setError(getString(R.string.please_enter_company_name));
        } else {
            mCompanyNameHolder.setError(null);
        }

        if (!mUserRegistrationForm.isCityValid()) {
            mCityHolder.setError(getString(R.string.please_enter_your_city));
        } else {
            mCityHolder.setError(null);
        }

        if (!mUserRegistrationForm.isPasswordValid()) {
            mPasswordHolder.setError(getString(R.string.error_password));
        } else {
            mPasswordHolder.setError(null);
        }

        if (!mUserRegistrationForm.isPhoneValid()) {
            mPhoneHolder.setError(getString(R.string.error_phone));
        } else {
            mPhoneHolder.setError(null);
        }

        return mUserRegistrationForm.isFormValid();
    }

    /**
     * Orders the gender adapter so the form's current gender sits at index 0. For values [X, Y]
     * with form gender Y, findItemByValue returns 1 and the swap gives [Y, X]. When the gender is
     * not found (-1), the order stays and the first value becomes the form's default.
     */
    private void initSpinners() {
        mGenderAdapter = new LocalizedStringAdapter(getContext(), R.layout.item_base_info_spinner, Gender.values());
        mGenderAdapter.setDropDownViewResource(R.layout.item_spinner);
        int selectedItemIndex = mGenderAdapter.findItemByValue(mUserRegistrationForm.gender);
        if (selectedItemIndex != -1) {
            mGenderAdapter.swap(selectedItemIndex, 0);
        }
        mUserRegistrationForm.gender = mGenderAdapter.getItem(0).getValue();

        // Workplace options come from the company_type string array and use the same row layouts
        // as the gender spinner.
        mWorkPlaceAdapter = new SpinnerAdapter(getContext(), R.layout.item_base_info_spinner, getResources().getStringArray(R.array.company_type));
        mWorkPlaceAdapter.setDropDownViewResource(R.layout.item_spinner);

        // The picked gender is swapped to index 0, where isFormValid reads it.
        mGenderSpinnerLayout.setSpinnerAdapter(mGenderAdapter);
        mGenderSpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    mGenderAdapter.swap(position, 0);
                    parent.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The workplace starts at its hint; a pick sets the company type.
        mWorkPlaceSpinnerLayout.setSpinnerAdapter(mWorkPlaceAdapter);
        ((CustomSpinner) mWorkPlaceSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner);
        mWorkPlaceSpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCompanyType = mWorkPlaceAdapter.getItem(position);
                mWorkPlaceSpinnerLayout.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The name input is the default focus target for FocusHandlerFragment.
     */
    @Override
    protected int getDefaultFocusViewId() {
        return R.id.name_input;
    }

    /**
     * Adds PickCarFragment over fragment_container with a back-stack entry, so the onBackPressed
     * in the callback pops the picker and returns here. The car holder is marked as focused right
     * after the commit is queued.
     */
    void pickCar() {
        PickCarFragment pickCarFragment = new PickCarFragment();
        pickCarFragment.setOnCarPickListener(new PickCarFragment.OnCarPickListener() {
            @Override
            public void onCarPicked(CarAsstesModel car) {
                // The string from getName_ru becomes both the form's car and the shown text.
                setCar(car.getName_ru());
                getLifecycleActivity().onBackPressed();
                // The keyboard is hidden only when placework already passes; focus then moves to
                // the workplace spinner in either case.
                if(mUserRegistrationForm.isPlaceworkValid()) {
                    KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                }
                mWorkPlaceSpinnerLayout.requestFocus();
            }
        });

        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, pickCarFragment)
                .addToBackStack(null)
                .commit();

        setFocusedView(mCarHolder);
    }

    /**
     * Uses the same overlay and back-stack pattern as pickCar; the picked id goes into the form,
     * the name is shown, and focus moves on to the callsign input.
     */
    void pickCity() {
        PickCityFragment pickCityFragment = PickCityFragment.newInstance(true);
        pickCityFragment.setOnCityPickListener(new PickCityFragment.OnCityPickListener() {
            @Override
            public void onPicked(String cityId, String cityName) {
                setCity(cityId, cityName);
                getLifecycleActivity().onBackPressed();
                mCallNameInput.requestFocus();
            }
        });

        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, pickCityFragment)
                .addToBackStack(null)
                .commit();

        setFocusedView(mCityHolder);
    }

    void pickBirthday() {
        // The form keeps the birthday in seconds but the picker works in milliseconds, so the
        // saved value is scaled back up: 946684800 becomes 946684800000. Null is passed when no
        // date has been picked yet.
        Long currentDate = mUserRegistrationForm.birthday != null ? (mUserRegistrationForm.birthday * 1000) : null;
        DatePickerDialog datePicker = new DatePickerDialog(getContext(), currentDate,
                getString(R.string.pick_birthday), true, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(Dialog dialog, long date) {
                setBirthday(date);
                // Focus moves to the city holder, the next field, before the dialog is closed.
                setFocusedView(mCityHolder);
                dialog.dismiss();
            }
        });
        datePicker.show();

        setFocusedView(mBirthdayHolder);
    }

    /**
     * Integer division turns milliseconds into seconds and drops the sub-second part: 946684800123
     * becomes 946684800. The text uses the "d MMMM, yyyy" pattern in the default locale and time
     * zone, with any periods from the locale's month name removed.
     */
    void setBirthday(long date) {
        mUserRegistrationForm.birthday = date / 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM, yyyy");
        Date d = new Date(date);
        mBirthdayText.setText(sdf.format(d).replace(".", ""));
    }

    void setCity(String cityId, String cityName) {
        mUserRegistrationForm.city_id = cityId;
        mCityText.setText(cityName);
    }

    /**
     * The same string is stored in the form and shown in the car field.
     */
    void setCar(String carId) {
        mUserRegistrationForm.car = carId;
        mCarText.setText(carId);
    }

    /**
     * Sends the current form. On error the loading dialog closes, an error dialog appears and
     * sign-up is enabled again. On success the observer's own onNext runs first, then deeplink
     * tracking starts, and onUserCreated keeps the loading dialog open while the profile loads.
     */
    void registerUser() {
        mLoadingDialog = new LoadingDialog(getContext(), false);
        mLoadingDialog.show();
        UsersApi.createUser(new UserRegistrationObserver(getContext()) {
            @Override
            public void onError(Throwable e) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }

                ContextUtils.showErrorDialog(getContext(), null, e);
                mSignUpBtn.setEnabled(true);
            }

            @Override
            public void onNext(final UserRegistrationResponse response) {
                super.onNext(response);
                trackYandexDeeplink(response.getUserId());
                onUserCreated();
            }
        }, mUserRegistrationForm);
    }

    /**
     * Deferred deeplink parameters arrive asynchronously. When they load, the new user's id is
     * added to the map under "UserId" and the whole map is sent to Amplitude as a "YandexMetrica"
     * event. Errors are only logged, and the registration flow never waits on this call.
     */
    void trackYandexDeeplink(final String userId) {

        YandexMetrica.requestDeferredDeeplinkParameters(new DeferredDeeplinkParametersListener() {
            @Override
            public void onParametersLoaded(Map<String, String> parameters) {
                parameters.put("UserId", userId);
                AmplitudeAPI.track("YandexMetrica", parameters);
            }

            @Override
            public void onError(Error error, String referer) {
                Log.e("Error!", error.getDescription());
            }
        });
    }

    /**
     * Starts loading car parameters, then fetches the profile. Only a successful profile load
     * reports the registered event to Firebase and Yandex Metrica, updates Amplitude user info,
     * closes the loading dialog and moves to the next step. On error the loading dialog closes, an
     * error dialog appears and sign-up is enabled again.
     */
    void onUserCreated() {
        CarApi.loadCarParameters(getContext());
        UsersApi.getUserProfile(new UserProfileObserver(getContext()) {
            @Override
            public void onNext(UserProfile userProfile) {
                super.onNext(userProfile);
                FirebaseAnalyticsAPI.track(FirebaseAnalyticsAPI.EVENT_REGISTERED);
                YandexMetrica.reportEvent(FirebaseAnalyticsAPI.EVENT_REGISTERED);
                AmplitudeAPI.updateAmplitudeUserInfo();
                mLoadingDialog.dismiss();
                goToNextStep();
            }

            @Override
            public void onError(Throwable e) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }

                ContextUtils.showErrorDialog(getContext(), null, e);
                mSignUpBtn.setEnabled(true);
            }
        });
    }

    /**
     * Marks registration step 0 as done and stores the registration date, then finishes with
     * RESULT_OK so the calling activity sees success.
     */
    void goToNextStep() {
        SharedPreferencesUtils.markRegistrationStepAsCompleted(getContext(), 0);

        SharedPreferencesUtils.saveRegiserDate(getContext());

        getLifecycleActivity().setResult(Activity.RESULT_OK);
        getLifecycleActivity().finish();
    }
}
