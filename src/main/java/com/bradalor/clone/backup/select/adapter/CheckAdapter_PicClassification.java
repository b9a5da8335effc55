package com.bradalor.clone.backup.select.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bumptech.glide.Glide;
import com.bradalor.clone.backup.select.CornersTransform;
import com.bradalor.clone.backup.select.PicActivity;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctBottomLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the picture folders; a tap opens PicActivity for the folder's pictures.
 */
public class CheckAdapter_PicClassification extends BaseClassificationAdapter {
    CornersTransform transform = null;

    public CheckAdapter_PicClassification(ArrayList<ClassificationBean> list, Activity context,
            HmctBottomLayout mBottomLayout) {
        super(list, context, mBottomLayout);
        transform = new CornersTransform(context);
    }

    @Override
    protected Map<String, List<ItemInfo>> selectMap() {
        return BackupApplication.mSelectPicMap;
    }

    @Override
    protected ArrayList<ItemInfo> selectedList() {
        return BackupApplication.mSelectPicList;
    }

    @Override
    protected long getSelectSize() {
        return BackupApplication.selectPicSize;
    }

    @Override
    protected void setSelectSize(long size) {
        BackupApplication.selectPicSize = size;
    }

    @Override
    protected void showIcon(ClassificationBean bean, ImageView head) {
        Glide.with(context).load(bean.getIcon()).transform(transform).into(head);
    }

    @Override
    protected void openGroup(ArrayList<ItemInfo> items) {
        BackupApplication.mPicList = items;
        context.startActivity(new Intent(context, PicActivity.class));
    }
}
