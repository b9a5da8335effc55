package com.bradalor.clone.backup.select.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bumptech.glide.Glide;
import com.bradalor.clone.backup.select.CornersTransform;
import com.bradalor.clone.backup.select.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list for the pictures of one folder; its selection goes to
 * BackupApplication.mSelectPicMap under the folder name and selectPicSize.
 */
public class CheckAdapter_Pic extends BaseCheckAdapter {
    CornersTransform transform = null;

    public CheckAdapter_Pic(ArrayList<ItemInfo> list, Activity context) {
        super(list, context);
        transform = new CornersTransform(context);
    }

    @Override
    protected List<ItemInfo> savedSelection() {
        return BackupApplication.mSelectPicMap.get(list.get(0).fileName);
    }

    @Override
    protected void saveSelection() {
        BackupApplication.mSelectPicMap.put(list.get(0).fileName, selectList);
    }

    @Override
    protected void clearSelection() {
        BackupApplication.mSelectPicMap.remove(list.get(0).fileName);
    }

    @Override
    protected void addSelectSize(long size) {
        BackupApplication.selectPicSize += size;
    }

    @Override
    protected boolean isAllSelect() {
        return Utils.isAllSellectPic(this);
    }

    @Override
    protected void showHead(ItemInfo item, ImageView head) {
        Glide.with(context).load(item.sourcedir).transform(transform).into(head);
    }
}
