/*
 * Tests UserGroupValidator with every protected lookup replaced by in-memory fixtures, so validate
 * runs without a database. setUp builds a valid baseline: an edit of the SysAdmin group (id 10)
 * whose submitted membership is just the admin (id 100), with the admin as its sole current
 * member. Each test changes the input or the fixtures, then calls validate and checks the raw
 * messages. The anonymous subclass reads the fixture fields at validate time, so changes made
 * after setUp take effect.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupUserMembership;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class UserGroupValidatorTest extends TestCase {
    private Parameters userInput;
    private UserGroupValidator validator;
    /**
     * The current members returned for any group id. It holds user ids only.
     */
    private List<Long> userGroupUserMembership;
    /**
     * Groups of each user, used by the only-one-group check.
     */
    private Map<Long, List<UserGroup>> userGroupsForUser;
    private Map<Long, User> users;
    /**
     * Used both as the edited group's id and as the SysAdmin id, so the admin-retention check runs
     * in every test.
     */
    private long sysAdminUserGroupId = 10L;
    private long adminUserId = 100;

    @Override
    protected void setUp() {
        userInput = new Parameters();
        userInput.put("usergroupname", "User Group");
        // Starts the current-member list empty. addSysAdminUserGroupAndAdminUser then adds the
        // admin to it.
        removeAdminUserFromSysAdminUserGroup();
        userGroupsForUser = new TreeMap<Long, List<UserGroup>>();
        users = new TreeMap<Long, User>();
        addSysAdminUserGroupAndAdminUser();
        Map<Long, String> existingUserGroups = getExistingUserGroups();
        validator = getUserGroupValidator(existingUserGroups);
    }

    public void testEmptyUserGroupName() {
        userInput.put("usergroupname", "");
        assertError("User Group name may not be left blank");
    }

    /**
     * This name is a value in the existing-groups map, so the isNameTaken override reports it as
     * taken.
     */
    public void testNameIsTaken() throws Exception {
        userInput.put("usergroupname", "Existing User Group 1");
        assertError("This User Group name is already in use");
    }

    public void testValidUserGroupName() {
        userInput.put("usergroupname", "New User Group");
        assertNoError();
    }

    /**
     * User 1 is a current member but is missing from the submitted "100", and has one group, so
     * the removal error names "testUser".
     */
    public void testUserBelongingToSingleUserGroupsCanNotBeRemoved() {
        long userId = 1L;
        long userGroupId = 1L;
        String username = "testUser";
        addCurrentUserGroupUserMembership(userId, userGroupId);
        addUserGroupForUser(userId, userGroupId, "User Group");
        addUser(userId, username);
        assertError("You can not remove user " + username + " since it belongs just to this user group");
    }

    /**
     * User 1 appears twice in the current list. Each pass finds two groups, so no error is raised.
     */
    public void testUserBelongingToMulipleUserGroupsCanBeRemoved() {
        long userId = 1L;
        long firstUserGroupId = 1L;
        long secondUserGroupId = 2L;
        String username = "testUser";
        addCurrentUserGroupUserMembership(userId, firstUserGroupId);
        addCurrentUserGroupUserMembership(userId, secondUserGroupId);
        addUserGroupForUser(userId, firstUserGroupId, "User Group 1");
        addUserGroupForUser(userId, secondUserGroupId, "User Group 2");
        addUser(userId, username);
        assertNoError();
    }

        /**
         * The submitted list is now only "2", so admin 100 is missing while the edited id 10
         * matches SysAdmin. The admin also trips the removal check, but assertError only needs its
         * own message present.
         */
        public void testAdminUserCanNotBeRemovedFromSysAdminUserGroup() {
            long secondUserId = 2L;
            userInput.put("usermembership", Long.toString(secondUserId));
            addUser(secondUserId, "test user");
            addCurrentUserGroupUserMembership(secondUserId, sysAdminUserGroupId);
            assertError("You can not remove admin user from SysAdmin User Group");
        }

    private void removeAdminUserFromSysAdminUserGroup() {
        userGroupUserMembership = new ArrayList<Long>();
    }

    private void addUser(long userId, String username) {
        User user = new User();
        user.setId(userId);
        user.setUserName(username);
        users.put(userId, user);
    }

    /**
     * Reuses the user's list if it exists, otherwise starts a new one. The put stores a new list
     * the first time.
     */
    private void addUserGroupForUser(long userId, long userGroupId, String userGroupName) {
        UserGroup userGroup = new UserGroup();
        userGroup.setId(userGroupId);
        userGroup.setName(userGroupName);
        List<UserGroup> userGroups = getUserGroupsForUser(userId);
        userGroups.add(userGroup);
        userGroupsForUser.put(userId, userGroups);
    }

    private List<UserGroup> getUserGroupsForUser(long userId) {
        List<UserGroup> userGroups = userGroupsForUser.get(userId);
        if(userGroups == null) {
            userGroups = new ArrayList<UserGroup>();
        }
        return userGroups;
    }

    /**
     * Only the user id is kept, so the group id does not matter to the fixture.
     */
    private void addCurrentUserGroupUserMembership(Long userId, Long userGroupId) {
        UserGroupUserMembership currentMembership = new UserGroupUserMembership();
        currentMembership.setUserGroupId(userGroupId);
        currentMembership.setUserId(userId);
        userGroupUserMembership.add(currentMembership.getUserId());
    }

    /**
     * Requires no message at all, so the baseline from setUp must itself pass every check.
     */
    private void assertNoError() {
        ValidationErrors errors = validator.validate();
        assertFalse(errors.hasError());
    }

    /**
     * Passes if the expected message is among possibly several. On failure it prints all raw
     * messages.
     */
    private void assertError(String expected) {
        ValidationErrors errors = validator.validate();
        List<String> rawErrors = errors.getRawErrors();
        assertTrue(rawErrors.toString(), rawErrors.contains(expected));
    }

    /**
     * The isNameTaken override ignores its arguments and tests the current "usergroupname" input
     * against the map's values. The other overrides serve the fields as they are at call time.
     */
    private UserGroupValidator getUserGroupValidator(final Map<Long, String> existingUserGroups) {
        return new UserGroupValidator(userInput) {
            @Override
            protected boolean isNameTaken(String name, Long excludedId) {
                String newUserGroupName = userInput.get("usergroupname");
                return existingUserGroups.containsValue(newUserGroupName);
            }

            @Override
            protected List<UserGroup> getUserGroupsForUserId(Long userId) {
                return userGroupsForUser.get(userId);
            }

            @Override
            protected List<Long> getUserMembershipForUserGroupId(Long userGroupId) {
                return userGroupUserMembership;
            }

            @Override
            protected String getUsernameForUserId(Long userId) {
                User user = users.get(userId);
                return user.getUserName();
            }

            @Override
            protected Long getAdminUserId() {
                return adminUserId;
            }

            @Override
            protected Long getSysAdminUserGroupId() {
                return sysAdminUserGroupId;
            }
        };
    }

    /**
     * Only the names matter to the isNameTaken override. The keys are unused.
     */
    private Map<Long, String> getExistingUserGroups() {
        Map<Long, String> existingUserGroups = new TreeMap<Long, String>();
        existingUserGroups.put(1L, "Existing User Group 1");
        existingUserGroups.put(2L, "Existing User Group 2");
        return existingUserGroups;
    }

    /**
     * The admin is submitted, is a current member, and belongs only to SysAdmin, so the baseline
     * raises no error.
     */
    private void addSysAdminUserGroupAndAdminUser() {
        addUser(adminUserId, "admin");
        userInput.put("id", Long.toString(sysAdminUserGroupId));
        userInput.put("usermembership", Long.toString(adminUserId));
        addCurrentUserGroupUserMembership(adminUserId, sysAdminUserGroupId);
        addUserGroupForUser(adminUserId, sysAdminUserGroupId, "SysAdmin User Group");
    }


}
