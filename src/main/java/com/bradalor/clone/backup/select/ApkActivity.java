package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.select.adapter.BaseCheckAdapter;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing the installed apps to send: the apps the user installed, other than this
 * one, into BackupApplication.mAllApkList; the choice is kept in mSelectApkList and selectApkSize.
 */
public class ApkActivity extends BaseActivity {
    ListView listView;
    Activity context;
    ApkAdapter adapter;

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
        initActionBar2(Utils.isAllSellectAPK());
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
        new AsyncTask<Void, Void, ArrayList<ItemInfo>>() {
            @Override
            protected ArrayList<ItemInfo> doInBackground(Void... params) {
                return getApk();
            }

            @Override
            protected void onPostExecute(ArrayList<ItemInfo> result) {
                BackupApplication.mAllApkList.clear();
                BackupApplication.mAllApkList.addAll(result);
                adapter = new ApkAdapter(BackupApplication.mAllApkList, context);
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
        }.execute();
    }

    public ArrayList<ItemInfo> getApk() {
        PackageManager pm = getPackageManager();
        ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo app = packageInfo.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || getPackageName().equals(packageInfo.packageName)) {
                continue;
            }
            ItemInfo info = new ItemInfo();
            info.packageName = packageInfo.packageName;
            info.sourcedir = app.sourceDir;
            info.fileName = packageInfo.packageName;
            info.appName = app.loadLabel(pm).toString();
            info.appSize = new File(app.sourceDir).length();
            list.add(info);
        }
        return list;
    }

    static class ApkAdapter extends BaseCheckAdapter {

        ApkAdapter(ArrayList<ItemInfo> list, Activity context) {
            super(list, context);
        }

        @Override
        protected List<ItemInfo> savedSelection() {
            return BackupApplication.mSelectApkList;
        }

        @Override
        protected void saveSelection() {
            BackupApplication.mSelectApkList.clear();
            BackupApplication.mSelectApkList.addAll(getSelectList());
        }

        @Override
        protected void clearSelection() {
            BackupApplication.mSelectApkList.clear();
        }

        @Override
        protected void addSelectSize(long size) {
            BackupApplication.selectApkSize += size;
        }

        @Override
        protected boolean isAllSelect() {
            return Utils.isAllSellectAPK();
        }

        @Override
        protected void showHead(ItemInfo item, ImageView head) {
            try {
                head.setImageDrawable(head.getContext().getPackageManager()
                        .getApplicationIcon(item.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                head.setImageResource(R.drawable.default_icon);
            }
        }
    }
}
