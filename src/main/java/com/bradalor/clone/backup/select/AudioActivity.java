/*
 * Shows the shared audio list from BackupApplication in a checkable list and keeps the action bar
 * in step with its selection. onCreate sets up the list view, then initData builds the adapter and
 * only afterwards calls initBar, because the bar reads the adapter's selection state. Changes flow
 * both ways: adapter callbacks update the title count and right label, and the right button calls
 * the adapter's select-all or clear.
 */
package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_Audio;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.util.ArrayList;

public class AudioActivity extends BaseActivity {
    ListView listView;
    Activity context;
    ArrayList<ItemInfo> list;
    CheckAdapter_Audio adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VisionUtils.initVisionTheme(this, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        context = this;
        listView = (ListView) findViewById(R.id.lv);
        listView.setFooterDividersEnabled(true);

        initData();
    }

    void initBar() {
        // The right label starts from whether every item is already selected, and the title shows
        // how many are selected now.
        initActionBar2(Utils.isAllSellectAudio(adapter));
        chanageText(adapter.getSelectList().size());
        setRightBarListener(new SelectListener() {
            @Override
            public void onSelectNot() {
                adapter.noSelectAll();
            }

            @Override
            public void onSelectAll() {
                adapter.selectAll();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            // The adapter gets the list object held in BackupApplication itself, not a copy.
            list = BackupApplication.mAudioList;
            adapter = new CheckAdapter_Audio(list, context);
            adapter.setChangeSellectAllListener(new ChangeSelectAllListener() {
                @Override
                public void onSelectAll(boolean isAllSelection) {
                    chanageText(adapter.getSelectList().size());
                    chanageRightName(isAllSelection);
                }
            });
            listView.setAdapter(adapter);
            initBar();
        }
    }

    private static void print(String log) {
        CloneUtils.print("[" + AudioActivity.class.getSimpleName() + "]" + log);
    }
}
