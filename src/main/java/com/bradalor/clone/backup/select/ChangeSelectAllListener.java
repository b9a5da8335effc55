package com.bradalor.clone.backup.select;

/**
 * Called by adapters after any selection change, so the screen can refresh its counts and labels.
 */
public interface ChangeSelectAllListener {
    /**
     * @param isAllSelect the state of selecting
     */
    public void onSelectAll(boolean isAllSelect);
}
