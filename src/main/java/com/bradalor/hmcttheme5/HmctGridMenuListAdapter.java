/*
 * Lays menu items out in rows of equal cells for a menu dialog. The first mActionCount items are
 * skipped, and each row holds mActionCount + 1 cells, drawn from one of four row layouts chosen by
 * that count. Items come from the HmctMenuItem list when it is set, otherwise from the MenuItem
 * list. A cell click notifies whichever listeners setListener supplied, then dismisses the dialog
 * given to setDialog, so setDialog must be called before any cell is clicked.
 */
package com.bradalor.hmcttheme5;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HmctGridMenuListAdapter extends BaseAdapter {
    ArrayList<HmctMenuItem> mHmctMenuList = null;
    ArrayList<MenuItem> mMenuList = null;
    Context mContext;
    private int mGridCount;

    /**
     * Number of leading items left out of the grid; the constructor also derives the cells per row
     * from it.
     */
    int mActionCount = 0;
    private HmctBottomLayout.OnMenuItemClickListener mListener;
    private HmctBottomLayout.OnHmctMenuItemClickListener mHmctListener;
    private Dialog mDialog;

    public HmctGridMenuListAdapter(Context context, int count,
            ArrayList<HmctMenuItem> list, ArrayList<MenuItem> list2) {
        mContext = context;
        mHmctMenuList = list;
        mMenuList = list2;
        mActionCount = count;
        // Cells per row is one more than the skipped count; for example, 3 skipped items give rows
        // of 4.
        mGridCount = mActionCount + 1;
    }

    public void setListener(final HmctBottomLayout.OnMenuItemClickListener listener,
            final HmctBottomLayout.OnHmctMenuItemClickListener hmctlistener) {
        mListener = listener;
        mHmctListener = hmctlistener;
    }

    public void setDialog(Dialog dialog){
    	this.mDialog = dialog;
    }

    @Override
    public int getCount() {
        // Rows needed is the remaining item count divided by cells per row, rounded up. With 10
        // items, 3 skipped and 4 per row, 7 remain, so 7 / 4 = 1 plus 1 for the remainder 3,
        // giving 2 rows.
        if (mHmctMenuList != null) {
            return ((mHmctMenuList.size() - mActionCount) / mGridCount)
                    + (((mHmctMenuList.size() - mActionCount) % mGridCount) == 0 ? 0
                            : 1);
        } else if (mMenuList != null) {
            return ((mMenuList.size() - mActionCount) / mGridCount)
                    + (((mMenuList.size() - mActionCount) % mGridCount) == 0 ? 0
                            : 1);
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; getItem and getItemId return fixed placeholders.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	// Cell counts 2 to 5 have their own row layout; any other count reuses the five-cell
        	// layout.
        	if(mGridCount == 5){
        		convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.bottom_button_5, null);
        	}else if(mGridCount == 4){
        		convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.bottom_button_4, null);
        	}else if(mGridCount == 3){
        		convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.bottom_button_3, null);
        	}else if(mGridCount == 2){
        		convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.bottom_button_2, null);
        	}else{
        		convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.bottom_button_5, null);
        	}
        }

        LinearLayout container = (LinearLayout) convertView;
        // Row p covers list indices gridCount * p + actionCount through the index just before the
        // next row starts, and k is the cell within the row. With 4 cells and 3 skipped, row 1
        // covers indices 7 to 10.
        for (int k = 0, i = mGridCount * position + mActionCount; i < (mGridCount
                * position + mActionCount + mGridCount); i++, k++) {
            // The last row can be partly filled; cells past the end of the list are hidden and
            // lose their click listener, since recycled views may carry an earlier binding.
            if (mHmctMenuList != null && i < mHmctMenuList.size()
                    || mMenuList != null && i < mMenuList.size()) {
                final MenuItem menuItem = (mHmctMenuList != null) ? mHmctMenuList
                        .get(i) : mMenuList.get(i);
                ViewGroup item = (ViewGroup) container.getChildAt(k);
                item.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) item.findViewById(R.id.icon);
                TextView title = (TextView) item.findViewById(R.id.title);
                img.setImageDrawable(menuItem.icon);
                if (img != null) {
                    img.setEnabled(menuItem.enable);
                }
                title.setText(menuItem.title);
                // A non-zero colour overrides the title colour; 0 leaves whatever colour the cell
                // already has.
                if (menuItem.color != 0) {
                    title.setTextColor(menuItem.color);
                }
                item.setEnabled(menuItem.enable);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both listeners may fire, and the Hmct listener receives the item cast to
                        // HmctMenuItem. The dialog is dismissed after they run.
                        if(mListener != null){
                            mListener.OnMenuItemClick(menuItem);
                        }
                        if(mHmctListener != null){
                            mHmctListener.OnMenuItemClick((HmctMenuItem)menuItem);
                        }
                        mDialog.dismiss();  
                    }
                });
            } else {
                View item = container.getChildAt(k);
                item.setOnClickListener(null);
                item.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
