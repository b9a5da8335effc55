/*
 * Adds nothing to DataReply except its own serialization version id.
 */
package com.bradalor.hiphone.databackup.bean;

public class DataReplyRecovery extends DataReply {
    private static final long serialVersionUID = 4533151098756755656L;
}
