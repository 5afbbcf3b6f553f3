/*
 * Loads the user groups for user id 1 through the shared regression session, asserts there is at
 * least one, and prints each group's name.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserLoader;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.util.List;

public class UserGroupListByUserLoaderTest extends RegressionTestBase {

    @SuppressWarnings("boxing")
    public void testLoad() {
        UserGroupListByUserLoader loader = new UserGroupListByUserLoader();
        // The regression database must hold user 1 with at least one group membership, or the size
        // assertion fails.
        loader.setUserId(1L);
        List<UserGroup> result = loader.load(session);
        assertTrue(result.size() > 0);
        for (UserGroup group : result) {
            System.out.println(group.getName());
        }
    }

}
