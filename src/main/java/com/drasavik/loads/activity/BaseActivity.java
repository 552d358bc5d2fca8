/*
 * Base activity that adds routing, toast handling and session reporting to AppCompatActivity. When
 * an intent arrives in onCreate or onNewIntent, a posted runnable reads the navigation path and
 * params extras and passes them to Router.navigateTo, or calls onDefaultNavigation when there is
 * no path. As a Router endpoint, navigateTo only records the path and params, and the next
 * startActivity copies them into the launched intent and clears them. getSupportFragmentManager
 * wraps the real manager so that transactions copy the shared attached bundles into each
 * BaseFragment they add, replace, show or attach.
 */
package com.drasavik.loads.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.utils.Router;
import com.drasavik.loads.utils.UpdateManager;
import com.yandex.metrica.YandexMetrica;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements Router.Endpoint, ToastSupport {
    /**
     * Keyed bundles that the transaction wrappers copy into fragment arguments. Every wrapper
     * holds this same map instance, so enableRouteBundle and disableRouteBundle affect all later
     * add, replace, show and attach calls. The only key used here is "key_route_bundle".
     */
    private Map<String, Bundle> mAttachedBundle;
    /**
     * Params recorded by navigateTo and kept until the next startActivity; null means none are
     * pending.
     */
    private Map<String, String> mNavigationParams = null;
    /**
     * Path recorded by navigateTo. startActivity adds route extras only while this is non-null.
     */
    private String mNavigationPath = null;
    /**
     * Last toast made by showToast; isToastHidden checks it to decide whether to create a new one
     * or reuse it.
     */
    private Toast mShowingToast;

    /**
     * Creates the attached-bundle map up front, so it is never null afterwards.
     */
    public BaseActivity() {
        HashMap hashMap = new HashMap();
        this.mAttachedBundle = hashMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmplitudeAPI.init(getApplication());
        final Intent intent = getIntent();

        // The Handler is bound to the main looper and the runnable runs after the current message.
        // A subclass's onCreate, which calls super first, therefore finishes its setup before
        // routing starts.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The params extra is cast to HashMap. A missing extra passes null to the Router,
                // and a non-HashMap value throws ClassCastException.
                String path = intent.getStringExtra("key_navigation_path");
                if (path != null) {
                    Router.navigateTo(path, (HashMap) intent.getSerializableExtra("key_navigation_params"), BaseActivity.this);
                } else {
                    BaseActivity.this.onDefaultNavigation();
                }
            }
        });
    }

    /**
     * Called when the intent has no navigation path; does nothing here, so subclasses override it
     * to show their starting content.
     */
    public void onDefaultNavigation() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pauseSession in onPause, so the reporter's session brackets the time the
        // activity is in the foreground.
        YandexMetrica.getReporter(this, "YANDEX_METRICA_API_KEY").resumeSession();
    }

    @Override
    protected void onPause() {
        YandexMetrica.getReporter(this, "YANDEX_METRICA_API_KEY").pauseSession();
        super.onPause();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Same dispatch as in onCreate, but it reads the intent passed in. getIntent would still
        // return the original intent unless setIntent had been called.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                String path = intent.getStringExtra("key_navigation_path");
                if (path != null) {
                    Router.navigateTo(path, (HashMap) intent.getSerializableExtra("key_navigation_params"), BaseActivity.this);
                } else {
                    BaseActivity.this.onDefaultNavigation();
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        UpdateManager.checkForUpdate(this);
    }

    @Override
    public void onBackPressed() {
        try {
            // getSupportFragmentManager returns the wrapper here, and findFragmentById simply
            // delegates to the real manager.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment != null && (currentFragment instanceof BaseFragment)) {
                // In this code, false from BaseFragment.onBackPressed means the fragment consumed
                // the press, so the activity's default handling is skipped. A true result, a
                // fragment of another type, or no fragment falls through to super.
                if (!((BaseFragment) currentFragment).onBackPressed()) {
                    Log.d("BASE_ACTIVITY", "CALL OnBackPressed In Fragment");
                    return;
                }
            }
            super.onBackPressed();
        } catch (Exception e) {
            // Any exception while asking the fragment still ends in the default back behaviour, so
            // the press is never lost.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean canNavigateTo(String path) {
        return false;
    }

    @Override
    public void navigateTo(String path, Map<String, String> params) {
        keepPath(path);
        keepParams(params);
    }

    @Override
    public boolean isFinish(String path) {
        return false;
    }

    private void keepPath(String path) {
        this.mNavigationPath = path;
    }

    private void clearPath() {
        this.mNavigationPath = null;
    }

    private void keepParams(Map<String, String> params) {
        this.mNavigationParams = params;
    }

    private void clearParams() {
        this.mNavigationParams = null;
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Activity.startActivity(Intent) forwards here with null options, so both overloads add
        // route extras. Pending params without a path are dropped. Both fields are cleared either
        // way, so one recorded route applies to at most one launch. A BaseActivity that is
        // launched reads these extras back in onCreate and routes on.
        if (this.mNavigationPath != null) {
            intent.putExtras(createRouteBundle());
        }
        clearParams();
        clearPath();
        super.startActivity(intent, options);
    }

    @Override
    public void showToast(int messageResId) {
        showToast(messageResId, false);
    }

    @Override
    public void showToast(int messageResId, boolean updateMessageIfExists) {
        showToast(getString(messageResId), updateMessageIfExists);
    }

    @Override
    public void showToast(String message) {
        showToast(message, false);
    }

    @Override
    public void showToast(String message, boolean updateMessageIfExists) {
        // Example: if showToast("A") is followed by showToast("B") while A is still visible, B is
        // dropped. With showToast("B", true), A's text changes to B and show is called again. When
        // no toast is visible, a new long-duration toast (Toast.LENGTH_LONG is 1) is made.
        if (isToastHidden()) {
            this.mShowingToast = Toast.makeText(this, message, 1);
            this.mShowingToast.show();
        } else if (updateMessageIfExists) {
            this.mShowingToast.setText(message);
            this.mShowingToast.show();
        }
    }

    private boolean isToastHidden() {
        // A toast counts as hidden when none was made, when it has no view, or when its window is
        // not VISIBLE (value 0). A null view therefore always leads to a new toast.
        return this.mShowingToast == null || this.mShowingToast.getView() == null || this.mShowingToast.getView().getWindowVisibility() != 0;
    }

    /**
     * The path and params extras use the same keys that onCreate and onNewIntent read. The params
     * are copied into a HashMap because putSerializable needs a Serializable type, which the Map
     * interface is not. Null params are stored as null.
     */
    private Bundle createRouteBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("key_navigation_path", this.mNavigationPath);
        bundle.putSerializable("key_navigation_params", this.mNavigationParams == null ? null : new HashMap(this.mNavigationParams));
        return bundle;
    }

    /**
     * Stores a snapshot of the path and params as they are at this moment. Later navigateTo calls
     * do not change it until this is called again. Fragments added after this call receive it in
     * their arguments under "key_route_bundle".
     */
    public void enableRouteBundle() {
        this.mAttachedBundle.put("key_route_bundle", createRouteBundle());
    }

    /**
     * Fragments added before this call keep any route bundle already copied into their arguments;
     * only later transactions stop receiving it.
     */
    public void disableRouteBundle() {
        this.mAttachedBundle.remove("key_route_bundle");
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManagerRouteWrapper(super.getSupportFragmentManager(), this.mAttachedBundle);
    }

    /**
     * Forwards each call to the real manager with two exceptions: beginTransaction wraps its
     * result, and getPrimaryNavigationFragment and isStateSaved return fixed values without asking
     * the delegate.
     */
    private class FragmentManagerRouteWrapper extends FragmentManager {
        private Map<String, Bundle> mAttachedBundles;
        private FragmentManager mDelegate;

        public FragmentManagerRouteWrapper(FragmentManager fragmentManager, Map<String, Bundle> attachedBundle) {
            this.mDelegate = fragmentManager;
            this.mAttachedBundles = attachedBundle;
        }

        @Override
        @Deprecated
        public FragmentTransaction openTransaction() {
            return this.mDelegate.openTransaction();
        }

        @Override
        public FragmentTransaction beginTransaction() {
            // This is the only point where route bundles enter a transaction. Transactions begun
            // on the unwrapped manager never attach them.
            return new FragmentTransactionRouteWrapper(this.mDelegate.beginTransaction(), this.mAttachedBundles);
        }

        @Override
        public boolean executePendingTransactions() {
            return this.mDelegate.executePendingTransactions();
        }

        @Override
        public Fragment findFragmentById(int i) {
            return this.mDelegate.findFragmentById(i);
        }

        @Override
        public Fragment findFragmentByTag(String s) {
            return this.mDelegate.findFragmentByTag(s);
        }

        @Override
        public void popBackStack() {
            this.mDelegate.popBackStack();
        }

        @Override
        public boolean popBackStackImmediate() {
            return this.mDelegate.popBackStackImmediate();
        }

        @Override
        public void popBackStack(String s, int i) {
            this.mDelegate.popBackStack(s, i);
        }

        @Override
        public boolean popBackStackImmediate(String s, int i) {
            return this.mDelegate.popBackStackImmediate(s, i);
        }

        @Override
        public void popBackStack(int i, int i1) {
            this.mDelegate.popBackStack(i, i1);
        }

        @Override
        public boolean popBackStackImmediate(int i, int i1) {
            return this.mDelegate.popBackStackImmediate(i, i1);
        }

        @Override
        public int getBackStackEntryCount() {
            return this.mDelegate.getBackStackEntryCount();
        }

        @Override
        public BackStackEntry getBackStackEntryAt(int i) {
            return this.mDelegate.getBackStackEntryAt(i);
        }

        @Override
        public void addOnBackStackChangedListener(OnBackStackChangedListener onBackStackChangedListener) {
            this.mDelegate.addOnBackStackChangedListener(onBackStackChangedListener);
        }

        @Override
        public void removeOnBackStackChangedListener(OnBackStackChangedListener onBackStackChangedListener) {
            this.mDelegate.removeOnBackStackChangedListener(onBackStackChangedListener);
        }

        @Override
        public void putFragment(Bundle bundle, String s, Fragment fragment) {
            this.mDelegate.putFragment(bundle, s, fragment);
        }

        @Override
        public Fragment getFragment(Bundle bundle, String s) {
            return this.mDelegate.getFragment(bundle, s);
        }

        @Override
        public List<Fragment> getFragments() {
            return this.mDelegate.getFragments();
        }

        @Override
        public Fragment.SavedState saveFragmentInstanceState(Fragment fragment) {
            return this.mDelegate.saveFragmentInstanceState(fragment);
        }

        @Override
        public boolean isDestroyed() {
            return this.mDelegate.isDestroyed();
        }

        @Override
        public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks fragmentLifecycleCallbacks, boolean b) {
            this.mDelegate.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, b);
        }

        @Override
        public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks fragmentLifecycleCallbacks) {
            this.mDelegate.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            this.mDelegate.dump(prefix, fd, writer, args);
        }

        @Override
        public Fragment getPrimaryNavigationFragment() {
            return null;
        }

        @Override
        public boolean isStateSaved() {
            return false;
        }
    }

    /**
     * Wraps a real transaction and runs attachBundle before add, replace, show and attach; remove,
     * hide and detach do not attach anything. The wrapped methods return the delegate's
     * transaction, not this wrapper. In beginTransaction().setCustomAnimations(a, b).replace(id,
     * f), for example, replace runs on the delegate and f receives no route bundle.
     */
    private class FragmentTransactionRouteWrapper extends FragmentTransaction {
        private Map<String, Bundle> mAttachedBundles;
        private FragmentTransaction mDelegate;

        public FragmentTransactionRouteWrapper(FragmentTransaction fragmentTransaction, Map<String, Bundle> attachedBundle) {
            this.mDelegate = fragmentTransaction;
            this.mAttachedBundles = attachedBundle;
        }

        @Override
        public FragmentTransaction add(Fragment fragment, String s) {
            // The bundles go in before the delegate adds the fragment, so its arguments are in
            // place when the fragment is created.
            attachBundle(fragment);
            return this.mDelegate.add(fragment, s);
        }

        @Override
        public FragmentTransaction add(int i, Fragment fragment) {
            attachBundle(fragment);
            return this.mDelegate.add(i, fragment);
        }

        @Override
        public FragmentTransaction add(int i, Fragment fragment, String s) {
            attachBundle(fragment);
            return this.mDelegate.add(i, fragment, s);
        }

        @Override
        public FragmentTransaction replace(int i, Fragment fragment) {
            attachBundle(fragment);
            return this.mDelegate.replace(i, fragment);
        }

        @Override
        public FragmentTransaction replace(int i, Fragment fragment, String s) {
            attachBundle(fragment);
            return this.mDelegate.replace(i, fragment, s);
        }

        @Override
        public FragmentTransaction remove(Fragment fragment) {
            return this.mDelegate.remove(fragment);
        }

        @Override
        public FragmentTransaction hide(Fragment fragment) {
            return this.mDelegate.hide(fragment);
        }

        @Override
        public FragmentTransaction show(Fragment fragment) {
            // Showing a hidden fragment again copies the current attached bundles, overwriting any
            // copied earlier under the same keys.
            attachBundle(fragment);
            return this.mDelegate.show(fragment);
        }

        @Override
        public FragmentTransaction detach(Fragment fragment) {
            return this.mDelegate.detach(fragment);
        }

        @Override
        public FragmentTransaction attach(Fragment fragment) {
            attachBundle(fragment);
            return this.mDelegate.attach(fragment);
        }

        @Override
        public boolean isEmpty() {
            return this.mDelegate.isEmpty();
        }

        @Override
        public FragmentTransaction setCustomAnimations(int i, int i1) {
            return this.mDelegate.setCustomAnimations(i, i1);
        }

        @Override
        public FragmentTransaction setCustomAnimations(int i, int i1, int i2, int i3) {
            return this.mDelegate.setCustomAnimations(i, i1, i2, i3);
        }

        @Override
        public FragmentTransaction addSharedElement(View view, String s) {
            return this.mDelegate.addSharedElement(view, s);
        }

        @Override
        public FragmentTransaction setTransition(int i) {
            return this.mDelegate.setTransition(i);
        }

        @Override
        public FragmentTransaction setTransitionStyle(int i) {
            return this.mDelegate.setTransitionStyle(i);
        }

        @Override
        public FragmentTransaction addToBackStack(String s) {
            return this.mDelegate.addToBackStack(s);
        }

        @Override
        public boolean isAddToBackStackAllowed() {
            return this.mDelegate.isAddToBackStackAllowed();
        }

        @Override
        public FragmentTransaction disallowAddToBackStack() {
            return this.mDelegate.disallowAddToBackStack();
        }

        @Override
        public FragmentTransaction setBreadCrumbTitle(int i) {
            return this.mDelegate.setBreadCrumbTitle(i);
        }

        @Override
        public FragmentTransaction setBreadCrumbTitle(CharSequence charSequence) {
            return this.mDelegate.setBreadCrumbTitle(charSequence);
        }

        @Override
        public FragmentTransaction setBreadCrumbShortTitle(int i) {
            return this.mDelegate.setBreadCrumbShortTitle(i);
        }

        @Override
        public FragmentTransaction setBreadCrumbShortTitle(CharSequence charSequence) {
            return this.mDelegate.setBreadCrumbShortTitle(charSequence);
        }

        @Override
        public FragmentTransaction setAllowOptimization(boolean b) {
            return this.mDelegate.setAllowOptimization(b);
        }

        @Override
        public int commit() {
            return this.mDelegate.commit();
        }

        @Override
        public int commitAllowingStateLoss() {
            return this.mDelegate.commitAllowingStateLoss();
        }

        @Override
        public void commitNow() {
            this.mDelegate.commitNow();
        }

        @Override
        public void commitNowAllowingStateLoss() {
            this.mDelegate.commitNowAllowingStateLoss();
        }

        // Copies the attached route bundles into the arguments of BaseFragment instances
        private void attachBundle(Fragment fragment) {
            // Nothing happens when the map is null or empty, when the fragment is null, or when it
            // is not a BaseFragment.
            if (!(this.mAttachedBundles == null || this.mAttachedBundles.size() <= 0 || fragment == null || !(fragment instanceof BaseFragment))) {
                // Reuses the fragment's existing arguments Bundle when it has one, so its other
                // keys stay in place next to the route keys.
                Bundle params = fragment.getArguments();
                if (params == null) {
                    params = new Bundle();
                }
                // Each entry is put by its key, so repeated calls overwrite the same key and the
                // newest snapshot wins. For example, arguments {"id"} become {"id",
                // "key_route_bundle"}.
                for (Map.Entry<String, Bundle> entry : this.mAttachedBundles.entrySet()) {
                    params.putBundle(entry.getKey(), entry.getValue());
                }
                ((BaseFragment) fragment).setCustomArgs(params);
            }
        }

        @Override
        public FragmentTransaction setPrimaryNavigationFragment(Fragment fragment) {
            return null;
        }

        @Override
        public FragmentTransaction runOnCommit(Runnable runnable) {
            return null;
        }

        @Override
        public FragmentTransaction setReorderingAllowed(boolean b) {
            return null;
        }
    }
}
