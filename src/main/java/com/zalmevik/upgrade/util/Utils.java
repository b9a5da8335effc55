/*
 * Offers a reused toast for short tips and a helper that formats byte counts with 1024-based
 * units.
 */
package com.zalmevik.upgrade.util;

import android.content.Context;
import android.widget.Toast;

import java.text.DecimalFormat;

public class Utils {

    /**
     * One shared toast, created from the first context passed in; later calls reuse it and only
     * change its text before showing it again.
     */
    private static Toast mTipToast;

    public static void showToastInfo(Context aContext, String aTip) {

        if (mTipToast == null) {
            mTipToast = Toast.makeText(aContext, aTip, Toast.LENGTH_SHORT);
        } else {
            mTipToast.setText(aTip);
        }

        mTipToast.show();
    }

    public static void showToastInfo(Context aContext, int resourceId) {
        if (mTipToast == null) {
            mTipToast = Toast.makeText(aContext, aContext.getString(resourceId), Toast.LENGTH_SHORT);
        } else {
            mTipToast.setText(resourceId);
        }
        mTipToast.show();
    }

    /**
     * Divides by 1024 up to four times, stopping at T: 1536 gives 1.50 K and 1023 gives 1023 B,
     * while negative sizes skip the loop and print as bytes.
     */
    public static String convertFileSize(long fileSize) {
        String[] units = {" B", " K", " M", " G", " T"};
        double result = fileSize;

        int i = 0;
        while (i < units.length - 1 && result >= 1024) {
            result = result / 1024;
            i++;
        }

        if (i == 0) {
            return fileSize + units[i];
        }

        String fileSizeS = new DecimalFormat("0.00").format(result) + units[i];

        return fileSizeS;
    }
}
