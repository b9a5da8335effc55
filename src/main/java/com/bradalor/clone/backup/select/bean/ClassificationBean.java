package com.bradalor.clone.backup.select.bean;

import com.android.backup.ItemInfo;

import java.util.List;

/**
 * One folder group on a selection screen: its name, the path of the item shown as its icon, its
 * items and whether the whole group is selected.
 */
public class ClassificationBean {
	private String icon;
	private String name;
	private List<ItemInfo> appInfos;
	private boolean select;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ItemInfo> getAppInfos() {
		return appInfos;
	}

	public void setAppInfos(List<ItemInfo> appInfos) {
		this.appInfos = appInfos;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
