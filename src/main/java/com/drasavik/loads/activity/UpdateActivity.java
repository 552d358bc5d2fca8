/*
 * Shows an update overlay that the user can leave only through its update or cancel button,
 * because the back key is swallowed. A static flag records that a choice was made, so if the
 * overlay is brought to the front again afterwards it finishes at once without animation. Every
 * finish stores the current time as the last version check.
 */
package com.drasavik.loads.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;

import java.util.Calendar;

public class UpdateActivity extends AppCompatActivity {

  /**
   * Shared across instances: start() clears it, both buttons set it, and onStart() reads it.
   */
  private static boolean sIsFinishing;

  public static void start(final Context context) {
    sIsFinishing = false;
    final Intent intent = new Intent(context, UpdateActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    ActivityCompat.startActivity(context, intent, ActivityOptionsCompat
        .makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.overlay_update);
    ButterKnife.bind(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (sIsFinishing) {
      finish();
      overridePendingTransition(0, 0);
    }
  }

  @Override
  public void onBackPressed() {
  }

  @OnClick(R.id.update_btn)
  public void onUpdateClick() {
    sIsFinishing = true;
    ContextUtils.navigateToMarketPage(this);
    finish();
  }

  @OnClick(R.id.cancel_btn)
  public void onCancelClick() {
    sIsFinishing = true;
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Runs on every finish, including the one from onStart(), so any exit updates the stored check
    // time.
    SharedPreferencesUtils.setVersionCheckTime(Calendar.getInstance().getTimeInMillis());
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

}
