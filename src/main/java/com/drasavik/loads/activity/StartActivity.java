/*
 * Landing screen for logged-out users: a looping onboarding pager with page dots, plus sign-up and
 * sign-in buttons. Sign-up starts RegistrationActivity for a result and opens MainActivity on
 * success; sign-in starts LoginActivity. Once a user is authenticated, onUserAuthenticated fetches
 * the profile, stores it in DrasavikLoadsApp, tags Crashlytics and replaces this screen with
 * MainActivity. A notification intent jumps straight into registration.
 */
package com.drasavik.loads.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.TaskStackBuilder;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.registration.LoginActivity;
import com.drasavik.loads.activity.registration.RegistrationActivity;
import com.drasavik.loads.adapter.ViewPagerAdapter;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.dialog.LoadingDialog;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.UserProfileObserver;
import com.drasavik.loads.rest.api.observers.UserRegistrationObserver;
import com.drasavik.loads.rest.model.LoginForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.rest.model.UserRegistrationResponse;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.Router;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.SCViewPager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class StartActivity extends BaseActivity {
	private static final int LOGIN_REQUEST = 1;
	private static final int REGISTER_USER_CODE = 0;
	/**
	 * Ensures the profile observer applies the profile and starts MainActivity at most once, even
	 * if the profile observable emits again.
	 */
	private boolean mIsLoggedFlag;

	@BindView(R.id.sign_up_btn) View mSignUpBtn;
	@BindView(R.id.sign_in_btn) View mSignInBtn;
	@BindView(R.id.view_pager) SCViewPager mViewPager;
	@BindView(R.id.dot_container) ViewGroup mDotContainer;
	@BindView(R.id.button_container) LinearLayout mButtonContainer;
	@BindView(R.id.login_progress) ProgressBar mLoginProgress;

	private LoadingDialog mLoadingDialog;
	private Subscription mLoginSubscription;
	@Override
	public boolean canNavigateTo(String path) {
		// Router links are accepted only for paths Router recognizes, and only once tokens are
		// stored.
		return Router.matchAnyPath(path) && SharedPreferencesUtils.getAvailableTokens(this) != null;
	}

	/**
	 * Each run advances the pager one page with animation.
	 */
	private Runnable mAutoScroll = new Runnable() {
		@Override
		public void run() {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1,true);
		}
	};

	/**
	 * These two jumps assume three onboarding strings, giving five pages. Page 0 copies the third
	 * text and page 4 copies the first, so jumping without animation to page 1 or page 3 makes the
	 * loop look endless.
	 */
	private Runnable mSelectFirst = new Runnable() {
		@Override
		public void run() {
			mViewPager.setCurrentItem(1,false);
		}
	};

	private Runnable mSelectLast = new Runnable() {
		@Override
		public void run() {
			mViewPager.setCurrentItem(3,false);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processIntent(getIntent());
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setContentView(R.layout.activity_start);
		ButterKnife.bind(this);
		initViewPager();
	}

	private void processIntent(Intent intent) {
		if (intent == null || !TextUtils.equals(intent.getAction(), "drasavik.intent.action.NOTIFICATION")) return;
		createAccount();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Each resume returns to the first real page; the try swallows anything the pager
			// throws.
			mViewPager.setCurrentItem(1, false);
		}	catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Unsubscribing keeps the profile observer from acting on this activity after it is
		// destroyed.
		if (mLoginSubscription != null) mLoginSubscription.unsubscribe();
		super.onDestroy();
	}

	@OnClick(R.id.sign_up_btn)
	void onSignUp() {
		createAccount();
	}

	@OnClick(R.id.sign_in_btn)
	void onSignIn() {
		tryLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK, registration goes straight to MainActivity, and a login result supplies
		// email and password extras for login. Any other request code is passed to the base class.
		switch (requestCode) {
			case REGISTER_USER_CODE:
				if (resultCode == RESULT_OK) {
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
				break;
			case LOGIN_REQUEST:
				if (resultCode == RESULT_OK) {
					login(data.getStringExtra(LoginActivity.EMAIL_KEY),
								data.getStringExtra(LoginActivity.PASSWORD_KEY));
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void navigateTo(String path, Map<String, String> params) {
		super.navigateTo(path, params);
		navigateToMainIfAuthorized();
	}

	@Override
	public void onDefaultNavigation() {
		navigateToMainIfAuthorized();
	}

	/**
	 * When already logged in, the screen is skipped by fetching the profile. Otherwise only "Show
	 * Home" is tracked and the onboarding stays up.
	 */
	private void navigateToMainIfAuthorized() {
		if (ContextUtils.isLoggedIn(this)) {
			mLoadingDialog = new LoadingDialog(this,false);
			onUserAuthenticated();
		} else {
			AmplitudeAPI.track("Show Home");
		}
	}

	private void startMainWithPayments() {
		// The stack puts MainActivity under PaymentsActivity, so back from payments lands on main.
		TaskStackBuilder.create(this)
				.addNextIntent(new Intent(this, MainActivity.class))
				.addNextIntent(new Intent(this, PaymentsActivity.class))
				.startActivities();
	}

	public void tryLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * showLoading hides the pager, dots and buttons behind the progress bar before UsersApi.login
	 * runs. Success chains into onUserAuthenticated; failure restores the UI and shows an error
	 * dialog. The super calls keep UserRegistrationObserver's default handling.
	 */
	public void login(String email, String password) {
		LoginForm loginForm = new LoginForm(email,password);
		loginForm.email = email;
		Log.d("LOGIN", "" + loginForm.email);
		showLoading();
		UsersApi.login(new UserRegistrationObserver(this) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				hideLoading();
				ContextUtils.showErrorDialog(StartActivity.this, getString(R.string.error_login), e);
			}

			@Override
			public void onNext(UserRegistrationResponse user) {
				super.onNext(user);
				onUserAuthenticated();
			}
		},loginForm);
	}

	public void createAccount() {
		Intent intent = new Intent(this, RegistrationActivity.class);
		startActivityForResult(intent, REGISTER_USER_CODE);
	}

	public void onUserAuthenticated() {
			// The subscription is kept so both onDestroy and the first onNext can cancel it. On
			// error, only the loading state is undone.
			mLoginSubscription = UsersApi.getUserProfile(new UserProfileObserver(this) {
				@Override
				public void onNext(UserProfile profile) {
					super.onNext(profile);
					if (mIsLoggedFlag) return;
					AmplitudeAPI.updateAmplitudeUserInfo();
					mIsLoggedFlag = true;
					logUser(profile);
					if (mLoginSubscription != null) mLoginSubscription.unsubscribe();
					DrasavikLoadsApp.setMyProfile(profile);
					startActivity(new Intent(StartActivity.this, MainActivity.class));
					finish();
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					hideLoading();
				}
			});
	}

	private void logUser(UserProfile profile) {
		// Crashlytics calls are wrapped so a failure there cannot stop MainActivity from opening.
		try {
			FirebaseCrashlytics.getInstance().setUserId(profile.getUserId());
			FirebaseCrashlytics.getInstance().setCustomKey("USER_EMAIL", profile.getEmail());
			FirebaseCrashlytics.getInstance().setCustomKey("USER_ACCOUNT_NAME", profile.getAccountName());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds one page per onboarding string, plus wrap-around copies at both ends: strings A, B, C
	 * give pages C, A, B, C, A.
	 */
	public void initViewPager() {
		String[] strings  = getResources().getStringArray(R.array.on_boarding_text);
		List<View> views = new ArrayList<>();
		for (String string : strings) {
			View view = getLayoutInflater().inflate(R.layout.fragment_onboarding_screen,mViewPager,false);
			TextView tv = view.findViewById(R.id.on_boarding_text);
			tv.setText(string);
			views.add(view);
		}
		View last = getLayoutInflater().inflate(R.layout.fragment_onboarding_screen,mViewPager,false);
		TextView tv = last.findViewById(R.id.on_boarding_text);
		tv.setText(strings[0]);
		View first = getLayoutInflater().inflate(R.layout.fragment_onboarding_screen,mViewPager,false);
		tv = first.findViewById(R.id.on_boarding_text);
		tv.setText(strings[strings.length - 1]);
		views.add(last);
		views.add(0,first);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(viewPagerAdapter);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float fl, int i1) {
				// Scrolling almost fully from page 3 onto the trailing copy schedules a jump to
				// page 1 after 150 ms. Resting near page 0 schedules a jump to page 3. Both
				// pending jumps are removed first, so only the latest survives.
				if (i == 3 && fl > 0.95f) {
					mViewPager.removeCallbacks(mSelectFirst);
					mViewPager.removeCallbacks(mSelectLast);
					mViewPager.postDelayed(mSelectFirst, 150);
				}
				if (i == 0 && fl < 0.05f) {
					mViewPager.removeCallbacks(mSelectFirst);
					mViewPager.removeCallbacks(mSelectLast);
					mViewPager.postDelayed(mSelectLast, 150);
				}
			}

			@Override
			public void onPageSelected(int i) {
				updateActivePage();
				// Every page selection resets the pager's scroll speed factor to 1.
				mViewPager.setScrollDurationFactor(1);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	private void updateScrollTimer() {
		// Restarts the 5-second auto-advance countdown, dropping any pending one.
		mViewPager.removeCallbacks(mAutoScroll);
		mViewPager.postDelayed(mAutoScroll,5000);
	}

	/**
	 * mDotContainer must have a child at the active index. Every other dot is grayed and shrunk
	 * before the active one is whitened and enlarged to 1.75x, so only one dot stands out.
	 */
	private void updateActivePage() {
		// Update dots
		final int activeDot = getActiveDotIndex();

		for (int i = 0; i < mDotContainer.getChildCount(); i++) {
			if (i == activeDot) continue;
			View v = mDotContainer.getChildAt(i);
			v.setBackgroundResource(R.drawable.circle_gray_alpha50);
			v.animate().scaleX(1).scaleY(1).setDuration(300).start();
		}
		View v = mDotContainer.getChildAt(activeDot);
		v.setBackgroundResource(R.drawable.circle_white);
		v.animate().scaleX(1.75f).scaleY(1.75f).setDuration(300).start();
	}

	private int getActiveDotIndex() {
		// Real pages 1..3 map to dots 0..2. The leading copy (page 0) maps to dot 2 and the
		// trailing copy to dot 0, so the dot already matches the page the wrap-around jump lands
		// on.
		if (mViewPager.getCurrentItem() > 0 && mViewPager.getCurrentItem() < 4) {
			return mViewPager.getCurrentItem() - 1;
		} else if (mViewPager.getCurrentItem() == 0) {
			return 2;
		} else {
			return 0;
		}
	}

	private void showLoading() {
		// showLoading and hideLoading set the same four views to opposite visibilities.
		mLoginProgress.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.GONE);
		mDotContainer.setVisibility(View.GONE);
		mButtonContainer.setVisibility(View.GONE);
	}

	private void hideLoading() {
		mLoginProgress.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
		mDotContainer.setVisibility(View.VISIBLE);
		mButtonContainer.setVisibility(View.VISIBLE);
	}

	LoginButton facebookLoginButton;

	private List<String> getFacebookPermissions(){
		List<String> permissionList = new ArrayList<>();
		return permissionList;
	}

	private void loginWithFacebook() {
		facebookLoginButton.setReadPermissions(
				"email",
				"public_profile",
				"user_birthday"
		);

		CallbackManager callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {

			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {

			}
		});
	}
}
