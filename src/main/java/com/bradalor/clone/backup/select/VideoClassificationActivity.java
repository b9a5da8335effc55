package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_VideoClassification;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the videos on phone storage grouped by parent folder name; the selection is kept per
 * folder in BackupApplication.mSelectVideoMap.
 */
public class VideoClassificationActivity extends BaseActivity {
    ListView listView;
    Activity context;
    CheckAdapter_VideoClassification adapter;
    LinearLayout ll_load;
    private HmctBottomLayout mBottomLayout = null;
    ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        context = this;
        listView = (ListView) findViewById(R.id.lv);
        mBottomLayout = (HmctBottomLayout) findViewById(R.id.Btn_send);
        ll_load = (LinearLayout) findViewById(R.id.ll_loading);
        RelativeLayout ll_emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        ImageView empty_imageView = (ImageView) findViewById(R.id.empty_imageView);
        empty_imageView.setBackground(getResources().getDrawable(R.drawable.empty_pic));
        TextView empty_textview = (TextView) findViewById(R.id.empty_textview);
        empty_textview.setText(R.string.empty_video);
        listView.setEmptyView(ll_emptyLayout);
        listView.setFooterDividersEnabled(true);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            chanageRightName(adapter.isSelectAll());
            upDataActionBar();
        }
    }

    @Override
    public void onBackPressed() {
        BackupApplication.mSelectVideoList.clear();
        for (List<ItemInfo> infos : BackupApplication.mSelectVideoMap.values()) {
            BackupApplication.mSelectVideoList.addAll(infos);
        }
        super.onBackPressed();
    }

    void initBar() {
        initActionBar(list.size() == 0, adapter.isSelectAll());
        upDataActionBar();
        setLeftBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.noSelectAll();
                finish();
            }
        });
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

    private void upDataActionBar() {
        int sum = 0;
        for (List<ItemInfo> infos : BackupApplication.mSelectVideoMap.values()) {
            sum += infos.size();
        }
        chanageText(sum);
    }

    private void initData() {
        new AsyncTask<Void, Void, ArrayList<ClassificationBean>>() {
            @Override
            protected void onPreExecute() {
                ll_load.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<ClassificationBean> doInBackground(Void... params) {
                list = getVideo(context);
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<ClassificationBean> result) {
                ll_load.setVisibility(View.GONE);
                adapter = new CheckAdapter_VideoClassification(result, context, mBottomLayout);
                adapter.setChangeSellectAllListener(new ChangeSelectAllListener() {
                    @Override
                    public void onSelectAll(boolean isAllSelection) {
                        upDataActionBar();
                        chanageRightName(isAllSelection);
                    }
                });
                listView.setAdapter(adapter);
                initBar();
            }
        }.execute();
    }

    public ArrayList<ClassificationBean> getVideo(Context context) {
        ArrayList<ClassificationBean> result = new ArrayList<ClassificationBean>();
        Map<String, List<ItemInfo>> infosMap = new HashMap<String, List<ItemInfo>>();
        String[] projection = new String[] {
            MediaStore.Files.FileColumns.DATA
        };
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '"
                + BackupUtils.getPhoneStorageAbsolutePath() + "%'";
        Cursor c = context.getContentResolver().query(
                Utils.getContentUriByTag(Utils.CLONE_TYPE_VIDEO), projection, selection, null, null);
        BackupApplication.mAllVideoList.clear();
        if (c != null) {
            while (c.moveToNext()) {
                String path = c.getString(0);
                String[] parts = path.split("/");
                String name = parts[parts.length - 2];
                ItemInfo itemInfo = getAppInfo(path, name);
                BackupApplication.mAllVideoList.add(itemInfo);
                if (itemInfo != null) {
                    if (infosMap.get(name) == null) {
                        infosMap.put(name, new ArrayList<ItemInfo>());
                    }
                    infosMap.get(name).add(itemInfo);
                }
            }
            c.close();
        }
        for (Map.Entry<String, List<ItemInfo>> entry : infosMap.entrySet()) {
            List<ItemInfo> selected = BackupApplication.mSelectVideoMap.get(entry.getKey());
            List<ItemInfo> infos = entry.getValue();
            if (selected != null) {
                for (ItemInfo info : infos) {
                    info.isSelect = selected.contains(info);
                }
            }
            ClassificationBean bean = new ClassificationBean();
            bean.setAppInfos(infos);
            bean.setName(entry.getKey());
            bean.setIcon(infos.get(0).sourcedir);
            result.add(bean);
        }
        return result;
    }

    /**
     * Returns null when the path is no longer on disk.
     */
    private ItemInfo getAppInfo(String path, String name) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ItemInfo info = new ItemInfo();
        info.packageName = path;
        info.sourcedir = path;
        info.fileName = name;
        info.appName = file.getName();
        info.appSize = file.length();
        return info;
    }
}
