package com.bradalor.clone.backup.select;

/**
 * Callback for the action bar's select-all toggle.
 */
public interface SelectListener {
    public void onSelectNot();
    public void onSelectAll();
}
