/*
 * Gives functional tests lookups of users by username and of roles by name, each through a new
 * loader object per call. The first fixture built in a JVM runs a guarded one-time setup that
 * starts a daemon protocol listener on port 9995, and later fixtures skip it.
 */
package com.meldaro.uptime.functionaltest.users;

import com.meldaro.uptime.base.ipsecurity.NaiveAdvisor;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleByNameLoader;
import com.meldaro.uptime.dataservice.ProtocolListener;

import java.io.IOException;

public class UserTestFixture {

    public UserTestFixture() throws IOException {
        initialize();
    }

    public User findUserByUsername(String username) {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setUsername(username);
        return loader.execute();
    }

    public UserRole getNamedRole(String roleName) {
        UserRoleByNameLoader loader = new UserRoleByNameLoader();
        loader.setName(roleName);
        return loader.load();
    }

    public static void createDatabaseObjects() {
    }

    /**
     * Static and only read or written inside the synchronized initialize, so however many fixtures
     * the tests create, the listener is started once per loaded class.
     */
    private static boolean initialized = false;

    private static synchronized void initialize() throws IOException {
        if (!initialized) {
            createDatabaseObjects();
            ProtocolListener listener = new ProtocolListener(new NaiveAdvisor(), 9995);
            // A daemon thread does not keep the JVM running, so the listener stops when the tests
            // end.
            listener.setDaemon(true);
            listener.start();
            initialized = true;
        }
    }
}
