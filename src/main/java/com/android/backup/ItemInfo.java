package com.android.backup;

/**
 * One selectable item: an installed app, or a media or document file. For files, packageName and
 * sourcedir both hold the path and fileName holds the folder the item is grouped under. Two items
 * are equal when their packageName is, so a selection kept from an earlier scan matches the new one.
 */
public class ItemInfo {
	public String packageName;
	public String sourcedir;
	public String fileName;
	public String appName;
	public long appSize;
	public boolean isSelect;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ItemInfo)) {
			return false;
		}
		String other = ((ItemInfo) o).packageName;
		return packageName == null ? other == null : packageName.equals(other);
	}

	@Override
	public int hashCode() {
		return packageName == null ? 0 : packageName.hashCode();
	}
}
