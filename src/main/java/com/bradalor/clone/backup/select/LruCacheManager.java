/*
 * Process-wide bitmap cache keyed by path string and capped at a quarter of the VM's maximum heap.
 * getInstantse creates the single instance on first call, and later calls reuse it.
 */
package com.bradalor.clone.backup.select;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruCacheManager {
    private LruCache<String, Bitmap> mImageCache;
    static LruCacheManager self = null;

    public LruCacheManager() {
        // a quarter of the available heap, counted in KB
        int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);
        int size = maxMemory/4;
        mImageCache = new LruCache<String, Bitmap>(size) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Capacity and entry size are both in KB. A 1080x1920 ARGB_8888 bitmap has 4320
                // row bytes, so it costs 4320*1920/1024 = 8100 units against a 65536 limit on a
                // 256 MB heap.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }

        };

    }
    public static LruCacheManager getInstantse(){
        if (self == null) {
            self = new LruCacheManager();
        }
        return self;
    }
    
    public Bitmap getBitmap(String url){
        return mImageCache.get(url);
    }
    
    public void putBitmap(String url, Bitmap bitmpa){
        mImageCache.put(url, bitmpa);
    }

}
