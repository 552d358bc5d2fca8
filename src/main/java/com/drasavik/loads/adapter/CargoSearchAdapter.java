/*
 * Feeds a RecyclerView with a list of cargo offers and mixes extra rows in at fixed adapter
 * positions: an ad row, Yandex or Huawei ad banners, and a promo banner, plus an optional footer
 * at the end. isSlotPosition is the single rule for where the extra rows go. getItemCount,
 * getActualPosition, isCargoItemPosition and getItemViewType all use it, so adapter positions and
 * list indices agree only while they share that rule. onCreateViewHolder builds one holder per
 * view type, and onBindViewHolder fills cargo and ad rows and reports clicks through the optional
 * listeners. Price visibility comes from the current profile in the constructor and again in
 * clear().
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.banner.BannerUtils;
import com.drasavik.loads.view.OnAdClickListener;
import com.drasavik.loads.view.OnItemClickListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.squareup.picasso.Picasso;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.util.ArrayList;

public class CargoSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CargoSearchAdapter";

    /**
     * Returned by findItem when the item is not in the list.
     */
    public static final int NO_POSITION = -1;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    protected static final int CARGO_ITEM_TYPE = 1;
    protected static final int CARGO_FOOTER_TYPE = 2;
    protected static final int CARGO_BANNER_TYPE = 3;
    protected static final int CARGO_AD_TYPE = 0;
    protected static final int CARGO_ADMOB_TYPE = 4;

    /**
     * These are adapter positions, not list indices. The ad row sits at 5 only when showAd is on,
     * and the promo banner is at 10 whether or not showAd is set. ADMOB_POSITION is one of the
     * ad-banner positions listed in isAdMobPosition.
     */
    private static final int AD_POSITION = 5;
    private static final int BANNER_POSITION = 10;
    private static final int ADMOB_POSITION = 4;

    private OnItemClickListener mOnItemClickListener;

    private OnAdClickListener mOnAdClickListener;
    private OnStarClickListener mOnStarClickListener;

    private ArrayList<CargoItem> mCargoItems;
    /**
     * Time in milliseconds of the last accepted row click. It starts at construction time, so a
     * row click within 500 ms of building the adapter is ignored.
     */
    private long mLastTimeClicked;
    /**
     * Counts the footer row in getItemCount. It is changed only through showFooter, which keeps
     * the insert and remove notifications matched to it.
     */
    private boolean mIsShowFooter;
    /**
     * Enables the ad row and the ad-banner slots. It is set only in the constructor.
     */
    private boolean showAd = false;
    /**
     * True for VIP profiles, and for other profiles until 259200 seconds after their registration
     * time. False when there is no profile.
     */
    private boolean showPrice = false;

    private OnNoPriceClickListener onNoPriceClickListener;

    public void setOnNoPriceClickListener(OnNoPriceClickListener onNoPriceClickListener) {
        this.onNoPriceClickListener = onNoPriceClickListener;
    }

    /**
     * The list is kept by reference, so addItems and clear change the caller's list as well.
     */
    public CargoSearchAdapter(ArrayList<CargoItem> cargoItems, boolean showAd) {
        mCargoItems = cargoItems;
        mLastTimeClicked = System.currentTimeMillis();
        this.showAd = showAd;

        UserProfile profile = DrasavikLoadsApp.getMyProfile();
        showPrice = false;
        if (profile != null) {
            if (profile.isVip()) {
                showPrice = true;
            } else {
                // Example: a user registered at T seconds gets -259100 at T+100, which is
                // negative, so prices show. From T+259200 on the result is zero or more, and
                // prices are locked.
                long time = System.currentTimeMillis() / 1000 - (profile.getDateReg() + 259200); // 259200 s == 3 days
                if (time < 0) {
                    showPrice = true;
                } else {
                    showPrice = false;
                }
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        mOnAdClickListener = listener;
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        mOnStarClickListener = onStarClickListener;
    }


    /**
     * Appends to the held list and rebinds every row; a null argument throws from addAll.
     */
    public void addItems(ArrayList<CargoItem> items) {
        mCargoItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * getItemsAmount treats a null list as empty, but isEmpty, getItemAt and the binding path use
     * the list directly, so a non-null list is expected.
     */
    public void setItems(ArrayList<CargoItem> cargoItems) {
        mCargoItems = cargoItems;
        notifyDataSetChanged();
    }

    public int getItemsAmount() {
        if (mCargoItems == null) {
            return 0;
        }
        return mCargoItems.size();
    }

    /**
     * Along with emptying the list, this recomputes showPrice with the constructor's rule. A
     * change such as becoming VIP, or the period running out, takes effect at the next clear.
     */
    public void clear() {
        UserProfile profile = DrasavikLoadsApp.getMyProfile();
        showPrice = false;
        if (profile != null) {
            if (profile.isVip()) {
                showPrice = true;
            } else {
                long time = System.currentTimeMillis() / 1000 - (profile.getDateReg() + 259200); // 259200 s == 3 days
                if (time < 0) {
                    showPrice = true;
                } else {
                    showPrice = false;
                }
            }
        }
        mCargoItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Only real transitions notify, because a repeated insert or remove notification would desync
     * RecyclerView's count. The footer is reported at the last adapter position, after any ad
     * and banner slots.
     */
    public void showFooter(boolean isShowFooter) {
        if (mIsShowFooter && isShowFooter) return;
        if (!mIsShowFooter && !isShowFooter) return;
        mIsShowFooter = isShowFooter;
        // The flag is already updated, so getItemCount reflects the new state. Example with 12
        // items and showAd off: turning the footer on gives a count of 14, so position 13 is
        // inserted. Turning it off gives a count of 13, so the old footer position 13 is removed.
        if (isShowFooter) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    public boolean isEmpty() {
        return mCargoItems.isEmpty();
    }

    /**
     * Takes a list index, not an adapter position; convert with getActualPosition first.
     */
    public CargoItem getItemAt(int position) {
        return mCargoItems.get(position);
    }

    @Override
    public int getItemCount() {
        // Items plus optional footer, plus each ad, banner and ADMOB slot once the items before it
        // are all there. With 12 items, showAd off and the footer on, the result is 12+1+1 = 14.
        int slots = 0;
        // Only positions 0 to 19 are scanned, and that covers every position for which
        // isSlotPosition can return true. A slot counts when its list position is at most the item
        // count. So with 10 items and showAd off, the banner at 10 still shows, right after the
        // last item.
        for (int position = 0; position <= 19; position++) {
            if (isSlotPosition(position) && getActualPosition(position) <= getItemsAmount()) {
                slots++;
            }
        }
        return getItemsAmount() + (mIsShowFooter ? 1 : 0) + slots;
    }

    /**
     * Maps adapter position to list index by subtracting the inserted slots before it. With
     * showAd (not on Huawei), position 12 becomes 8 and position 7 becomes 5.
     */
    protected int getActualPosition(int position) {
        int actualPosition = position;
        // Only slots strictly before the position are counted. For a slot position itself, the
        // result is the list index of the next item.
        for (int i = 0; i < position; i++) {
            if (isSlotPosition(i)) {
                actualPosition--;
            }
        }
        return actualPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        int type = getItemViewType(position);
        if (type == CARGO_ITEM_TYPE) {
            UserProfile userProfile = DrasavikLoadsApp.getMyProfile();

            final Context context = h.itemView.getContext();
            final int actualPos = getActualPosition(position);
            // Rows of this view type have a list index below the list size, so get cannot go out
            // of range.
            final CargoItem cargoItem = mCargoItems.get(actualPos);
            final CargoSearchViewHolder vh = (CargoSearchViewHolder) h;

            // The icon shows only when the company id equals the empty string; a null id hides it.
            if (TextUtils.equals(cargoItem.getCompanyId(), "")) {
                vh.mImageFree.setVisibility(View.VISIBLE);
            } else {
                vh.mImageFree.setVisibility(View.GONE);
            }

            vh.mFromToText.setText(cargoItem.getCityNameFrom() + " - " + cargoItem.getCityNameTo());

            String cargoRatePricend = "Договорная";
            if (MiscUtils.isValidStrign(cargoItem.getCargoRatePricends())) {
                cargoRatePricend = (cargoItem.getCargoRatePricends().equals("0")) ? "" : "Договорная" + "\n";
            }

            final String paymentDetails = cargoItem
                    .getPaymentInfoDetails(h.itemView.getContext(), "\n");
            final String price = cargoItem.getPrice();
            final String currency = cargoItem.getCargoRateCurrency();
            final String isViewed = cargoItem.getIsViewed();
            final String isPhoned = cargoItem.getIsPhoned();
            // The favorite, viewed and phoned flags count as set only when the string passes
            // isValidStrign and equals "1".
            final boolean isFaved = MiscUtils.isValidStrign(cargoItem.getIsFavorites())
                    && cargoItem.getIsFavorites().equals("1");

            if (isFaved) {
                vh.mIsFavorite.setImageResource(R.drawable.ic_star_orange);
            } else {
                vh.mIsFavorite.setImageResource(R.drawable.ic_star_light_gray);
            }

            // isFaved is captured at bind time, so the click toggles from that value.
            // notifyItemChanged then rebinds the row, which reads the new state and replaces this
            // listener. The star listener receives the updated "0" or "1".
            vh.mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFaved) {
                        cargoItem.setIsFavorites("0");
                    } else {
                        cargoItem.setIsFavorites("1");
                    }
                    notifyItemChanged(vh.getAdapterPosition());
                    if (mOnStarClickListener != null) {
                        mOnStarClickListener.onStarClicked(cargoItem.getId(), cargoItem.getIsFavorites());
                    }
                }
            });


            vh.mPaymentInfo.setText(paymentDetails);
            vh.mLoadDateText.setText(cargoItem.getLoadDateText());

            String cargoName = "";
            if (MiscUtils.isValidStrign(cargoItem.getOffersCargoName())) {
                cargoName = cargoItem.getOffersCargoName() + "\n";
            }
            String shortInfo = cargoName + cargoItem.getCargoWeightVolume(context);

            vh.mShortInfo.setText(shortInfo);
            // Unlocked rows drop the lock listener and make the layout non-clickable. A price
            // shows only when it passes isValidStrign and is not "0". Otherwise the price text is
            // emptied and the agreeing_price string goes in the currency field.
            if (showPrice) {
                vh.mPriceIsLocked.setVisibility(View.GONE);
                vh.mCurencyLayout.setOnClickListener(null);
                vh.mCurencyLayout.setClickable(false);
                if (MiscUtils.isValidStrign(price) && !price.equals("0")) {
                    vh.mPriceText.setVisibility(View.VISIBLE);
                    vh.mPriceText.setText(price);

                    if (MiscUtils.isValidStrign(currency)) {
                        vh.mCurrencyType.setText(currency.toUpperCase());
                    } else {
                        vh.mCurrencyType.setText("");
                    }
                } else {
                    vh.mPriceText.setText("");
                    vh.mCurrencyType.setText(R.string.agreeing_price);
                }
            } else {
                // Locked rows show the lock icon and the locked text in the currency field, and
                // leave the price empty.
                vh.mPriceIsLocked.setVisibility(View.VISIBLE);
                vh.mCurrencyType.setVisibility(View.VISIBLE);
                vh.mCurrencyType.setText(context.getString(R.string.price_is_locked));
                vh.mPriceText.setText("");

                // The listener is only set in the locked branch; the unlocked branch clears it
                // so a recycled holder does not keep it after showPrice becomes true.
                vh.mCurencyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onNoPriceClickListener != null) {
                            onNoPriceClickListener.onNoPriceClicked();
                        }
                    }
                });
            }

            if (MiscUtils.isValidStrign(isViewed) && isViewed.equals("1")) {
                vh.mIsViewed.setVisibility(View.VISIBLE);
            } else {
                vh.mIsViewed.setVisibility(View.GONE);
            }
            if (MiscUtils.isValidStrign(isPhoned) && isPhoned.equals("1")) {
                vh.mIsCalled.setVisibility(View.VISIBLE);
            } else {
                vh.mIsCalled.setVisibility(View.GONE);
            }

            // A click is accepted only if more than 500 ms have passed since the last accepted
            // click and the holder still has a position. The position is read at click time and
            // turned into a list index, so inserts made after binding do not shift it. Example:
            // with showAd on (not Huawei), adapter position 12 reports index 8.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        if (System.currentTimeMillis() - mLastTimeClicked > 500 && h.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mLastTimeClicked = System.currentTimeMillis();
                            mOnItemClickListener
                                    .onItemClick(CargoSearchAdapter.this, getActualPosition(h.getAdapterPosition()));
                        }
                    }
                }
            });
        } else if (type == CARGO_AD_TYPE) {
            AdViewHolder vh = (AdViewHolder) h;
            // The count is read from preferences on each bind, so notifying this position
            // refreshes it.
            vh.mAdCount.setText(String.valueOf(SharedPreferencesUtils.getCargoAdCount()));
            vh.mAdBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAdClickListener != null) {
                        mOnAdClickListener.onAdClick();
                    }
                }
            });
        } else if (type == CARGO_BANNER_TYPE) {
            // Nothing to bind here, because BannerViewHolder sets its image and click handler when
            // it is created.
            BannerViewHolder vh = (BannerViewHolder) h;
        }
    }

    public ArrayList<CargoItem> getItems() {
        return mCargoItems;
    }

    /**
     * Returns a list index matched with equals, not an adapter position. Gives NO_POSITION for a
     * null item, an empty list or no match.
     */
    public int findItem(CargoItem item) {
        if (item == null || isEmpty()) {
            return NO_POSITION;
        }
        final int size = mCargoItems.size();
        for (int i = 0; i < size; i++) {
            CargoItem cargoItem = mCargoItems.get(i);
            if (item.equals(cargoItem)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    @Override
    public int getItemViewType(int position) {
        // Cargo rows are checked first. The ad row (5), the isAdMobPosition set and the banner
        // (10) never share a position. Every other position, including any past the last item,
        // becomes the footer.
        if (isCargoItemPosition(position)) {
            return CARGO_ITEM_TYPE;
        }

        if (isAdPosition(position))
            return CARGO_AD_TYPE;

        if (isAdMobPosition(position))
            return CARGO_ADMOB_TYPE;

        if (isBannerPosition(position))
            return CARGO_BANNER_TYPE;

        return CARGO_FOOTER_TYPE;
    }

    private boolean isCargoItemPosition(int position) {
        // The same slots that getItemCount and getActualPosition count are excluded.
        return !isSlotPosition(position) && getActualPosition(position) < mCargoItems.size();
    }

    private boolean isAdPosition(int position) {
        return showAd && position == AD_POSITION;
    }

    private boolean isAdMobPosition(int position) {
        // With showAd on, the ad banners go at 4, 9, 14 and 19, plus 2 when the stored phone type
        // is "Huawei". With showAd off there are none.
        if (servicesIs().equals("Huawei")) {
        return (showAd && position == 2) || (showAd && position == ADMOB_POSITION) || (showAd && position == 9) || (showAd && position == 14) || (showAd && position == 19);
        }
        return (showAd && position == ADMOB_POSITION) || (showAd && position == 9) || (showAd && position == 14) || (showAd && position == 19);
    }

    private boolean isFooterPosition(int position) {
        return position > mCargoItems.size() + (showAd ? 1 : 0);
    }

    private boolean isBannerPosition(int position) {
        return position == BANNER_POSITION;
    }

    private boolean isSlotPosition(int position) {
        // Position 10 is a slot in every case, and the ad row and ad-banner positions are added
        // when showAd is on. Without Huawei and with showAd on, the slots are 4, 5, 9, 10, 14 and
        // 19.
        return isBannerPosition(position) || (showAd && (isAdPosition(position) || isAdMobPosition(position)));
    }

    /**
     * Returns the phone type stored in preferences. It is compared with "Huawei" for positions and
     * with "Google" for the banner kind.
     */
    private String servicesIs() {
        String activityName = null;
        activityName = SharedPreferencesUtils.getTypePhone();
        return activityName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CARGO_ITEM_TYPE) {
            return new CargoSearchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_cargo_search_item, parent, false));
        } else if (viewType == CARGO_AD_TYPE) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad_layout, parent, false));
        } else if (viewType == CARGO_ADMOB_TYPE) {
            // A phone type of "Google" gets a Yandex 320x50 banner, and any other value gets a
            // Huawei banner. The ad is requested here, once per created holder rather than on
            // bind, so a recycled holder keeps the banner it already loaded.
            if (servicesIs().equals("Google")) {
                BannerAdView mAdView = new BannerAdView(parent.getContext());
                mAdView.setAdUnitId("YOUR_YANDEX_AD_UNIT_ID");
                mAdView.setAdSize(AdSize.BANNER_320x50);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                return new AdMobViewHolder(mAdView);

            }
            BannerView mHuaweiView = new BannerView(parent.getContext());
            mHuaweiView.setAdId("YOUR_HUAWEI_AD_ID");
            mHuaweiView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
            AdParam adParam = new AdParam.Builder().build();
            mHuaweiView.loadAd(adParam);
            return new AdMobViewHolder(mHuaweiView);
        } else if (viewType == CARGO_BANNER_TYPE) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_banner_layout, parent, false));
        }

        // Any view type not matched above falls through to the footer row.
        return new FooterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_footer_list, parent, false));
    }


    /**
     * The image and click handler are set once at creation, and a click opens a fixed store link
     * through BannerUtils.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bannerIV)
        ImageView bannerIV;
        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Picasso.get()
                    .load(R.drawable.banner_list)
                    .into(bannerIV);

            bannerIV.setOnClickListener(v -> {
                BannerUtils.openUrl(
                        itemView.getContext(),
                        "https://play.google.com/store/apps/details?id=com.as.drasavik.drasavik&referrer=utm_source%3Dotborta%26utm_campaign%3Dloads"
                );
            });
        }
    }

    /**
     * Wraps a banner view built in onCreateViewHolder; there are no fields to bind.
     */
    public class AdMobViewHolder extends RecyclerView.ViewHolder {

        public AdMobViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * ButterKnife.bind fills these fields in the constructor. Butter Knife cannot assign private
     * fields, so they must stay package-visible.
     */
    public class CargoSearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.from_to_text)
        TextView mFromToText;
        @BindView(R.id.short_info_text)
        TextView mShortInfo;
        @BindView(R.id.currency_type_text)
        TextView mCurrencyType;
        @BindView(R.id.price_text)
        TextView mPriceText;
        @BindView(R.id.is_called)
        View mIsCalled;
        @BindView(R.id.is_viewed)
        View mIsViewed;
        @BindView(R.id.load_date_text)
        TextView mLoadDateText;
        @BindView(R.id.payment_info)
        TextView mPaymentInfo;
        @BindView(R.id.iv_free)
        ImageView mImageFree;
        @BindView(R.id.favorite_btn)
        View mFavoriteBtn;
        @BindView(R.id.is_favorite)
        ImageView mIsFavorite;
        @BindView(R.id.iv_no_price)
        ImageView mPriceIsLocked;
        @BindView(R.id.curency_layout)
        LinearLayout mCurencyLayout;

        public CargoSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_ad)
        View mAdBtn;
        @BindView(R.id.ad_count)
        TextView mAdCount;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Plain holder for the footer row; nothing is bound to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the cargo id and its new favorite flag, "0" or "1", after the row has toggled it in
     * the model.
     */
    public interface OnStarClickListener {
        void onStarClicked(String cargoId, String isFavorites);
    }

    /**
     * Fired when the price area of a locked row is tapped.
     */
    public interface OnNoPriceClickListener {
        void onNoPriceClicked();
    }
}
