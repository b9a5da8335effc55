package com.bradalor.clone.backup.select.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.select.ChangeSelectAllListener;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.phoneclone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Folder list of a selection screen, the shape of CheckAdapter_AudioClassification and
 * CheckAdapter_VideoClassification: each row checks or clears a whole folder, a tap opens the
 * folder's items, and "completed" flattens the per-folder selection into the selected list.
 */
public abstract class BaseClassificationAdapter extends BaseAdapter {
    ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();
    Activity context = null;
    ViewHolder holder = null;
    private HmctBottomLayout mBottomLayout = null;
    ChangeSelectAllListener changeSelectAllListener = null;

    public BaseClassificationAdapter(ArrayList<ClassificationBean> list, Activity context,
            HmctBottomLayout mBottomLayout) {
        this.list = list;
        this.context = context;
        this.mBottomLayout = mBottomLayout;
        initBottom(BaseCheckAdapter.FormetFileSize(getSelectSize()));
    }

    protected abstract Map<String, List<ItemInfo>> selectMap();

    protected abstract ArrayList<ItemInfo> selectedList();

    protected abstract long getSelectSize();

    protected abstract void setSelectSize(long size);

    protected abstract void showIcon(ClassificationBean bean, ImageView head);

    /**
     * Hands the folder's items to the item screen and starts it.
     */
    protected abstract void openGroup(ArrayList<ItemInfo> items);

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
        ClassificationBean bean = list.get(position);
        showIcon(bean, holder.head);
        holder.name.setText(bean.getName());
        int selectItemNum = 0;
        for (ItemInfo itemInfo : bean.getAppInfos()) {
            if (itemInfo.isSelect) {
                selectItemNum++;
            }
        }
        holder.checkBox.setChecked(selectItemNum > 0);
        bean.setSelect(selectItemNum > 0);
        holder.size.setText(context.getString(R.string.select_data_item2, selectItemNum,
                bean.getAppInfos().size()));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassificationBean bean = list.get(position);
                boolean select = bean.isSelect();
                bean.setSelect(!select);
                long size = getSelectSize();
                for (ItemInfo itemInfo : bean.getAppInfos()) {
                    if (itemInfo.isSelect == select) {
                        itemInfo.isSelect = !select;
                        size += select ? -itemInfo.appSize : itemInfo.appSize;
                    }
                }
                setSelectSize(size);
                if (!select) {
                    selectMap().put(bean.getName(), bean.getAppInfos());
                } else {
                    selectMap().remove(bean.getName());
                }
                notifyDataSetChanged();
                if (changeSelectAllListener != null) {
                    changeSelectAllListener.onSelectAll(isSelectAll());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroup((ArrayList<ItemInfo>) list.get(position).getAppInfos());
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

    public void selectAll() {
        selectMap().clear();
        long size = 0;
        for (ClassificationBean bean : list) {
            selectMap().put(bean.getName(), bean.getAppInfos());
            bean.setSelect(true);
            for (ItemInfo item : bean.getAppInfos()) {
                item.isSelect = true;
                size += item.appSize;
            }
        }
        setSelectSize(size);
        changeSelectAllListener.onSelectAll(true);
        notifyDataSetChanged();
    }

    public void noSelectAll() {
        selectMap().clear();
        setSelectSize(0);
        selectedList().clear();
        for (ClassificationBean bean : list) {
            bean.setSelect(false);
            for (ItemInfo item : bean.getAppInfos()) {
                item.isSelect = false;
            }
        }
        changeSelectAllListener.onSelectAll(false);
        notifyDataSetChanged();
    }

    /**
     * A folder counts when any of its items is selected; it also refreshes each folder's flag.
     */
    public boolean isSelectAll() {
        int selectSize = 0;
        for (ClassificationBean bean : list) {
            boolean isSelect = false;
            for (ItemInfo item : bean.getAppInfos()) {
                if (item.isSelect) {
                    isSelect = true;
                }
            }
            bean.setSelect(isSelect);
            if (isSelect) {
                selectSize++;
            }
        }
        return selectSize > 0 && selectSize == list.size();
    }

    /**
     * The "completed" item shows the selected size and is off while nothing is selected.
     */
    public void initBottom(String selSize) {
        ArrayList<HmctMenuItem> itemListDown = new ArrayList<HmctMenuItem>();
        if (selSize.equals("0B")) {
            itemListDown.add(new HmctMenuItem(context.getString(R.string.completed) + " ( "
                    + context.getString(R.string.selected) + " 0MB )", null, 1));
            itemListDown.get(0).setEnabled(false);
            itemListDown.get(0).color = 0xffa9a9a9;
        } else {
            itemListDown.add(new HmctMenuItem(context.getString(R.string.completed) + " ( "
                    + context.getString(R.string.selected) + selSize + " )", null, 1));
            itemListDown.get(0).setEnabled(true);
            itemListDown.get(0).color = context.getResources().getColor(R.color.text_guide_btn);
        }
        mBottomLayout.setHmctMenu(itemListDown, 1, new HmctBottomLayout.OnHmctMenuItemClickListener() {
            @Override
            public void OnMenuItemClick(HmctMenuItem item) {
                selectedList().clear();
                for (List<ItemInfo> values : selectMap().values()) {
                    selectedList().addAll(values);
                }
                context.finish();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        initBottom(BaseCheckAdapter.FormetFileSize(getSelectSize()));
        super.notifyDataSetChanged();
    }
}
