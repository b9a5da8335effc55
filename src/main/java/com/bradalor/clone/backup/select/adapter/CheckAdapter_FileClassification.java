package com.bradalor.clone.backup.select.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.select.FileActivity;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.phoneclone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the document folders; a tap opens FileActivity for the folder's documents.
 */
public class CheckAdapter_FileClassification extends BaseClassificationAdapter {

    public CheckAdapter_FileClassification(ArrayList<ClassificationBean> list, Activity context,
            HmctBottomLayout mBottomLayout) {
        super(list, context, mBottomLayout);
    }

    @Override
    protected Map<String, List<ItemInfo>> selectMap() {
        return BackupApplication.mSelectFileMap;
    }

    @Override
    protected ArrayList<ItemInfo> selectedList() {
        return BackupApplication.mSelectFileList;
    }

    @Override
    protected long getSelectSize() {
        return BackupApplication.selectFileSize;
    }

    @Override
    protected void setSelectSize(long size) {
        BackupApplication.selectFileSize = size;
    }

    @Override
    protected void showIcon(ClassificationBean bean, ImageView head) {
        head.setImageResource(R.drawable.default_icon);
    }

    @Override
    protected void openGroup(ArrayList<ItemInfo> items) {
        BackupApplication.mFileList = items;
        context.startActivity(new Intent(context, FileActivity.class));
    }
}
