/*
 * Lets the user pick which kinds of system data go into a clone, keeping each choice in a static
 * flag on BackupApplication rather than in the activity, so the choice outlives this screen. Each
 * kind has a checkbox, a clickable row and a second layout. Rows whose kind has no broadcast
 * receiver on the device are hidden at start. Every toggle takes the same path: flip the flag,
 * copy all flags onto the checkboxes with refreshCheckBox, recompute the action bar title and
 * select-all label, then rebuild the bottom button from the checked-box count. The checkbox array
 * must be filled before any listener, count or refresh runs, and the action bar must exist before
 * initBar.
 */
package com.bradalor.clone.backup.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.backup.BackupApplication;
import com.bradalor.clone.CloneUtils;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctBottomLayout.OnHmctMenuItemClickListener;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.phoneclone.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SystemDataActivity extends BaseActivity {
    /**
     * Same object as this, kept as a field so the anonymous listeners can finish the activity and
     * read strings through it. It is set in onCreate before initView, which passes it to
     * isIntentAvailable.
     */
    Activity context;
    /**
     * Created in initActionBar. upDataActionBar dereferences it on every toggle path, so it must
     * be set before initBar or any click handler runs.
     */
    HmctActionBar actionBar;
    /**
     * Clickable row for each kind. Clicking a row flips the same flag as its checkbox. Rows are
     * hidden together with their matching LinearLayout when the kind is unavailable.
     */
    private RelativeLayout rlWlan;
    private RelativeLayout rlRing;
    private RelativeLayout rlIntercept;
    private RelativeLayout rlHisenseaccount;
    private RelativeLayout rlNote;
    private RelativeLayout rlPowerManager;
    private RelativeLayout rlAlarm;
    private RelativeLayout rlAutoRun;
    private RelativeLayout rlLockScreen;
    private RelativeLayout rlSetting;
    private RelativeLayout rlTheme;
    private RelativeLayout rlLauncher;
    private RelativeLayout rlMedical;
    private RelativeLayout rlScan;
    private RelativeLayout rlSystemui;

    /**
     * Second layout for each kind, hidden together with its row. There is no WLAN entry, which
     * matches the WLAN row never being hidden.
     */
    private LinearLayout llRing;
    private LinearLayout llIntercept;
    private LinearLayout llHisenseaccount;
    private LinearLayout llNote;
    private LinearLayout llPowerManager;
    private LinearLayout llAlarm;
    private LinearLayout llAutoRun;
    private LinearLayout llLockScreen;
    private LinearLayout llSetting;
    private LinearLayout llTheme;
    private LinearLayout llLauncher;
    private LinearLayout llScan;
    private LinearLayout llMedical;
    private LinearLayout llSystemui;

    /**
     * Bottom action area. initBottom rebuilds its single menu item after every change.
     */
    private HmctBottomLayout mBottomLayout = null;
    /**
     * Fixed slots, one per kind: 0 WLAN, 1 ring, 2 intercept, 3 account, 4 note, 5 power manager,
     * 6 alarm, 7 lock screen, 8 auto-run, 9 launcher, 10 settings, 11 theme, 12 medical OS, 13
     * scan, 14 system UI. initView, initClick, isAllSelect and refreshCheckBox all rely on this
     * order. Adding a kind means changing the array size and all four together.
     */
    private CheckBox mCheckBox[] = new CheckBox[15];

    /**
     * Order matters here. The layout must be inflated before any findViewById, and initView must
     * fill mCheckBox before initClick attaches listeners to it and before initBottom counts it.
     * initBar runs after initActionBar because it needs actionBar and replaces the two click
     * listeners initActionBar set, so the initBar handlers are the ones that take effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemdata);
        context = this;
        mBottomLayout = (HmctBottomLayout) findViewById(R.id.Btn_send);
        initView();
        initClick();
        // Builds the bottom button from whatever flags were already set, since refreshCheckBox in
        // initView has copied them onto the boxes by this point.
        initBottom("0B");
        initActionBar();
        initBar();

    }

    /**
     * Creates the action bar and gives its right-hand text the select-all label. Later calls to
     * upDataActionBar may change that label at once.
     */
    public void initActionBar() {
        actionBar = new HmctActionBar(this);
        // Context.getDrawable(int) exists only from API 21, so the select-mode background and
        // prompt are applied only on those releases.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            actionBar.setSelectMode(this, getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision), getString(R.string.please_select));
        }
        actionBar.getTextRight().setText(getResources().getString(R.string.all_click));
        // A view keeps only its last OnClickListener, so initBar replaces both handlers set here.
        actionBar.getTextLeft().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SystemDataActivity.this.finish();
            }
        });
        actionBar.getTextRight().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The current label decides the action: the select-all label means select
                // everything, and any other label means clear everything.
                if (actionBar.getTextRight().getText().equals(getResources().getString(R.string.all_click))) {
                    actionBar.getTextRight().setText(getResources().getString(R.string.not_click));
                    SelectAll();
                    upDataActionBar();
                } else {
                    actionBar.getTextRight().setText(getResources().getString(R.string.all_click));
                    CancelAllSelect();
                    upDataActionBar();
                }
            }
        });
        // Sets the label and title straight away from the flags, so a screen reopened with every
        // available box ticked starts in the clear-all state.
        upDataActionBar();
    }

    /**
     * Binds every view, then hides each kind whose intent action has no receiver. The checkbox
     * slots follow the mCheckBox index order, not the order in which the layout fields are
     * declared.
     */
    private void initView() {
        mCheckBox[0] = (CheckBox) findViewById(R.id.cb_wlan);
        mCheckBox[1] = (CheckBox) findViewById(R.id.cb_ring);
        mCheckBox[2] = (CheckBox) findViewById(R.id.cb_intercept);
        mCheckBox[3] = (CheckBox) findViewById(R.id.cb_hisenseaccount);
        mCheckBox[4] = (CheckBox) findViewById(R.id.cb_note);
        mCheckBox[5] = (CheckBox) findViewById(R.id.cb_power_manager);
        mCheckBox[6] = (CheckBox) findViewById(R.id.cb_alarm);
        mCheckBox[7] = (CheckBox) findViewById(R.id.cb_lockScreen);
        mCheckBox[8] = (CheckBox) findViewById(R.id.cb_autoRun);
        mCheckBox[9] = (CheckBox) findViewById(R.id.cb_launcher);
        mCheckBox[10] = (CheckBox) findViewById(R.id.cb_setting);
        mCheckBox[11] = (CheckBox) findViewById(R.id.cb_theme);
        mCheckBox[12] = (CheckBox) findViewById(R.id.cb_medical_os);
        mCheckBox[13] = (CheckBox) findViewById(R.id.cb_scan);
        mCheckBox[14] = (CheckBox) findViewById(R.id.cb_systemui);

        rlWlan = (RelativeLayout) findViewById(R.id.rl_wlan);
        rlRing = (RelativeLayout) findViewById(R.id.rl_ring);
        rlIntercept = (RelativeLayout) findViewById(R.id.rl_intercept);
        rlHisenseaccount = (RelativeLayout) findViewById(R.id.rl_hisenseaccount);
        rlNote = (RelativeLayout) findViewById(R.id.rl_note);
        rlPowerManager = (RelativeLayout) findViewById(R.id.rl_power_manager);
        rlAlarm = (RelativeLayout) findViewById(R.id.rl_alarm);
        rlLockScreen = (RelativeLayout) findViewById(R.id.rl_lockScreen);
        rlAutoRun = (RelativeLayout) findViewById(R.id.rl_autoRun);
        rlLauncher = (RelativeLayout) findViewById(R.id.rl_launcher);
        rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        rlTheme = (RelativeLayout) findViewById(R.id.rl_theme);
        rlMedical = (RelativeLayout) findViewById(R.id.rl_medical_os);
        rlScan = (RelativeLayout) findViewById(R.id.rl_scan);
        rlSystemui = (RelativeLayout) findViewById(R.id.rl_systemui);

        llRing = (LinearLayout) findViewById(R.id.ll_ring);
        llIntercept = (LinearLayout) findViewById(R.id.ll_intercept);
        llHisenseaccount = (LinearLayout) findViewById(R.id.ll_hisenseaccount);
        llNote = (LinearLayout) findViewById(R.id.ll_note);
        llPowerManager = (LinearLayout) findViewById(R.id.ll_power_manager);
        llAlarm = (LinearLayout) findViewById(R.id.ll_alarm);
        llLockScreen = (LinearLayout) findViewById(R.id.ll_lockScreen);
        llAutoRun = (LinearLayout) findViewById(R.id.ll_autoRun);
        llLauncher = (LinearLayout) findViewById(R.id.ll_launcher);
        llSetting = (LinearLayout) findViewById(R.id.ll_setting);
        llTheme = (LinearLayout) findViewById(R.id.ll_theme);
        llMedical = (LinearLayout) findViewById(R.id.ll_medical_os);
        llScan = (LinearLayout) findViewById(R.id.ll_scan);
        llSystemui = (LinearLayout) findViewById(R.id.ll_systemui);

        // A kind is shown only if some broadcast receiver handles its action string. Its row and
        // its second layout are hidden together.
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.ring")) {
            rlRing.setVisibility(View.GONE);
            llRing.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.interceptList")) {
            rlIntercept.setVisibility(View.GONE);
            llIntercept.setVisibility(View.GONE);
        }
        // Account and alarm also need canBackupAlarmandAccount. A device that has the receiver,
        // runs a release before P and has a non-matching model still hides them.
        if (!(isIntentAvailable(context, "com.bradalor.clone.intent.account") && canBackupAlarmandAccount())) {
            rlHisenseaccount.setVisibility(View.GONE);
            llHisenseaccount.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.note")) {
            rlNote.setVisibility(View.GONE);
            llNote.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.powerList")) {
            rlPowerManager.setVisibility(View.GONE);
            llPowerManager.setVisibility(View.GONE);
        }
        if (!(isIntentAvailable(context, "com.bradalor.clone.intent.alarm") && canBackupAlarmandAccount())) {
            rlAlarm.setVisibility(View.GONE);
            llAlarm.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.selfrunning")) {
            rlAutoRun.setVisibility(View.GONE);
            llAutoRun.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.lock")) {
            rlLockScreen.setVisibility(View.GONE);
            llLockScreen.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.theme")) {
            rlTheme.setVisibility(View.GONE);
            llTheme.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.setting")) {
            rlSetting.setVisibility(View.GONE);
            llSetting.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.launcher")) {
            rlLauncher.setVisibility(View.GONE);
            llLauncher.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.scan")) {
            rlScan.setVisibility(View.GONE);
            llScan.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.medicalos")) {
            rlMedical.setVisibility(View.GONE);
            llMedical.setVisibility(View.GONE);
        }
        if (!isIntentAvailable(context, "com.bradalor.clone.intent.systemui")) {
            rlSystemui.setVisibility(View.GONE);
            llSystemui.setVisibility(View.GONE);
        }
        // Copies the static flags onto the boxes, so selections made on an earlier visit show
        // again.
        refreshCheckBox();
    }

    /**
     * Gives each kind's checkbox and row identical handlers, so tapping either one flips the same
     * flag. Every handler redraws from the flags rather than relying on the box's own toggle, so
     * the box and its flag end in the same state.
     */
    private void initClick() {
        mCheckBox[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself on this click. refreshCheckBox then sets
                // it to the flipped flag, which is the same value, so box and flag agree.
                BackupApplication.mBackupWlan = !BackupApplication.mBackupWlan;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupRing = !BackupApplication.mBackupRing;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupIntercept = !BackupApplication.mBackupIntercept;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupHisenseAccount = !BackupApplication.mBackupHisenseAccount;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupNote = !BackupApplication.mBackupNote;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupPowerManager = !BackupApplication.mBackupPowerManager;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[6].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupAlarm = !BackupApplication.mBackupAlarm;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });

        mCheckBox[7].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackuplockscreen = !BackupApplication.mBackuplockscreen;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[8].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupSelfRunning = !BackupApplication.mBackupSelfRunning;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[9].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackuplauncher = !BackupApplication.mBackuplauncher;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[10].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings also flips the network and float-window flags when their own receivers
                // exist. Neither has a checkbox, so they stay in step with settings only because
                // they are flipped together. They are not counted by getSelectCount or checked by
                // isAllSelect.
                BackupApplication.mBackupsetting = !BackupApplication.mBackupsetting;
                if(isIntentAvailable(context, "com.bradalor.clone.intent.networksetting"))
                {
                    BackupApplication.mBackupNetwork = !BackupApplication.mBackupNetwork;
                }
                if(isIntentAvailable(context, "com.bradalor.clone.intent.floatwindow"))
                {
                    BackupApplication.mBackupFloatwindow = !BackupApplication.mBackupFloatwindow;
                }
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[11].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackuptheme = !BackupApplication.mBackuptheme;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[12].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupmedicalos = !BackupApplication.mBackupmedicalos;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[13].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupscan = !BackupApplication.mBackupscan;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        mCheckBox[14].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupSystemui = !BackupApplication.mBackupSystemui;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });

        // Row handlers repeat the checkbox handlers. A row click does not toggle the CheckBox, so
        // the box changes only through refreshCheckBox.
        rlWlan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupWlan = !BackupApplication.mBackupWlan;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlRing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupRing = !BackupApplication.mBackupRing;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlIntercept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupIntercept = !BackupApplication.mBackupIntercept;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlHisenseaccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupHisenseAccount = !BackupApplication.mBackupHisenseAccount;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupNote = !BackupApplication.mBackupNote;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlPowerManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupPowerManager = !BackupApplication.mBackupPowerManager;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlAlarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupAlarm = !BackupApplication.mBackupAlarm;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackuplockscreen = !BackupApplication.mBackuplockscreen;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlAutoRun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupSelfRunning = !BackupApplication.mBackupSelfRunning;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same paired flips as the settings checkbox handler. Both handlers must change
                // together to keep the three flags in step.
                BackupApplication.mBackupsetting = !BackupApplication.mBackupsetting;
                if(isIntentAvailable(context, "com.bradalor.clone.intent.networksetting"))
                {
                    BackupApplication.mBackupNetwork = !BackupApplication.mBackupNetwork;
                }
                if(isIntentAvailable(context, "com.bradalor.clone.intent.floatwindow"))
                {
                    BackupApplication.mBackupFloatwindow = !BackupApplication.mBackupFloatwindow;
                }
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlLauncher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackuplauncher = !BackupApplication.mBackuplauncher;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlTheme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackuptheme = !BackupApplication.mBackuptheme;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlMedical.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupmedicalos = !BackupApplication.mBackupmedicalos;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupscan = !BackupApplication.mBackupscan;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
        rlSystemui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupApplication.mBackupSystemui = !BackupApplication.mBackupSystemui;
                refreshCheckBox();
                upDataActionBar();
                initBottom("0B");
            }
        });
    }

    /**
     * Installs the action bar handlers that stay in effect and refreshes the label and title
     * first.
     */
    private void initBar() {
        upDataActionBar();
        actionBar.getTextLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left text clears every flag before closing, so leaving this way discards the
                // selection, unlike the bottom button. Rebuilding the bottom first also resets
                // selectSystemDataCount to zero.
                CancelAllSelect();
                initBottom("0B");
                context.finish();
            }
        });
        actionBar.getTextRight().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the initActionBar version, this does not set the label directly.
                // upDataActionBar recomputes it from the checkbox state that results.
                if (actionBar.getTextRight().getText().equals(getResources().getString(R.string.all_click))) {
                    SelectAll();
                    initBottom("0B");
                    upDataActionBar();
                } else {
                    CancelAllSelect();
                    initBottom("0B");
                    upDataActionBar();
                }
            }
        });
    }

    /**
     * The right-hand label becomes clear-all when isAllSelect holds and select-all otherwise. The
     * title shows the checked count through the select format string, or the please-select prompt
     * when the count is zero. For example, three ticked boxes give the select string formatted
     * with 3.
     */
    private void upDataActionBar() {
        if (isAllSelect()) {
            if (!actionBar.getTextRight().getText().equals(R.string.not_click)) {
                actionBar.getTextRight().setText(getResources().getString(R.string.not_click));
            }
        } else {
            if (!actionBar.getTextRight().getText().equals(R.string.all_click)) {
                actionBar.getTextRight().setText(getResources().getString(R.string.all_click));
            }
        }

        if (getSelectCount() == 0) {
            actionBar.getCustomTitle().setText(context.getString(R.string.please_select));
        } else {
            actionBar.getCustomTitle().setText(context.getString(R.string.select,getSelectCount()));
        }

    }

    /**
     * Publishes the checked count to BackupApplication.selectSystemDataCount for use outside this
     * screen, then rebuilds the single bottom item from that count.
     */
    private void initBottom(String size) {
        BackupApplication.selectSystemDataCount = getSelectCount();
        // The shown size is an estimate of 0.36 MB per checked box, with two decimals in the
        // default locale's format. Three boxes give 1.08 and fifteen give 5.40. With none checked
        // the label shows a plain 0MB instead.
        String sizeStr = ((getSelectCount() == 0) ? " ( " + context.getString(R.string.selected) + " 0MB )" : " ( " + context.getString(R.string.selected) + String.format("%.2f", getSelectCount() * 0.360) + "MB)");
        ArrayList<HmctMenuItem> menuItems = new ArrayList<HmctMenuItem>();
        menuItems.add(new HmctMenuItem(context.getString(R.string.completed) + sizeStr, null, 1));
        // With nothing checked the item is disabled and drawn grey, so the user cannot finish with
        // an empty selection. Otherwise it is enabled and uses the guide-button colour.
        if(getSelectCount() == 0){
            menuItems.get(0).setEnabled(false);
            menuItems.get(0).color = 0xffa9a9a9;
        }else{
            menuItems.get(0).setEnabled(true);
            menuItems.get(0).color = context.getResources().getColor(R.color.text_guide_btn);
        }
        // The item only closes the screen. The selection is already held in the static flags and
        // in the published count.
        mBottomLayout.setHmctMenu(menuItems, 1, new OnHmctMenuItemClickListener() {
            @Override
            public void OnMenuItemClick(HmctMenuItem item) {
                context.finish();
            }
        });


    }

    /**
     * Walks the boxes and returns false at the first unchecked one whose kind is available. Box 0
     * has no availability check, so an unchecked WLAN box always means not all. Unchecked boxes of
     * unavailable kinds are skipped. For example, with only WLAN and ring available and both
     * ticked, the result is true even though the other thirteen boxes are unchecked.
     */
    private boolean isAllSelect() {
        for (int i = 0; i < mCheckBox.length; i++) {
            if (!mCheckBox[i].isChecked()) {
                if(i == 0){
                    return false;
                }
                if(i == 1&& isIntentAvailable(context, "com.bradalor.clone.intent.ring")){
                    return false;
                }
                if(i == 2&& isIntentAvailable(context, "com.bradalor.clone.intent.interceptList")){
                    return false;
                }
                // Account and alarm count only when the extra condition also holds, matching how
                // initView hid them.
                if(i == 3&& isIntentAvailable(context, "com.bradalor.clone.intent.account") && canBackupAlarmandAccount()){
                    return false;
                }
                if(i == 4 && isIntentAvailable(context, "com.bradalor.clone.intent.note")){
                    return false;
                }
                if(i == 5 && isIntentAvailable(context, "com.bradalor.clone.intent.powerList")){
                    return false;
                }
                if(i == 6 && isIntentAvailable(context, "com.bradalor.clone.intent.alarm") && canBackupAlarmandAccount()){
                    return false;
                }
                if(i == 7 && isIntentAvailable(context, "com.bradalor.clone.intent.lock")){
                    return false;
                }
                if(i == 8 && isIntentAvailable(context, "com.bradalor.clone.intent.selfrunning")){
                    return false;
                }
                if(i == 9 && isIntentAvailable(context, "com.bradalor.clone.intent.launcher")){
                    return false;
                }
                if(i == 10 && isIntentAvailable(context, "com.bradalor.clone.intent.setting")){
                    return false;
                }
                if(i == 11 && isIntentAvailable(context, "com.bradalor.clone.intent.theme")){
                    return false;
                }
                if(i == 12 && isIntentAvailable(context, "com.bradalor.clone.intent.medicalos")){
                    return false;
                }
                if(i == 13 && isIntentAvailable(context, "com.bradalor.clone.intent.scan")){
                    return false;
                }
                if(i == 14 && isIntentAvailable(context, "com.bradalor.clone.intent.systemui")){
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Sets the flag of every available kind, including the network and float-window flags that
     * have no box, then refreshes the boxes. WLAN is set without a check because its row is never
     * hidden. Flags of unavailable kinds keep whatever value they had.
     */
    private void SelectAll() {
        BackupApplication.mBackupWlan = true;
        if(isIntentAvailable(context, "com.bradalor.clone.intent.ring")){
            BackupApplication.mBackupRing = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.interceptList")){
            BackupApplication.mBackupIntercept = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.account") && canBackupAlarmandAccount()){
            BackupApplication.mBackupHisenseAccount = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.note")){
            BackupApplication.mBackupNote = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.powerList")){
            BackupApplication.mBackupPowerManager = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.alarm") && canBackupAlarmandAccount()){
            BackupApplication.mBackupAlarm = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.selfrunning")){
            BackupApplication.mBackupSelfRunning = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.lock")){
            BackupApplication.mBackuplockscreen = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.theme")){
            BackupApplication.mBackuptheme = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.setting")){
            BackupApplication.mBackupsetting = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.launcher")){
            BackupApplication.mBackuplauncher = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.medicalos")){
            BackupApplication.mBackupmedicalos = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.scan")){
            BackupApplication.mBackupscan = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.networksetting")){
            BackupApplication.mBackupNetwork = true;
        }
        if(isIntentAvailable(context, "com.bradalor.clone.intent.floatwindow")){
            BackupApplication.mBackupFloatwindow = true;
        }

        if(isIntentAvailable(context, "com.bradalor.clone.intent.systemui")){
            BackupApplication.mBackupSystemui = true;
        }

        refreshCheckBox();

    }

    /**
     * Clears all seventeen flags without any availability check. This also resets kinds that are
     * hidden on this device and the two flags tied to settings.
     */
    private void CancelAllSelect() {
        BackupApplication.mBackupWlan = false;
        BackupApplication.mBackupRing = false;
        BackupApplication.mBackupIntercept = false;
        BackupApplication.mBackupHisenseAccount = false;
        BackupApplication.mBackupNote = false;
        BackupApplication.mBackupPowerManager = false;
        BackupApplication.mBackupAlarm = false;
        BackupApplication.mBackupSelfRunning = false;
        BackupApplication.mBackuplockscreen = false;
        BackupApplication.mBackuplauncher = false;
        BackupApplication.mBackupsetting = false;
        BackupApplication.mBackuptheme = false;
        BackupApplication.mBackupmedicalos = false;
        BackupApplication.mBackupscan = false;

        BackupApplication.mBackupNetwork = false;
        BackupApplication.mBackupFloatwindow = false;
        BackupApplication.mBackupSystemui = false;

        refreshCheckBox();
    }

    /**
     * Copies the static flags onto the boxes, in one direction only. The network and float-window
     * flags have no box and are not copied. It is called after every flag change so that
     * getSelectCount and isAllSelect, which read the boxes, see the new state.
     */
    private void refreshCheckBox() {
        mCheckBox[0].setChecked(BackupApplication.mBackupWlan);
        mCheckBox[1].setChecked(BackupApplication.mBackupRing);
        mCheckBox[2].setChecked(BackupApplication.mBackupIntercept);
        mCheckBox[3].setChecked(BackupApplication.mBackupHisenseAccount);
        mCheckBox[4].setChecked(BackupApplication.mBackupNote);
        mCheckBox[5].setChecked(BackupApplication.mBackupPowerManager);
        mCheckBox[6].setChecked(BackupApplication.mBackupAlarm);
        mCheckBox[7].setChecked(BackupApplication.mBackuplockscreen);
        mCheckBox[8].setChecked(BackupApplication.mBackupSelfRunning);
        mCheckBox[9].setChecked(BackupApplication.mBackuplauncher);
        mCheckBox[10].setChecked(BackupApplication.mBackupsetting);
        mCheckBox[11].setChecked(BackupApplication.mBackuptheme);
        mCheckBox[12].setChecked(BackupApplication.mBackupmedicalos);
        mCheckBox[13].setChecked(BackupApplication.mBackupscan);
        mCheckBox[14].setChecked(BackupApplication.mBackupSystemui);
    }

    /**
     * Counts checked boxes, not flags, so the result reflects the flags only after refreshCheckBox
     * has run. A checked box counts even if its row is hidden, and the two flags tied to settings
     * never count. The result lies between 0 and 15.
     */
    private int getSelectCount() {
        int count = 0;
        for (int i = 0; i < mCheckBox.length; i++) {
            if (mCheckBox[i].isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns true when the package manager finds at least one broadcast receiver registered for
     * the action, queried with no flags. It queries again on every call, including inside click
     * handlers and isAllSelect, so the result follows the packages installed at that moment.
     */
    public boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo =
                packageManager.queryBroadcastReceivers(intent, 0);
        if (resolveInfo.size() > 0) {
            print("isIntentAvailable" + action + "---true---");
            return true;
        }
        print("isIntentAvailable" + action + "---false---");
        return false;
    }

    // Alarm and account data are offered on Android P and later, or on certain device models.
    private boolean canBackupAlarmandAccount() {
        // Starts false. Either the release test or the model test raises it to true, and nothing
        // lowers it again.
        boolean needBackup = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            needBackup = true;
        }
        // Reads Build fields by reflection and uses only the one named MODEL. Because MODEL is
        // static, the object passed to get is ignored.
        Field[] fields = android.os.Build.class.getFields();
        for(int i = 0; i < fields.length; i++) {
            try {
                if (fields[i].getName().equals("MODEL")) {
                    // String.valueOf turns a null value into the text "null", so contains never
                    // receives null.
                    String model = String.valueOf(fields[i].get(fields[i].getName()));
                    print("canBackupAppData MODEL:" + model);
                    // A model containing any of these substrings enables the option on any
                    // release. The match is a plain substring test, so the digits may appear
                    // anywhere in the model name.
                    if (model.contains("311")
                            || model.contains("213")
                            || model.contains("215")) {
                        needBackup = true;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return needBackup;
    }

    /**
     * Adds the class tag in front of the message and hands it to CloneUtils.print.
     */
    private static void print(String string) {
        CloneUtils.print("[SystemDataActivity]" + string);
    }

}
