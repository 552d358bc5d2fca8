/*
 * Binds views from the premium screen's layout into fields of a PremiumFragment and routes taps on
 * six of them to its handler methods. The constructor looks up each required view in the source
 * view, casts it where a field needs it, and stores it on the target. For clickable views it also
 * keeps the view in a field of this binding, so that unbind can detach the listener later. unbind
 * reverses this once: it clears the target's fields, removes the six listeners, and then lets the
 * base binding clear its own part.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.typeface.FontTextView;

public class PremiumFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the bound fragment until unbind; null means the bindings were already cleared, and a
     * second unbind then throws.
     */
    private PremiumFragment target;

    /**
     * Kept only so that unbind can remove the click listener; the matching target field holds the
     * same view as an ImageView.
     */
    private View butView;
    private View but2View;
    private View but3View;
    private View but4View;
    private View addCargoBtnView;
    /**
     * The exit view has no field on the target, so this reference is the only one the binding
     * keeps for it.
     */
    private View exitView;

    public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
        // The base binding fills the inherited fields before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws when the id is absent from the source view, and
        // the description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.but, "field 'button' and method 'selectExchanges'");
        // castView fails if the view found under this id is not an ImageView.
        target.button = Utils.castView(view, R.id.but, "field 'button'", ImageView.class);
        butView = view;
        // ButterKnife's debouncing listener ignores clicks until its posted re-enable has run, so
        // rapid taps on any bound button produce only one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the constructor parameter captured by the anonymous class, not
                // this.target, which unbind sets to null.
                target.selectExchanges();
            }
        });
        view = Utils.findRequiredView(source, R.id.but2, "field 'button2' and method 'selectChannels'");
        target.button2 = Utils.castView(view, R.id.but2, "field 'button2'", ImageView.class);
        but2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectChannels();
            }
        });
        view = Utils.findRequiredView(source, R.id.but3, "field 'button3' and method 'selectPublic'");
        target.button3 = Utils.castView(view, R.id.but3, "field 'button3'", ImageView.class);
        but3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPublic();
            }
        });
        view = Utils.findRequiredView(source, R.id.but4, "field 'button4' and method 'selectPromo'");
        target.button4 = Utils.castView(view, R.id.but4, "field 'button4'", ImageView.class);
        but4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPromo();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_cargo_btn_premium, "field 'addCargo' and method 'addCargo'");
        target.addCargo = Utils.castView(view, R.id.add_cargo_btn_premium, "field 'addCargo'", ImageView.class);
        addCargoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCargo();
            }
        });
        // These views have no click handler, so one call both finds the view and casts it.
        target.enableBtnExchanges = Utils.findRequiredViewAsType(source, R.id.enable_btn_12_exchanges, "field 'enableBtnExchanges'", ImageView.class);
        target.enableBtnChannels = Utils.findRequiredViewAsType(source, R.id.enable_btn_6_channels, "field 'enableBtnChannels'", ImageView.class);
        target.enableBtnPublic = Utils.findRequiredViewAsType(source, R.id.enable_btn_8_public, "field 'enableBtnPublic'", ImageView.class);
        target.enable_btn_promo = Utils.findRequiredViewAsType(source, R.id.enable_btn_promo, "field 'enable_btn_promo'", ImageView.class);
        target.promo1 = Utils.findRequiredViewAsType(source, R.id.promo1, "field 'promo1'", FontTextView.class);
        target.promo2 = Utils.findRequiredViewAsType(source, R.id.promo2, "field 'promo2'", FontTextView.class);
        target.exchanges1 = Utils.findRequiredViewAsType(source, R.id.exchanges1, "field 'exchanges1'", FontTextView.class);
        target.exchanges2 = Utils.findRequiredViewAsType(source, R.id.exchanges2, "field 'exchanges2'", FontTextView.class);
        target.puplic1 = Utils.findRequiredViewAsType(source, R.id.puplic1, "field 'puplic1'", FontTextView.class);
        target.puplic2 = Utils.findRequiredViewAsType(source, R.id.puplic2, "field 'puplic2'", FontTextView.class);
        target.channels1 = Utils.findRequiredViewAsType(source, R.id.channels1, "field 'channels1'", FontTextView.class);
        target.channels2 = Utils.findRequiredViewAsType(source, R.id.channels2, "field 'channels2'", FontTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.premium_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.backProgress = Utils.findRequiredViewAsType(source, R.id.back_progress, "field 'backProgress'", ImageView.class);
        // The exit view is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.exit, "method 'onCloseClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local because the field is nulled before the target's fields are cleared.
        PremiumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.button2 = null;
        target.button3 = null;
        target.button4 = null;
        target.addCargo = null;
        target.enableBtnExchanges = null;
        target.enableBtnChannels = null;
        target.enableBtnPublic = null;
        target.enable_btn_promo = null;
        target.promo1 = null;
        target.promo2 = null;
        target.exchanges1 = null;
        target.exchanges2 = null;
        target.puplic1 = null;
        target.puplic2 = null;
        target.channels1 = null;
        target.channels2 = null;
        target.progressBar = null;
        target.backProgress = null;

        // Detaching each listener drops the anonymous class and the fragment reference it captured
        // from the view.
        butView.setOnClickListener(null);
        butView = null;
        but2View.setOnClickListener(null);
        but2View = null;
        but3View.setOnClickListener(null);
        but3View = null;
        but4View.setOnClickListener(null);
        but4View = null;
        addCargoBtnView.setOnClickListener(null);
        addCargoBtnView = null;
        exitView.setOnClickListener(null);
        exitView = null;

        // The base binding is cleared last, after this class has released its own views.
        super.unbind();
    }
}
