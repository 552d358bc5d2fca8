/*
 * Generated binding that fills the fragment's three view fields after the base binding runs. Each
 * lookup is required, so a missing id or a view of the wrong type fails as soon as the bind
 * happens. unbind nulls those fields and then calls the base unbind; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.drasavik.loads.fragment.registration;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class UploadPhotoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UploadPhotoFragment target;

  @UiThread
  public UploadPhotoFragment_ViewBinding(UploadPhotoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mCarPhotoBtn = Utils.findRequiredView(source, R.id.car_photo_btn, "field 'mCarPhotoBtn'");
    target.mCarPhoto = Utils.findRequiredViewAsType(source, R.id.car_photo, "field 'mCarPhoto'", CircleImageView.class);
    target.mUploadPhotoBtn = Utils.findRequiredViewAsType(source, R.id.upload_photo_btn, "field 'mUploadPhotoBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarPhotoBtn = null;
    target.mCarPhoto = null;
    target.mUploadPhotoBtn = null;

    super.unbind();
  }
}
