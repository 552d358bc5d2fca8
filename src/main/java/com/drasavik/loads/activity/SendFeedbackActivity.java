/*
 * Collects a free-text message plus a three-level mood mark and sends it through ReportApi, either
 * as app feedback or as a report about one cargo item, depending on the mode extra set by
 * buildReportIntent. onCreate binds the views, wires the back button, both send buttons and the
 * three mark buttons, and reads the mode. sendFeedBack then builds an HTML-tagged body and shows a
 * thanks dialog whose OK button closes the screen. The mark lives in mFeedbackMark;
 * setFeedbackMark renders it as icons and the message text includes it as a label.
 */
package com.drasavik.loads.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.api.ReportApi;
import com.drasavik.loads.rest.model.CargoContacts;
import com.drasavik.loads.rest.model.CargoItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SendFeedbackActivity extends BaseActivity {

	private static final String KEY_REPORT_TYPE = "reportType";
	public static final int REPORT_APP = 2;
	public static final int REPORT_CARGO = 1;

	/**
	 * Source-only retention means lint checks that only REPORT_APP or REPORT_CARGO are passed
	 * where ReportMode is annotated; nothing checks it at runtime.
	 */
	@IntDef({REPORT_APP, REPORT_CARGO})
	@Retention(RetentionPolicy.SOURCE)
	private @interface ReportMode {}

	private static final String KEY_REPORT_CARGO_ITEM = "cargoItem";

	private static final int GOOD = 1;
	private static final int NORMAL = 2;
	private static final int BAD = 3;

	@BindView(R.id.good) ImageView mGoodBtn;
	@BindView(R.id.normal) ImageView mNormalBtn;
	@BindView(R.id.bad) ImageView mBadBtn;
	@BindView(R.id.feedback_input) EditText mFeedbackInput;

	/**
	 * Starts at GOOD, so a message sent without touching any mark button carries the GOOD label.
	 */
	private int mFeedbackMark = GOOD;
	@ReportMode private int mReportMode;

	/**
	 * The cargo item is put in the intent in both modes, but getReportMsg reads it back only in
	 * REPORT_CARGO mode. In that mode it must be non-null, because its getters are called
	 * directly.
	 */
	public static Intent buildReportIntent(Context context, @ReportMode int reportMode, CargoItem cargoItem) {
		return new Intent(context, SendFeedbackActivity.class)
				.putExtra(KEY_REPORT_TYPE, reportMode)
				.putExtra(KEY_REPORT_CARGO_ITEM, cargoItem);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_send_feedback);
		// Fills the four @BindView fields. The mark listeners below dereference them, so binding
		// must come first.
		ButterKnife.bind(this);

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendFeedBack();
			}
		});
		findViewById(R.id.send_btn_top_bar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedBack();
			}
		});
		mGoodBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFeedbackMark(GOOD);
			}
		});
		mNormalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFeedbackMark(NORMAL);
			}
		});
		mBadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFeedbackMark(BAD);
			}
		});

		// A missing extra falls back to REPORT_APP, so starting this activity without
		// buildReportIntent gives plain app feedback.
		mReportMode = getIntent().getIntExtra(KEY_REPORT_TYPE, REPORT_APP);
		setFeedbackHint();
	}

	private void setFeedbackHint() {
		// Any mode other than REPORT_CARGO, including an unexpected value, gets the app-report
		// hint.
		if (mReportMode != REPORT_CARGO) {
			mFeedbackInput.setHint(R.string.enter_report_text_hint);
		} else {
			mFeedbackInput.setHint(R.string.enter_cargo_report_text_hint);
		}
	}

	/**
	 * The dialog cannot be closed with back or an outside touch, so OK is the only way out, and it
	 * finishes the activity. Any exception while building or showing the dialog is printed and
	 * swallowed, which leaves the activity open.
	 */
	private void buildThanksPopup() {
		try {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

			dialogBuilder.setMessage("Thank's")
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							finish();
						}
					});
			AlertDialog alert = dialogBuilder.create();
			alert.setCancelable(false);
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty input gets an inline error and nothing is sent. Otherwise the report is handed to
	 * ReportApi once and the thanks dialog appears without waiting for any result. A mode matching
	 * neither case sends nothing but still shows the dialog.
	 */
	public void sendFeedBack() {
		if (mFeedbackInput.getText().length() == 0) {
			mFeedbackInput.setError("Enter text");
			return;
		}
		switch (mReportMode) {
			case REPORT_CARGO:
				ReportApi.sendReport(this, getReportMsg());
				break;
			case REPORT_APP:
				ReportApi.sendReport(this, getFeedbackMsg());
				break;
		}
		buildThanksPopup();
	}

	/**
	 * Each field goes on its own line with a <b> label: four profile fields read from
	 * DrasavikLoadsApp, then the mark label and the raw input text.
	 */
	private String getFeedbackMsg() {
		return "<b>Account id: </b> " + DrasavikLoadsApp.getMyProfile().getUserId() + "\n" +
				"<b>Account name: </b> " + DrasavikLoadsApp.getMyProfile().getAccountName() + "\n" +
				"<b>Account email: </b> " + DrasavikLoadsApp.getMyProfile().getEmail() + "\n" +
				"<b>Account phone: </b> " + DrasavikLoadsApp.getMyProfile().getPhone() + "\n" +
				"<b>Смайлик: </b>" + feedBackMarkToString() + "\n" +
				"<b>Message: </b>" + mFeedbackInput.getText();
	}

	/**
	 * Puts the cargo fields in front of the full feedback body, so a cargo report carries both
	 * cargo and account data. A null contacts object is replaced by an empty CargoContacts so its
	 * getters can still be called.
	 */
	private String getReportMsg() {
		CargoItem cargoItem = (CargoItem) getIntent().getSerializableExtra(KEY_REPORT_CARGO_ITEM);
		CargoContacts contacts = cargoItem.getContacts();
		if (contacts == null) contacts = new CargoContacts();
		return "<b>Cargo id: </b>" + cargoItem.getId() + "\n" +
				"<b>Cargo Phone: </b>" + contacts.getPhoneMobile() + "\n" +
				"<b>Cargo Direction: </b>" + cargoItem.getFromToAddress() + "\n" +
				"<b>Cargo Name: </b>" + contacts.getContactName() + "\n" +
				"<b>Cargo Firm: </b>" + contacts.getCompanyName() + "\n" +
				getFeedbackMsg();
	}

	/**
	 * Each known mark maps to a fixed label; any value outside 1..3 gives an empty string.
	 */
	private String feedBackMarkToString() {
		switch (mFeedbackMark) {
			case GOOD:
				return "улыбка";
			case NORMAL:
				return "нормально";
			case BAD:
				return "грустно";
			default:
				return "";
		}
	}

	/**
	 * All three icons are first set to gray, then only the chosen one is colored, so exactly one
	 * is highlighted for 1..3 and none for other values. Example: setFeedbackMark(NORMAL) leaves
	 * good and bad gray and shows the colored neutral icon.
	 */
	public void setFeedbackMark(int mark) {
		mFeedbackMark = mark;
		mBadBtn.setImageResource(R.drawable.ic_sentiment_very_satisfied_gray);
		mGoodBtn.setImageResource(R.drawable.ic_sentiment_very_like_gray);
		mNormalBtn.setImageResource(R.drawable.ic_sentiment_neutral_gray);

		switch (mFeedbackMark) {
			case GOOD:
				mGoodBtn.setImageResource(R.drawable.ic_sentiment_very_like);
				break;
			case NORMAL:
				mNormalBtn.setImageResource(R.drawable.ic_sentiment_neutral);
				break;
			case BAD:
				mBadBtn.setImageResource(R.drawable.ic_sentiment_very_dissapoint);
				break;
		}
	}

}
