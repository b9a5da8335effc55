/*
 * Keeps bitmaps in memory, keyed by URL, through one shared instance, and holds each bitmap only
 * through a soft reference so the garbage collector can reclaim it. cacheImage wraps a bitmap in
 * an ImageRef registered with the reference queue and stores it in the map. Once the collector
 * clears a bitmap, its ImageRef is put on that queue, and cleanCache removes the matching map
 * entries. getImage also drops any entry whose bitmap it finds already cleared.
 */
package com.zalmevik.hitv.cache;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.LRULinkedHashMap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class ImageCache {
	private static ImageCache cache;

	private int maxCapacity = 50;
	private LRULinkedHashMap<String, ImageRef> imageRefs;

	private ReferenceQueue<Bitmap> referenceQueue;

	private ImageCache(int capacity) {

		maxCapacity = capacity;
		imageRefs = new LRULinkedHashMap<>(maxCapacity);
		referenceQueue = new ReferenceQueue<Bitmap>();
	}

	/**
	 * The capacity only counts on the first call; later calls return the existing instance
	 * whatever capacity they pass.
	 */
	public static ImageCache getInstance(int capacity) {
		if (cache == null) {
			synchronized (ImageCache.class) {
				if (cache == null) {
					cache = new ImageCache(capacity);
				}
			}
		}
		return cache;
	}

	public void addDownloadingTask(String url) {
	}

	public void removeDownloadingTask(String url) {
	}

	public boolean validateTask(String url) {
		return false;
	}

	public void cacheImage(Bitmap bmp, String url) {
		if (url == null || url.equals("") || bmp == null)
			return;
		// Purging cleared references first keeps dead entries from occupying map slots before the
		// new one is added.
		cleanCache();
		ImageRef ref = new ImageRef(url, bmp, referenceQueue);
		HiLog.i("prepare to cache:" + url + ":size:"+imageRefs.size());
		imageRefs.put(ref._key, ref);
		HiLog.i("after to cache size:"  + imageRefs.size());
	}

	public Bitmap getImage(String url) {
		if (url == null || url.equals(""))
			return null;
		HiLog.i("image url is____" + url);

		Object bmp = null;

		ImageRef ref = imageRefs.get(url);
		if (ref != null) {
			bmp = ref.get();
			if (bmp != null) {
				HiLog.i("image is not null " + url);
			} else {
				imageRefs.remove(url);
				HiLog.i("image is null " + url);
			}
		}
		HiLog.i("the data to return is " + bmp);
		HiLog.i("current data count is " + imageRefs.size());

		return (Bitmap) bmp;

	}

	private void cleanCache() {
		try {
			ImageRef ref = null;
			// Each polled reference is removed by the URL key it was created with; poll returns
			// null once the queue is empty, which ends the loop.
			while ((ref = (ImageRef) referenceQueue.poll()) != null) {
				imageRefs.remove(ref._key);
			}

		} catch (Exception e) {
			e.printStackTrace();
			HiLog.e("error on cleaning referenceQueue");
		}

	}

	public void clearCache() {
		cleanCache();
		imageRefs.clear();
		System.gc();
		System.runFinalization();
	}

	private class ImageRef extends SoftReference<Bitmap> {
		private String _key = "";

		public ImageRef(String key, Bitmap bmp, ReferenceQueue<Bitmap> q) {
			super(bmp, q);
			_key = key;
		}
	}

}
