/*
 * Shows payments in a RecyclerView, one row per payment with its number, status, ruble amount,
 * creation time, method, service name and, once completed, an approval line. onCreateViewHolder
 * inflates a row, and its ViewHolder binds the text views; onBindViewHolder then fills them from
 * the payment at that position. A single shared click listener serves all rows: binding stores the
 * holder as the row's tag, and a click reads it back, looks up the payment and passes it to the
 * listener from setItemClickListener. The constructor keeps the caller's list itself, not a copy,
 * so any change to it shows only after the caller notifies the adapter.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.model.payment.Payment;
import com.drasavik.loads.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {

    /**
     * With no listener set, row clicks are ignored.
     */
    public interface OnItemClickListener {

        /**
         * Called when the item has been clicked.
         * @param payment Payment item which has been clicked.
         */
        void onItemClick(Payment payment);
    }

    /**
     * The fields must not be private, because PaymentAdapter$ViewHolder_ViewBinding assigns them
     * directly when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.payment_number_text)
        TextView mNumberText;

        @BindView(R.id.payment_status_text)
        TextView mStatusText;

        @BindView(R.id.payment_amount_text)
        TextView mAmountText;

        @BindView(R.id.payment_creation_time_text)
        TextView mCreationTextText;

        @BindView(R.id.payment_method_text)
        TextView mMethodText;

        @BindView(R.id.service_name_text)
        TextView mServiceNameText;

        @BindView(R.id.service_approval_status_text)
        TextView mApprovalStatusText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<Payment> mItems;
    private PaymentAdapter.OnItemClickListener mItemClickListener;
    /**
     * Created on the first bind and reused for every row after that; see initDateFormatters.
     */
    private SimpleDateFormat mDateFormatter;

    /**
     * One instance is set on every row, so it finds its row through the view's tag instead of
     * capturing a position.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PaymentAdapter.ViewHolder holder = (PaymentAdapter.ViewHolder) view.getTag();
            // The position is read at click time, not at bind time, so it follows later moves of
            // the row. getAdapterPosition returns NO_POSITION (-1) while a change is pending, and
            // such a click is then ignored.
            final int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItems.get(position));
            }
        }
    };

    public PaymentAdapter(List<Payment> items) {
        mItems = items;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_payment_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // Must run before mDateFormatter is used below; on the first bind it is still null.
        initDateFormatters(context);
        final Payment payment = mItems.get(position);
        holder.itemView.setOnClickListener(mClickListener);
        holder.mNumberText.setText(payment.id);

        holder.mStatusText.setText(payment.statusName);

        final String amountText = context.getString(R.string.rubles_short_format,
                                                    StringUtils.formatMoneyAmount(payment.amount, ", "));
        holder.mAmountText.setText(amountText);

        final String creationText = mDateFormatter.format(payment.creationDate);
        holder.mCreationTextText.setText(creationText);

        holder.mMethodText.setText(payment.typeName);
        holder.mServiceNameText.setText(payment.serviceName);

        // Rows are recycled, so both branches set the visibility. Otherwise a row reused for an
        // uncompleted payment would keep the previous payment's approval line.
        if (payment.completionDate != null) {
            // The text is the approved label plus a space in soft green, followed by the
            // completion time in the same format as the creation time.
            final CharSequence approvalStatus = new StringUtils.CustomTypefaceStringBuilder()
                    .append(context.getString(R.string.approved) + " ",
                            ContextCompat.getColor(context, R.color.soft_green))
                    .append(mDateFormatter.format(payment.completionDate))
                    .create();
            holder.mApprovalStatusText.setVisibility(View.VISIBLE);
            holder.mApprovalStatusText.setText(approvalStatus);
        } else {
            holder.mApprovalStatusText.setVisibility(View.GONE);
        }

        // The shared click listener casts this tag back to a ViewHolder, so the tag must be set
        // before the row can be clicked.
        holder.itemView.setTag(holder);
    }

    /**
     * Builds the formatter once, from the pattern string of the first context it sees; later calls
     * ignore their context. Locale.ENGLISH keeps month and day names in English whatever the
     * device language.
     */
    private void initDateFormatters(Context context) {
        if (mDateFormatter == null) {
            mDateFormatter = new SimpleDateFormat(context.getString(R.string.payment_history_date_formatting),
                                                  Locale.ENGLISH);
        }
    }
}
