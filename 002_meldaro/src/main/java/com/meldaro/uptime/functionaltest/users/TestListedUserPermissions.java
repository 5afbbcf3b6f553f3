package com.meldaro.uptime.functionaltest.users;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserRole;

import java.io.IOException;

import junit.framework.TestCase;

/**
 * This tests to see if the privileges on a user match the "expected values",
 * which are:
 * <br>
 * <ol>
 * <li>There should be a user named "admin", and a "superadmin" role with all of the listed privileges</li>
 * <li>There should be a role named "User" with none of the listed privileges</li>
 * </ol>
 */
public class TestListedUserPermissions extends TestCase {

    private UserTestFixture fixture;

    @Override
    protected void setUp() throws IOException {
        // Each test builds a new fixture, but the fixture only starts its listener once per JVM,
        // so repeated setUp calls are cheap.
        fixture = new UserTestFixture();
    }

    /**
     * Test that the administrator exists in the database and that the
     * "findUserByUsername" is not returning a user that doesn't exist.
     */
    public void testAdminExists() {
        User admin = fixture.findUserByUsername("admin");
        assertNotNull("No admin user in database", admin);
        // Guards against a lookup that returns some default user instead of null when the username
        // is unknown.
        User notFound = fixture.findUserByUsername("nosuchuser");
        assertNull(notFound);
    }

    /**
     * This tests to see if all the privileges on the superadmin role are
     * as expected...
     */
    public void testAdminHasListedPrivileges() {
        UserRole role = fixture.getNamedRole("superadmin");
        assertNotNull("No Superadmin role in the database", role);
        // The superadmin role must hold every listed privilege; adding a privilege to the role
        // model means adding an assertion here.
        assertTrue(role.canEditEntity());
        assertTrue(role.canDeleteEntity());
        assertTrue(role.canEditEntityGroup());
        assertTrue(role.canDeleteEntityGroup());
        assertTrue(role.isAdministrator());
    }

    /**
     * This tests to see if the "User" role has none of the important
     * privileges...
     */
    public void testUnprivilegedUser() {
        UserRole role = fixture.getNamedRole("User");
        assertNotNull("No 'User' role in the database", role);
        // The "User" role must hold none of the listed privileges, mirroring the superadmin checks
        // above.
        assertFalse(role.canEditEntity());
        assertFalse(role.canDeleteEntity());
        assertFalse(role.canEditEntityGroup());
        assertFalse(role.canDeleteEntityGroup());
        assertFalse(role.isAdministrator());
    }

}
