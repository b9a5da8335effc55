/*
 * Holds an update flag, a last-update time, a count and a list of hot-word strings on top of
 * ThemeBaseReply. Values are stored and returned unchanged.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class ThemeHotWordReply extends ThemeBaseReply {
    private static final long serialVersionUID = -1548926676573447913L;
    private int updateFlag;
    private long lastUpdateTime;
    /**
     * Not derived from the hotWord list, so it can differ from that list's size.
     */
    private int count;
    private List<String> hotWord;
    public int getUpdateFlag() {
        return updateFlag;
    }
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
    public int getCount() {
        return count;
    }
    public List<String> getHotWord() {
        return hotWord;
    }
    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setHotWord(List<String> hotWord) {
        this.hotWord = hotWord;
    }
    /**
     * Static, so it returns the class constant without an instance. JavaBeans introspection
     * ignores static methods, so this is not a bean property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
}
