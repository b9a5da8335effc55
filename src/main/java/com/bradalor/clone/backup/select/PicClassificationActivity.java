/*
 * Runs the same grouped-picker flow as the document screen on every image MediaStore lists under
 * phone storage, keeping selections in BackupApplication.mSelectPicMap. initData fetches the
 * groups on a background thread through getPic, then builds the adapter and calls initBar, which
 * reads that adapter. getPic refills mAllPicList and flags items found in the saved map, and
 * onBackPressed flattens the map into mSelectPicList. No group-level selected flag is set here.
 */
package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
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
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_PicClassification;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicClassificationActivity extends BaseActivity {

    Activity context;
    /**
     * Replaced by getPic's result on the background thread; initBar uses its size to choose the
     * empty-state action bar.
     */
    ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();

    ListView listView;

    CheckAdapter_PicClassification adapter;

    LinearLayout loadingView;
    private TextView empty_textview;
    private ImageView empty_imageView;
    private RelativeLayout ll_emptyLayout;

    private HmctBottomLayout mBottomLayout = null;

    HmctActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classification);
        context = this;
        listView = (ListView) findViewById(R.id.lv);
        mBottomLayout = (HmctBottomLayout) findViewById(R.id.Btn_send);
        loadingView = (LinearLayout) findViewById(R.id.ll_loading);
        ll_emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);

        empty_imageView = (ImageView)findViewById(R.id.empty_imageView);
        // The shared classification layout is reused, so the empty view is given the picture icon
        // and message here.
        empty_imageView.setBackground(getResources().getDrawable(R.drawable.empty_pic));
        empty_textview = (TextView) findViewById(R.id.empty_textview);
        empty_textview.setText(R.string.empty_image);
        listView.setEmptyView(ll_emptyLayout);

        listView.setFooterDividersEnabled(true);
        initData();

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is refreshed before the background load has created the adapter. After that, row
        // checks, the select-all label and the count are redrawn from shared state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            chanageRightName(adapter.isSelectAll());
            upDataActionBar();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Flattens every group of mSelectPicMap into mSelectPicList before the screen closes;
        // groups of 4 and 1 give 5 entries.
        BackupApplication.mSelectPicList.clear();
        for(Map.Entry<String, List<ItemInfo>> entry : BackupApplication.mSelectPicMap.entrySet()){
            List<ItemInfo> valueL = entry.getValue();
            BackupApplication.mSelectPicList.addAll(valueL);
        }
        super.onBackPressed();
    }

    /**
     * Called from onPostExecute after the adapter exists. The first argument marks whether no
     * image groups were found.
     */
    void initBar() {
        if (list.size() == 0) {
            print("dataLeng0");
            initActionBar(true, adapter.isSelectAll());
        } else {
            print("dataLeng1");
            initActionBar(false, adapter.isSelectAll());
        }
        upDataActionBar();
        setLeftBarListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This exit clears the selection and finishes without the flattening done in
                // onBackPressed.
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

    private void initData() {
        // The query and the per-file existence checks run in doInBackground, while view changes
        // stay in onPreExecute and onPostExecute on the UI thread.
        AsyncTask<Void, Void, ArrayList<ClassificationBean>> task = new AsyncTask<Void, Void, ArrayList<ClassificationBean>>() {

            @Override
            protected void onPreExecute() {
                loadingView.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected ArrayList<ClassificationBean> doInBackground(Void... params) {
                list = getPic(context);
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<ClassificationBean> result) {
                super.onPostExecute(result);
                loadingView.setVisibility(View.GONE);
                adapter = new CheckAdapter_PicClassification(result, context, mBottomLayout);
                adapter.setChangeSellectAllListener(new ChangeSelectAllListener() {

                    @Override
                    public void onSelectAll(boolean isSelectAll) {
                        upDataActionBar();
                        chanageRightName(isSelectAll);
                        
                    }
                });
                listView.setAdapter(adapter);
                initBar();

            }

        };

        task.execute();
    }

    /**
     * The count is the total of all list sizes in mSelectPicMap; lists of 3 and 2 give 5.
     */
    private void upDataActionBar(){
        int length = 0;
        for(Map.Entry<String, List<ItemInfo>> entry : BackupApplication.mSelectPicMap.entrySet()){
            List<ItemInfo> valueL = entry.getValue();
            length = length + valueL.size();
        }

        chanageText(length);
    }

    /**
     * Each path is keyed by its parent directory name: /storage/emulated/0/DCIM/Camera/x.jpg goes
     * under Camera, and folders with the same name merge.
     */
    public ArrayList<ClassificationBean> getPic(Context context) {
        String[] projection = new String[] {
                MediaStore.Files.FileColumns.DATA // 0
        };
        ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();
        // images grouped by the name of their parent directory
        Map<String, List<ItemInfo>> map = new HashMap<String, List<ItemInfo>>();
        // 2 is Utils.CLONE_TYPE_IMAGE, so this is the external images collection; the LIKE filter
        // keeps paths starting with the storage path.
        Uri uri = Utils.getContentUriByTag(2);
        String selection = MediaStore.Images.Media.DATA + " LIKE '" + BackupUtils.getPhoneStorageAbsolutePath() + "%'";
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
        ItemInfo info;
        // Cleared before the cursor check, so a failed query still empties it.
        BackupApplication.mAllPicList.clear();
        if (cursor != null && cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0).toString();
                String strings[] = path.split("/");
                String key = strings[strings.length - 2];
                if (map.get(key) == null) {
                    // The entry goes into mAllPicList before the null check, so a file missing on
                    // disk adds a null there but starts no group. Each group therefore has a
                    // non-null first item, which the icon lookup below relies on.
                    info = getAppInfo(path, key);
                    BackupApplication.mAllPicList.add(info);
                    if (info != null) {
                        List<ItemInfo> mlist = new ArrayList<ItemInfo>();
                        mlist.add(info);
                        map.put(key, mlist);
                    }
                } else {
                    List<ItemInfo> mlist = map.get(key);
                    info = getAppInfo(path, key);
                    BackupApplication.mAllPicList.add(info);
                    if (info != null) {
                        mlist.add(info);
                        map.put(key, mlist);
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        for (Map.Entry<String, List<ItemInfo>> entry : map.entrySet()) {
            List<ItemInfo> selectList = BackupApplication.mSelectPicMap.get(entry.getKey());
            List<ItemInfo> listPic = entry.getValue();
            // Items equal to a saved entry under the same group name are flagged as selected;
            // unmatched items keep their existing flag.
            if(selectList != null && selectList.size() > 0) {
                for(int j = 0; j < listPic.size(); j++){
                    ItemInfo item = listPic.get(j);
                    for(int i = 0; i < selectList.size(); i++){
                        ItemInfo itemselect = selectList.get(i);
                        if(item.equals(itemselect)){
                            item.isSelect = true;
                        }
                    }
                }
            }

            ClassificationBean fileClassificationBean = new ClassificationBean();
            fileClassificationBean.setAppInfos(listPic);
            fileClassificationBean.setName(entry.getKey());
            fileClassificationBean.setIcon(entry.getValue().get(0).sourcedir);
            list.add(fileClassificationBean);
        }
        return list;
    }

    /**
     * Puts the full path in packageName and sourcedir and the group key in fileName. Name and byte
     * size come from disk, and the result is null when the file is gone.
     */
    private ItemInfo getAppInfo(String path, String key) {
        ItemInfo item = new ItemInfo();
        item.packageName = path;
        item.sourcedir = path;
        item.fileName = key;
        File file = new File(item.packageName);
        if (file.exists()) {
            item.appName = file.getName();
            item.appSize = file.length();
            return item;
        }
        return null;

    }

    private static void print(String name) {
        CloneUtils.print("[" + "PicClassificationActivity" + "]" + name);
    }
}
