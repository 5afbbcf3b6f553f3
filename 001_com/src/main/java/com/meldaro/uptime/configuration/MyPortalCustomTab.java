/*
 * Describes one My Portal custom tab as built by MyPortalCustomTabConfigParser: an enabled flag, a
 * name, a URL and the ids of its user groups. Fields are set only in the constructor, and the list
 * is stored as passed, without a copy.
 */
package com.meldaro.uptime.configuration;

import java.util.List;

public class MyPortalCustomTab {

    private boolean enabled;
    private String name;
    private String url;
    private List<Long> userGroupIds;

    public MyPortalCustomTab(boolean enabled, String name, String url, List<Long> userGroupIds) {
        super();
        this.enabled = enabled;
        this.name = name;
        this.url = url;
        this.userGroupIds = userGroupIds;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public List<Long> getUserGroupIds() {
        return userGroupIds;
    }

}
