package com.bradalor.hmcttheme5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Bottom action bar. The first actionCount visible items become buttons; when more items are
 * visible, a last "more" button opens the rest as a grid in a dialog.
 */
public class HmctBottomLayout extends LinearLayout {

    public interface OnMenuItemClickListener {
        void OnMenuItemClick(MenuItem item);
    }

    public interface OnHmctMenuItemClickListener {
        void OnMenuItemClick(HmctMenuItem item);
    }

    private final ArrayList<HmctMenuItem> mVisibleItemList = new ArrayList<HmctMenuItem>();

    private int mActionCount;

    private OnHmctMenuItemClickListener mHmctListener;

    public HmctBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setHmctMenu(ArrayList<HmctMenuItem> list, int actionCount,
            OnHmctMenuItemClickListener listener) {
        mActionCount = actionCount;
        mHmctListener = listener;
        mVisibleItemList.clear();
        for (HmctMenuItem item : list) {
            if (item.visible) {
                mVisibleItemList.add(item);
            }
        }
        removeAllViews();
        for (int i = 0; i < mVisibleItemList.size() && i < actionCount; i++) {
            final HmctMenuItem item = mVisibleItemList.get(i);
            View button = addButton(item.title, item.icon, item.color, item.enable);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHmctListener != null) {
                        mHmctListener.OnMenuItemClick(item);
                    }
                }
            });
        }
        if (mVisibleItemList.size() > actionCount) {
            View more = addButton(getContext().getString(R.string.hmct_more), null, 0, true);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
        }
    }

    /**
     * Also enables or disables the buttons; a button whose item is disabled stays disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            View button = getChildAt(i);
            setButtonEnabled(button, enabled && Boolean.TRUE.equals(button.getTag()));
        }
    }

    private View addButton(String title, Drawable icon, int color, boolean enable) {
        View button = LayoutInflater.from(getContext()).inflate(R.layout.hmct_bottom_button_cell,
                this, false);
        ((ImageView) button.findViewById(R.id.icon)).setImageDrawable(icon);
        TextView titleView = (TextView) button.findViewById(R.id.title);
        titleView.setText(title);
        if (color != 0) {
            titleView.setTextColor(color);
        }
        button.setTag(enable);
        setButtonEnabled(button, isEnabled() && enable);
        addView(button);
        return button;
    }

    private void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        button.findViewById(R.id.icon).setEnabled(enabled);
        button.findViewById(R.id.title).setEnabled(enabled);
    }

    private void showMoreMenu() {
        HmctGridMenuListAdapter adapter = new HmctGridMenuListAdapter(getContext(), mActionCount,
                mVisibleItemList, null);
        adapter.setListener(null, mHmctListener);
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setAdapter(adapter);
        HmctAlertDialog dialog = new HmctAlertDialog.Builder(getContext()).setView(listView)
                .setListStyle(true).create();
        adapter.setDialog(dialog);
        dialog.show();
    }
}
