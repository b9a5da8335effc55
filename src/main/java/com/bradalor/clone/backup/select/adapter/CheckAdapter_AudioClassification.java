/*
 * Lists audio categories, each a ClassificationBean holding ItemInfo entries. The user can select
 * or clear a whole category with its checkbox, or tap the row to open it in AudioActivity.
 * Selection lives in the items' isSelect flags and in shared BackupApplication fields:
 * selectAudioSize, and mSelectAudioMap keyed by category name. Every notifyDataSetChanged first
 * rebuilds the bottom bar from selectAudioSize. The bar's completion item copies all map values
 * into mSelectAudioList and finishes the activity.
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
import com.bradalor.clone.backup.select.AudioActivity;
import com.bradalor.clone.backup.select.ChangeSelectAllListener;
import com.bradalor.clone.backup.select.CornersTransform;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.phoneclone.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckAdapter_AudioClassification extends BaseAdapter  {

	ArrayList<ClassificationBean> list = new ArrayList<ClassificationBean>();
	Activity context = null;
	ViewHolder holder = null;
	CornersTransform transform=null;
    /**
     * Label suffix that initBottom rebuilds on each call.
     */
    private String selectSize;
	/**
	 * Its menu is replaced on every initBottom call, so it must be non-null before the constructor
	 * runs initBottom.
	 */
	private HmctBottomLayout mBottomLayout = null;
    ChangeSelectAllListener changeSelectAllListener=null;

	public void setChangeSellectAllListener(
			ChangeSelectAllListener changeSelectAllListener) {
		this.changeSelectAllListener = changeSelectAllListener;
	}
	/**
	 * Draws the bar from the shared selectAudioSize at once, so selections made earlier show
	 * before any row is bound.
	 */
	public CheckAdapter_AudioClassification(ArrayList<ClassificationBean> list, Activity context,HmctBottomLayout mBottomLayout) {
		this.list = list;
		this.context = context;
		transform=new CornersTransform(context);
		this.mBottomLayout = mBottomLayout;
		initBottom(FormetFileSize(BackupApplication.selectAudioSize));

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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_pic, null);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ClassificationBean item = list.get(position);
		Glide.with(context).load(item.getIcon()).transform(transform).placeholder(R.drawable.ic_music).into(holder.head);
		holder.name.setText(item.getName());

        // A category counts as selected when at least one of its items is, so a partly selected
        // category shows a checked box.
        int selectItemNum = 0;
		for (ItemInfo itemInfo : item.getAppInfos()) {
			if (itemInfo.isSelect) {
				selectItemNum++;
			}
		}

        if (selectItemNum>0) {
			holder.checkBox.setChecked(true);
			item.setSelect(true);
		}else {
			holder.checkBox.setChecked(false);
			item.setSelect(false);
		}

		// Shows selected and total counts; with 2 of 5 items selected, select_data_item2 is
		// formatted with 2 and 5.
		holder.size.setText(context.getString(R.string.select_data_item2,selectItemNum,item.getAppInfos().size()));

		// Uses a click listener rather than a checked-change listener, so the setChecked calls
		// above never trigger it.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				boolean select = list.get(position).isSelect();
				ClassificationBean item = list.get(position);
				item.setSelect(!select);
				// select is the state before the tap. A partly selected category is already marked
				// selected, so tapping it clears all its items; with 2 of 5 selected, only those 2
				// sizes are subtracted.
				if (!select) {
					for (ItemInfo itemInfo : item.getAppInfos()) {
						if (!itemInfo.isSelect) {
							itemInfo.isSelect = true;
							BackupApplication.selectAudioSize = BackupApplication.selectAudioSize+itemInfo.appSize;
						}
					}
					// Stores the category's own item list under its name, so the map and the bean
					// share that list.
					BackupApplication.mSelectAudioMap.put(item.getName(), item.getAppInfos());
				}else {
					for (ItemInfo itemInfo : item.getAppInfos()) {
						if (itemInfo.isSelect) {
							itemInfo.isSelect = false;
							BackupApplication.selectAudioSize = BackupApplication.selectAudioSize-itemInfo.appSize;
						}
					}
					BackupApplication.mSelectAudioMap.remove(item.getName());
				}
				notifyDataSetChanged();
                // isSelectAll also refreshes every bean's flag from its items.
                if (changeSelectAllListener!=null) {
                        changeSelectAllListener.onSelectAll(isSelectAll());

                }
				initBottom(FormetFileSize(BackupApplication.selectAudioSize));

			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AudioActivity.class);
				// Hands the category's items to the next screen through a shared static field;
				// getAppInfos must return an ArrayList or this cast throws ClassCastException.
				BackupApplication.mAudioList = (ArrayList<ItemInfo>) list.get(position).getAppInfos();
				context.startActivity(intent);
				
			}
		});


		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name;
		TextView size;
		CheckBox checkBox;

	}
	/**
	 * Same conversion as the audio adapter uses: 3145728 bytes / 1048576 = 3, shown as "3.00MB".
	 */
	private static String FormetFileSize(long fileS) {// 转换文件大小 
		DecimalFormat df = new DecimalFormat("#.00"); 
		String fileSizeString = ""; 

		if (fileS == 0) {
			return "0B";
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
	 * Rebuilds the shared state from scratch instead of adjusting it. The map and total are reset,
	 * then every category is stored and every item's size is summed. Calls changeSelectAllListener
	 * without a null check.
	 */
	public void selectAll(){
		BackupApplication.mSelectAudioMap.clear();
		BackupApplication.selectAudioSize=0;
		for (ClassificationBean item2 : list) {
			BackupApplication.mSelectAudioMap.put(item2.getName(),(ArrayList<ItemInfo>) item2.getAppInfos());
			item2.setSelect(true);
			for (ItemInfo item : item2.getAppInfos()) {
				item.isSelect = true;
				BackupApplication.selectAudioSize =BackupApplication.selectAudioSize+item.appSize;
			}
		}

		changeSelectAllListener.onSelectAll(true);
		initBottom(FormetFileSize(BackupApplication.selectAudioSize));
		notifyDataSetChanged();
	}

	/**
	 * Also empties mSelectAudioList, the list that the completion item fills.
	 */
	public void noSelectAll(){
		BackupApplication.mSelectAudioMap.clear();
		BackupApplication.selectAudioSize=0;
		BackupApplication.mSelectAudioList.clear();
		for (ClassificationBean item : list) {
			item.setSelect(false);
			for (ItemInfo item2 : item.getAppInfos()) {
			    item2.isSelect = false;
		
			}
		}

		changeSelectAllListener.onSelectAll(false);
		initBottom(FormetFileSize(BackupApplication.selectAudioSize));
		notifyDataSetChanged();
	}

	/**
	 * True only when the list is non-empty and every category has at least one selected item. With
	 * 3 categories and items picked in 2 of them, selectSize is 2 and the result is false.
	 */
	public boolean isSelectAll(){
		int selectSize=0;
		for (ClassificationBean item2 : list) {
			boolean isSelect=false;
			for (ItemInfo item : item2.getAppInfos()) {
			    if(item.isSelect){
			    	isSelect=true;
			    }
			}
			item2.setSelect(isSelect);
			if(item2.isSelect()){
				selectSize++;
			}
		}
		print("selectSize = "+selectSize+"list.size = "+list.size());

		return selectSize>0 && selectSize==list.size();
	}
	/**
	 * Takes the text from FormetFileSize and enables the completion item only when that text is
	 * not "0B", that is, when the shared total is nonzero. A zero total is shown as 0MB.
	 */
	public void initBottom(String selSize){
        if (selSize.equals("0B")) {
			selectSize=" ( "+context.getString(R.string.selected)+" 0MB )";
		}else {
			selectSize=" ( "+context.getString(R.string.selected)+selSize+" )";
		}
		
		ArrayList<HmctMenuItem> itemListDown = new ArrayList<HmctMenuItem>();
		itemListDown.add(new HmctMenuItem(context.getString(R.string.completed)+selectSize,null,1));
		String selSize2 = selSize;
		if (selSize2.equals("0B")) {
			selectSize=" ( "+context.getString(R.string.selected)+" 0MB )";
			itemListDown.get(0).setEnabled(false);
			itemListDown.get(0).color=0xffa9a9a9;
		}else {
			selectSize=" ( "+context.getString(R.string.selected)+selSize2+" )";
			itemListDown.get(0).setEnabled(true);
			itemListDown.get(0).color=context.getResources().getColor(R.color.text_guide_btn);
		}
		// The click handler reads mSelectAudioMap when the item is tapped, not when the menu is
		// built, so it picks up later changes.
		mBottomLayout.setHmctMenu(itemListDown, 1, new HmctBottomLayout.OnHmctMenuItemClickListener() {
			
			@Override
			public void OnMenuItemClick(HmctMenuItem arg0) {
                // Cleared first so mSelectAudioList holds exactly the current map contents and
                // never repeats items from an earlier tap.
                BackupApplication.mSelectAudioList.clear();
			    for (Map.Entry<String, List<ItemInfo>> item : BackupApplication.mSelectAudioMap.entrySet()) {
					List<ItemInfo> values = item.getValue();
                    BackupApplication.mSelectAudioList.addAll(values);
				}
                context.finish();
			}
		});
	}

	/**
	 * Every refresh, including those from selectAll, noSelectAll and checkbox taps, updates the
	 * bottom bar before asking the list to rebind.
	 */
	@Override
	public void notifyDataSetChanged() {
		initBottom(FormetFileSize(BackupApplication.selectAudioSize));
		super.notifyDataSetChanged();
	}

	private static void print(String szInfo) {
		CloneUtils.print("[CheckAdapter_AudioClassification]" + szInfo);
	}


}
