/*
 * Shows subscription offers as selectable RecyclerView rows, with a second view type for a footer
 * row holding HTML text, chosen by isFooterPosition. Selection is kept in each Subscription's
 * active flag. The shared click listener clears every flag, sets the tapped one, tells the
 * registered listener and rebinds the old and new rows. onBindViewHolder then marks the selected
 * row by rescanning those flags. The row count is fixed at three, so the list needs at least three
 * entries.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.model.payment.Subscription;
import com.drasavik.loads.utils.TimeUtils;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row count reported by getItemCount and number of entries scanned by getActivePosition,
     * whatever the list size.
     */
    private static final int DEFAULT_SUBSCRIPTION_MONTH_AMOUNT = 3;
    private static final int NO_POSITION = -1;

    private OnItemClickListener mItemClickListener;
    private List<Subscription> mItems;
    private static final int ITEM_TYPE = 0;
    private static final int FOOTER_TYPE = 1;
    /**
     * Last row known to be selected; the click listener only uses it to decide which two rows to
     * rebind.
     */
    private int mActivePosition = NO_POSITION;

    /**
     * One listener serves every offer row; it recovers the row's holder from the view tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            int clickPosition = holder.getAdapterPosition();
            // getAdapterPosition reports NO_POSITION while a row is being removed or a layout is
            // pending, so such taps are dropped.
            if (clickPosition == RecyclerView.NO_POSITION) return;
            for (Subscription subscription : mItems) {
                subscription.active = false;
            }
            mItems.get(clickPosition).active = true;
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(clickPosition);
            }
            int previousPosition = mActivePosition;
            // Tapping the selected row again rebinds nothing. Moving from row 0 to row 2 redraws
            // both rows, so both selected states update.
            if (previousPosition != clickPosition) {
                notifyItemChanged(previousPosition);
                notifyItemChanged(clickPosition);
                mActivePosition = clickPosition;
            }
        }
    };

    /**
     * The list is kept by reference, and getActivePosition reads entries 0 to 2 here, so items
     * must be non-null with at least three elements.
     */
    public SubscriptionAdapter(List<Subscription> items) {
        mItems = items;
        mActivePosition = getActivePosition();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return FOOTER_TYPE;
        }
        return ITEM_TYPE;
    }

    /**
     * With a null list every position counts as the footer; otherwise only the index just past the
     * last item does.
     */
    private boolean isFooterPosition(int position) {
        return mItems == null || position == mItems.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Returns the first entry in the whole list whose isActive() is true, or null if there is
     * none.
     */
    public Subscription getActiveSubscription() {
        for (Subscription subscription : mItems) {
            if (subscription.isActive()) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Returns the first active index among 0 to 2, else 0. For flags false, true, false it returns
     * 1; for all false it returns 0, so row 0 is drawn selected.
     */
    public int getActivePosition() {
        for (int i = 0; i < DEFAULT_SUBSCRIPTION_MONTH_AMOUNT; i++) {
            if (mItems.get(i).isActive()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }
        return DEFAULT_SUBSCRIPTION_MONTH_AMOUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_subscription, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subscription_footer_layout, parent, false);
            return new FooterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (!isFooterPosition(position)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The selected state comes from the model flags, so the rebind that follows a click
            // reflects the new flag.
            viewHolder.itemView.setSelected(position == getActivePosition());
            Context context = viewHolder.itemView.getContext();

            Subscription item = mItems.get(position);
            //            init sale text
            if (!TextUtils.isEmpty(item.bonus)) {
                viewHolder.mSaleLayout.setVisibility(View.VISIBLE);
                String amount = item.bonus.replaceAll("[^\\d.]", "");
                viewHolder.mDiscountText.setText(amount + "%");
            } else {
                viewHolder.mSaleLayout.setVisibility(View.GONE);
            }

            //            init amount text
            if (item.info != null) {
                viewHolder.mPayAmountText.setText(String.valueOf(item.amount));
            }

            //            init currency text
            if (item.currency != null) {
                viewHolder.mCurrencyText.setText(item.currency.name);
            }
            long days = TimeUtils.roundTo(item.period, TimeUtils.TimeUnit.SECONDS, TimeUtils.TimeUnit.MONTHS);

            viewHolder.mSubscriptionTimeText.setText(item.name);

            // The tag lets mClickListener get from the clicked view back to this holder and its
            // current adapter position.
            viewHolder.itemView.setTag(viewHolder);
            viewHolder.itemView.setOnClickListener(mClickListener);
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            Context context = footerViewHolder.itemView.getContext();

            // From API 24 the two-argument fromHtml with legacy mode is used; older versions only
            // offer the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                footerViewHolder.mFooterText.setText(Html.fromHtml(context.getString(R.string.subscription_footer_text),
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                footerViewHolder.mFooterText.setText(Html.fromHtml(context.getString(R.string.subscription_footer_text)));
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.selection_image)
        ImageView mSelectionImage;
        @BindView(R.id.subscription_time_text)
        TextView mSubscriptionTimeText;
        @BindView(R.id.discount_text)
        TextView mDiscountText;
        @BindView(R.id.pay_amount_text)
        TextView mPayAmountText;
        @BindView(R.id.currency_text)
        TextView mCurrencyText;
        @BindView(R.id.rl_sale)
        RelativeLayout mSaleLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.subscription_footer_text)
        TextView mFooterText;

        public FooterViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(Integer position);

    }

}
