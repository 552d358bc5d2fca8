/*
 * Butter Knife binding for SendFeedbackActivity. The constructor finds the four required views by
 * id under a root view and assigns them to the activity's fields; unbind nulls those fields and
 * drops the target.
 */
package com.drasavik.loads.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class SendFeedbackActivity_ViewBinding implements Unbinder {
  private SendFeedbackActivity target;

  public SendFeedbackActivity_ViewBinding(SendFeedbackActivity target) {
    // The window's decor view is the search root, so this works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public SendFeedbackActivity_ViewBinding(SendFeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has a different type; the quoted field
    // name appears in that error.
    target.mGoodBtn = Utils.findRequiredViewAsType(source, R.id.good, "field 'mGoodBtn'", ImageView.class);
    target.mNormalBtn = Utils.findRequiredViewAsType(source, R.id.normal, "field 'mNormalBtn'", ImageView.class);
    target.mBadBtn = Utils.findRequiredViewAsType(source, R.id.bad, "field 'mBadBtn'", ImageView.class);
    target.mFeedbackInput = Utils.findRequiredViewAsType(source, R.id.feedback_input, "field 'mFeedbackInput'", EditText.class);
  }

  @Override
  public void unbind() {
    SendFeedbackActivity target = this.target;
    // A second unbind throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodBtn = null;
    target.mNormalBtn = null;
    target.mBadBtn = null;
    target.mFeedbackInput = null;
  }
}
