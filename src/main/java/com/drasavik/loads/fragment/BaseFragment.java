/*
 * Base class for the app's fragments that ties navigation, notification badges, toasts and a
 * lifecycle state flag to the Android fragment lifecycle. On attach it posts a task that either
 * replays a pending route stored in the custom arguments through Router or falls back to
 * onDefaultNavigation. Each resume subscribes the optional top bar to the notification count, and
 * each pause clears that subscription. A FragmentStateListener hears the state move from
 * STATE_NONE to STATE_CREATED once the view has been set up, and to STATE_DETACHED on detach.
 * Toasts are forwarded to the host context when it supports them.
 */
package com.drasavik.loads.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.BaseActivity;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.ToastSupport;
import com.drasavik.loads.utils.Router;
import com.drasavik.loads.utils.notifications.NotificationManager;
import com.drasavik.loads.view.LoadAppBarLayout;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment
        extends Fragment
        implements Router.Endpoint, OnBackClickListener, ToastSupport
{

    /**
     * Returns the host activity, or null while the fragment is not attached; the posted navigation
     * task and finish() rely on this null to do nothing once the fragment has left its host.
     */
    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Values reported to FragmentStateListener: STATE_NONE (-1) until the posted view task runs,
     * STATE_CREATED (0) after it, and STATE_DETACHED (1) from onDetach onward.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_CREATED = 0;
    public static final int STATE_DETACHED = 1;

    private int mCurrentState = STATE_NONE;
    private FragmentStateListener mFragmentStateListener;
    /**
     * Kept apart from Fragment.getArguments(); the bundle under key_route_bundle is read once in
     * onAttach and then removed from this same bundle object.
     */
    private android.os.Bundle mCustomArgs;

    //Maintain all rx.subscriptions in composite
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Set only when the attaching context implements ToastSupport, and cleared in onDetach, so
     * showToast does nothing outside that window.
     */
    private ToastSupport mToastDelegate;

    /**
     * Filled by the optional lookup in the binding class, so it stays null when the layout has no
     * top_bar; onResume checks for that.
     */
    @BindView(R.id.top_bar)
    LoadAppBarLayout mAppBar;

    public BaseFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof ToastSupport) {
            mToastDelegate = (ToastSupport) context;
        }

        // The Handler is created on the thread running onAttach, so the task runs on a later pass
        // of that thread's looper, after the current attach has finished.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // The fragment may have been detached before the task ran; in that case nothing is
                // navigated.
                if (getLifecycleActivity() == null) {
                    return;
                }
                Bundle customArgs = getCustomArgs();
                if (customArgs != null) {
                    if (customArgs.getBundle("key_route_bundle") != null) {
                        Bundle routeBundle = customArgs.getBundle("key_route_bundle");
                        // Clearing the key consumes the route, so a later attach with the same
                        // args falls through to default navigation instead of replaying it.
                        // Example: args holding a route bundle with key_navigation_path and a
                        // key_navigation_params map pass both to Router.navigateTo, and
                        // onDefaultNavigation is skipped.
                        customArgs.putBundle("key_route_bundle", null);

                        String path = routeBundle.getString("key_navigation_path");
                        // The params must have been stored as a HashMap; the generic part of the
                        // cast is unchecked.
                        HashMap<String, String> map = (HashMap<String, String>) routeBundle.getSerializable("key_navigation_params");
                        Router.navigateTo(path, map, BaseFragment.this);
                        return;
                    }
                }

                // No pending route: fall back to the default navigation
                onDefaultNavigation();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Posting to the view defers STATE_CREATED until the view's queue runs the task, after
        // onViewCreated and the binding have returned.
        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                setCurrentState(STATE_CREATED);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mAppBar != null) {
            // Each count is delivered on the main thread: 0 hides the badge, and any other value,
            // such as 3, is shown on the top bar.
            Subscription countSub = NotificationManager
                    .getInstance()
                    .getCount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Integer>()
                    {
                        @Override
                        public void call(Integer integer)
                        {
                            if (integer == 0) {
                                mAppBar.hideNotification();
                            } else {
                                mAppBar.showNotification(integer);
                            }
                        }
                    })
                    .subscribe();
            // Held in the composite so onPause stops the updates while the fragment is paused;
            // onResume builds a new subscription each time.
            addSubscription(countSub);
        }
    }

    @Override
    public void onPause()
    {
        // clear() unsubscribes everything but keeps the composite usable, so the next onResume can
        // add to it again; unsubscribe() would make later additions unsubscribe at once.
        mCompositeSubscription.clear();
        super.onPause();
    }

    @Override
    public void onDetach()
    {
        // The listener hears STATE_DETACHED before the superclass finishes detaching.
        setCurrentState(STATE_DETACHED);
        mToastDelegate = null;
        super.onDetach();
    }

    /**
     * Returns null rather than throwing when the context is null or is not a MainActivity; in the
     * latter case the ClassCastException is caught and logged.
     */
    public MainActivity getMainContext()
    {
        MainActivity mainActivity = null;
        try {
            mainActivity = (MainActivity) getContext();
        } catch (Exception e) {
            Log.e("BASE_FRAGMENT", String.valueOf(e.getMessage()));
        }
        return mainActivity;
    }

    // Common toasting method for fragments
    @Override
    public void showToast(int resId)
    {
        if (mToastDelegate != null) {
            mToastDelegate.showToast(resId);
        }
    }

    @Override
    public void showToast(String message)
    {
        if (mToastDelegate != null) {
            mToastDelegate.showToast(message);
        }
    }

    @Override
    public void showToast(int resId, boolean longToast)
    {
        if (mToastDelegate != null) {
            mToastDelegate.showToast(resId, longToast);
        }
    }

    @Override
    public void showToast(String message, boolean longToast)
    {
        if (mToastDelegate != null) {
            mToastDelegate.showToast(message, longToast);
        }
    }

    // Convenience method to add a subscriptions to the fragment, will be unsubscribed in onPause()
    protected void addSubscription(Subscription subscription)
    {
        mCompositeSubscription.add(subscription);
    }

    /**
     * Pops the top entry of the host's back stack. The host must be a BaseActivity, and nothing
     * happens when the fragment is detached.
     */
    protected void finish()
    {
        BaseActivity activity = ((BaseActivity) getLifecycleActivity());
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    public boolean isFinishing()
    {
        Activity activity = getLifecycleActivity();
        // Activity.isDestroyed exists only from API 17, so older devices check only finishing and
        // removal. A null activity counts as finishing on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity == null || activity.isFinishing() || activity.isDestroyed() || isRemoving();
        } else {
            return activity == null || activity.isFinishing() || isRemoving();
        }
    }

    /**
     * Reports the current state at once, so a listener set late still learns it. Set before the
     * posted view task runs, it gets STATE_NONE (-1); set after, it gets STATE_CREATED (0).
     * Passing null just drops the listener.
     */
    public void setFragmentStateListener(FragmentStateListener fragmentStateListener)
    {
        mFragmentStateListener = fragmentStateListener;
        if (mFragmentStateListener != null) {
            mFragmentStateListener.onStateChanged(this, mCurrentState);
        }
    }

    public void removeFragmentStateListener()
    {
        mFragmentStateListener = null;
    }

    /**
     * Each change goes only to the listener registered at that moment.
     */
    private void setCurrentState(int currentState)
    {
        mCurrentState = currentState;
        if (mFragmentStateListener != null) {
            mFragmentStateListener.onStateChanged(BaseFragment.this, mCurrentState);
        }
    }

    public void setCustomArgs(Bundle customArgs)
    {
        mCustomArgs = customArgs;
    }

    public Bundle getCustomArgs()
    {
        return mCustomArgs;
    }

    /**
     * Router.Endpoint defaults: this fragment accepts no path, navigateTo does nothing and
     * isFinish is false, so a subclass must override these to take part in routing.
     */
    @Override
    public boolean canNavigateTo(String keyPath)
    {
        return false;
    }

    @Override
    public void navigateTo(String keyPath, Map<String, String> params)
    {

    }

    @Override
    public boolean isFinish(String keyPath)
    {
        return false;
    }

    @Override
    public boolean onBackPressed()
    {
        return true;
    }

    /**
     * Hook run by the posted attach task when no pending route is found; empty here.
     */
    protected void onDefaultNavigation()
    {

    }

    /**
     * Receives the STATE_* value on each change, and once more when it is registered.
     */
    public interface FragmentStateListener
    {
        void onStateChanged(BaseFragment fragment, int currentState);
    }
}
