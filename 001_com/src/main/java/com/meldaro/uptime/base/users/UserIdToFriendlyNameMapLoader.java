/*
 * Builds a map from each user's id to that user's friendly name, reading every row through
 * UserListSlimLoader on the given session's connector.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIdToFriendlyNameMapLoader extends Loader<Map<Long, String>> {
    public Map<Long, String> load(Session session) {
        UserListSlimLoader loader = new UserListSlimLoader();
        loader.setConnectorFromSession(session);
        List<User> users = loader.execute();
        Map<Long, String> userIdToFriendlyNameMap = new HashMap<Long, String>();
        for (User user : users) {
            // put replaces the value for an equal key, so if two users share an id the later one
            // in the list wins; a null friendly name is stored as null.
            userIdToFriendlyNameMap.put(user.getId(), user.getFriendlyName());
        }
        return userIdToFriendlyNameMap;
    }
}
