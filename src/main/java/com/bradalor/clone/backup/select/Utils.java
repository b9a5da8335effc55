/*
 * Static helpers shared by the selection screens. They map a media type code to its MediaStore
 * collection, give the storage root path, return cached video thumbnails, scale bitmaps and check
 * whether a selection covers a whole list. Thumbnails go through the LruCacheManager singleton,
 * keyed by file path.
 */
package com.bradalor.clone.backup.select;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.android.backup.BackupApplication;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_Audio;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_File;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_Pic;
import com.bradalor.clone.backup.select.adapter.CheckAdapter_Video;

public class Utils {

    public static final int CLONE_TYPE_AUDIO = 1;

    public static final int CLONE_TYPE_IMAGE = 2;

    public static final int CLONE_TYPE_VIDEO = 3;

    private static final String volumeName = "external";

    /**
     * Codes 1, 2 and 3 map to the audio, image and video collections of the external volume; any
     * other value returns null.
     */
    public static Uri getContentUriByTag(int tag) {

        Uri uri = null;
        switch (tag) {
            case CLONE_TYPE_AUDIO:
                uri = MediaStore.Audio.Media.getContentUri(volumeName);
                break;
            case CLONE_TYPE_IMAGE:
                uri = MediaStore.Images.Media.getContentUri(volumeName);
                break;
            case CLONE_TYPE_VIDEO:
                uri = MediaStore.Video.Media.getContentUri(volumeName);
                break;

        }
        return uri;
    }

    /**
     * Both branches call the same method, so the result is the external storage directory path on
     * every SDK level.
     */
    public static String getPhoneStorageAbsolutePath(){
        String path = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path;
    }
    
    /**
     * Checks the cache by path first. On a miss it decodes a frame with
     * MediaMetadataRetriever.getFrameAtTime() and stores it, so later calls for the same path skip
     * decoding until the entry is evicted.
     */
    public static Bitmap getVideoThumbnail(String filePath, ImageView view) {
        Bitmap bitmap = LruCacheManager.getInstantse().getBitmap(filePath);
        if (bitmap == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
            LruCacheManager.getInstantse().putBitmap(filePath, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns a bitmap of exactly width by heigh with filtering on; the aspect ratio is not
     * preserved.
     */
    public static Bitmap getBitmap(Bitmap bitmap, int width, int heigh) {
        bitmap = Bitmap.createScaledBitmap(bitmap, width, heigh, true);
        return bitmap;
    }

    /**
     * Each isAllSellect check needs a non-empty selection whose size equals the full list's size:
     * 4 of 4 gives true, while 0 of 0 or 3 of 4 gives false.
     */
    public static boolean isAllSellectAPK() {
        boolean flag = false;
        if ((BackupApplication.mSelectApkList.size() > 0)
                && (BackupApplication.mSelectApkList.size() == BackupApplication.mAllApkList.size())) {
            flag = true;
        }
        return flag;
    }

    public static boolean isAllSellectAudio(CheckAdapter_Audio adapter) {
        if ((adapter.getSelectList().size() > 0)
                && (adapter.getSelectList().size() == BackupApplication.mAudioList.size())) {
            return true;
        }
        return false;
    }

    /**
     * Only the sizes are compared, so an equal count counts as all selected whatever items the
     * selection holds.
     */
    public static boolean isAllSellectFile(CheckAdapter_File adapter) {
        print("selectFile"+adapter.getSelectList().size()+"===="+BackupApplication.mAllFileList.size());
        if ((adapter.getSelectList().size() > 0)
                && (adapter.getSelectList().size() == BackupApplication.mFileList.size())) {
            return true;
        }
        return false;
    }

    public static boolean isAllSellectPic(CheckAdapter_Pic adapter) {
        if ((adapter.getSelectList().size() > 0)
                && (adapter.getSelectList().size() == BackupApplication.mPicList.size())) {
            return true;
        }
        return false;
    }

    public static boolean isAllSellectVideo(CheckAdapter_Video adapter) {
        if ((adapter.getSelectList().size() > 0)
                && (adapter.getSelectList().size() == BackupApplication.mVideoList.size())) {
            return true;
        }
        return false;
    }

    private static void print(String name) {
        CloneUtils.print("[" + "Utils" + "]" + name);
    }

}
