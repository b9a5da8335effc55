/*
 * Used as a FileFilter, it accepts every non-null file while adding the file's length to
 * imageCacheSize and indexing the file by modification time, so the TreeMap's ascending keys list
 * files oldest first.
 */
package com.zalmevik.hitv.cache;

import com.zalmevik.hitv.logging.HiLog;

import java.io.File;
import java.io.FileFilter;
import java.util.TreeMap;

public class ImageCacheFilter implements FileFilter {

	private TreeMap<Long, File> tm;
	private long imageCacheSize;
	
	public ImageCacheFilter() {
		HiLog.i("****!!!!!!Create TreeMap!!!");
		 tm = new TreeMap<Long, File>();
	}

	public long getImageCacheSize() {
		return imageCacheSize;
	}
	public void setImageCacheSize(long imageCacheSize) {
		this.imageCacheSize = imageCacheSize;
	}
	public TreeMap<Long, File> getTm() {
		return tm;
	}
	public void setTm(TreeMap<Long, File> tm) {
		this.tm = tm;
	} 
	
	@Override
	public boolean accept(File file) {
		if (file != null) {
			HiLog.i("-------" + file.getName() + "       length:" + file.length());
			imageCacheSize += file.length();
			// Files with the same lastModified share a key, so only the last one stays in the map,
			// although every length is added to the total.
			tm.put(file.lastModified(), file);
			return true;
		}
		return false;
	}
	
	public void cleanTreeMap() {
		tm.clear();
		tm = null;
	}

}
