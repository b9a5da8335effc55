package com.bradalor.clone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.backup.BackupApplication;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInProviders;

/**
 * The phone a clone test runs on: the stand-in providers, external storage at
 * CloneUtils.mBACKUP_ROOT_DIR with room for the recover side's 500 MB check, no clone folder and
 * nothing chosen to send; and a wait that runs the main looper in step with the clock.
 */
public final class ClonePhone {

    private ClonePhone() {
    }

    public static void setUp() {
        StandInProviders.register();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(CloneUtils.mBACKUP_ROOT_DIR));
        ShadowStatFs.registerStats(CloneUtils.mBACKUP_ROOT_DIR, 300000, 200000, 200000);
        File root = new File(CloneUtils.mCLONE_ROOT_DIR);
        FileUtils.deleteQuietly(root);
        root.getParentFile().mkdirs();
        clearSelection();
    }

    public static void clearSelection() {
        for (List<?> selected : Arrays.asList(BackupApplication.mSelectApkList, BackupApplication.mSelectPicList,
                BackupApplication.mSelectAudioList, BackupApplication.mSelectVideoList,
                BackupApplication.mSelectFileList, BackupApplication.mCheckedAppList)) {
            selected.clear();
        }
        BackupApplication.mBackupContact = false;
        BackupApplication.mBackupCallhistory = false;
        BackupApplication.mBackupSms = false;
        BackupApplication.mBackupCalendar = false;
        BackupApplication.mBackupAppInfo = false;
        BackupApplication.mBackupWlan = false;
        BackupApplication.selectSystemDataCount = 0;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
