/*
 * Main screen after login, built from a drawer layout whose left container hosts a
 * DashboardFragment and a fragment container for the current page. onCreate sets up logged-in
 * components, loads the user profile, fetches car parameters and may start an in-app update check.
 * Route navigation tears down the current fragments, closes the drawer and rebuilds the dashboard.
 * Action navigation passes SEARCH on to that dashboard. Back presses close the drawer first, then
 * pop the back stack, then may ask before exiting.
 */
package com.drasavik.loads.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.MapViewModel;
import com.drasavik.loads.MobileServiceType;
import com.drasavik.loads.R;
import com.drasavik.loads.dialog.ExitDialog;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.fragment.DashboardFragment;
import com.drasavik.loads.persistence.CargoManager;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.Router;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.update.UpdateManagerInApp;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import kotlin.Result;

public class MainActivity extends BaseActivity implements Navigator {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_menu_container)
    View mLeftMenu;
    /**
     * Replaced with a new instance on every openDashboard call; navigateTo(action) forwards to
     * whichever instance is current.
     */
    private DashboardFragment mDashboardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so these components exist before any base-class creation
        // logic runs.
        ConfigurationManager.initLoggedInComponents(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        UsersApi.loadUserProfile();

        // Posting to a Handler created on the main thread defers the car-parameters request until
        // after onCreate returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    CarApi.getCarParametersIgnoreCache(new CarParamsObserver(MainActivity.this) {
                        @Override
                        public void onNext(CarParamsResponse response) {
                            super.onNext(response);
                            // Records whether the response reports new car info.
                            SharedPreferencesUtils.setCarCreated(response.isHaveCarInfoNew());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only on a fresh start; recreation after a configuration change or restore keeps the
        // cargo state.
        if (savedInstanceState == null) {
            CargoManager.getInstance().clear();
        }
        // Set before the check below, so the update check runs on every creation.
        SharedPreferencesUtils.setTypePhone("Google");
        new ViewModelProvider(this).get(MapViewModel.class).getMobileServiceType().observe(this, new Observer<Result<MobileServiceType>>() {
            @Override
            public void onChanged(Result<MobileServiceType> mobileServiceTypeResult) {
                // Every emitted result, success or failure, writes the same value.
                SharedPreferencesUtils.setTypePhone("Google");


            }
        });
        if (SharedPreferencesUtils.getTypePhone().equals("Google")) {
            UpdateManagerInApp.getInstance().checkForUpdate(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the lower 16 bits hold the request code
        int requestCodeInt = requestCode & 0xffff;
        // Only a successful result for request 3632 reloads the profile; super still runs so
        // fragments receive the result too.
        if (requestCodeInt == 3632 && resultCode == Activity.RESULT_OK) {
            UsersApi.loadUserProfile();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // With back stack entries, the default handling pops one; with none and no fragment,
            // the press is consumed and nothing happens.
            if (count > 0) {
                super.onBackPressed();
            } else if (fragment != null) {
                // True only when the fragment is a BaseFragment whose onBackPressed returns true.
                boolean showDialog = fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed();
                // Because && binds tighter than ||, CargoSearchFragment needs showDialog to be
                // true, while AddCargoFragment shows the dialog whatever showDialog is; any other
                // fragment gets no dialog.
                if (showDialog && fragment.getClass().getSimpleName().equals("CargoSearchFragment")
                        || fragment.getClass().getSimpleName().equals("AddCargoFragment")) {
                    ExitDialog alert = new ExitDialog(this, new ExitDialog.OnExitClickListener() {
                        @Override
                        public void onExitClick() {
                            // The activity finishes only when the user confirms exit.
                            finish();
                        }
                    });
                    alert.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void navigateTo(@NotNull final String action) {
        switch (action) {
            case Navigator.SEARCH:
                // Requires openDashboard to have run already; any other action is ignored.
                mDashboardFragment.navigateTo(action);
                break;
        }
    }

    @Override
    public boolean canNavigateTo(String path) {
        return Router.matchAnyPath(path);
    }

    /**
     * Steps run in a fixed order: base handling, clear fragments, close the drawer without
     * animation, then rebuild the dashboard.
     */
    @Override
    public void navigateTo(@Nullable String id, @NonNull Map<String, String> params) {
        super.navigateTo(id, params);

        removeAllFragments();
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(GravityCompat.START, false);
        // Brackets openDashboard so whatever enableRouteBundle turns on stays on only while the
        // dashboard is rebuilt.
        enableRouteBundle();
        openDashboard();
        disableRouteBundle();
    }

    @Override
    public void onDefaultNavigation() {
        openDashboard();
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole back stack; the
     * replace is committed synchronously, so the new dashboard is attached by the time this
     * returns, even if state was already saved.
     */
    private void openDashboard() {
        mDashboardFragment = new DashboardFragment();
        try {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ignored) {

        }
        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_container, mDashboardFragment, "dashboard").commitNowAllowingStateLoss();
    }

    /**
     * Pops the back stack, removes the fragment in fragment_container with an immediate commit,
     * then pops again; any exception is swallowed so navigation carries on.
     */
    private void removeAllFragments() {
        try {
            getSupportFragmentManager().popBackStackImmediate(R.id.fragment_container, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment rightFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (rightFragment != null)
                getSupportFragmentManager().beginTransaction().remove(rightFragment).commitNow();
            getSupportFragmentManager().popBackStackImmediate(R.id.left_menu_container, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ignored) {

        }
    }

    /**
     * Animated close; does nothing if the drawer is already closed.
     */
    public void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void enableMenu() {
        try {
            // Unlocked lets the user open the drawer by swiping.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mLeftMenu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disableMenu() {
        try {
            // LOCKED_CLOSED closes the drawer and stops the user from opening it by swiping.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mLeftMenu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDrawer() {
        // The keyboard is hidden first so it does not stay up over the opened drawer.
        KeyboardUtil.hideSoftKeyboard(this, getCurrentFocus());
        mDrawerLayout.openDrawer(GravityCompat.START);
    }
}
