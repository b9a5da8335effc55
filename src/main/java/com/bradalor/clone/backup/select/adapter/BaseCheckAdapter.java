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

import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.select.ChangeSelectAllListener;
import com.bradalor.phoneclone.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list of selectable items, the shape of CheckAdapter_Audio and CheckAdapter_Video: the
 * selection is kept in selectList and handed to the BackupApplication state through the hooks.
 */
public abstract class BaseCheckAdapter extends BaseAdapter {
    ArrayList<ItemInfo> list = null;
    Activity context = null;
    ViewHolder holder = null;
    List<ItemInfo> selectList = new ArrayList<ItemInfo>();
    ChangeSelectAllListener changeSelectAllListener = null;

    public BaseCheckAdapter(ArrayList<ItemInfo> list, Activity context) {
        this.list = list;
        this.context = context;
        List<ItemInfo> saved = savedSelection();
        if (saved == null) {
            return;
        }
        for (ItemInfo item : list) {
            for (ItemInfo item2 : saved) {
                if (item.packageName.equals(item2.packageName)) {
                    selectList.add(item2);
                    item.isSelect = true;
                }
            }
        }
    }

    /**
     * Called from the constructor, so it may use only list and the BackupApplication state.
     */
    protected abstract List<ItemInfo> savedSelection();

    protected abstract void saveSelection();

    protected abstract void clearSelection();

    protected abstract void addSelectSize(long size);

    protected abstract boolean isAllSelect();

    protected abstract void showHead(ItemInfo item, ImageView head);

    public List<ItemInfo> getSelectList() {
        return selectList;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.size = (TextView) convertView.findViewById(R.id.size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemInfo item = list.get(position);
        showHead(item, holder.head);
        holder.name.setText(item.appName);
        holder.size.setText(FormetFileSize(item.appSize));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ItemInfo item = list.get(position);
                item.isSelect = isChecked;
                if (isChecked) {
                    if (!selectList.contains(item)) {
                        addSelectSize(item.appSize);
                        selectList.add(item);
                        if (changeSelectAllListener != null) {
                            changeSelectAllListener.onSelectAll(isAllSelect());
                        }
                    }
                } else {
                    if (selectList.contains(item)) {
                        addSelectSize(-item.appSize);
                        selectList.remove(item);
                        if (changeSelectAllListener != null) {
                            changeSelectAllListener.onSelectAll(isAllSelect());
                        }
                    }
                }
                saveSelection();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(position).isSelect = !list.get(position).isSelect;
                notifyDataSetChanged();
            }
        });
        holder.checkBox.setChecked(item.isSelect);
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView size;
        CheckBox checkBox;
    }

    static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }

    public void selectAll() {
        selectList.clear();
        selectList.addAll(list);
        saveSelection();
        for (ItemInfo item : list) {
            if (!item.isSelect) {
                item.isSelect = true;
                addSelectSize(item.appSize);
            }
        }
        changeSelectAllListener.onSelectAll(true);
        notifyDataSetChanged();
    }

    public void noSelectAll() {
        selectList.clear();
        clearSelection();
        for (ItemInfo item : list) {
            if (item.isSelect) {
                item.isSelect = false;
                addSelectSize(-item.appSize);
            }
        }
        changeSelectAllListener.onSelectAll(false);
        notifyDataSetChanged();
    }
}
