/*
 * Shows the user's cargo entries in a RecyclerView, one swipeable row per AddCargo, and reports
 * edit, delete and copy taps to a single OnItemClickListener. onBindViewHolder fills the row text
 * from the model at that position and attaches the button handlers. Each handler writes which
 * button was hit to SharedPreferencesUtils, so the listener learns the action from that stored
 * state; the callback itself carries only the position. One shared time stamp spaces accepted taps
 * at least 500 ms apart across all rows and buttons.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.PremiumFragment;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.OnItemClickListener;
import com.drasavik.loads.view.typeface.FontTextView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AddCargoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One helper serves the whole list, so swipe state is tracked across rows by the key given in
     * onBindViewHolder.
     */
    private final ViewBinderHelper viewBinderHelper;

    /**
     * ButterKnife.bind fills these fields in the constructor; each id must exist in
     * row_add_cargo_item.
     */
    public class CargoSearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_layout) SwipeRevealLayout swipeRevealLayout;
        @BindView(R.id.edit) LinearLayout edit;
        @BindView(R.id.edit_btn) ImageView editBtn;
        @BindView(R.id.delete_btn) ImageView deleteBtn;
        @BindView(R.id.copy_btn) ImageView copy;
        @BindView(R.id.iv_free) ImageView mImageFree;
        @BindView(R.id.from_to_text) TextView mFromToText;
        @BindView(R.id.short_info_text) TextView mShortInfo;
        @BindView(R.id.currency_type_text) TextView mCurrencyType;
        @BindView(R.id.price_text) TextView mPriceText;
        @BindView(R.id.is_called) View mIsCalled;
        @BindView(R.id.is_viewed) View mIsViewed;
        @BindView(R.id.load_date_text) TextView mLoadDateText;
        @BindView(R.id.payment_info) TextView mPaymentInfo;
        @BindView(R.id.favorite_btn) View mFavoriteBtn;
        @BindView(R.id.is_favorite) ImageView mIsFavorite;
        @BindView(R.id.iv_no_price) ImageView mPriceIsLocked;
        @BindView(R.id.curency_layout) LinearLayout mCurencyLayout;
        @BindView(R.id.short_info_text1) FontTextView shortInfoText1;
        @BindView(R.id.put_btn) ImageView mPutBtn;


        public CargoSearchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Every bind and click handler reads this list, and getItemCount reads its size, so it must be
     * set before the list is shown; setItems swaps it out.
     */
    List<AddCargo> mAddCargos;
    private long mLastTimeClicked;
    private OnItemClickListener mOnItemClickListener;

    public AddCargoAdapter(List<AddCargo> addCargos) {
        mAddCargos = addCargos;
        // Because the stamp starts at construction time, taps within the first 500 ms after the
        // adapter is built are also ignored.
        mLastTimeClicked = System.currentTimeMillis();
        viewBinderHelper = new ViewBinderHelper();
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Replaces the list reference and redraws every row; no diff is made.
     */
    public void setItems(ArrayList<AddCargo> cargoItems) {
        mAddCargos = cargoItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new CargoSearchViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_cargo_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, int position) {
        final Context context = baseHolder.itemView.getContext();
        final CargoSearchViewHolder holder = (CargoSearchViewHolder) baseHolder;
        // Rows are keyed by position as text, e.g. "3". With open-only-one set, opening one row's
        // swipe panel closes the others. closeLayout makes the freshly bound row start closed even
        // if the recycled view was left open.
        viewBinderHelper.setOpenOnlyOne(true);
        viewBinderHelper.bind(holder.swipeRevealLayout, String.valueOf(position));
        viewBinderHelper.closeLayout(String.valueOf(position));

        holder.shortInfoText1.setText(mAddCargos.get(position).getOffersCargoName());
        // Example: city "Moscow" and cityTo "Kazan" show as "Moscow - Kazan"; a null city appears
        // as the text "null".
        holder.mFromToText.setText(mAddCargos.get(position).getCity()+" - "+mAddCargos.get(position).getCityTo());

        // A date that cannot be parsed, or a null inside it, leaves the text view empty.
        holder.mLoadDateText.setText("");
        try {
            holder.mLoadDateText.setText(mAddCargos.get(position).getLoadDateText());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            Log.i("NullPointer",String.valueOf(e.getMessage()));
        }

        // The weight and volume line is set only when both values pass the check; otherwise the
        // line is cleared.
        if(MiscUtils.isValidStrign(mAddCargos.get(position).getvQube()) && MiscUtils.isValidStrign(mAddCargos.get(position).getWeight())){
            // Example: weight "20" and vQube "82" give "20 т / 82 м³".
            holder.mShortInfo.setText(mAddCargos.get(position).getWeight()+" т / "
                    +mAddCargos.get(position).getvQube()+" м³");
        } else {
            holder.mShortInfo.setText("");
        }

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is written before the timing check, so a tap that is then ignored
                // still overwrites the stored action.
                SharedPreferencesUtils.setStateItem("edit");
                // The position is read at tap time, not captured at bind time, so a row that has
                // moved reports its current index. NO_POSITION, for a row being removed or not
                // laid out, drops the tap.
                if (mOnItemClickListener != null && (System.currentTimeMillis() - mLastTimeClicked > 500) && baseHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mLastTimeClicked = System.currentTimeMillis();
                    mOnItemClickListener.onItemClick(AddCargoAdapter.this, baseHolder.getAdapterPosition());
                }
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setStateItem("delete");
                // The item is marked inactive only when the click is accepted.
                if (mOnItemClickListener != null && (System.currentTimeMillis() - mLastTimeClicked > 500)) {
                    // Read once, so the model update and the callback use the same index.
                    int adapterPosition = baseHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mLastTimeClicked = System.currentTimeMillis();
                    // Flags the model itself as inactive with "0" before the listener runs, so the
                    // listener sees the changed item in the list.
                    mAddCargos.get(adapterPosition).setIsActive("0");
                    mOnItemClickListener.onItemClick(AddCargoAdapter.this, adapterPosition);
                }
            }
        });
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setStateItem("copy");
                // Same gating as edit; only the stored state "copy" tells the listener which
                // button this was.
                if (mOnItemClickListener != null && (System.currentTimeMillis() - mLastTimeClicked > 500) && baseHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mLastTimeClicked = System.currentTimeMillis();
                    mOnItemClickListener.onItemClick(AddCargoAdapter.this, baseHolder.getAdapterPosition());
                }
            }
        });
        // Opens PremiumFragment for the item at the position this row was bound with. It replaces
        // fragment_container and pushes the change on the back stack as "back". The view's context
        // is cast to AppCompatActivity, and commitAllowingStateLoss lets the change go ahead even
        // after the activity state is saved.
        holder.mPutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppCompatActivity)v.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,new PremiumFragment(mAddCargos.get(position))).addToBackStack( "back" ).commitAllowingStateLoss();
            }
        });
        if(mAddCargos != null) {
            // A rate of "0" shows the get-price text, and the currency view is then
            // cleared. Any other rate shows the value plus its currency, with RUB when the
            // currency is missing.
            if (mAddCargos.get(position).getCargoRatePrice().equals("0")) {
                holder.mPriceText.setText(context.getResources().getString(R.string.get_price));
                holder.mCurrencyType.setText("");
            } else {
                holder.mPriceText.setText(mAddCargos.get(position).getCargoRatePrice());
                if (MiscUtils.isValidStrign(mAddCargos.get(position).getCargoRateCurrency())) {
                    holder.mCurrencyType.setText(mAddCargos.get(position).getCargoRateCurrency());
                } else {
                    holder.mCurrencyType.setText("RUB");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mAddCargos.size();
    }

}
