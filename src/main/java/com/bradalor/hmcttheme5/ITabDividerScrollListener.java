/*
 * Callback that receives a divider alpha value driven by scrolling.
 */
package com.bradalor.hmcttheme5;

public interface ITabDividerScrollListener {

    public void updateDividerAlphaWithScroll(int alpha);
}
