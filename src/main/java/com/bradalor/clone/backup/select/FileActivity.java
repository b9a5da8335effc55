/*
 * Shows the shared file list from BackupApplication in a checkable list, in the same way as the
 * audio screen but with CheckAdapter_File. initData builds the adapter over
 * BackupApplication.mFileList and then calls initBar, which depends on that adapter to set up the
 * back-navigation bar. Adapter callbacks refresh the title count and right label, and the right
 * button drives select-all or clear.
 */
package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_File;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.phoneclone.R;

import java.util.ArrayList;
import java.util.HashSet;

public class FileActivity extends BaseActivity {
    ListView apkListView;
    Activity context;
    ArrayList<ItemInfo> list;
    CheckAdapter_File adapter;
    HmctActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);

        context = this;
        apkListView = (ListView) findViewById(R.id.lv);
        apkListView.setFooterDividersEnabled(true);
        initData();
    }

    void initBar() {
        // The bar starts from whether every file is already selected, and the title shows how many
        // are selected now.
        initActionBar2(Utils.isAllSellectFile(adapter));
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
            list = BackupApplication.mFileList;
            adapter = new CheckAdapter_File(list, context);
            adapter.setChangeSellectAllListener(new ChangeSelectAllListener() {
                @Override
                public void onSelectAll(boolean isAllSelection) {
                    chanageText(adapter.getSelectList().size());
                    chanageRightName(isAllSelection);
                }
            });
            apkListView.setAdapter(adapter);
            initBar();
        }
    }

    /**
     * A set of document MIME types: plain text, PDF, and legacy and Open XML Office formats; the
     * long names are split across concatenated literals.
     */
    public static final HashSet<String> sDocMimeTypesSet = new HashSet<String>() {
        {
            add("text/plain");
            add("application/pdf");
            add("application/msword");
            add("application/vnd.ms-excel");
            add("application/vnd.ms-powerpoint");
            add("application/mspowerpoint");
            add("application/vnd" +
                    ".openxmlformats-officedocument" +
                    ".presentationml.presentation");
            add("application/vnd" +
                    ".openxmlformats-officedocument" +
                    ".wordprocessingml" +
                    ".document");
            add("application/vnd" +
                    ".openxmlformats-officedocument" +
                    ".spreadsheetml" +
                    ".sheet");
        }
    };
}
