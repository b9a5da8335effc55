/*
 * Receives upgrade event codes as Message.what and routes each to a protected hook method.
 * Subclasses override the hooks to react to strategy loading, APK and diff download and checks,
 * installation, and user choices. Most hooks are empty; the default behaviour is mainly logging,
 * plus a toast when storage space is insufficient. Any exception from a hook is caught and logged,
 * so one failing hook does not stop later messages.
 */
package com.zalmevik.upgrade;

import android.os.Handler;
import android.os.Message;

import com.zalmevik.upgrade.ui.HisenseToast;
import com.zalmevik.upgrade.util.SUSConst.IUpgradeEvent;
import com.zalmevik.upgrade.util.SUSLog;

public class UpgradeEventHandler extends Handler {
	private static final String TAG = "[" + UpgradeEventHandler.class.getSimpleName() + "]";
	
	/**
	 * Final, so subclasses cannot change the dispatch or the service shutdown on cancel; they
	 * customise only through the hooks.
	 */
	@Override
	public final void handleMessage(Message msg) {
        try {
        	SUSLog.d(TAG, "handleMessage(Message msg = " + msg + ")");
        	// upgrade event codes sent by the upgrade service
        	switch(msg.what) {
        	case IUpgradeEvent.LOAD_STRATEGY_BEGIN:
        		handleLoadStrategyBegin();
        		break;
        	case IUpgradeEvent.LOAD_STRATEGY_SUCCESS:
        		// The target version code and update flag are read from Global when the event
        		// arrives, not from the message itself.
        		handleLoadStrategySuccess(Global.getTargetVerCode(), Global.getUpdateFlag());
        		break;
        	case IUpgradeEvent.LOAD_STRATEGY_FAIL:
        		handleLoadStrategyFail();
        		break;
        	case IUpgradeEvent.DOWNLOAD_APK_BEGIN:
        		handleDownloadApkBegin();
        		break;
        	case IUpgradeEvent.DOWNLOAD_APK_SUCCESS:
        		handleDownloadApkSuccess();
        		break;
        	case IUpgradeEvent.DOWNLOAD_APK_FAIL:
        		handleDownloadApkFail();
        		break;
        	case IUpgradeEvent.CHECK_APK_SUCCESS:
        		handleCheckApkSuccess();
        		break;
        	case IUpgradeEvent.CHECK_APK_FAIL:
        		handleCheckApkFail();
        		break;
        	case IUpgradeEvent.INSTALL_BEGIN:
        		handleInstallBegin();
        		break;
        	case IUpgradeEvent.INSTALL_SUCCESS:
        		handleInstallSuccess();
        		break;
        	case IUpgradeEvent.INSTALL_FAIL:
        		handleInstallFail();
        		break;
            case IUpgradeEvent.DOWNLOAD_DIFF_BEGIN:
                handleDownloadDiffBegin();
                break;
            case IUpgradeEvent.DOWNLOAD_DIFF_SUCCESS:
                handleDownloadDiffSuccess();
                break;
            case IUpgradeEvent.DOWNLOAD_DIFF_FAIL:
                handleDownloadDiffFail();
                break;
            case IUpgradeEvent.CHECK_DIFF_SUCCESS:
                handleCheckDiffSuccess();
                break;
            case IUpgradeEvent.CHECK_DIFF_FAIL:
                handleCheckDiffFail();
                break;
        	case IUpgradeEvent.USER_CONFIRM_UPGRADE:
        		handleUserConfirmUpgrade();
        		break;
        	case IUpgradeEvent.USER_CANCEL_UPGRADE:
        		handleUserCancelUpgrade(Global.getUpdateFlag());
        		// The service is finished after the hook runs, whatever a subclass does in
        		// handleUserCancelUpgrade.
        		SelfUpgradeService.finish();
        		break;
        	case IUpgradeEvent.DOWNLOAD_PERCENT_CHANDED:
        		handleDownloadPercentChanged();
        		break;
        	case IUpgradeEvent.SPACE_INSUFFICIENT:
        	    handleSpaceInsufficient();
        	    break;
        	case IUpgradeEvent.FINISH_APP:
        		finishApp();
        		break;
        	// Unknown codes are ignored without logging beyond the entry line.
        	default:
        		break;
        	}	
	    }catch(Exception e) {
	        SUSLog.d(TAG, "exception occurred during handleMessage");
            e.printStackTrace();
	    }
	}
	
	/**
	 * Base hooks below do nothing or only log, so a subclass can override any subset of them.
	 */
	protected void handleLoadStrategyBegin() {
	    SUSLog.d(TAG, "handleLoadStrategyBegin()");
	    Global.getUpgradeMod();
	}
	
	protected void handleLoadStrategySuccess(int targetVercode, int updateFlag) {
	    SUSLog.d(TAG, "handleLoadStrategySuccess(int targetVersion = " + targetVercode + ", int updateFlag = " + updateFlag + ")");
	}
	
	protected void handleLoadStrategyFail () {
		SUSLog.d(TAG, "handleLoadStrategyFail()");
	}
	
	protected void handleDownloadApkBegin() {
	}
	
	protected void handleDownloadApkSuccess() {
		
	}
	
	protected void handleDownloadApkFail() {
		
	}
	
	protected void handleCheckApkSuccess() {
		
	}
	
	protected void handleCheckApkFail() {
		
	}
	
	protected void handleInstallBegin() {
		
	}
	
	protected void handleInstallSuccess() {
		
	}
	
	protected void handleInstallFail() {
		
	}
    
    protected void handleDownloadDiffBegin() {
        
    }
    
    protected void handleDownloadDiffSuccess() {
        
    }
    
    protected void handleDownloadDiffFail() {
        
    }
    
    protected void handleCheckDiffSuccess() {
        
    }
    
    protected void handleCheckDiffFail() {
        
    }
	
	protected void handleUserConfirmUpgrade() {
		
	}
	
	protected void handleUserCancelUpgrade(int updateFlag) {
	    SUSLog.d(TAG, "handleUserCancelUpgrade(int updateFlag = " + updateFlag + ")");
	}
	
	protected void handleDownloadPercentChanged() {
		
	}
	
	/**
	 * Shows the space_insufficient string through a toast helper using the context stored in
	 * Global.
	 */
	protected void handleSpaceInsufficient() {
	    SUSLog.d(TAG, "handleSpaceInsufficient()");
	    HisenseToast.show(Global.getContext(), R.string.space_insufficient);
	}
	
	/**
	 * Only logs; a subclass must override it to actually close anything.
	 */
	protected void finishApp() {
		SUSLog.d(TAG, "finishApp()");
	}
}
