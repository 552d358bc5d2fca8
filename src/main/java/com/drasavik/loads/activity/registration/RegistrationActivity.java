/*
 * Hosts registration as fragments and resumes where the user left off: onCreate puts the fragment
 * for the step after the last completed one into the container.
 */
package com.drasavik.loads.activity.registration;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.BaseActivity;
import com.drasavik.loads.fragment.registration.BaseInfoFragment;
import com.drasavik.loads.fragment.registration.CarParametersFragment;
import com.drasavik.loads.fragment.registration.UploadPhotoFragment;
import com.drasavik.loads.utils.SharedPreferencesUtils;

public class RegistrationActivity extends BaseActivity {

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registation_actvity);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_container, getNextRegistrationStepFragment())
        .commit();
  }

  public Fragment getNextRegistrationStepFragment() {
    // The stored step plus one picks the screen. A stored 0 gives step 1, UploadPhotoFragment; a
    // stored 1 gives step 2, CarParametersFragment; any other stored value falls back to
    // BaseInfoFragment.
    final int nextStep = SharedPreferencesUtils.getLastCompletedStep(this) + 1;
    switch (nextStep) {
      case 1:
        return new UploadPhotoFragment();

      case 2:
        return new CarParametersFragment();

      default:
        return new BaseInfoFragment();

    }
  }
}
