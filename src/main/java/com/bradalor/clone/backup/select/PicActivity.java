/*
 * Shows the shared BackupApplication.mPicList in a checkable list and keeps the action bar in step
 * with the adapter's selection. initData builds the adapter over that list, wires up its change
 * listener and then calls initBar, which needs the adapter. Both the listener and initBar show the
 * adapter's selection size as the count. getPic runs its own MediaStore scan and returns a
 * separate list.
 */
package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_Pic;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.util.ArrayList;

public class PicActivity extends BaseActivity {

    Activity context;

    ArrayList<ItemInfo> list;

    ListView apkListView;

    CheckAdapter_Pic adapter;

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
        // Starts the right button in the all-selected state when Utils.isAllSellectPic finds a
        // non-empty selection equal in size to mPicList, for example 5 of 5 selected.
        initActionBar2(Utils.isAllSellectPic(adapter));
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
            // No copy is taken here; the field refers to the shared static list.
            list = BackupApplication.mPicList;
            adapter = new CheckAdapter_Pic(list, context);
            adapter.setChangeSellectAllListener(new ChangeSelectAllListener() {

                @Override
                public void onSelectAll(boolean isSelectAll) {

                    chanageText(adapter.getSelectList().size());
                    chanageRightName(isSelectAll);

                }
            });
            apkListView.setAdapter(adapter);
            initBar();
        }
    }

    /**
     * Queries the image collection for paths starting with the storage path followed by
     * /Screenshots, so subfolders and names such as /Screenshots2 also match. Rows whose file no
     * longer exists are dropped, and a null or empty cursor gives an empty list.
     */
    public ArrayList<ItemInfo> getPic(Context context) {
        String[] projection = new String[] {
                MediaStore.Files.FileColumns.DATA // 0
        };
        ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
        Uri uri = Utils.getContentUriByTag(Utils.CLONE_TYPE_IMAGE);
        String selection = MediaStore.Images.Media.DATA + " LIKE '" + BackupUtils.getPhoneStorageAbsolutePath() + "/Screenshots%'";
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
        ItemInfo info;
        if (cursor != null && cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                info = new ItemInfo();
                info.packageName = cursor.getString(0).toString();
                info.sourcedir = cursor.getString(0).toString();
                File file = new File(info.packageName);
                if (file.exists()) {
                    info.appName = file.getName();
                    info.appSize = file.length();
                    list.add(info);
                }

            }
        }
        return list;
    }

    private static void print(String name) {
        CloneUtils.print("[" + "PicActivity" + "]" + name);
    }

}
