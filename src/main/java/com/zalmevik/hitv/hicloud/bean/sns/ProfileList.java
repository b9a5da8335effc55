package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class ProfileList extends BaseInfo {

    private static final long serialVersionUID = 2897175208228136639L;
    private int profilePicCount;
    private List<ProfilePicture> profilePictures;

    public int getProfilePicCount() {
        return profilePicCount;
    }

    public void setProfilePicCount(int profilePicCount) {
        this.profilePicCount = profilePicCount;
    }

    public List<ProfilePicture> getProfilePictures() {
        return profilePictures;
    }

    public void setProfilePictures(List<ProfilePicture> profilePictures) {
        this.profilePictures = profilePictures;
    }
}
