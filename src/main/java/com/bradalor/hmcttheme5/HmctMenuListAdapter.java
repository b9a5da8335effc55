/*
 * Feeds menu entries to a list as rows, leaving out the first mActionCount entries of whichever
 * list it was given. mHmctMenuList is used whenever it is non-null, and mMenuList only otherwise.
 * getCount and getView apply the same offset, so row 0 shows entry mActionCount. Each row shows a
 * title, plus an on/off label for entries whose checked state is set, and is greyed out when the
 * entry is not enabled. setTopMenu picks the layout only when a new row is inflated, so it should
 * be called before the list first asks for rows.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class HmctMenuListAdapter extends BaseAdapter{
    Context mContext;
    ArrayList<HmctMenuItem> mHmctMenuList = null;
    ArrayList<MenuItem> mMenuList = null;
    /**
     * Number of leading entries kept out of this list. For example, with 5 entries and a count of
     * 2, getCount gives 3 and row 0 shows entry 2.
     */
    int mActionCount = 0;
    boolean mTopMenu = false;
    public HmctMenuListAdapter(Context context, int actionCount, ArrayList<HmctMenuItem> hmctMenuList, ArrayList<MenuItem> menuList) {
        this.mContext = context;
        this.mHmctMenuList = hmctMenuList;
        this.mMenuList = menuList;
        this.mActionCount = actionCount;
    }

    public void setTopMenu(boolean topMenu) {
        mTopMenu = topMenu;
    }

    @Override
    public int getCount() {
        if (mHmctMenuList != null) {
            return mHmctMenuList.size() - mActionCount;
        }
        if (mMenuList != null) {
            return mMenuList.size() - mActionCount;
        }
        return 0;
    }

    /**
     * Always null, so the entry behind a row has to be read from the list given to the
     * constructor, at row position plus mActionCount.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HmctMenuListAdapter.ViewHolder holder = null;
        if (convertView == null) {
            // The layout is chosen only here, so a recycled row keeps the layout it was inflated
            // with even if mTopMenu has changed since then.
            convertView = LayoutInflater.from(mContext).inflate(mTopMenu ?
                    R.layout.list_menu_item_layout_top : R.layout.list_menu_item_layout, null);
            // Converts 48 dp to pixels. At density 2.0 the minimum height is 96 px.
            int height = (int) (48 * convertView.getContext().getResources().getDisplayMetrics().density);
            convertView.setMinimumHeight(height);

            holder = new HmctMenuListAdapter.ViewHolder();
            holder.mTitleView =  (TextView) convertView.findViewById(R.id.title);
            holder.mSummaryView =  (TextView) convertView.findViewById(R.id.shortcut);
            convertView.setTag(holder);

        }

        // Reached for both new and recycled rows, so the holder always comes from the row's tag.
        holder = (HmctMenuListAdapter.ViewHolder) convertView.getTag();
        MenuItem item = null;
        if (mHmctMenuList != null) {
            // Adds the same offset that getCount subtracts. With mActionCount 2, position 0 reads
            // entry 2.
            item = mHmctMenuList.get(position + mActionCount);
        } else {
            item = mMenuList.get(position + mActionCount);
        }
        if (item == null) {
            return convertView;
        }

        holder.mTitleView.setVisibility(View.VISIBLE);
        holder.mTitleView.setText(item.title);
        // Hidden first so that a recycled row never keeps a label from an entry whose checked
        // state was set.
        holder.mSummaryView.setVisibility(View.GONE);
        if (!item.checkedSet) {
            holder.mSummaryView.setVisibility(View.GONE);
        } else {
            holder.mSummaryView.setVisibility(View.VISIBLE);
            if (item.checked) {
                // Looks up a framework string by name in the "android" package. The lookup returns
                // 0 when no such string exists, and then the summary keeps whatever text it had
                // before.
                int capitalOn = holder.mSummaryView.getContext().getResources().getIdentifier("capital_on", "string", "android");
                if (capitalOn != 0) {
                    holder.mSummaryView.setText(capitalOn);
                }
            } else {
                int capitalOff = holder.mSummaryView.getContext().getResources().getIdentifier("capital_off", "string", "android");
                if (capitalOff != 0) {
                    holder.mSummaryView.setText(capitalOff);
                }
            }
        }

        if (!item.enable) {
            // A fixed ARGB color with alpha 0x80, so disabled titles are drawn half transparent.
            holder.mTitleView.setTextColor(0x80323232);
            // A clickable row handles its own touches, so a list does not report taps on a
            // disabled row as item clicks. Enabled rows set this back to false below, which clears
            // the flag on recycled views.
            convertView.setClickable(true);
            convertView.setEnabled(false);
        } else {
            if (!mTopMenu) {
                holder.mTitleView.setTextColor(holder.mTitleView.getContext().getResources().getColorStateList(
                        R.color.button_text_holo_light_vision, holder.mTitleView.getContext().getTheme()));
            } else { // The top menu uses the primary text color
                holder.mTitleView.setTextColor(holder.mTitleView.getContext().getResources().getColorStateList(
                        R.color.primary_text_holo_light_vision, holder.mTitleView.getContext().getTheme()));
            }

            convertView.setClickable(false);
            convertView.setEnabled(true);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only once per inflated
     * row. The summary view is the row's shortcut view.
     */
    class ViewHolder {
        public TextView mTitleView;
        public TextView mSummaryView;
        public ImageView mRightIconView;
        public TextView mSelectView;
    }
}
