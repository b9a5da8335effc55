/*
 * Supplies the shared action bar for the selection screens: it builds the bar in select mode or
 * back-navigation mode, sets the title from a selected count, and toggles the right button between
 * select-all and clear. Every initActionBar variant creates a new HmctActionBar and replaces the
 * field, so listeners must be attached after the last one. The right button's own text is the
 * toggle state that setRightBarListener reads.
 */
package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.R;
import com.bradalor.hmcttheme5.VisionUtils;

public class BaseActivity extends Activity {
    HmctActionBar actionBar;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in force when the window and views
        // are created.
        VisionUtils.initVisionTheme(this, 3);
        super.onCreate(savedInstanceState);
        context = this;
        initActionBar(true);
    }

    public void initActionBar(boolean isEnable) {
        actionBar = new HmctActionBar(this);
        // Context.getDrawable(int) needs API 21, so older devices skip the mode setup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setSelectMode(this, getDrawable(R.drawable.actionbar_background_vision), getString(com.bradalor.phoneclone.R.string.please_select));
        }

        // Here true only greys the right text; the two-argument variant also disables it.
        if (isEnable) {
            actionBar.getTextRight().setTextColor(getResources().getColor(com.bradalor.phoneclone.R.color.big_gray));
        }
        actionBar.getTextRight().setText(getResources().getString(com.bradalor.phoneclone.R.string.all_click));
    }

    public void initActionBar(boolean isEnable, boolean isAllSelect) {
        actionBar = new HmctActionBar(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setSelectMode(this, getDrawable(R.drawable.actionbar_background_vision), getString(com.bradalor.phoneclone.R.string.choose_sendFiles));
        }
        if (isEnable) {
            actionBar.getTextRight().setTextColor(getResources().getColor(com.bradalor.phoneclone.R.color.big_gray));
            actionBar.getTextRight().setEnabled(false);
        }
        chanageRightName(isAllSelect);
    }

    /**
     * Sets the right label to the action the next tap will take: not_click when everything is
     * selected, all_click otherwise.
     */
    public void chanageRightName(boolean isAllSelect) {
        if (isAllSelect) {
            if (!actionBar.getTextRight().getText().equals(com.bradalor.phoneclone.R.string.not_click)) {
                actionBar.getTextRight().setText(getResources()
                        .getString(com.bradalor.phoneclone.R.string.not_click));
            }
        } else {
            if (!actionBar.getTextRight().getText().equals(com.bradalor.phoneclone.R.string.all_click)) {
                actionBar.getTextRight().setText(getResources()
                        .getString(com.bradalor.phoneclone.R.string.all_click));
            }
        }
    }

    public void chanageText(int count) {
        // Zero shows the prompt title; any other count is formatted into the select string, so 3
        // gives that string filled with 3.
        if (count == 0) {
            actionBar.getCustomTitle().setText(
                    context.getString(com.bradalor.phoneclone.R.string.please_select));
        } else {
            actionBar.getCustomTitle().setText(
                    context.getString(com.bradalor.phoneclone.R.string.select, count));
        }
    }

    public void initActionBar2(boolean isAllSelect) {
        actionBar = new HmctActionBar(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setNormalModeWithBack(this, getDrawable(R.drawable.actionbar_background_vision), getString(com.bradalor.phoneclone.R.string.choose_sendFiles));
        }
        actionBar.getTextRight().setVisibility(View.VISIBLE);
        chanageRightName(isAllSelect);
    }

    public void setLeftBarListener(View.OnClickListener listener) {
        actionBar.getTextLeft().setOnClickListener(listener);
    }

    public void setRightBarListener(final SelectListener selectListener) {
        actionBar.getTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by the label shown, so the label must be kept in step through
                // chanageRightName: the select-all label flips to clear and selects everything,
                // and any other label flips back and clears.
                if (actionBar.getTextRight().getText().equals(getResources().getString(com.bradalor.phoneclone.R.string.all_click))) {
                    actionBar.getTextRight().setText(getResources().getString(com.bradalor.phoneclone.R.string.not_click));
                    selectListener.onSelectAll();
                } else {
                    actionBar.getTextRight().setText(getResources().getString(com.bradalor.phoneclone.R.string.all_click));
                    selectListener.onSelectNot();
                }
            }
        });
    }
}
