/*
 * Value object for one configured My Portal custom tab: its enabled flag, display name, URL and
 * associated user group ids. The id list is stored and returned as passed, not copied.
 */
package com.meldaro.uptime.configuration;

import java.util.List;

public class MyPortalCustomTab {
    private final boolean enabled;
    private final String name;
    private final String url;
    private final List<Long> userGroupIds;

    public MyPortalCustomTab(final boolean enabled, final String name, final String url, final List<Long> userGroupIds) {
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
