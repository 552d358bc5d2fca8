/*
 * Lets the user choose a city, or a city or region, in one of three ways: typing into an
 * autocomplete field, tapping an earlier pick in a stored history list, or asking the server for
 * the current city. Each edit cancels the previous search. From two characters up, each edit
 * starts a CityApi.findCity request on a new thread, and its results replace the history panel.
 * With fewer characters the request is skipped and the history is shown again. A pick is passed to
 * the registered OnCityPickListener, saved in the history that matches the search mode, and the
 * input is cleared. Both request subscriptions are cancelled in onDetach.
 */
package com.drasavik.loads.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.CityAutoCompleteAdapter;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.api.CityApi;
import com.drasavik.loads.rest.model.CityResponse;
import com.drasavik.loads.rest.model.CitySearchForm;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.DropDownTextView;
import com.drasavik.loads.view.EmptyClickListener;
import com.drasavik.loads.view.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickCityFragment extends BaseFragment {

  /**
   * Argument key: true limits the search to cities (is_city = 1) and keeps the default hint; false
   * also searches regions.
   */
  public static final String KEY_ONLY_CITY = "ONLY_CITY";
  /**
   * Argument key: false hides the history panel even when stored picks exist.
   */
  public static final String KEY_SHOW_HISTORY = "SHOW_HISTORY";

  @BindView(R.id.back_btn)
  View mBackBtn;

  @BindView(R.id.city_input)
  DropDownTextView mCityInput;

  @BindView(R.id.city_holder)
  CustomTextInputLayout mCityHolder;

  @BindView(R.id.progress_bar)
  View mProgress;

  @BindView(R.id.input_separator)
  View mInputSeparator;

  @BindView(R.id.search_results_list)
  ListView mSearchResults;

  @BindView(R.id.history_text)
  TextView mHistoryText;

  @BindView(R.id.history_search_card)
  CardView mHistorySearchCardView;

  @BindView(R.id.history_search_list)
  ExpandableHeightListView mSearchList;

  /**
   * Receives the id and name of each pick; while it is null, picks still clear the input but are
   * not saved to history.
   */
  private OnCityPickListener mOnCityPickListener;
  private boolean mSearchOnlyCity;
  private boolean mShowHistory;
  /**
   * Kept so repeated location taps do not start overlapping requests while one is still running.
   */
  private Subscription mCurrentCitySubscription;
  /**
   * The live text search, replaced on every edit so that only the latest query can update the
   * list.
   */
  private Subscription mFindCitySubscription;

  /**
   * History is shown only when ContextUtils reports a logged-in user for the app instance.
   */
  public static PickCityFragment newInstance(boolean onlyCity) {
    return newInstance(onlyCity,
            ContextUtils.isLoggedIn(DrasavikLoadsApp.getInstance()));
  }

  public static PickCityFragment newInstance(boolean onlyCity, boolean showHistory) {
    Bundle arguments = new Bundle();
    arguments.putBoolean(KEY_ONLY_CITY, onlyCity);
    arguments.putBoolean(KEY_SHOW_HISTORY, showHistory);

    PickCityFragment fragment = new PickCityFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments, both flags default to true.
    mSearchOnlyCity = getArguments() != null ? getArguments().getBoolean(KEY_ONLY_CITY) : true;
    mShowHistory = getArguments() != null ? getArguments().getBoolean(KEY_SHOW_HISTORY) : true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_pick_city, container, false);
    ButterKnife.bind(this, rootView);
    rootView.setOnClickListener(new EmptyClickListener());

    mBackBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // Hiding the keyboard may throw; the failure is printed and back navigation still goes
          // ahead.
          KeyboardUtil.hideSoftKeyboard(getContext(), getView());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        getLifecycleActivity().onBackPressed();
      }
    });

    if (!mSearchOnlyCity) {
      mCityInput.setHint(getString(R.string.hint_city_or_region));
    }

    // The widget's own threshold is one character, but the watcher below only queries the server
    // from two characters.
    mCityInput.setThreshold(1);
    mCityInput.addTextChangedListener(mCityInoutWatcher);
    mCityInput.setAutoCompleteOnClickEnabled(false);

    mSearchResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityResponse item = (CityResponse) parent.getItemAtPosition(position);
        // the "nothing found" placeholder has no city id and is not selectable
        if (item != null && !TextUtils.isEmpty(item.getCityId())) {
          onCityOrRegionSelected(item);
        }
      }
    });

    mSearchList.setExpanded(true);
    mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History rows come from earlier picks, so no placeholder check is done here;
        // onCityOrRegionSelected still rejects a null id.
        CityAutoCompleteAdapter adapter = (CityAutoCompleteAdapter) parent.getAdapter();
        CityResponse item = adapter.getItem(position);
        onCityOrRegionSelected(item);
      }
    });

    // Fills the history panel before anything is typed.
    showHelperViews();
    return rootView;
  }

  /**
   * Notifies the listener and records history only when a listener is set and the id is non-null,
   * but always clears the input and the results.
   */
  private void onCityOrRegionSelected(CityResponse item) {
    if (mOnCityPickListener != null && item.getCityId() != null)
    {
      mOnCityPickListener.onPicked(item.getCityId(), item.getName());
      if (mSearchOnlyCity) {
        SharedPreferencesUtils.addCitySearchAttempts(getContext(), item);
      } else {
        SharedPreferencesUtils.addCityAndRegionSearchAttempts(getContext(), item);
      }
    }
    // Removing the watcher first keeps setText("") from firing afterTextChanged; later edits then
    // start no search unless the watcher is added back.
    mCityInput.removeTextChangedListener(mCityInoutWatcher);
    mCityInput.setText("");
    // Passing null hides the results and reloads the history, which now includes this pick.
    showSearchResults(null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // After 350 ms, focuses the input and shows the keyboard if needed; the Handler posts to the
    // thread that created it, here the main thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mCityInput.requestFocus();
        KeyboardUtil.showSoftKeyboardIfNeeded(getContext(), mCityInput);
      }
    }, 350);
  }

  public void onMyLocationCardClick() {
    // Starts a request only when none is running; take(1) uses just the first emitted city, and a
    // null city or an error shows a toast.
    if (mCurrentCitySubscription == null || mCurrentCitySubscription.isUnsubscribed()) {
      mCurrentCitySubscription = CityApi.getCurrentCity(getContext())
              .take(1)
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleObserver<CityResponse>() {
                @Override
                public void onNext(CityResponse cityResponse) {
                  if (cityResponse != null) {
                    onCityOrRegionSelected(cityResponse);
                  } else {
                    reportProblem();
                  }
                }

                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  reportProblem();
                }

                private void reportProblem() {
                  // The context is null once the fragment is detached, so the toast is then
                  // skipped.
                  Context context = getContext();
                  if (context != null) {
                    Toast.makeText(context, R.string.error_could_not_get_current_city_name, Toast.LENGTH_LONG).show();
                  }
                }
              });
    }
  }

  @Override
  public void onDetach() {
    // Unsubscribing here stops late callbacks from touching views after the fragment leaves its
    // activity.
    if (mCurrentCitySubscription != null) {
      mCurrentCitySubscription.unsubscribe();
      mCurrentCitySubscription = null;
    }
    if (mFindCitySubscription != null) {
      mFindCitySubscription.unsubscribe();
      mFindCitySubscription = null;
    }
    super.onDetach();
  }

  private TextWatcher mCityInoutWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Cancels any search still in flight so that stale results cannot overwrite newer ones.
      if (mFindCitySubscription != null) {
        mFindCitySubscription.unsubscribe();
      }
      // Under two characters, for example "K", the spinner hides and the history returns; "Ki"
      // starts a search.
      if (mCityInput.getText().toString().length() < 2) {
        mProgress.setVisibility(View.GONE);
        PickCityFragment.this.showSearchResults(null);
        return;
      }

      CitySearchForm form = new CitySearchForm();
      // The length check runs before trim, so typing "a " passes the check and searches for "a".
      form.cityname = mCityInput.getText().toString().trim();
      // 1 asks for cities only, 0 for cities and regions.
      form.is_city = mSearchOnlyCity ? 1 : 0;

      mProgress.setVisibility(View.VISIBLE);
      mFindCitySubscription = CityApi.findCity(form)
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleObserver<ArrayList<CityResponse>>() {
                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  // On error only the spinner hides, and the previously shown list stays.
                  mProgress.setVisibility(View.GONE);
                }

                @Override
                public void onNext(ArrayList<CityResponse> cityResponses) {
                  // An empty reply gets one placeholder row with a null id and the nothing_find
                  // text; the results click listener ignores that row.
                  if (cityResponses.isEmpty()) {
                    CityResponse empty = new CityResponse();
                    empty.setCityid(null);
                    empty.setName(getString(R.string.nothing_find));
                    cityResponses.add(empty);
                  }
                  mProgress.setVisibility(View.GONE);
                  PickCityFragment.this.showSearchResults(cityResponses);
                }
              });
    }
  };

  /**
   * Null or empty input hides the results and the separator and shows the history; otherwise it
   * hides the history and sets a new adapter built from the given list.
   */
  private void showSearchResults(List<CityResponse> cities) {
    if (cities == null || cities.size() == 0) {
      showHelperViews();

      mInputSeparator.setVisibility(View.GONE);
      mSearchResults.setVisibility(View.GONE);
      return;
    }

    hideHelperViews();

    CityAutoCompleteAdapter adapter = new CityAutoCompleteAdapter(getContext(), cities);
    adapter.setContentLeftPadding(64);
    mSearchResults.setAdapter(adapter);

    mInputSeparator.setVisibility(View.VISIBLE);
    mSearchResults.setVisibility(View.VISIBLE);
  }

  private void hideHelperViews() {
    mHistorySearchCardView.setVisibility(View.GONE);
    mHistoryText.setVisibility(View.GONE);
  }

  private void showHelperViews() {
    // City-only and city-and-region searches keep separate histories.
    List<CityResponse> attemptedCities = mSearchOnlyCity ?
            SharedPreferencesUtils.getCitySearchAttempts(getContext()) :
            SharedPreferencesUtils.getCityAndRegionSearchAttempts(getContext());

    showSearchHistory(attemptedCities);
  }

  private void showSearchHistory(List<CityResponse> cities) {
    // The panel stays hidden when there is no stored pick or history was turned off by argument.
    if (cities == null || cities.size() == 0 || !mShowHistory) {
      mHistoryText.setVisibility(View.GONE);
      mHistorySearchCardView.setVisibility(View.GONE);
      return;
    }

    mHistoryText.setVisibility(View.VISIBLE);
    mHistorySearchCardView.setVisibility(View.VISIBLE);
    mSearchList.setAdapter(new CityAutoCompleteAdapter(getContext(), cities));
  }

  public void setOnCityPickListener(OnCityPickListener onCityPickListener) {
    mOnCityPickListener = onCityPickListener;
  }

  public interface OnCityPickListener {
    /**
     * Called with the picked city's id, which is never null, and its display name.
     */
    void onPicked(String cityId, String cityName);
  }
}
