package com.bradalor.clone.backup.select.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.select.Utils;
import com.bradalor.phoneclone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list for the documents of one folder; its selection goes to
 * BackupApplication.mSelectFileMap under the folder name and selectFileSize. Documents have no
 * thumbnail and show the default icon.
 */
public class CheckAdapter_File extends BaseCheckAdapter {

    public CheckAdapter_File(ArrayList<ItemInfo> list, Activity context) {
        super(list, context);
    }

    @Override
    protected List<ItemInfo> savedSelection() {
        return BackupApplication.mSelectFileMap.get(list.get(0).fileName);
    }

    @Override
    protected void saveSelection() {
        BackupApplication.mSelectFileMap.put(list.get(0).fileName, selectList);
    }

    @Override
    protected void clearSelection() {
        BackupApplication.mSelectFileMap.remove(list.get(0).fileName);
    }

    @Override
    protected void addSelectSize(long size) {
        BackupApplication.selectFileSize += size;
    }

    @Override
    protected boolean isAllSelect() {
        return Utils.isAllSellectFile(this);
    }

    @Override
    protected void showHead(ItemInfo item, ImageView head) {
        head.setImageResource(R.drawable.default_icon);
    }
}
