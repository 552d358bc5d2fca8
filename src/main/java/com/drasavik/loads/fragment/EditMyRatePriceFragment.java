/*
 * Shows a screen for editing a rate price, built from a MyRatePriceFormFragment child, a back
 * button and a save button. Saving validates the form. When the form is valid, saving reports
 * currency, price and the withNds flag to an optional listener, sends the form through
 * CarApi.setCarParameters and closes the screen. The main menu is disabled in onCreate and enabled
 * again in onDetach, so it stays off while this fragment is attached.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.fragment.form.MyRatePriceFormFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.view.EmptyClickListener;

/**
 * Fragment for editing car parameters
 */

public class EditMyRatePriceFragment extends BaseFragment{
	/**
	 * Assigned by ButterKnife.bind in onCreateView, so both button fields are null until the view
	 * is created.
	 */
	@BindView(R.id.back_btn)View mBackBtn;
	@BindView(R.id.save_btn)View mSaveBtn;

	private MyRatePriceFormFragment mMyRatePriceFormFragment;
	/**
	 * Optional: when null, saveMyRatePrice still sends the form to the server but notifies nobody.
	 */
	private OnRatePriceChangedListener mOnRatePriceChangedListener;

	public EditMyRatePriceFragment() {
	}

	public interface OnRatePriceChangedListener{
		void onRatePriceChanged(String currencyType, String price, boolean withNds);
	}

	public void setOnRatePriceChangedListener(OnRatePriceChangedListener listener) {
		mOnRatePriceChangedListener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with enableMenu in onDetach; removing either call leaves the menu stuck in one
		// state.
		getMainContext().disableMenu();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getMainContext().enableMenu();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_edit_my_rate_price, container, false);
		rootView.setOnClickListener(new EmptyClickListener()); // to prevent click events from going through to activity
		ButterKnife.bind(this, rootView);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before popping the screen so it is not left open over the
				// previous one.
				KeyboardUtil.hideSoftKeyboard(getContext(), getView());
				getLifecycleActivity().onBackPressed();
			}
		});
		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveMyRatePrice();
			}
		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The form is reused when the child fragment manager still holds it, else created;
		// saveMyRatePrice dereferences it, so it must not be called before onViewCreated has run.
		Object existingForm = getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
		if (existingForm instanceof MyRatePriceFormFragment) {
			mMyRatePriceFormFragment = (MyRatePriceFormFragment) existingForm;
		} else {
			mMyRatePriceFormFragment = new MyRatePriceFormFragment();
			getChildFragmentManager().beginTransaction()
				.add(R.id.child_fragment_container, mMyRatePriceFormFragment)
				.commit();
		}
	}

	@Override
	public void onStop() {
		if (getView() != null) {
			// Only the focused view is passed, and only when a view exists, since onStop can run
			// after the view is gone.
			KeyboardUtil.hideSoftKeyboard(getContext(), getView().findFocus());
		}
		super.onStop();
	}

	public void saveMyRatePrice(){
		// A failure while hiding the keyboard is printed and ignored so it cannot stop the save.
		try {
			KeyboardUtil.hideSoftKeyboard(getContext(), getView());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When validation fails, nothing is sent, the listener is not called and the screen stays
		// open.
		if (mMyRatePriceFormFragment.validate()){
			AmplitudeAPI.track("Send Car Price");
			if (mOnRatePriceChangedListener != null) {
				// The listener gets the new values before the request is sent, so it sees them
				// whatever the server answers.
				mOnRatePriceChangedListener.onRatePriceChanged(
					mMyRatePriceFormFragment.getCurrencyType(),
					mMyRatePriceFormFragment.getPrice(),
					mMyRatePriceFormFragment.isWithNds()
				);
			}
			// The request is not awaited: the screen closes on the next line while
			// EmptyResponseObserver takes the reply.
			CarApi.setCarParameters(new EmptyResponseObserver(getContext()), mMyRatePriceFormFragment.getRatePriceForm());
			getLifecycleActivity().onBackPressed();
		}
	}
}
