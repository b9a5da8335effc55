/*
 * Lists video groups, each a ClassificationBean holding ItemInfo items. The user can select or
 * clear a whole group at once, or open it in VideoActivity to pick single videos. Selection lives
 * in each item's isSelect flag and in the app-wide BackupApplication.selectVideoSize and
 * mSelectVideoMap, which is keyed by group name. A group's own select flag is recomputed from its
 * items in getView and isSelectAll. Every redraw passes through the overridden
 * notifyDataSetChanged, which rebuilds the bottom button from the global size; pressing that
 * button flattens the map into mSelectVideoList and closes the activity.
 */
package com.bradalor.clone.backup.select.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bumptech.glide.Glide;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.select.ChangeSelectAllListener;
import com.bradalor.clone.backup.select.CornersTransform;
import com.bradalor.clone.backup.select.VideoActivity;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.phoneclone.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckAdapter_VideoClassification extends BaseAdapter {
    ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();
    Activity context = null;
    ViewHolder holder = null;
    CornersTransform transform = null;
    /**
     * Bottom bar that initBottom fills with the single "completed" button; it must be non-null,
     * because the constructor already calls initBottom.
     */
    private HmctBottomLayout mBottomLayout = null;
    ChangeSelectAllListener changeSelectAllListener = null;

    public CheckAdapter_VideoClassification(ArrayList<ClassificationBean> list,
            Activity context, HmctBottomLayout mBottomLayout) {
        this.list = list;
        this.context = context;
        transform = new CornersTransform(context);
        this.mBottomLayout = mBottomLayout;
        // Starts from the global total, so selections made earlier show in the button at once.
        initBottom(FormetFileSize(BackupApplication.selectVideoSize));
    }

    public void setChangeSellectAllListener(ChangeSelectAllListener changeSelectAllListener) {
        this.changeSelectAllListener = changeSelectAllListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and caches child views only for a new row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.size = (TextView) convertView.findViewById(R.id.size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassificationBean ca = list.get(position);
        // 设置数据
        Glide.with(context).load(ca.getIcon()).transform(transform).into(holder.head);
        holder.name.setText(ca.getName());
        List<ItemInfo> list1 = ca.getAppInfos();
        // Counts selected items. The group shows as checked when any one item is selected, so 2 of
        // 5 gives a checked box labelled with 2 and 5 through select_data_item2.
        int selectSize = 0;
        for (ItemInfo bean : list1) {
            if (bean.isSelect) {
                selectSize++;
            }
        }

        if (selectSize > 0) {
            holder.checkBox.setChecked(true);
            // Stores the derived flag on the bean; the checkbox click reads it as the group's
            // state before the click.
            ca.setSelect(true);
        } else {
            holder.checkBox.setChecked(false);
            ca.setSelect(false);
        }
        holder.size.setText(
                context.getString(R.string.select_data_item2, selectSize, list1.size()));

        // Uses an OnClickListener rather than a check-change listener, so the setChecked calls
        // made during binding never run the selection logic.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAllSelect = list.get(position).isSelect();
                ClassificationBean cti = list.get(position);
                cti.setSelect(!isAllSelect);
                // A group counted as selected is cleared by a click, even when only part of it was
                // selected. With 2 of 5 chosen, the click unselects those 2, subtracts their sizes
                // and removes the map entry. Otherwise every unselected item is marked and its
                // size added.
                if (isAllSelect == false) {
                    List<ItemInfo> list1 = cti.getAppInfos();
                    for (ItemInfo bean : list1) {
                        if (!bean.isSelect) {
                            bean.isSelect = true;
                            BackupApplication.selectVideoSize += bean.appSize;
                        }
                    }
                    // Stores the group's own item list under its name, so the map entry holds
                    // every item of the group.
                    BackupApplication.mSelectVideoMap.put(cti.getName(),
                            cti.getAppInfos());
                } else {
                    List<ItemInfo> list1 = cti.getAppInfos();
                    for (ItemInfo bean : list1) {
                        if (bean.isSelect) {
                            bean.isSelect = false;
                            BackupApplication.selectVideoSize -= bean.appSize;
                        }
                    }
                    BackupApplication.mSelectVideoMap.remove(cti.getName());
                }
                // Rebinding sets the checkbox from the items again, replacing whatever state the
                // click itself toggled.
                notifyDataSetChanged();
                if (changeSelectAllListener != null) {
                    changeSelectAllListener.onSelectAll(isSelectAll());
                }
                initBottom(FormetFileSize(BackupApplication.selectVideoSize));
            }
        });
        // Hands the group's items to VideoActivity through the static mVideoList field as the same
        // list object; the cast requires getAppInfos to return an ArrayList.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到视频详情
                Intent intent = new Intent(context, VideoActivity.class);
                BackupApplication.mVideoList = (ArrayList<ItemInfo>) list
                        .get(position).getAppInfos();
                context.startActivity(intent);

            }

        });
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView size;
        CheckBox checkBox;
    }

    /**
     * Uses the same unit steps as the per-video formatter, e.g. 2147483648 gives "2.00GB". Zero
     * gives "0B", which initBottom checks for.
     */
    private static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
            return fileSizeString;
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }

        return fileSizeString;
    }

    /**
     * Rebuilds the map and the total from zero rather than adding to them, so already selected
     * items are not counted twice: groups of 3 and 4 items give seven sizes, each summed once. The
     * listener must be set beforehand.
     */
    public void selectAll() {
        BackupApplication.mSelectVideoMap.clear();
        BackupApplication.selectVideoSize = 0;

        for (ClassificationBean classificationBean : list) {

            BackupApplication.mSelectVideoMap.put(classificationBean.getName(),
                    (ArrayList<ItemInfo>) classificationBean.getAppInfos());
            classificationBean.setSelect(true);
            for (ItemInfo itemInfo : classificationBean.getAppInfos()) {
                itemInfo.isSelect = true;
                BackupApplication.selectVideoSize += itemInfo.appSize;
            }

        }
        changeSelectAllListener.onSelectAll(true);
        initBottom(FormetFileSize(BackupApplication.selectVideoSize));
        notifyDataSetChanged();
    }

    /**
     * Clears the map, the total and mSelectVideoList outright, so no subtraction is needed; item
     * flags are reset only for the groups in this list. The listener must be set beforehand.
     */
    public void noSelectAll() {
        BackupApplication.mSelectVideoMap.clear();
        BackupApplication.selectVideoSize = 0;
        BackupApplication.mSelectVideoList.clear();

        for (ClassificationBean classificationBean : list) {
            classificationBean.setSelect(false);
            for (ItemInfo itemInfo : classificationBean.getAppInfos()) {
                itemInfo.isSelect = false;
            }

        }
        changeSelectAllListener.onSelectAll(false);
        initBottom(FormetFileSize(BackupApplication.selectVideoSize));
        notifyDataSetChanged();
    }

    /**
     * Recomputes every group's flag as "has any selected item", updating the beans as a side
     * effect. Returns true only for a non-empty list where each group has a selection: 3 groups
     * with one empty give 2 against 3, so false, and an empty list also gives false.
     */
    public boolean isSelectAll() {
        int selectSize = 0;
        for (ClassificationBean classificationBean : list) {
            boolean isSelect = false;
            for (ItemInfo itemInfo : classificationBean.getAppInfos()) {
                if (itemInfo.isSelect) {
                    isSelect = true;
                }
            }
            classificationBean.setSelect(isSelect);
            if (classificationBean.isSelect()) {
                selectSize++;
            }

        }
        print("selectSize = " + selectSize + "list.size = " + list.size());
        if (selectSize > 0 && selectSize == list.size()) {
            return true;
        } else {
            return false;
        }

    }

    private String selectSize;

    /**
     * Enables the button only when the global size is non-zero; "0B" is shown as 0MB, greyed and
     * disabled.
     */
    public void initBottom(String selectSize) {
        if (selectSize.equals("0B")) {
            this.selectSize = " ( " + context.getString(R.string.selected) + " 0MB )";
        } else {
            this.selectSize =
                    " ( " + context.getString(R.string.selected) + selectSize + " )";
        }
        ArrayList<HmctMenuItem> mList = new ArrayList<HmctMenuItem>();
        mList.add(new HmctMenuItem(context.getString(R.string.completed)
                + this.selectSize, null, 1));
        if (!selectSize.equals("0B")) {
            mList.get(0).setEnabled(true);
            mList.get(0).color =
                    context.getResources().getColor(R.color.text_guide_btn);
        } else {
            mList.get(0).setEnabled(false);
            mList.get(0).color = 0xffa9a9a9;
        }
        // Replaces the bottom menu on every call, so the label always follows the current total.
        mBottomLayout.setHmctMenu(mList, 1,
                new HmctBottomLayout.OnHmctMenuItemClickListener() {
                    @Override
                    public void OnMenuItemClick(HmctMenuItem item) {
                        // Clears first, so repeated presses do not duplicate entries. The result
                        // is every list in the map concatenated in the map's iteration order.
                        BackupApplication.mSelectVideoList.clear();
                        Set<Map.Entry<String, List<ItemInfo>>> entrys =
                                BackupApplication.mSelectVideoMap.entrySet();

                        for (Map.Entry<String, List<ItemInfo>> entry : entrys) {
                            List<ItemInfo> xxList = entry.getValue();
                            BackupApplication.mSelectVideoList.addAll(xxList);
                        }

                        // Closes this activity once mSelectVideoList has been filled.
                        context.finish();
                    }

                });
    }

    /**
     * Refreshes the button before the list redraws, so every caller of notifyDataSetChanged,
     * selectAll and noSelectAll included, also updates the label.
     */
    @Override
    public void notifyDataSetChanged() {
        initBottom(FormetFileSize(BackupApplication.selectVideoSize));
        super.notifyDataSetChanged();
    }

    private static void print(String msg) {
        CloneUtils.print("[CheckAdapter_VideoClassfication]" + msg);
    }

}
