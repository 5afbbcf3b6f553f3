/*
 * Builds a MyPortalCustomTabConfig from flat string properties keyed myportal.custom.tabN.enabled,
 * .name, .URL and .usergroups, for N from 1 to 50. A parse loads the user group name-to-id map
 * once through the session given to setSession, then tries each slot in turn. A slot becomes a tab
 * when its enabled, name and URL keys are all present and every named user group exists. A slot
 * that names an unknown group is logged as a warning and skipped, and the other slots still parse.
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
     * Slots 1 to 50 inclusive are read, so a key such as tab51 is ignored; gaps between slots are
     * fine because each slot is tried on its own.
     */
    private static final int MAX_TABS = 50;
    /**
     * Passed to the user group loader on each parse, so set it with setSession before calling
     * parse.
     */
    private Session session;

    public MyPortalCustomTabConfig parse(Map<String, String> configProperties) {
        MyPortalCustomTabConfig config = new MyPortalCustomTabConfig();
        ArrayList<MyPortalCustomTab> tabs = config.getTabs();
        // Loaded once per parse and shared by all 50 slots, rather than queried per tab.
        Map<String,Long> userGroupNameToIdMap = loadUserGroupNameToIdMap();
        for (int i = 1; i <= MAX_TABS; i++) {
            // Catching per slot means one bad tab drops only itself, not the whole configuration.
            try {
                addTab(i, configProperties, tabs, userGroupNameToIdMap);
            }
            catch(Exception e) {
                // the message holds a %s placeholder for the tab name
                String message = e.getMessage();
                // replaceFirst treats its replacement as a regex replacement, so quoteReplacement
                // keeps a $ or \ in a tab name literal; a missing name comes out as the text
                // "null".
                message = message.replaceFirst("%s",
                        Matcher.quoteReplacement(String.valueOf(configProperties.get(prefix+i+".name"))));
                logger.warn(message);
            }
        }

        return config;
    }

    private void addTab(int counter, Map<String, String> configProperties,
            ArrayList<MyPortalCustomTab> tabs, Map<String, Long> userGroupNameToIdMap) throws Exception {
        // For example, counter 3 gives the prefix "myportal.custom.tab3." and keys such as
        // myportal.custom.tab3.URL; lookups are case-sensitive, so the key must use uppercase URL.
        String tabLabel = prefix + counter + ".";
        String enabledStr = configProperties.get(tabLabel+"enabled");
        String name = configProperties.get(tabLabel+"name");
        String url = configProperties.get(tabLabel+"URL");
        String userGroupsStr = configProperties.get(tabLabel+"usergroups");

        // Groups are resolved before the presence check, so an unknown group name fails the slot
        // even when other keys are missing; a missing usergroups key gives an empty list, and the
        // tab is still added.
        List<Long> userGroupIds = getUserGroupIdsFrom(userGroupsStr, userGroupNameToIdMap);
        if (noneAreNull(enabledStr, name, url)){
            // toBoolean is true only for words such as "true", "yes" or "on", ignoring case, so
            // any other value keeps the tab but marks it disabled.
            boolean enabled = BooleanUtils.toBoolean(enabledStr);
            tabs.add(new MyPortalCustomTab(enabled, name, url, userGroupIds));
        } 
    }

    /**
     * Returns false at the first null; an empty string counts as present.
     */
    private boolean noneAreNull(String ...strings) {
        for (String string : strings) {
            if(string ==  null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ids keep the order of the names; the first unknown name throws, and parse fills the
     * message's %s with the tab name.
     */
    private List<Long> getUserGroupIdsFrom(String userGroupsStr, Map<String, Long> userGroupNameToIdMap) throws Exception {
        List<Long> userGroupIds = new ArrayList<Long>();
        List<String> userGroupNames = getUserGroupNamesFrom(userGroupsStr);
        for (String groupName : userGroupNames) {
            Long id = userGroupNameToIdMap.get(groupName);
            if (id != null) {
                userGroupIds.add(id);
            } else {
                String message = "Non-existent User Group \"" + groupName + "\" associated with the"
                        + " My Portal Custom Tab named \"%s\"."
                        + " Ignoring this tab.";
                throw new Exception(message);
            }
        }
        return userGroupIds;
    }

    /**
     * Splits on commas and trims each piece, so " Group 1 , Group 2 " gives ["Group 1", "Group
     * 2"]; null or "" gives an empty list.
     */
    protected List<String> getUserGroupNamesFrom(String userGroupsStr) {
        if (userGroupsStr == null || "".equals(userGroupsStr)) {
            return new ArrayList<String>();
        }
        String[] names = userGroupsStr.split(",");
        for (int i=0; i<names.length; i++) {
            names[i] = names[i].trim();
        }
        return Arrays.asList(names);
    }

    /**
     * Protected so that a subclass can supply its own map; if two groups share a name, the later
     * put wins.
     */
    protected Map<String, Long> loadUserGroupNameToIdMap() {
        Map<String,Long> userGroupIds = new HashMap<String, Long>();
        UserGroupListSlimLoader loader = new UserGroupListSlimLoader();
        List<UserGroup> userGroups = loader.load(session);
        for (UserGroup userGroup : userGroups) {
            userGroupIds.put(userGroup.getName(), userGroup.getId());
        }
        return userGroupIds;
    }

    public void setSession(Session session) {
        this.session = session;
    }


}
