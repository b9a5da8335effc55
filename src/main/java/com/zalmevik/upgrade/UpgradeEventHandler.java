package com.zalmevik.upgrade;

import android.os.Handler;
import android.os.Message;

import com.zalmevik.upgrade.ui.HisenseToast;
import com.zalmevik.upgrade.util.SUSLog;

/**
 * Receives upgrade progress events by message code; subclasses override the protected hooks, while
 * dispatch itself is final.
 */
public class UpgradeEventHandler extends Handler {
	private static final String TAG = "[" + UpgradeEventHandler.class.getSimpleName() + "]";
	
	@Override
	public final void handleMessage(Message msg) {
        // Exceptions thrown by subclass hooks are caught and logged, so one failing hook does not
        // break the Handler's looper.
        try {
        	SUSLog.d(TAG, "handleMessage(Message msg = " + msg + ")");
        	// upgrade event codes sent by the upgrade service
        	switch(msg.what) {
        	case 0:
        		handleLoadStrategyBegin();
        		break;
        	case 1:
        		// The target version and update flag are read from Global when the message is
        		// handled, not carried in the message.
        		handleLoadStrategySuccess(Global.getTargetVerCode(), Global.getUpdateFlag());
        		break;
        	case 2:
        		handleLoadStrategyFail();
        		break;
        	case 3:
        		handleDownloadApkBegin();
        		break;
        	case 4:
        		handleDownloadApkSuccess();
        		break;
        	case 5:
        		handleDownloadApkFail();
        		break;
        	case 6:
        		handleCheckApkSuccess();
        		break;
        	case 7:
        		handleCheckApkFail();
        		break;
        	case 8:
        		handleInstallBegin();
        		break;
        	case 9:
        		handleInstallSuccess();
        		break;
        	case 10:
        		handleInstallFail();
        		break;
            case 11:
                handleDownloadDiffBegin();
                break;
            case 12:
                handleDownloadDiffSuccess();
                break;
            case 13:
                handleDownloadDiffFail();
                break;
            case 14:
                handleCheckDiffSuccess();
                break;
            case 15:
                handleCheckDiffFail();
                break;
        	case 16:
        		handleUserConfirmUpgrade();
        		break;
        	case 17:
        		handleUserCancelUpgrade(Global.getUpdateFlag());
        		// A user cancel always ends the service after the hook runs, even if a subclass
        		// overrides handleUserCancelUpgrade.
        		SelfUpgradeService.finish();
        		break;
        	case 18:
        		handleDownloadPercentChanged();
        		break;
        	case 19:
        	    handleSpaceInsufficient();
        	    break;
        	case 99:
        		finishApp();
        		break;
        	// Codes 20 to 98 and any other unknown code are ignored.
        	default:
        		break;
        	}	
	    }catch(Exception e) {
	        SUSLog.d(TAG, "exception occurred during handleMessage");
            e.printStackTrace();
	    }
	}
	
	protected void handleLoadStrategyBegin() {
	    SUSLog.d(TAG, "handleLoadStrategyBegin()");
	    // Reads the mode but discards the result; subclasses decide how to use it.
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
	
	protected void handleSpaceInsufficient() {
	    SUSLog.d(TAG, "handleSpaceInsufficient()");
	    // Uses the context stored in Global, which upgrade() sets before any validation.
	    HisenseToast.show(Global.getContext(), R.string.space_insufficient);
	}
	
	/**
	 * Code 99 only logs here; closing the app is left to subclasses.
	 */
	protected void finishApp() {
		SUSLog.d(TAG, "finishApp()");
	}
}
