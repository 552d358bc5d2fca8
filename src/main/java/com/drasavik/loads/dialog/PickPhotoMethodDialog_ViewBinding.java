/*
 * Sets the gallery and take-photo button fields from the dialog's window view tree and clears them
 * in unbind; the binding can be unbound only once.
 */
package com.drasavik.loads.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class PickPhotoMethodDialog_ViewBinding implements Unbinder {
  private PickPhotoMethodDialog target;

  public PickPhotoMethodDialog_ViewBinding(PickPhotoMethodDialog target) {
    // Delegates with the decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PickPhotoMethodDialog_ViewBinding(PickPhotoMethodDialog target, View source) {
    this.target = target;

    target.mPickFromGalleryBtn = Utils.findRequiredView(source, R.id.pick_from_gallery_btn, "field 'mPickFromGalleryBtn'");
    target.mTakePhotoBtn = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'mTakePhotoBtn'");
  }

  @Override
  public void unbind() {
    PickPhotoMethodDialog target = this.target;
    // Nulling target first makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickFromGalleryBtn = null;
    target.mTakePhotoBtn = null;
  }
}
