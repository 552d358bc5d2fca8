/*
 * Connects AppReviewDialog's annotated fields and close handler to views in its layout, and undoes
 * those links in unbind. Every lookup is required, so a missing id fails while the binding is
 * built, and the error quotes the field or method name. The one-argument constructor searches the
 * dialog's decor view.
 */
package com.drasavik.loads.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class AppReviewDialog_ViewBinding implements Unbinder {
  private AppReviewDialog target;

  private View view7f0a0134;

  public AppReviewDialog_ViewBinding(AppReviewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppReviewDialog_ViewBinding(final AppReviewDialog target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mRootLayout'", RelativeLayout.class);
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundView'", ImageView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseButtonClick'");
    view7f0a0134 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap does not run the close handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppReviewDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mBackgroundView = null;
    target.mRatingBar = null;

    view7f0a0134.setOnClickListener(null);
    view7f0a0134 = null;
  }
}
