/*
 * Subclasses HttpFileDownloader so that checkSaveStatus always returns true; main then calls
 * downloadBinaryFile with literal url, directory and file-name strings and a one-thread limit.
 */
package com.zalmevik.hitv.test;

import com.zalmevik.hitv.http.HttpFileDownloader;

public class CustomizeHttpFileDownloader extends HttpFileDownloader {

    public CustomizeHttpFileDownloader(String userAgent, int maxDownloadThreadCount) {
        super(userAgent, maxDownloadThreadCount);
    }

    @Override
    public boolean checkSaveStatus() {
        return true;
    }
    
    public static void main(String[] args){
        new CustomizeHttpFileDownloader("aa",1).downloadBinaryFile("url", "targetDir", "fileName");
    }
}
