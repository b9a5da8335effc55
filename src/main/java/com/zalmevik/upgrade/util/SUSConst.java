/*
 * Holds shared constants for an upgrade flow, grouped into nested interfaces: download result
 * codes, upgrade flags, install results, upgrade modes, upgrade events, event log levels and
 * two-digit event code strings. Time and size units sit at class level. Nothing here has
 * behaviour; the groups are plain static final values, and several of them line up with one
 * another by value, as noted beside each group.
 */
package com.zalmevik.upgrade.util;

public class SUSConst {

    /**
     * This action used to notify broadcast receivers that need redownload apk.
     */
    public static final String ACTION_REDOWNLOAD =
            "com.zalmevik.upgrade.acion.REDOWNLOAD";

    /**
     * define download result code
     */
    public static interface IDownloadResultCode {
        /**
         * Results run from 0 through 10 without gaps; SERVICE_DESTROYED is written in decimal but
         * continues the same sequence after FILE_SIZE_INCORRECT at 9.
         */
        public static final int SUCCESS = 0x00000000;
        public static final int MALFORMED_URL_EXCEPTION = 0x00000001;
        public static final int OPENCONNECT_FAIL = 0x00000002;
        public static final int RESPONSE_INCORRECT = 0x00000003;
        public static final int UNKNOW_FILE_ENDING = 0x00000004;
        public static final int GET_INPUTSTREAM_FAIL = 0x00000005;
        public static final int SPACE_INSUFFICIENT = 0x00000006;
        public static final int IO_EXCEPTION_DURING_DOWNLOAD = 0x00000007;
        public static final int NON_IO_EXCEPTION_DURING_DOWNLOAD = 0x00000008;
        public static final int FILE_SIZE_INCORRECT = 0x00000009;
        public static final int SERVICE_DESTROYED = 10;

    }

    /**
     * Each time unit multiplies the one before: MIN = 60 × 1000 = 60 000, HOUR = 60 × 60 000 = 3
     * 600 000, DAY = 24 × 3 600 000 = 86 400 000.
     */
    public static final int S = 1000;

    /**
     * MIN is an int, so HOUR below is also multiplied in int arithmetic; the result, 3 600 000, is
     * well inside int range before it widens to long.
     */
    public static final int MIN = 60 * S;

    public static final int PROGRESS_CASES = 100;

    public static final int KB = 1024;

    /**
     * KB * KB is evaluated as an int, 1 048 576, and only then widened to long; the product fits
     * an int, so nothing is lost.
     */
    public static final long MB = KB * KB;

    public static final long HOUR = 60 * MIN;

    /**
     * HOUR is already a long here, so 24 * HOUR is computed in long arithmetic rather than int.
     */
    public static final long DAY = 24 * HOUR;

    public interface IUpdateFlag {

        public static final int NO_UPGRADE = 0x000000;

        public static final int NORMAL_UPGRADE = 0x000001;

        public static final int FORCE_UPGRADE = 0x000002;

        /**
         * Derived as 2 + 1 = 3, which fills the gap between FORCE_UPGRADE and
         * SILENT_UPGRADE_WITHOUT_HINT, so the flags run from 0 to 6 in order.
         */
        public static final int SYSTEM_UPGRADE = FORCE_UPGRADE + 1;

        public static final int SILENT_UPGRADE_WITHOUT_HINT = 0x000004;

        public static final int SILENT_UPGRADE_WITH_HINT = 0x000005;

        public static final int SILENT_UPGRADE_FORCELY = 0x000006;
    }

    public interface IInstallResult {
        /**
         * Local install results use 0 to 7, with 4 not assigned; the platform-mirrored codes below
         * are all negative, so the two ranges cannot collide.
         */
        public static final int INSTALLING = 0;
        public static final int INSTALL_SUCCEEDED = 1;
        public static final int INSTALL_FAILED_CAN_NOT_GET_PKGMANAGER = 2;
        public static final int INSTALL_FAILED_PKGNAME_ILLEGAL = 3;
        public static final int INSTALL_FAILED_NO_PERMISSION = 5;
        public static final int INSTALL_FAILED_SYSTEM_RESPONSE_OVERTIME = 6;
        public static final int INSTALL_FAILED_INTERRRUPTED_EXCEPTION = 7;

        // code defined in PackageManager
        public static final int INSTALL_FAILED_ALREADY_EXISTS = -1;
        /**
         * The mirrored codes fall into two bands: -1 to -25 for install failures, and -100 to -111
         * for parse failures followed by INSTALL_FAILED_INTERNAL_ERROR and
         * INSTALL_FAILED_USER_RESTRICTED.
         */
        public static final int INSTALL_FAILED_INVALID_APK = -2;
        public static final int INSTALL_FAILED_INVALID_URI = -3;
        public static final int INSTALL_FAILED_INSUFFICIENT_STORAGE = -4;
        public static final int INSTALL_FAILED_DUPLICATE_PACKAGE = -5;
        public static final int INSTALL_FAILED_NO_SHARED_USER = -6;
        public static final int INSTALL_FAILED_UPDATE_INCOMPATIBLE = -7;
        public static final int INSTALL_FAILED_SHARED_USER_INCOMPATIBLE = -8;
        public static final int INSTALL_FAILED_MISSING_SHARED_LIBRARY = -9;
        public static final int INSTALL_FAILED_REPLACE_COULDNT_DELETE = -10;
        public static final int INSTALL_FAILED_DEXOPT = -11;
        public static final int INSTALL_FAILED_OLDER_SDK = -12;
        public static final int INSTALL_FAILED_CONFLICTING_PROVIDER = -13;
        public static final int INSTALL_FAILED_NEWER_SDK = -14;
        public static final int INSTALL_FAILED_TEST_ONLY = -15;
        public static final int INSTALL_FAILED_CPU_ABI_INCOMPATIBLE = -16;
        public static final int INSTALL_FAILED_MISSING_FEATURE = -17;
        public static final int INSTALL_FAILED_CONTAINER_ERROR = -18;
        public static final int INSTALL_FAILED_INVALID_INSTALL_LOCATION = -19;
        public static final int INSTALL_FAILED_MEDIA_UNAVAILABLE = -20;
        public static final int INSTALL_FAILED_VERIFICATION_TIMEOUT = -21;
        public static final int INSTALL_FAILED_VERIFICATION_FAILURE = -22;
        public static final int INSTALL_FAILED_PACKAGE_CHANGED = -23;
        public static final int INSTALL_FAILED_UID_CHANGED = -24;
        public static final int INSTALL_FAILED_VERSION_DOWNGRADE = -25;
        public static final int INSTALL_PARSE_FAILED_NOT_APK = -100;
        public static final int INSTALL_PARSE_FAILED_BAD_MANIFEST = -101;
        public static final int INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION = -102;
        public static final int INSTALL_PARSE_FAILED_NO_CERTIFICATES = -103;
        public static final int INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES = -104;
        public static final int INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING = -105;
        public static final int INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME = -106;
        public static final int INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID = -107;
        public static final int INSTALL_PARSE_FAILED_MANIFEST_MALFORMED = -108;
        public static final int INSTALL_PARSE_FAILED_MANIFEST_EMPTY = -109;
        public static final int INSTALL_FAILED_INTERNAL_ERROR = -110;
        public static final int INSTALL_FAILED_USER_RESTRICTED = -111;
    }

    public interface IUpgradeMod {

        /**
         * Three modes numbered 0 to 2; they count up by one rather than doubling, so they are
         * distinct values, not combinable bit flags.
         */
        public static final int AUTO = 0x00000000;

        public static final int BUTTON = 0x00000001;

        public static final int SILENT = 0x00000002;
    }

    public static interface IUpgradeEvent {

        /**
         * Event ids 0 to 19 follow the stages named in them: strategy loading, full apk download
         * and check, install, diff download and check, user choice, progress and space. FINISH_APP
         * stands apart at 99.
         */
        public static final int LOAD_STRATEGY_BEGIN = 0;
        public static final int LOAD_STRATEGY_SUCCESS = 1;
        public static final int LOAD_STRATEGY_FAIL = 2;
        public static final int DOWNLOAD_APK_BEGIN = 3;
        public static final int DOWNLOAD_APK_SUCCESS = 4;
        public static final int DOWNLOAD_APK_FAIL = 5;
        public static final int CHECK_APK_SUCCESS = 6;
        public static final int CHECK_APK_FAIL = 7;
        public static final int INSTALL_BEGIN = 8;
        public static final int INSTALL_SUCCESS = 9;
        public static final int INSTALL_FAIL = 10;
        public static final int DOWNLOAD_DIFF_BEGIN = 11;
        public static final int DOWNLOAD_DIFF_SUCCESS = 12;
        public static final int DOWNLOAD_DIFF_FAIL = 13;
        public static final int CHECK_DIFF_SUCCESS = 14;
        public static final int CHECK_DIFF_FAIL = 15;
        public static final int USER_CONFIRM_UPGRADE = 16;
        public static final int USER_CANCEL_UPGRADE = 17;
        public static final int DOWNLOAD_PERCENT_CHANDED = 18;
        public static final int SPACE_INSUFFICIENT = 19;

        public static final int FINISH_APP = 99;
    }

    public static interface IEventLogLevel {

        public static final int REPORT_NOTHING = 0; // report nothing
        public static final int REPORT_ERROR = 1; // only report error, fatal info
        public static final int REPORT_INFO = 2; // report all
    }

    public static interface IEventCode {

        /**
         * String forms of IUpgradeEvent ids 3 to 17, zero-padded to two characters and matching
         * those ids name for name; events 0 to 2, 18, 19 and 99 have no string code here.
         */
        public static final String DOWNLOAD_APK_BEGIN = "03";
        public static final String DOWNLOAD_APK_SUCCESS = "04";
        public static final String DOWNLOAD_APK_FAIL = "05";
        public static final String CHECK_APK_SUCCESS = "06";
        public static final String CHECK_APK_FAIL = "07";
        public static final String INSTALL_BEGIN = "08";
        public static final String INSTALL_SUCCESS = "09";
        public static final String INSTALL_FAIL = "10";
        public static final String DOWNLOAD_DIFF_BEGIN = "11";
        public static final String DOWNLOAD_DIFF_SUCCESS = "12";
        public static final String DOWNLOAD_DIFF_FAIL = "13";
        public static final String CHECK_DIFF_SUCCESS = "14";
        public static final String CHECK_DIFF_FAIL = "15";
        public static final String USER_CONFIRM_UPGRADE = "16";
        public static final String USER_CANCEL_UPGRADE = "17";
    }

}
