/*
 * Collects the account calls: registration, login, profile read and update, password recovery and
 * password change. Registration, login and recovery build RxRequest without tokens, while the
 * profile and password calls pass the stored tokens from preferences. Each method subscribes the
 * caller's observer itself and delivers results on the main thread. Methods returning a
 * Subscription let the caller cancel; recoveryPassword and editPassword discard it. Profile reads
 * serve a cached copy from shared preferences first, then the server reply.
 */
package com.drasavik.loads.rest.api;

import android.content.Context;
import android.text.TextUtils;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.api.observers.UserProfileObserver;
import com.drasavik.loads.rest.api.observers.UserRegistrationObserver;
import com.drasavik.loads.rest.model.EditPasswordForm;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.rest.model.LoginForm;
import com.drasavik.loads.rest.model.PasswordRecoveryForm;
import com.drasavik.loads.rest.model.PasswordRecoveryResponse;
import com.drasavik.loads.rest.model.UpdateUserProfileForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.rest.model.UserRegistrationForm;
import com.drasavik.loads.rest.model.UserRegistrationResponse;
import com.drasavik.loads.rest.model.payment.EditPasswordResponce;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UsersApi {

    /**
     * Used only by getUserId: it is reset to a new empty profile, then replaced whenever that
     * method's observer receives a profile.
     */
    private static UserProfile userProfil;
    private static final String USERS_URL = "https://api.loadsboard.example/mobileloadsapi/users/";
    private static final String PROFILE_URL = "https://api.loadsboard.example/mobileloadsapi/profile/";
    private static final String PASSWORD_URL = "https://api.loadsboard.example/mobileloadsapi/password";
    private static final String RECOVERY_URL = "https://api.loadsboard.example/mobileloadsapi/recovery";
    private static final String AUTH_URL = "https://api.loadsboard.example/mobileloadsapi/authorize";


    /**
     * Sends the registration form without tokens and parses the reply as UserRegistrationResponse
     * for the observer.
     */
    public static Subscription createUser(UserRegistrationObserver observer, UserRegistrationForm userForm) {
        RxRequest<UserRegistrationResponse> request = new RxRequest<>();
        request.setBody(userForm);
        request.setMethod(1);
        request.setUrl(USERS_URL);
        request.setTypeToken(new TypeToken<UserRegistrationResponse>() {
        });
        return request.execute()
                .onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(observer);
    }

    public static String getUserId(Context context) {
        userProfil = new UserProfile();
        getUserProfile(new UserProfileObserver(context) {
            @Override
            public void onNext(UserProfile profile) {
                super.onNext(profile);
                userProfil = profile;
            }
        });
        return userProfil.getAccountId();
    }

    /**
     * The cached profile counts only if it exists, has a non-empty account id and a nonzero
     * registration date; then the observer gets it at once on the calling thread and gets the
     * server copy later, so onNext can fire twice.
     */
    public static Subscription getUserProfile(UserProfileObserver observer) {
        Context context = observer.getContext();
        UserProfile profile = SharedPreferencesUtils.getUserProfile(context);
        if (profile != null && !TextUtils.isEmpty(profile.getAccountId()) && profile.getDateReg() != 0) {
            observer.onNext(profile);
        }

        RxRequest<UserProfile> request = new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(context));
        request.setMethod(0);
        request.setUrl(PROFILE_URL);
        request.setTypeToken(new TypeToken<UserProfile>() {
        });
        return request.execute()
                .onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(observer);
    }

    /**
     * Uses method code 2 on the profile URL with "me" appended; the final observeOn puts the
     * observer's callbacks on the main thread.
     */
    public static Subscription updateUserProfile(EmptyResponseObserver observer, UpdateUserProfileForm updateUserProfileForm) {
        Context context = observer.getContext();
        RxRequest<EmptyResponse> request = new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(context));
        request.setMethod(2);
        request.setUrl(PROFILE_URL + "me");
        request.setTypeToken(new TypeToken<EmptyResponse>() {
        });
        request.setBody(updateUserProfileForm);
        return request.execute()
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(observer);
    }

    /**
     * Each profile the observer receives, cached or from the server, is stored app-wide through
     * setMyProfile and followed by a change notification, so listeners may be notified twice.
     */
    public static void loadUserProfile() {
        getUserProfile(new UserProfileObserver(DrasavikLoadsApp.getInstance()) {
            @Override
            public void onNext(UserProfile profile) {
                super.onNext(profile);
                DrasavikLoadsApp.setMyProfile(profile);
                DrasavikLoadsApp.notifyProfileChanged();
            }
        });
    }

    /**
     * Same request shape as createUser, but sends the login form to the authorize endpoint, also
     * without tokens.
     */
    public static Subscription login(UserRegistrationObserver observer, LoginForm loginForm) {
        RxRequest<UserRegistrationResponse> request = new RxRequest<>();
        request.setBody(loginForm);
        request.setMethod(1);
        request.setUrl(AUTH_URL);
        request.setTypeToken(new TypeToken<UserRegistrationResponse>() {
                             }
        );
        return request.execute()
                .onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(observer);
    }

    /**
     * Sent without tokens; the Subscription is dropped, so the caller cannot cancel the request
     * through this method.
     */
    public static void recoveryPassword(PasswordRecoveryForm form,
                                        SimpleContextObserver<PasswordRecoveryResponse> observer) {
        RxRequest<PasswordRecoveryResponse> request = new RxRequest<>();
        request.setBody(form);
        request.setMethod(1);
        request.setUrl(RECOVERY_URL);
        request.setTypeToken(new TypeToken<PasswordRecoveryResponse>() {
                             }
        );
        request.execute()
                .onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(observer);
    }


    /**
     * Unlike recovery, this needs the context to read the stored tokens; the result reaches the
     * observer on the main thread.
     */
    public static void editPassword(Context context, EditPasswordForm form,
                                    SimpleContextObserver<EditPasswordResponce> editPasswordObserver) {
        RxRequest<EditPasswordResponce> request =
                new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(context));
        request.setBody(form);
        request.setMethod(1);
        request.setUrl(PASSWORD_URL);
        request.setTypeToken(new TypeToken<EditPasswordResponce>() {

                             }
        );
        request.execute()
                .onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(editPasswordObserver);
    }
}
