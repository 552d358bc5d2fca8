/*
 * Shows the user's profile. After the layout is bound, it fetches the profile from UsersApi and
 * fills the text and avatar views, then resolves a city name from a place id through GeocodeApi.
 * It also listens on PhotoApi and reloads the avatar from each uploaded photo, holding that
 * subscription in mPhotoSubscription from onViewCreated until onDestroyView. Buttons open the
 * password, profile-edit and payment screens by adding fragments over fragment_container with
 * back-stack entries. Logout clears stored state and starts StartActivity. The edit screen reports
 * changes back through a listener that rewrites the shown fields directly.
 */
package com.drasavik.loads.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.StartActivity;
import com.drasavik.loads.fragment.payment.MyPaymentsFragment;
import com.drasavik.loads.rest.api.GeocodeApi;
import com.drasavik.loads.rest.api.PhotoApi;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.UserProfileObserver;
import com.drasavik.loads.rest.model.GeocodeResponse;
import com.drasavik.loads.rest.model.UploadPhotoResponse;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.view.EmptyClickListener;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProfileFragment extends BaseFragment {
    @BindView(R.id.edit_password_btn)
    View mEditPasswordBtn;

    @BindView(R.id.edit_btn)
    View mEditBtn;

    @BindView(R.id.log_out_btn)
    View mLogoutBtn;

    @BindView(R.id.menu_btn)
    View mMenuBtn;

    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.callname_text)
    TextView mCallNameText;
    @BindView(R.id.gender_text)
    TextView mGenderText;
    @BindView(R.id.car_text)
    TextView mCarText;
    @BindView(R.id.city_text)
    TextView mCityText;
    @BindView(R.id.work_place_text)
    TextView mWorkPlaceText;
    @BindView(R.id.phone_text)
    TextView mPhoneText;
    @BindView(R.id.email_text)
    TextView mEmailText;
    @BindView(R.id.birthday_text)
    TextView mBirthdayText;

    /**
     * The avatar's photo subscription, made with the view and released with it.
     */
    private Subscription mPhotoSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        rootView.setOnClickListener(new EmptyClickListener());
        // Fields annotated with BindView are null until this bind call, so the listener setup
        // below must follow it.
        ButterKnife.bind(this, rootView);
        mEditPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMyPassword();
            }
        });
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMyProfile();
            }
        });
        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainContext().openDrawer();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The profile arrives asynchronously. The observer's own onNext runs first, then the
        // isAdded check skips init once the fragment has left its activity, because init reads
        // getContext() and its resources, which are unavailable after detaching.
        UsersApi.getUserProfile(new UserProfileObserver(getContext()) {
            @Override
            public void onNext(UserProfile userProfile) {
                super.onNext(userProfile);
                if (!isAdded()) {
                    return;
                }
                init(userProfile);
            }
        });

        // Each UploadPhotoResponse replaces the avatar with its photo. The returned subscription
        // is the one released in onDestroyView.
        mPhotoSubscription = PhotoApi.subscribe(new SimpleObserver<UploadPhotoResponse>(){
            @Override
            public void onNext(final UploadPhotoResponse uploadPhotoResponse) {
                Picasso.get().load(uploadPhotoResponse.getPhoto()).into(mUserAvatar);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Released before the base teardown, so no further photo results reach mUserAvatar once
        // the view is being destroyed.
        mPhotoSubscription.unsubscribe();
        super.onDestroyView();
    }

    @OnClick(R.id.my_payments_btn)
    void onMyPaymentsButtonClick() {
        // The payments screen is added over this fragment rather than replacing it. Its back-stack
        // entry lets Back remove it and show the profile again.
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, MyPaymentsFragment.newInstance(true))
                .addToBackStack(null)
                .commit();
    }

    private void init(UserProfile userProfile) {
        String photoUrl = userProfile.getAvatar();
        // An avatar URL that fails MiscUtils.isValidStrign falls back to the bundled placeholder
        // image.
        if (MiscUtils.isValidStrign(photoUrl)) {
            Picasso.get().load(photoUrl).into(mUserAvatar);
        } else {
            mUserAvatar.setImageResource(R.drawable.img_no_avatar_man);
        }
        mUserName.setText(userProfile.getAccountName());
        mCallNameText.setText(userProfile.getCallsign());
        // Only a valid string equal to exactly "woman" selects the woman label. A value that fails
        // isValidStrign, or one like "Woman" or "female", shows the man label, since equals is
        // case-sensitive.
        if (!MiscUtils.isValidStrign(userProfile.getGender()) || !userProfile.getGender().equals("woman"))
        {
            mGenderText.setText(getContext().getResources().getString(R.string.man));
        }
        else
            mGenderText.setText(getContext().getResources().getString(R.string.woman));
        mCarText.setText(userProfile.getCar());
        mWorkPlaceText.setText(userProfile.getPlacework());
        mPhoneText.setText(userProfile.getPhone());
        mEmailText.setText(userProfile.getEmail());
        mBirthdayText.setText(userProfile.getBirthdayFormatted("d MMMM, yyyy"));
        // The city text is filled only when a place id passes the check, and then later. The
        // geocode request runs on a new thread, and its result is delivered on the main thread,
        // where setText must run.
        if (MiscUtils.isValidStrign(userProfile.getPlace_id())) {
            GeocodeApi.getInfoByPlaceId(userProfile.getPlace_id()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new SimpleObserver<GeocodeResponse>() {
                        @Override
                        public void onNext(GeocodeResponse geocodeResponse) {
                            String cityVerbose = geocodeResponse.findFormattedAddress();
                            mCityText.setText(cityVerbose);
                        }
                    });
        }
    }

    public void editMyPassword() {
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new EditPasswordFragment())
                .addToBackStack(null)
                .commit();
    }

    public void editMyProfile() {
        EditMyProfileFragment fragment = new EditMyProfileFragment();
        // The edit screen hands back the edited values as strings, and this listener writes them
        // straight into the views without refetching the profile. City and birthday therefore show
        // exactly the text passed in, not a geocoded or reformatted value.
        fragment.setOnProfileChangeListener(new EditMyProfileFragment.OnProfileChangeListener() {
            @Override
            public void onProfileChangeListener(String userName, String callname, String phone, String email, String car, String city, String workPlace, String gender, String birthday) {
                mUserName.setText(userName);
                mPhoneText.setText(phone);
                mCallNameText.setText(callname);
                // Same gender rule as init: only a valid "woman" gives the woman label; anything
                // else shows man.
                if (MiscUtils.isValidStrign(gender) && gender.equals("woman"))
                    mGenderText.setText(getContext().getResources().getString(R.string.woman));
                else
                    mGenderText.setText(getContext().getResources().getString(R.string.man));
                mCarText.setText(car);
                mCityText.setText(city);
                mWorkPlaceText.setText(workPlace);
                mEmailText.setText(email);
                mBirthdayText.setText(birthday);
            }
        });
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void logout() {
        // Stored flags and preferences are cleared before StartActivity starts, and finish then
        // closes the current activity so it is not left behind the new screen.
        SharedPreferencesUtils.setCarCreated(false);
        SharedPreferencesUtils.clear(getContext());
        SharedPreferencesUtils.userSeeDialog(getContext());
        ConfigurationManager.clearLoggedInComponents(getLifecycleActivity());
        getLifecycleActivity().startActivity(new Intent(getContext(), StartActivity.class));
        getLifecycleActivity().finish();
    }
}
