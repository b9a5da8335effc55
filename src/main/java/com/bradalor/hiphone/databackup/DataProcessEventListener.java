package com.bradalor.hiphone.databackup;

import java.util.EventListener;

/**
 * The data backup recovery processing monitor
 *
 */
public interface DataProcessEventListener extends EventListener {
    /**
     *Call the processing status
     */
    public void progressEvent(DataProcessEvent backCallBackEvent);
}
