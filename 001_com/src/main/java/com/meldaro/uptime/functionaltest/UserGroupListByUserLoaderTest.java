/*
 * Loads the user groups for user id 1 from the configured data store, requires at least one, and
 * prints each group name; it relies on such rows already existing.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserLoader;

import java.util.List;

import junit.framework.TestCase;

public class UserGroupListByUserLoaderTest extends TestCase {

    public void testLoad() {
        final UserGroupListByUserLoader loader = new UserGroupListByUserLoader();
        loader.setUserId(1L);
        @SuppressWarnings("unchecked")
        final List<UserGroup> result = (List<UserGroup>) loader.load();
        assertTrue(result.size() > 0);
        for (final UserGroup group : result) {
            System.out.println(group.getName());
        }
    }

}
