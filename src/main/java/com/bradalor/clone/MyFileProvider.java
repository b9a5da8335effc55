/*
 * Extends the support-library FileProvider without overriding anything, so it serves content URIs
 * just as FileProvider does.
 */
package com.bradalor.clone;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
