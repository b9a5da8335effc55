/*
 * Backs a list of video rows, each an ItemInfo with a checkbox, and keeps three records of the
 * selection in step: each item's isSelect flag, the adapter's selectList with its byte total, and
 * the app-wide BackupApplication.selectVideoSize and mSelectVideoMap. The constructor restores
 * earlier choices from mSelectVideoMap. After that, every change goes through the checkbox
 * listener set in getView, or through selectAll and noSelectAll. Each of these adjusts both totals
 * and reports to the listener whether the whole list is now selected.
 */
package com.bradalor.clone.backup.select.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bumptech.glide.Glide;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.select.ChangeSelectAllListener;
import com.bradalor.clone.backup.select.CornersTransform;
import com.bradalor.clone.backup.select.Utils;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.phoneclone.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckAdapter_Video extends BaseAdapter {
    ArrayList<ItemInfo> list = null;
    Activity context = null;
    /**
     * Holder of the most recently bound row; getView overwrites it on every call, so it only means
     * something inside one getView call.
     */
    ViewHolder holder = null;
    CornersTransform transform = null;
    /**
     * Selected items of this list; this same object is stored into mSelectVideoMap, so later
     * changes to it are also seen through the map entry.
     */
    List<ItemInfo> selectList = new ArrayList<ItemInfo>(); // 已选择的视频
    /**
     * Bytes selected in this list only, while BackupApplication.selectVideoSize is the total
     * across lists; both move together on each change.
     */
    long thisSelectSize = 0; // 这次选择的大小
    ChangeSelectAllListener changeSelectAllListener = null;

    /**
     * Returns the live list, not a copy, so callers see later changes and their own edits affect
     * this adapter.
     */
    public List<ItemInfo> getSelectList() {
        return selectList;
    }

    public void setChangeSellectAllListener(ChangeSelectAllListener changeSelectAllListener) {
        this.changeSelectAllListener = changeSelectAllListener;
    }

    /**
     * Needs a non-empty list because list.get(0) is read. If a saved selection exists under the
     * first item's fileName, each item is marked selected when a saved entry under its own
     * fileName has the same packageName. The saved entry, not the row item, goes into selectList.
     * Only thisSelectSize grows here; the global total is left unchanged.
     */
    public CheckAdapter_Video(ArrayList<ItemInfo> list, Activity context) {
        this.list = list;
        this.context = context;
        transform = new CornersTransform(context);
        if (BackupApplication.mSelectVideoMap.get(list.get(0).fileName) != null) {
            for (int i = 0; i < list.size(); i++) {
                ItemInfo item = list.get(i);
                for (ItemInfo item2 : BackupApplication.mSelectVideoMap.get(list.get(i).fileName)) {
                    if (item.packageName.equals(item2.packageName)) {
                        selectList.add(item2);
                        item.isSelect = true;
                        thisSelectSize += item.appSize;
                    }

                }
            }

        }

        // Shows the restored total, or the empty state when nothing was restored.
        initBottom(FormetFileSize(thisSelectSize));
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

        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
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
        ItemInfo itemInfo = list.get(position);
        // 显示图片
        Glide.with(context).load(itemInfo.sourcedir).transform(transform)
                .into(holder.head);
        holder.name.setText(itemInfo.appName);
        holder.size.setText(FormetFileSize(itemInfo.appSize));
        // The listener is attached on every bind before the setChecked call below. A recycled view
        // therefore never updates the item it showed before, and setChecked itself runs this
        // listener when the item's flag differs from the box's current state.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).isSelect = isChecked;
                if (isChecked == true) {
                    // The contains checks make a repeated event for the same state do nothing, so
                    // neither total is counted twice.
                    if (!selectList.contains(list.get(position))) {
                        BackupApplication.selectVideoSize += list.get(position).appSize;
                        selectList.add(list.get(position));
                        thisSelectSize += list.get(position).appSize;
                        initBottom(FormetFileSize(thisSelectSize));
                        if (changeSelectAllListener != null) {
                            changeSelectAllListener.onSelectAll(Utils
                                    .isAllSellectVideo(CheckAdapter_Video.this));
                        }
                    }
                } else {
                    if (selectList.contains(list.get(position))) {
                        BackupApplication.selectVideoSize -=
                                list.get(position).appSize;
                        selectList.remove(list.get(position));
                        thisSelectSize -= list.get(position).appSize;
                        initBottom(FormetFileSize(thisSelectSize));
                        if (changeSelectAllListener != null) {
                            changeSelectAllListener.onSelectAll(Utils
                                    .isAllSellectVideo(CheckAdapter_Video.this));
                        }
                    }
                }
                // Stores selectList under this item's fileName after every change, removals
                // included, so the entry can be an empty list rather than absent.
                BackupApplication.mSelectVideoMap.put(list.get(position).fileName,
                        selectList);
            }
        });
        // A row tap only flips the flag and redraws. On rebind, setChecked then fires the checkbox
        // listener, which updates selectList, both totals and the map.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isSelect) {
                    list.get(position).isSelect = false;
                } else {
                    list.get(position).isSelect = true;
                }
                notifyDataSetChanged();
            }

        });
        holder.checkBox.setChecked(list.get(position).isSelect);
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView size;
        CheckBox checkBox;
    }

    /**
     * Picks the largest unit that keeps the value at 1 or more, with two decimals: 512 gives
     * "512.00B", 1536 gives 1.5 and so "1.50KB", and 3145728 gives "3.00MB". Zero is the special
     * string "0B", which initBottom checks for.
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
     * Adds sizes only for items not yet selected, so a half-selected list ends with each total
     * raised by just the missing part. Calls the listener without a null check, so
     * setChangeSellectAllListener must be called first.
     */
    public void selectAll() {
        selectList.clear();
        selectList.addAll(list);
        BackupApplication.mSelectVideoMap.put(list.get(0).fileName, selectList);
        for (ItemInfo itemInfo : list) {
            if (!itemInfo.isSelect) {
                itemInfo.isSelect = true;
                BackupApplication.selectVideoSize += itemInfo.appSize;
                thisSelectSize += itemInfo.appSize;
            }
        }
        changeSelectAllListener.onSelectAll(true);
        initBottom(FormetFileSize(thisSelectSize));
        notifyDataSetChanged();
    }

    /**
     * Subtracts only the sizes of items that were selected and drops this list's map entry, while
     * thisSelectSize is simply reset to zero. Has the same listener requirement as selectAll.
     */
    public void noSelectAll() {
        selectList.clear();
        thisSelectSize = 0;
        BackupApplication.mSelectVideoMap.remove(list.get(0).fileName);
        for (ItemInfo itemInfo : list) {
            if (itemInfo.isSelect) {
                itemInfo.isSelect = false;
                BackupApplication.selectVideoSize -= itemInfo.appSize;
            }
        }
        changeSelectAllListener.onSelectAll(false);
        initBottom(FormetFileSize(thisSelectSize));
        notifyDataSetChanged();
    }



    /**
     * Turns the formatted size into the " ( selected ... )" suffix, writing "0MB" in place of
     * "0B".
     */
    private void initBottom(String selectSize) {
        print("initBottom" + selectSize);
        if (selectSize.equals("0B")) {
            selectSize = " ( " + context.getString(R.string.selected) + " 0MB )";
        } else {
            selectSize = " ( " + context.getString(R.string.selected) + selectSize + " )";
        }

        List<HmctMenuItem> mList = new ArrayList<HmctMenuItem>();
        mList.add(new HmctMenuItem(context.getString(R.string.completed) + selectSize, null, 1));
        if (selectList.size() == 0) {
            mList.get(0).setEnabled(false);
            mList.get(0).color = 0xffa9a9a9;
        } else {
            mList.get(0).setEnabled(true);
            mList.get(0).color =
            context.getResources().getColor(R.color.text_guide_btn);
        }
    }

    private static void print(String msg) {
        CloneUtils.print("[CheckAdapter_Video]" + msg);
    }

}
