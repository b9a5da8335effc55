package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_Video;
import com.bradalor.phoneclone.R;

import java.util.ArrayList;

/**
 * Screen for choosing the videos of one folder, from the shared BackupApplication.mVideoList.
 */
public class VideoActivity extends BaseActivity {
    ListView listView;
    Activity context;
    ArrayList<ItemInfo> list;
    CheckAdapter_Video adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        context = this;
        listView = (ListView) findViewById(R.id.lv);
        listView.setFooterDividersEnabled(true);
        initData();
    }

    void initBar() {
        initActionBar2(Utils.isAllSellectVideo(adapter));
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
        list = BackupApplication.mVideoList;
        adapter = new CheckAdapter_Video(list, context);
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
