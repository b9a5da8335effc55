/*
 * Live TV data client base on BaseService covering service providers, channels, remote controls,
 * regions, configuration and reporting, with the concrete calls supplied by LiveTVServiceImpl. Its
 * only own logic moves the shared HiSDKInfo from the default host to the live TV host.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.LiveTVServiceImpl;

import java.util.HashMap;

public abstract class LiveTVService extends BaseService {

    protected LiveTVService(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }
    
    @Override
    protected void initDomain() {
        // If the domain name is the default one, switch to the live TV domain name
        if("api.tvcloud.example".equals(getHiSDKInfo().getDomainName()))
        {
            // Only an exact match on the default host is switched; any other domain, including an
            // empty one, is left alone, and the change stays in the HiSDKInfo object.
            getHiSDKInfo().setDomainName("livetv.tvcloud.example");
        }
    }
    
    /**
     * Returns whatever LiveTVServiceImpl.getInstance gives for this HiSDKInfo.
     */
    public static LiveTVService getService(HiSDKInfo hisdkInfo) {
        return LiveTVServiceImpl.getInstance(hisdkInfo);
    }
    
    /**
     * 
     * @param provider_region_id Country service region.
     * @param up_date The update date.
     * @return
     */
    public abstract String serviceProviders(String provider_region_id, long up_date);
    
    /**
     * 
     * @param provider_id The id of the service provider.
     * @param up_date The update date.
     * @return
     */
    public abstract String spChannels(String provider_id, long up_date);
    
    /**
     * 
     * @param sp_remote_id The id of the remote control
     * @param up_date The update date.
     * @return
     */
    public abstract String irRemote(String sp_remote_id, long up_date);
    
    /**
     * Returns the remote controls of an operator.
     * @param provider_id The id of the service provider.
     * @return
     */
    public abstract String irSpRemotes(String provider_id, long up_date);
    
    public abstract String getProvinces(String country_id);
    
    public abstract String getCitys(String parent_id, long up_date);
    
    /**
     * Here up_date is a String, while the other update-date parameters take a long.
     */
    public abstract String getDefaultArea(String ip, String up_date);
    
    /**
     * Request fields come as a name-to-value map rather than as fixed arguments, as with the
     * report methods below.
     */
    public abstract String irRemoteList(HashMap<String, String> fieldMap);
    
    public abstract String checkConfig(String client_version, String client_id, String update_time);
    
    public abstract String getVodEvent(String up_date, String country_code, String cat_id,
            String language_id);
    
    public abstract String reportConfig(HashMap<String, String> fieldMap);

    public abstract String reportLog(HashMap<String, String> fieldMap);
   
    public abstract String reportFeedback(HashMap<String, String> fieldMap);
    
}
