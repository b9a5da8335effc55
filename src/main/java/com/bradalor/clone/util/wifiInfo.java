/*
 * Holds one Wi-Fi network's settings as a plain bean: ssid, password and identity strings plus an
 * int security value, each set and read through accessors.
 */
package com.bradalor.clone.util;

public class wifiInfo {
    private String ssid;
    /**
     * Stored as an int, while the other three fields are strings.
     */
    private int security;
    private String password;
    private String identity;
    public wifiInfo(){
        
    }
    public String getSsid() {
        return ssid;
    }
    public int getSecurity() {
        return security;
    }
    public String getPassword() {
        return password;
    }
    public String getIdentity() {
        return identity;
    }
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    public void setSecurity(int security) {
        this.security = security;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setIdentity(String identity) {
        this.identity = identity;
    }
    
    
}
