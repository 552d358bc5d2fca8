/*
 * Supplies ViewPager pages, each showing an image, a title and a message taken from three arrays
 * indexed by page position. The constructor flattens the drawable TypedArray into resource ids.
 * instantiateItem inflates and fills a page and adds it to the container, and destroyItem removes
 * it. The inflated view itself serves as the page key.
 */
package com.drasavik.loads.adapter;

import android.content.res.TypedArray;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.utils.AssertUtils;

public class SubscriptionPagerAdapter extends PagerAdapter {

    private int [] mOptionDrawables;
    private String [] mTitles;
    private String [] mMessages;

    public SubscriptionPagerAdapter(TypedArray optionDrawables, String [] titles, String [] messages) {
        // The three arrays must have one entry per page, because instantiateItem indexes all of
        // them with the same position.
        AssertUtils.assertSizeEquals(titles.length, messages.length);
        AssertUtils.assertSizeEquals(titles.length, optionDrawables.length());

        mTitles = titles;
        mMessages = messages;

        // After the ids are copied, the TypedArray is no longer read; an entry that is not a
        // resource reference becomes 0.
        mOptionDrawables = new int [optionDrawables.length()];
        for (int i = 0; i < optionDrawables.length(); i++) {
            mOptionDrawables[i] = optionDrawables.getResourceId(i, 0);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_subscription_pager,
                container, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.mOptionImageView.setImageResource(mOptionDrawables[position]);
        viewHolder.mTitleTextView.setText(mTitles[position]);
        viewHolder.mMessageTextView.setText(mMessages[position]);

        // This method must add the page to the container itself; the returned view is the key
        // later given to destroyItem and isViewFromObject.
        container.addView(itemView);

        return itemView;
    }

    /**
     * The container is cast to ViewPager, and the key is the page view from instantiateItem, so
     * this undoes the addView.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the messages array, which the constructor checks against the
        // other two.
        return mMessages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged
        // instead of keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * A plain holder, used only inside instantiateItem to reach the page's bound views.
     */
    static class ViewHolder {

        View itemView;

        @BindView(R.id.option_image)
        ImageView mOptionImageView;
        @BindView(R.id.title_text)
        TextView mTitleTextView;
        @BindView(R.id.message_text)
        TextView mMessageTextView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;

            ButterKnife.bind(this, itemView);
        }

    }

}
