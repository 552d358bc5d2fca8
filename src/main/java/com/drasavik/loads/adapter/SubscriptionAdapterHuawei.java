/*
 * Shows subscription offers, known only by string keys, as selectable rows whose labels and prices
 * are fixed per position rather than taken from the keys. The selected index is kept in the
 * package-visible subscription field, which starts at 0. On a tap, the shared click listener
 * updates that index. When a listener is registered, it also passes the tapped key on and stores
 * it through SharedPreferencesUtils. It then rebinds the previous and new rows so their highlight
 * is redrawn.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.util.Log;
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
import com.drasavik.loads.utils.SharedPreferencesUtils;

import java.util.List;

public class SubscriptionAdapterHuawei extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DEFAULT_SUBSCRIPTION_MONTH_AMOUNT = 3;
    private static final int NO_POSITION = -1;

    private OnItemClickListener mItemClickListener;
    private List<String> mItems;
    private static final int ITEM_TYPE = 0;
    private static final int FOOTER_TYPE = 1;
    private int mActivePosition = NO_POSITION;
    /**
     * Index of the selected key. It is compared with int constants, so it unboxes, and it must
     * stay a valid index into mItems for getActiveSubscription.
     */
    Integer subscription = 0;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            int clickPosition = holder.getAdapterPosition();
            // Taps on a row that is being removed or not yet laid out report NO_POSITION and are
            // ignored.
            if (clickPosition == RecyclerView.NO_POSITION) return;
            subscription = clickPosition;
            // The callback and the stored preference both depend on a registered listener; without
            // one, only the index and the highlight change.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItems.get(clickPosition));
                SharedPreferencesUtils.setSubscriptionIs(mItems.get(clickPosition));
            }
            // mActivePosition starts at 0, copied from subscription, so a first tap on row 0
            // rebinds nothing and a tap on row 2 rebinds rows 0 and 2.
            int previousPosition = mActivePosition;
            if (previousPosition != clickPosition) {
                notifyItemChanged(previousPosition);
                notifyItemChanged(clickPosition);
                mActivePosition = clickPosition;
            }
        }
    };

    public SubscriptionAdapterHuawei(List<String> items) {
        mItems = items;
        mActivePosition = getActivePosition();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subscription, parent, false);
        return new SubscriptionAdapterHuawei.ViewHolder(itemView);
    }

    /**
     * Writes the selected key to preferences before returning it, so reading the selection also
     * saves it. Before any tap, index 0 makes this the first key.
     */
    public String getActiveSubscription() {
        if (subscription != NO_POSITION) {
            SharedPreferencesUtils.setSubscriptionIs(mItems.get(subscription));
            Log.i("isClickBB", subscription.toString());
            return mItems.get(subscription);
        }

        return null;
    }

    public int getActivePosition() {
        return subscription;
    }

    public interface OnItemClickListener {
        void onItemClick(String subscription);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Highlights the row whose position equals the selected index.
        if (subscription != NO_POSITION) {
            viewHolder.itemView.setSelected(position == getActivePosition());
        }
        Context context = viewHolder.itemView.getContext();

        String item = mItems.get(position);
        //            init sale text
        switch (position) {
            case 0: {
                viewHolder.mSaleLayout.setVisibility(View.INVISIBLE);
                viewHolder.mSubscriptionTimeText.setText("Подписка на 1 неделю");
                viewHolder.mCurrencyText.setText("6.99$");
                break;
            }
            case 1: {
                viewHolder.mSaleLayout.setVisibility(View.VISIBLE);
                viewHolder.mSubscriptionTimeText.setText("Подписка на 1 месяц");
                viewHolder.mCurrencyText.setText("16.90$");
                break;
            }
            case 2: {
                viewHolder.mSaleLayout.setVisibility(View.VISIBLE);
                viewHolder.mSubscriptionTimeText.setText("Подписка на 3 месяца");
                viewHolder.mCurrencyText.setText("41.00$");
                break;
            }
        }

        // The tag lets the shared click listener find this holder and its adapter position from
        // the tapped view.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(mClickListener);
    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }
        // The row count follows the list size, not the three positions handled in the switch.
        return mItems.size();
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


}
