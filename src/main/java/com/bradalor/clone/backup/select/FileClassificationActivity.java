/*
 * Lists the document files that MediaStore finds under phone storage, grouped by parent directory
 * name, so the user can pick which ones to back up. initData loads the groups on a background
 * thread through getFileInfo, query and buildSelectionByCategory. It then builds the adapter and
 * calls initBar, which needs that adapter. The selection lives in the static
 * BackupApplication.mSelectFileMap, keyed by group name: getFileInfo restores flags from it,
 * upDataActionBar counts it, and onBackPressed flattens it into mSelectFileList.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_FileClassification;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileClassificationActivity extends BaseActivity {

    Activity context;
    /**
     * Groups shown in the list. The background task replaces it with getFileInfo's result, and
     * initBar reads its size to choose the empty-state action bar.
     */
    ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();

    ListView listView;

    CheckAdapter_FileClassification adapter;



    LinearLayout loadingView;
    TextView empty_textview;

    HmctActionBar actionBar;
    private RelativeLayout ll_emptyLayout;

    private HmctBottomLayout mBottomLayout = null;
    private String TAG = "FileClassificationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classification);
        context = this;
        listView = (ListView) findViewById(R.id.lv);
        mBottomLayout = (HmctBottomLayout) findViewById(R.id.Btn_send);
        loadingView = (LinearLayout) findViewById(R.id.ll_loading);
        ll_emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        // When the adapter has no rows the list shows ll_empty instead, whose text is set to the
        // no-files message below.
        listView.setEmptyView(ll_emptyLayout);

        empty_textview = (TextView) findViewById(R.id.empty_textview);
        empty_textview.setText(R.string.empty_file);

        listView.setFooterDividersEnabled(true);
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until the background load finishes, so a resume before then does
        // nothing. After that it redraws the rows and re-reads the shared selection map for the
        // select-all label and the count.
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
        // Rebuilds the flat mSelectFileList from every group in mSelectFileMap before leaving. For
        // example, {Download: 2 items, Documents: 1 item} gives three entries.
        BackupApplication.mSelectFileList.clear();
        for(Map.Entry<String, List<ItemInfo>> entry : BackupApplication.mSelectFileMap.entrySet()){
            List<ItemInfo> valueL = entry.getValue();
            BackupApplication.mSelectFileList.addAll(valueL);
        }
        super.onBackPressed();
    }

    /**
     * Must run after the adapter is built, because both branches read adapter.isSelectAll(). The
     * first argument of initActionBar is true when no groups were found.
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
                // This exit clears the selection through the adapter and finishes without
                // rebuilding mSelectFileList, unlike the back key.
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

    /**
     * Sums the list sizes of every group in mSelectFileMap and passes the total to chanageText;
     * lists of 2 and 3 give 5.
     */
    private void upDataActionBar(){
        int length = 0;
        for(Map.Entry<String, List<ItemInfo>> entry : BackupApplication.mSelectFileMap.entrySet()){
            List<ItemInfo> valueL = entry.getValue();
            length = length + valueL.size();
        }

        chanageText(length);
    }

    private void initData() {
        // onPreExecute shows the spinner, doInBackground runs the MediaStore query and file checks
        // off the UI thread, and onPostExecute hides the spinner and wires up the adapter.
        AsyncTask<Void, Void, ArrayList<ClassificationBean>> task = new AsyncTask<Void, Void, ArrayList<ClassificationBean>>() {

            @Override
            protected void onPreExecute() {
                loadingView.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected ArrayList<ClassificationBean> doInBackground(Void... params) {
                list = getFileInfo(context);
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<ClassificationBean> result) {
                super.onPostExecute(result);
                loadingView.setVisibility(View.GONE);
                adapter = new CheckAdapter_FileClassification(result, context, mBottomLayout);
                adapter.setChangeSellectAllListener(new ChangeSelectAllListener() {

                    @Override
                    public void onSelectAll(boolean isSelectAll) {
                        upDataActionBar();
                        chanageRightName(isSelectAll);

                    }
                });
                listView.setAdapter(adapter);
                // initBar is called only here, after setAdapter, because it dereferences adapter.
                initBar();

            }

        };

        task.execute();
    }

    /**
     * MIME types treated as documents; buildSelectionByCategory turns each one into an OR term of
     * the query filter.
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


    /**
     * Runs on the background thread. Each row's DATA path, column 1 of query's projection, is
     * keyed by its parent directory name: /storage/emulated/0/Download/a.pdf goes into group
     * Download, and directories that share a name merge into one group. One ClassificationBean is
     * then built per group, using the first file's path as the icon.
     */
    public ArrayList<ClassificationBean> getFileInfo(Context context) {
        ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();
        // files grouped by the name of their parent directory
        Map<String, List<ItemInfo>> map = new HashMap<String, List<ItemInfo>>();
        Cursor cursor = query();
        ItemInfo info;
        if (cursor != null) {
            // Cleared only when the query returned a cursor, so a null cursor leaves the previous
            // contents in place.
            BackupApplication.mAllFileList.clear();
            while (cursor.moveToNext()) {
                String path = cursor.getString(1).toString();
                // Any path ending in txt is skipped, even though text/plain is in the MIME filter.
                if(path.endsWith("txt"))
                    continue;
                String strings[] = path.split("/");
                String key = strings[strings.length - 2];
                if (map.get(key) == null) {
                    // The result is added to mAllFileList before the null check. A file missing on
                    // disk therefore puts a null there but creates no group, so every group holds
                    // at least one file.
                    info = getAppInfo(path, key);
                    BackupApplication.mAllFileList.add(info);
                    if (info != null) {
                        List<ItemInfo> mlist = new ArrayList<ItemInfo>();
                        mlist.add(info);
                        map.put(key, mlist);
                    }
                } else {
                    List<ItemInfo> mlist = map.get(key);
                    info = getAppInfo(path, key);
                    BackupApplication.mAllFileList.add(info);
                    if (info != null) {
                        mlist.add(info);
                        map.put(key, mlist);
                    }
                }
            }
            cursor.close();
        }
        for (Map.Entry<String, List<ItemInfo>> entry : map.entrySet()) {
            print("key" + entry.getKey());
            List<ItemInfo> selectList = BackupApplication.mSelectFileMap.get(entry.getKey());
            List<ItemInfo> listfile = entry.getValue();
            boolean isSelect = false;
            // A group starts out selected only if it has saved selections, and any file with no
            // matching saved item clears the flag.
            if(selectList != null && selectList.size() > 0) {
                isSelect = true;
                for(int j = 0; j < listfile.size(); j++){
                    ItemInfo item = listfile.get(j);
                    boolean found = false;
                    for(int i = 0; i < selectList.size(); i++){
                        ItemInfo itemselect = selectList.get(i);
                        if(item.equals(itemselect)){
                            item.isSelect = true;
                            found = true;
                        }
                    }
                    if(!found){
                        isSelect = false;
                    }
                }
            }

            ClassificationBean fileClassificationBean = new ClassificationBean();
            fileClassificationBean.setAppInfos(listfile);
            fileClassificationBean.setName(entry.getKey());
            // get(0) cannot fail here, because a group is created only when its first file is
            // non-null.
            fileClassificationBean.setIcon(entry.getValue().get(0).sourcedir);
            fileClassificationBean.setSelect(isSelect);
            list.add(fileClassificationBean);

        }
        return list;
    }



    /**
     * Projection indexes are fixed: getFileInfo reads the path as column 1, so reordering this
     * array would change what it reads.
     */
    public Cursor query() {
        Uri uri = getContentUriByCategory();
        String selection = buildSelectionByCategory();
        String[] projection = new String[] {
                MediaStore.Files.FileColumns._ID, // 0
                MediaStore.Files.FileColumns.DATA, // 1
                MediaStore.Files.FileColumns.SIZE, // 2
                MediaStore.Files.FileColumns.DATE_MODIFIED, // 3
                MediaStore.Files.FileColumns.WIDTH, // 4
                MediaStore.Files.FileColumns.HEIGHT // 5
        };

        return context.getContentResolver().query(uri, projection, selection, null, null);
    }

    /**
     * The Files collection of the external volume holds every media type, so the document filter
     * comes only from the selection string.
     */
    public Uri getContentUriByCategory() {
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * Builds the SQL WHERE clause by string concatenation. With storage path P and types a and b,
     * the loop leaves (_data LIKE 'P%') AND ((mime_type=='a') OR (mime_type=='b') OR . Cutting
     * after the last ) and appending ) gives (_data LIKE 'P%') AND ((mime_type=='a') OR
     * (mime_type=='b')).
     */
    private String buildSelectionByCategory() {
        Iterator<String> mime = sDocMimeTypesSet.iterator();
        StringBuilder selection = new StringBuilder();
        selection.append("(" + MediaStore.Files.FileColumns.DATA + " LIKE '" + BackupUtils.getPhoneStorageAbsolutePath() + "%') AND (");

        while (mime.hasNext()) {
            String type = (String) mime.next();
            selection.append("(" + MediaStore.Files.FileColumns.MIME_TYPE + "=='" + type + "') OR ");
        }
        // drop the trailing " OR " and close the group
        String filterString = selection.substring(0, selection.lastIndexOf(")") + 1);
        filterString += ")";

        return filterString;

    }

    /**
     * packageName and sourcedir both hold the full path and fileName holds the group key. Name and
     * byte size come from the file on disk, and a missing file yields null, which callers use to
     * skip the row.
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
        CloneUtils.print("[" + "FileClassificationActivity" + "]" + name);
    }
}
