/*
 * Builds a MyPortalCustomTabConfig from flat properties keyed
 * myportal.custom.tabN.enabled/name/URL/usergroups, for N from 1 to 50. parse loads the user group
 * name-to-id map once, then calls addTab for each N. addTab resolves the group names to ids and
 * adds a tab only when enabled, name and URL are all present. A tab naming an unknown group
 * throws; parse catches that, logs a warning and goes on to the next N. Tabs therefore keep their
 * numeric order, and missing numbers are simply skipped.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.UserGroupListSlimLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.lang.BooleanUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MyPortalCustomTabConfigParser {
    private static final Logger logger = LogManager.getLogger(MyPortalCustomTabConfig.class);
    private static final String prefix = "myportal.custom.tab";

    /**
     * Numbers above this are never read, so tab51 and higher are ignored.
     */
    private static final int MAX_TABS = 50;
    private Session session;

    public MyPortalCustomTabConfig parse(Map<String, String> configProperties) {
        MyPortalCustomTabConfig config = new MyPortalCustomTabConfig();
        List<MyPortalCustomTab> tabs = config.getTabs();
        Map<String, Long> userGroupNameToIdMap = loadUserGroupNameToIdMap();
        for (int i = 1; i <= MAX_TABS; i++) {
            try {
                addTab(i, configProperties, tabs, userGroupNameToIdMap);
            } catch (Exception e) {
                String message = e.getMessage();
                // Fills the %s in the exception text with the tab's name. quoteReplacement keeps
                // any $ or \ in the name literal, and a missing name prints as "null".
                message = message.replaceFirst("%s", Matcher.quoteReplacement(String.valueOf(configProperties.get(prefix + i + ".name"))));
                logger.warn(message);
            }
        }
        return config;
    }

    private void addTab(int counter, Map<String, String> configProperties, List<MyPortalCustomTab> tabs, Map<String, Long> userGroupNameToIdMap) throws Exception {
        String tabLabel = prefix + counter + ".";
        String enabledStr = configProperties.get(tabLabel + "enabled");
        String name = configProperties.get(tabLabel + "name");
        String url = configProperties.get(tabLabel + "URL");
        String userGroupsStr = configProperties.get(tabLabel + "usergroups");
        // The group lookup runs before the null check, so a tab with only a usergroups key naming
        // an unknown group still throws and logs a warning.
        List<Long> userGroupIds = getUserGroupIdsFrom(userGroupsStr, userGroupNameToIdMap);

        if (noneAreNull(enabledStr, name, url)) {
            // BooleanUtils.toBoolean accepts "true", "yes" or "on" in any case; any other text
            // gives a disabled tab, which is still added.
            boolean enabled = BooleanUtils.toBoolean(enabledStr);
            tabs.add(new MyPortalCustomTab(enabled, name, url, userGroupIds));
        }
    }

    private boolean noneAreNull(String... strings) {
        for (String string : strings) {
             if (string == null) {
                 return false;
             }
        }
        return true;
    }

    private List<Long> getUserGroupIdsFrom(String userGroupsStr, Map<String, Long> userGroupNameToIdMap) throws Exception {
        List<Long> userGroupIds = new ArrayList<Long>();
        List<String> userGroupNames = getUserGroupNamesFrom(userGroupsStr);
        for (String groupName : userGroupNames) {
            Long id = userGroupNameToIdMap.get(groupName);
            if (id == null) {
                throw new Exception("Non-existent User Group \""
                        + groupName
                        + "\" associated with the My Portal Custom Tab named \"%s\"."
                        + " Ignoring this tab.");
            }
            userGroupIds.add(id);
        }

        return userGroupIds;
    }

    protected List<String> getUserGroupNamesFrom(String userGroupsStr) {
        if (userGroupsStr == null || "".equals(userGroupsStr)) {
            return new ArrayList<String>();
        }

        // Example: " Group 1 , Group 2 " gives ["Group 1", "Group 2"]; an empty string or null
        // gives an empty list.
        String[] names = userGroupsStr.split(",");
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
        return Arrays.asList(names);
    }

    protected Map<String, Long> loadUserGroupNameToIdMap() {
        Map<String, Long> userGroupIds = new HashMap<String, Long>();
        UserGroupListSlimLoader loader = new UserGroupListSlimLoader();
        List<UserGroup> userGroups = loader.load(session);
        for (UserGroup userGroup : userGroups) {
            // If two groups share a name, the later one in the loader's list wins.
            userGroupIds.put(userGroup.getName(), userGroup.getId());
        }

        return userGroupIds;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
