/*
 * Applies binary patches to files through the native Patcher library and installs the result.
 * getInstance builds one shared instance, loading the library once, and replaces the static
 * context on every call. getApkFilePath resolves an installed package's source path to serve as
 * the old file, patchFile checks inputs, runs the native applyPatch and sets permissions on the
 * output, and installApk hands the new file to the package installer.
 */
package com.zalmevik.smartupdate.bspatch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.FileUtils;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class PatchHelper {  
      
     
    private static Context sContext = null;  
  
    /**
     * Implemented in the native Patcher library, which must be loaded before the first call.
     */
    public native int applyPatch(String oldFilePath, String newFilePath,  
            String patchFilePath);  
    
    
    private static PatchHelper patchHelper = null;
    private PatchHelper(Context context) {  
        sContext = context;  
        System.loadLibrary("Patcher");

    }  
      
    public static PatchHelper getInstance(Context context){
    	if(context == null){
    		// A null context gets no instance, so callers must check for null.
    		return null;
    	}
    	if(patchHelper == null){
    		patchHelper = new  PatchHelper(context);
    	}
    	
    	// Each call replaces the shared context that getApkFilePath uses, while the instance and
    	// loaded library stay the same.
    	sContext = context;  
    	return patchHelper;
    }
  
    public String getApkFilePath(String apkPackageName) {  
          
        if (TextUtils.isEmpty(apkPackageName)) {  
            return null;  
        }  
        try {  
            PackageInfo packageInfo = getPackageInfo(apkPackageName);  
            return packageInfo.applicationInfo.sourceDir;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return null;  
    }  
      
    private PackageInfo getPackageInfo(String apkPackageName) throws PackageManager.NameNotFoundException{  
          
        PackageManager pm = sContext.getPackageManager();  
        // Flags 0 are enough, since only applicationInfo.sourceDir is read.
        PackageInfo packageInfo = pm.getPackageInfo(apkPackageName, 0);  
        return packageInfo;  
    }  
      
    /** 
     * Applies a patch to the old file to produce the new file.
     * @param oldApkPath  old file
     * @param newApkPath  new file
     * @param patchFile   patch file
     * @return the native patch result, -101 if a path is empty, -102 if the old or patch file is missing
     */  
    private final static String TAG = PatchHelper.class.getSimpleName() + "Tag";
    public int patchFile(String oldApkPath, String newApkPath,  
            String patchFile) {  
    	
    	Log.d(TAG, "patchFile(String oldApkPath = " + oldApkPath + ", String newApkPath = " + newApkPath + ", String patchFile = " + patchFile + ")");  
    	
    	boolean isOldExist = true;
    	boolean isPatchExist = true;
        if (TextUtils.isEmpty(oldApkPath)  
                || TextUtils.isEmpty(newApkPath)  
                ||TextUtils.isEmpty(patchFile)) {  
            return -101;  
        } 
        File oldFile = new File(oldApkPath);
        File patchFiles = new File(patchFile);
        if(!oldFile.exists()){isOldExist = false;}
        if(!patchFiles.exists()){isPatchExist = false;}
        // Only the old and patch files must exist; the new file is written by the native code.
        if(isOldExist && isPatchExist){}else{
        	return -102;
        }
          
        int result = applyPatch(oldApkPath, newApkPath, patchFile);  
        
        Log.d(TAG, "applyPatch result = " + result);  
        
        // Runs whatever the result, so a failed patch still has chmod applied to the new path.
        chmodFile(new File(newApkPath));
        return result;  
    }  
    public void installApk(Context context,String apkPath) {
    	Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + apkPath),
                "application/vnd.android.package-archive");
        // Needed to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
    public static boolean chmodFile(File file) {

        // Returns true for any non-null file, whether or not chmod or the fallback worked.
        if (file == null) {
          return false;
        }
        Process process = null;
        try
        {
          String cmd = "chmod 755 " + file.getAbsolutePath();
          process = Runtime.getRuntime().exec(cmd);
          // Blocks until the chmod process exits; a nonzero exit triggers the FileUtils fallback,
          // as does any exception.
          int ret = process.waitFor();
          if (ret == 0) {
        	  Log.d(TAG, "chmod success");
          }
          else{
        	  Log.d(TAG, "chmod fail & begin to use setPermissions");
        	  setPermissions(file);
          }
        }
        catch (Exception e) {
        	e.printStackTrace();
        	setPermissions(file);
        }
        finally
        {
          try
          {
            // Releases the process on every path, including after an exception.
            if (process != null)
              process.destroy();
          }
          catch (Exception e) {
        	  Log.d(TAG, "Unexpected error - " + e.getMessage());
          }
        }
        return true;
      }
      
      // Sets mode 0775, leaving owner and group unchanged
      private static void setPermissions(File file) {
          FileUtils.setPermissions(file.getAbsolutePath(), 
        		  													FileUtils.S_IRUSR|FileUtils.S_IWUSR|FileUtils.S_IXUSR |
                                  	FileUtils.S_IRGRP|FileUtils.S_IWGRP|FileUtils.S_IXGRP |
                                  	FileUtils.S_IROTH|FileUtils.S_IXOTH,
                                 	-1,-1);}
}
