/*
 * Groups the device's audio files by parent folder name and shows the groups in a checkable list.
 * initData runs getAudio on a worker thread behind a loading view, then builds the adapter and
 * action bar from the result. Selection lives in the shared BackupApplication.mSelectAudioMap,
 * keyed by group name: getAudio reads it to restore checked states, upDataActionBar sums it for
 * the title, and onBackPressed flattens it into mSelectAudioList. onResume re-syncs the list and
 * bar with that map each time the screen returns.
 */
package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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
import com.bradalor.clone.backup.select.adapter.CheckAdapter_AudioClassification;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AudioClassificationActivity extends BaseActivity {
    ListView listView;
    Activity context;
    CheckAdapter_AudioClassification adapter;
    HmctActionBar actionBar;
    LinearLayout ll_load;
    private HmctBottomLayout mBottomLayout = null;
    // arraylist
    ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();

    private ImageView empty_imageView;
    private TextView empty_textview;
    private RelativeLayout ll_emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        context = this;
        listView = (ListView) findViewById(R.id.lv);
        mBottomLayout = (HmctBottomLayout) findViewById(R.id.Btn_send);
        ll_load = (LinearLayout) findViewById(R.id.ll_loading);
        // 空白页
        ll_emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        empty_imageView = (ImageView) findViewById(R.id.empty_imageView);
        empty_imageView.setBackground(getResources().getDrawable(R.drawable.empty_music));
        empty_textview = (TextView) findViewById(R.id.empty_textview);
        empty_textview.setText(R.string.empty_audio);
        // The empty layout, with its music image and no-audio text, is shown whenever the adapter
        // has no rows.
        listView.setEmptyView(ll_emptyLayout);
        listView.setFooterDividersEnabled(true);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter stays null until the background load finishes, so a resume before that skips
        // the refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            chanageRightName(adapter.isSelectAll());
            upDataActionBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Rebuilds the flat selection list from the per-group map so it holds every selected item
        // of all groups, in map iteration order; clearing first keeps items from an earlier pass
        // from being added twice.
        BackupApplication.mSelectAudioList.clear();
        Map<String, List<ItemInfo>> audioMap = BackupApplication.mSelectAudioMap;
        for (Map.Entry<String, List<ItemInfo>> entry : audioMap.entrySet()) {
            List<ItemInfo> infos = entry.getValue();
            BackupApplication.mSelectAudioList.addAll(infos);
        }
        super.onBackPressed();
    }

    void initBar() {
        // With no groups the right button is greyed and disabled, since initActionBar treats true
        // as disabled; otherwise it stays usable.
        if (list.size() == 0) {
            Log.d("dataLeng", "0");
            initActionBar(true, adapter.isSelectAll());
        } else {
            Log.d("dataLeng", "1");
            initActionBar(false, adapter.isSelectAll());
        }
        upDataActionBar();
        // This asks the adapter to clear every selection and closes with finish(), so the rebuild
        // of mSelectAudioList in onBackPressed does not run on this path.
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
        // The title counts selected items across all groups, not groups: 2 items in one folder
        // plus 3 in another gives 5.
        int sum = 0;
        Map<String, List<ItemInfo>> audioMap = BackupApplication.mSelectAudioMap;

        for (Map.Entry<String, List<ItemInfo>> entry : audioMap.entrySet()) {
            List<ItemInfo> infos = entry.getValue();
            sum += infos.size();
        }
        chanageText(sum);
    }

    private void initData() {
        new AsyncTask<Void, Void, ArrayList<ClassificationBean>>() {
            @Override
            protected void onPreExecute() {
                ll_load.setVisibility(View.VISIBLE);
                Log.d("loading", "visible");
                super.onPreExecute();
            }

            @Override
            protected ArrayList<ClassificationBean> doInBackground(Void... params) {
                // Runs on the worker thread; the field set here is read by initBar on the main
                // thread once onPostExecute runs.
                list = getAudio(context);
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<ClassificationBean> result) {
                super.onPostExecute(result);
                ll_load.setVisibility(View.GONE);
                print("loadinggone");
                // The adapter and bar are built only after loading, so initBar and the listener
                // see the loaded groups.
                adapter = new CheckAdapter_AudioClassification(result, context, mBottomLayout);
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

    public ArrayList<ClassificationBean> getAudio(Context context) {
        ArrayList<ClassificationBean> result = new ArrayList<ClassificationBean>();
        Map<String, List<ItemInfo>> infosMap = new HashMap<>();

        String[] projection = new String[] {
            MediaStore.Files.FileColumns.DATA
        };
        // Queries the single path column, with a LIKE prefix match so that only files whose path
        // starts with the phone storage path come back; the trailing % matches the rest of the
        // path.
        Uri uri = Utils.getContentUriByTag(1);
        String selectionCondition = MediaStore.Files.FileColumns.DATA + " LIKE '" + BackupUtils.getPhoneStorageAbsolutePath() + "%'";
        Cursor c = context.getContentResolver().query(uri, projection, selectionCondition, null, null);

        // The shared list of all audio items is cleared and refilled in query order on every load.
        BackupApplication.mAllAudioList.clear();
        if (null != c && c.getCount() >= 1) {
            while (c.moveToNext()) {
                String nam_url = c.getString(0).toString();
                String[] nam_url2 = nam_url.split("/");
                // the parent folder name is used as the group name
                String name = nam_url2[nam_url2.length - 2];
                print("name_url" + nam_url);
                print("name" + name);
                // A group list is created only when the group's first existing file is found, so
                // every list in infosMap holds at least one item and get(0) below always has one.
                if (infosMap.get(name) == null) {
                    ItemInfo itemInfo = getAppInfo(nam_url, name);
                    BackupApplication.mAllAudioList.add(itemInfo);
                    if (itemInfo != null) {
                        List<ItemInfo> itemInfoList = new ArrayList<>();
                        itemInfoList.add(itemInfo);
                        infosMap.put(name, itemInfoList);
                    }
                } else {
                    List<ItemInfo> itemInfoList = infosMap.get(name);
                    ItemInfo itemInfo = getAppInfo(nam_url, name);
                    BackupApplication.mAllAudioList.add(itemInfo);
                    if (itemInfo != null) {
                        itemInfoList.add(itemInfo);
                        infosMap.put(name, itemInfoList);
                    }

                }

            }

        }
        // The cursor is closed whether or not it returned any rows.
        if (c != null) {
            c.close();
        }
        // A group counts as selected only if it has a stored selection and every one of its items
        // matches some stored item; an item with no match clears the flag.
        boolean isSelect = false;
        for (Map.Entry<String, List<ItemInfo>> entry : infosMap.entrySet()) {
            isSelect = false;
            List<ItemInfo> itemInfos = BackupApplication.mSelectAudioMap.get(entry.getKey());
            List<ItemInfo> infos = entry.getValue();
            if (itemInfos != null && itemInfos.size() > 0) {
                isSelect = true;
                for (int i = 0; i < infos.size(); i++) {
                    ItemInfo info = infos.get(i);
                    boolean found = false;
                    // Example: a folder holding A and B with stored [A] marks A as selected, B
                    // finds no match, so the group flag ends false while A stays checked on its
                    // own.
                    for (int j = 0; j < itemInfos.size(); j++) {
                        ItemInfo itemInfo = itemInfos.get(j);
                        if (info.equals(itemInfo)) {
                            info.isSelect = true;
                            found = true;
                        }
                    }
                    if (!found) {
                        isSelect = false;
                    }
                }
            }
            ClassificationBean bean = new ClassificationBean();
            bean.setAppInfos(infos);
            bean.setName(entry.getKey());
            // The group icon uses the path of its first file.
            bean.setIcon(entry.getValue().get(0).sourcedir);
            bean.setSelect(isSelect);

            result.add(bean);

        }

        return result;
    }

    private ItemInfo getAppInfo(String path, String name) {
        // The path fills both packageName and sourcedir, and the group name goes into fileName.
        ItemInfo appinf = new ItemInfo();
        appinf.packageName = path;
        appinf.sourcedir = path;
        appinf.fileName = name;
        File file = new File(appinf.packageName);
        // Name and size come from the file on disk; a path that the media index lists but that no
        // longer exists gives null.
        if (file.exists()) {
            appinf.appName = file.getName();
            appinf.appSize = file.length();
            return appinf;
        } else {
            return null;
        }
    }

    private static void print(String log) {
        CloneUtils.print("[" + AudioClassificationActivity.class.getSimpleName() + "]" + log);
    }

    /**
     * Document MIME types, namely plain text, PDF, and legacy and Open XML Office formats, filled
     * by the instance initializer of an anonymous HashSet subclass.
     */
    public static final HashSet<String> sDocMimeTypesSet = new HashSet<String>() {
        {
            add("text/plain");
            add("application/pdf");
            add("application/msword");
            add("application/vnd.ms-excel");
            add("application/vnd.ms-powerpoint");
            add("application/mspowerpoint");
            add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        }
    };
}
