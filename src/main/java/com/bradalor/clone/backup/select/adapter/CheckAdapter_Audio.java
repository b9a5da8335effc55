/*
 * Lists the audio files of one folder as checkable rows and keeps three selection records in step:
 * each item's isSelect flag, the adapter's own selectList with its byte total thisSelectSize, and
 * the shared BackupApplication state, which is selectAudioSize and the mSelectAudioMap entry keyed
 * by fileName. The constructor rebuilds selectList from that map entry. getView binds the rows and
 * sends every check change through one listener, while selectAll and noSelectAll change the whole
 * folder at once. Each change reformats the folder total with FormetFileSize and passes it to
 * initBottom.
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

public class CheckAdapter_Audio extends BaseAdapter {

	

	ArrayList<ItemInfo> list = null;
	Activity context = null;
	ViewHolder holder = null;
	CornersTransform transform=null;
	/**
	 * Selected items of this folder; the same list object is stored in mSelectAudioMap, so later
	 * edits here are also seen through the map.
	 */
	List<ItemInfo> selectList=new ArrayList<>();
	/**
	 * Bytes selected in this folder only; the shared selectAudioSize in BackupApplication is
	 * adjusted alongside it by the listener, selectAll and noSelectAll.
	 */
	long thisSelectSize=0;
	ChangeSelectAllListener changeSelectAllListener=null;
	
	/**
	 * Returns the live list rather than a copy, so callers see later selection changes.
	 */
	public List<ItemInfo> getSelectList() {
		return selectList;
	}



	public void setChangeSellectAllListener(
			ChangeSelectAllListener changeSelectAllListener) {
		this.changeSelectAllListener = changeSelectAllListener;
	}


	/**
	 * Expects a non-empty list, since list.get(0) is read to find a saved selection. Matching is
	 * by packageName: the saved ItemInfo goes into selectList and the row's own item is flagged.
	 * Its appSize is added to thisSelectSize but not to the shared total.
	 */
	public CheckAdapter_Audio(ArrayList<ItemInfo> list, Activity context) {
		this.list = list;
		this.context = context;
		transform=new CornersTransform(context);

		// restore the previous selection of this folder
		if(BackupApplication.mSelectAudioMap.get(list.get(0).fileName)!=null){
			for (int i=0;i<list.size();i++) {
				ItemInfo item1=list.get(i);
				for (ItemInfo item2 : BackupApplication.mSelectAudioMap.get(list.get(i).fileName)) {
					if (item1.packageName.equals(item2.packageName)) {
						selectList.add(item2);
						item1.isSelect=true;
						thisSelectSize+=item1.appSize;
					}
				}
			}
		}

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

	/**
	 * Reuses convertView through the ViewHolder tag, and rebinds the text, the thumbnail and the
	 * check listener on every call.
	 */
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

		ItemInfo item = list.get(position);

		// Glide loads the file at sourcedir through the CornersTransform, showing ic_music as the
		// placeholder.
		Glide.with(context).load(item.sourcedir).transform(transform).placeholder(R.drawable.ic_music).into(holder.head);
		holder.name.setText(item.appName);
		holder.size.setText(FormetFileSize(item.appSize));
		// The listener is replaced before the setChecked below, so when a recycled checkbox
		// changes state it reports to this position. CompoundButton only calls it on an actual
		// change of state.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean ischeckd) {
				list.get(position).isSelect = ischeckd;
				if (ischeckd) {
					// This guard stops double counting when setChecked replays a state that
					// selectList already records, such as a recycled row being rebound.
					if (!selectList.contains(list.get(position))) {
						BackupApplication.selectAudioSize += list.get(position).appSize;
						selectList.add(list.get(position));
						thisSelectSize += list.get(position).appSize;
                           initBottom(FormetFileSize(thisSelectSize));
						if (changeSelectAllListener!=null) {
                                changeSelectAllListener.onSelectAll(Utils.isAllSellectAudio(CheckAdapter_Audio.this));

                        }

					}
				} else {
					if (selectList.contains(list.get(position))) {

						BackupApplication.selectAudioSize -= list.get(position).appSize;
						selectList.remove(list.get(position));
						thisSelectSize -= list.get(position).appSize;
						initBottom(FormetFileSize(thisSelectSize));

						if (changeSelectAllListener!=null) {
                                changeSelectAllListener.onSelectAll(Utils.isAllSellectAudio(CheckAdapter_Audio.this));

                        }

					}
				}
				// Runs on both branches, so the folder keeps a map entry, possibly an empty list,
				// even after its last item is unchecked.
				BackupApplication.mSelectAudioMap.put(list.get(position).fileName, selectList);
			}
		});
		// A row tap only flips isSelect. The rebind from notifyDataSetChanged then calls
		// setChecked with the new value, which fires the listener above to update the lists and
		// sizes.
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

	class ViewHolder {
		ImageView head;
		TextView name;
		TextView size;
		CheckBox checkBox;

	}
	/**
	 * Picks the largest unit the size reaches and prints two decimals: 1536 becomes 1536/1024 =
	 * 1.5, shown as "1.50KB". Zero returns "0B" directly, which initBottom tests for.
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
	 * Calls changeSelectAllListener without a null check, so setChangeSellectAllListener must run
	 * first. Sizes are added only for items not yet selected, which keeps both totals free of
	 * double counts.
	 */
	public void selectAll(){
		selectList.clear();
    	selectList.addAll(list);
		BackupApplication.mSelectAudioMap.put(list.get(0).fileName, selectList);

    	for (ItemInfo item : list) {
			if(!item.isSelect){
				item.isSelect = true;
				BackupApplication.selectAudioSize = BackupApplication.selectAudioSize+item.appSize;
				thisSelectSize = thisSelectSize+item.appSize;
			}
		}

		changeSelectAllListener.onSelectAll(true);
		initBottom(FormetFileSize(thisSelectSize));
		notifyDataSetChanged();
	}
	
	/**
	 * Resets the folder total outright and drops the folder's map entry. The shared total is
	 * reduced item by item, and only for items that were selected.
	 */
	public void noSelectAll(){
		selectList.clear();
		thisSelectSize=0;
		BackupApplication.mSelectAudioMap.remove(list.get(0).fileName);
		for (ItemInfo item : list) {
			if(item.isSelect){
				item.isSelect = false;
				BackupApplication.selectAudioSize = BackupApplication.selectAudioSize-item.appSize;
			}
		}

		changeSelectAllListener.onSelectAll(false);
		initBottom(FormetFileSize(thisSelectSize));
		notifyDataSetChanged();
	}
    /**
     * A zero size is shown as 0MB, and the completion item is disabled and greyed while nothing in
     * this folder is selected.
     */
    private void initBottom(String selSize){

		print(selSize);
			String selectSize;
			if (selSize.equals("0B")) {
				selectSize=" ( "+context.getString(R.string.selected)+" 0MB )";
			}else {
				selectSize=" ( "+context.getString(R.string.selected)+selSize+" )";
			}
			
			ArrayList<HmctMenuItem> itemListDown = new ArrayList<HmctMenuItem>();
			itemListDown.add(new HmctMenuItem(context.getString(R.string.completed)+selectSize,null,1));
			if (selectList.size()==0) {
				itemListDown.get(0).setEnabled(false);
				itemListDown.get(0).color =0xffa9a9a9;
			}else {
				itemListDown.get(0).setEnabled(true);
				itemListDown.get(0).color =context.getResources().getColor(R.color.text_guide_btn);
			}
}
    /**
     * Prefixes log lines with the class name before handing them to CloneUtils.print.
     */
    private static void print(String szInfo) {
		CloneUtils.print("[CheckAdapter_Audio]" + szInfo);
	}
}
