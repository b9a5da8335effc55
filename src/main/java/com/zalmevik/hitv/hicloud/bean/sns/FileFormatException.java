package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.IOException;

public class FileFormatException extends IOException {

    private static final long serialVersionUID = -4127809163511288465L;

    public FileFormatException(String message) {
        super(message);
    }
}
