/*
 * On each touch-down, swaps the ListView's row selector drawable to match the touched row's place
 * in the list, so the pressed highlight fits top, middle, bottom or single rows.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HmctListView extends ListView {

    public HmctListView(Context context) {
        super(context);
    }

    public HmctListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int iAction = ev.getAction();
        // Only ACTION_DOWN picks a selector, and a touch outside any row keeps the current one.
        // With 3 rows, positions 0, 1 and 2 get top, center and bottom; with 1 row, position 0
        // gets single.
        if (iAction == MotionEvent.ACTION_DOWN) {

            int y = (int) ev.getY();

            int x = (int) ev.getX();
            int pos = pointToPosition(x, y);
            if (pos != INVALID_POSITION) {
                if (pos == 0) {
                    if (pos == getAdapter().getCount() - 1) {
                        setSelector(R.drawable.selector_list_item_single);
                    } else {
                        setSelector(R.drawable.selector_list_item_top);
                    }
                } else {
                    if (pos == getAdapter().getCount() - 1) {
                        setSelector(R.drawable.selector_list_item_bottom);
                    } else {
                        setSelector(R.drawable.selector_list_item_center);
                    }
                }
            }
        }
        // Returns the superclass result unchanged, so touch interception and scrolling behave as
        // in ListView.
        return super.onInterceptTouchEvent(ev);
    }
}
