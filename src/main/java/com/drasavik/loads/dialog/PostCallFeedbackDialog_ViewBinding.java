/*
 * Binds the views of a PostCallFeedbackDialog from its window and routes their clicks to the
 * dialog's handlers, then removes that wiring on unbind. The constructor looks up a title text, a
 * close button, five feedback options and a send-report button. All five options forward to
 * onFeedbackSelected with the clicked view, so that handler must tell the options apart by the
 * view it receives. The view fields exist only so unbind can detach their listeners, and unbind
 * may run once per binding.
 */
package com.drasavik.loads.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class PostCallFeedbackDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null and uses that to reject a second call.
     */
    private PostCallFeedbackDialog target;

    /**
     * Each view field holds one clicked view so unbind can remove its listener; view7f0a0134 is
     * the close button and view7f0a0444 the send-report button.
     */
    private View view7f0a0134;
    private View view7f0a0443;
    private View view7f0a0440;
    private View view7f0a043f;
    private View view7f0a0445;
    private View view7f0a0442;
    private View view7f0a0444;

    public PostCallFeedbackDialog_ViewBinding(PostCallFeedbackDialog target) {
        // Searches the window tree under the decor view, so the dialog's content must already be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PostCallFeedbackDialog_ViewBinding(final PostCallFeedbackDialog target, View source) {
        this.target = target;

        View view;
        // The required lookups throw IllegalStateException naming the quoted field or method when
        // the id is absent from source; the AsType form also fails if the view has another class.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.post_close_btn, "method 'onClose'");
        view7f0a0134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        // The five option views share one handler that receives the clicked view p0, while close
        // and send-report call handlers that take no argument.
        view = Utils.findRequiredView(source, R.id.option_ready_to_load, "method 'onFeedbackSelected'");
        view7f0a0443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackSelected(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_find_better_option, "method 'onFeedbackSelected'");
        view7f0a0440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackSelected(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_application_not_relevant, "method 'onFeedbackSelected'");
        view7f0a043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackSelected(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_unreliable_information, "method 'onFeedbackSelected'");
        view7f0a0445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackSelected(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_incorrect_contacts, "method 'onFeedbackSelected'");
        view7f0a0442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackSelected(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_report_button, "method 'onSendReportButtonClick'");
        view7f0a0444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendReportButtonClick();
            }
        });
        // ready_to_load and find_better_option are looked up a second time to fill the two-element
        // mViewsWithChangingVisibility; required lookups never return null, so the filtering drops
        // nothing.
        target.mViewsWithChangingVisibility = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.option_ready_to_load, "field 'mViewsWithChangingVisibility'"),
                Utils.findRequiredView(source, R.id.option_find_better_option, "field 'mViewsWithChangingVisibility'"));
    }

    @Override
    public void unbind() {
        PostCallFeedbackDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind throws, even if a later step below fails.
        this.target = null;

        target.mTitleText = null;
        target.mViewsWithChangingVisibility = null;

        // Removing each listener drops the anonymous listener objects that capture the dialog.
        view7f0a0134.setOnClickListener(null);
        view7f0a0134 = null;
        view7f0a0443.setOnClickListener(null);
        view7f0a0443 = null;
        view7f0a0440.setOnClickListener(null);
        view7f0a0440 = null;
        view7f0a043f.setOnClickListener(null);
        view7f0a043f = null;
        view7f0a0445.setOnClickListener(null);
        view7f0a0445 = null;
        view7f0a0442.setOnClickListener(null);
        view7f0a0442 = null;
        view7f0a0444.setOnClickListener(null);
        view7f0a0444 = null;
    }
}
