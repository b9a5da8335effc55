package com.zalmevik.hitv.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	@Test
	public void cachesReturnsEvictsTheLeastRecentAndClears() {
		ImageCache cache = ImageCache.getInstance(2);
		Bitmap a = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap c = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		cache.cacheImage(a, "http://img/a");
		cache.cacheImage(b, "http://img/b");
		assertSame(a, cache.getImage("http://img/a"));
		cache.cacheImage(c, "http://img/c");
		assertNull(cache.getImage("http://img/b"));
		assertSame(a, cache.getImage("http://img/a"));
		assertSame(c, cache.getImage("http://img/c"));
		cache.clearCache();
		assertNull(cache.getImage("http://img/a"));
	}
}
