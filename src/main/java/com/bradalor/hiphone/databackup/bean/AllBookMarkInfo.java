/*
 * Wraps a list of BookmarkInfo entries; the field stays null until setBookmarkInfoList is called,
 * and the setter keeps the caller's list reference.
 */
package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class AllBookMarkInfo {
	List<BookmarkInfo> bookmarkInfoList;

    public List<BookmarkInfo> getBookmarkInfoList() {
		return bookmarkInfoList;
	}

	public void setBookmarkInfoList(List<BookmarkInfo> bookmarkInfoList) {
		this.bookmarkInfoList = bookmarkInfoList;
	}
}
