/*
 * Validates an edit to a user group, adding messages to the errors inherited from Validator. It
 * runs three checks: the name is not blank and not used by another group, no current member is
 * dropped when this is their only group, and the admin user stays in the SysAdmin group. validate
 * runs all three in that order, so messages accumulate. Every data lookup is a protected method,
 * so a subclass can replace them with fixtures.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserSlimLoader;
import com.meldaro.uptime.base.users.group.UserGroupTable;
import com.meldaro.uptime.base.users.group.UserGroupUserMembership;
import com.meldaro.uptime.base.users.group.UserGroupUserMembershipTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.query.IsNameTakenFromTableLoader;

import java.util.ArrayList;
import java.util.List;

public class UserGroupValidator extends Validator {

    public UserGroupValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        validateUserGroupName();
        validateUserGroupToRemoveUsers();
        validateAdminUserAttachedToSysAdminUserGroup();
        return errors;
    }

    /**
     * Applies only when the edited group's id equals the SysAdmin group's id. In that case the
     * submitted membership must contain the admin user's id.
     */
    private void validateAdminUserAttachedToSysAdminUserGroup() {
        Long userGroupId = userInput.getLong("id");
        Long sysAdminUserGroupId = getSysAdminUserGroupId();
        if (userGroupId.equals(sysAdminUserGroupId)) {
            List<Long> newUserGroupUserMembership = userInput.getListOfLongs("usermembership");
            Long adminUserId = getAdminUserId();
            if (!newUserGroupUserMembership.contains(adminUserId)) {
                addError("You can not remove admin user from SysAdmin User Group");
            }
        }

    }

    /**
     * Goes through the members stored now and compares them with the submitted list. For example,
     * user 5 is a member, the submitted list is [7], and user 5 has one group: the result is one
     * error naming user 5. Each such user adds its own message.
     */
    private void validateUserGroupToRemoveUsers() {
        Long userGroupId = userInput.getLong("id");
        List<Long> newUserGroupUserMembership = userInput.getListOfLongs("usermembership");
        List<Long> currentUserGroupUserMembership = getUserMembershipForUserGroupId(userGroupId);
        for(Long userId : currentUserGroupUserMembership) {
            if (isUserRemovedFromUserGroup(newUserGroupUserMembership, userId) && isUserAssignedToJustOneUserGroup(userId)) {
                addError("You can not remove user " + getUsernameForUserId(userId) + " since it belongs just to this user group");
            }
        }
    }

    /**
     * Both checks run, so a blank name is also passed to isNameTaken.
     */
    private void validateUserGroupName() {
        String name = userInput.get("usergroupname");
        if(ValidationConditions.isEmptyString(name)) {
            addError("User Group name may not be left blank");
        }
        Long userGroupId = userInput.getLong("id");
        if(isNameTaken(name, userGroupId)) {
            addError("This User Group name is already in use");
        }
    }

    /**
     * Looks up the user with the exact username "admin".
     */
    protected Long getAdminUserId() {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setUsername("admin");
        User adminUser = loader.execute();
        return adminUser.getId();
    }

    /**
     * Finds the SysAdmin group by its fixed name.
     */
    protected Long getSysAdminUserGroupId() {
        ByNameLoader<UserGroup> loader = new ByNameLoader<UserGroup>(new UserGroupTable());
        loader.setName("SysAdmin User Group");
        UserGroup sysAdminUserGroup = loader.load();
        return sysAdminUserGroup.getId();
    }

    /**
     * The user is a current member of the edited group, so a list of size 1 means this group is
     * their only one.
     */
    private boolean isUserAssignedToJustOneUserGroup(Long userId) {
        List<UserGroup> userGroups = getUserGroupsForUserId(userId);
        return userGroups.size() == 1;
    }

    private boolean isUserRemovedFromUserGroup(List<Long> newMembership, Long userId) {
        return !(newMembership.contains(userId));
    }

    protected String getUsernameForUserId(Long userId) {
        UserLoader loader = new UserLoader();
        loader.setId(userId);
        User user = loader.execute();
        return user.getUserName();
    }

    protected List<UserGroup> getUserGroupsForUserId(Long userId) {
        UserGroupListByUserSlimLoader loader = new UserGroupListByUserSlimLoader();
        loader.setUserId(userId);
        return (List) loader.load();
    }

    /**
     * Loads the membership rows whose user_group_id equals the given id and reduces them to user
     * ids.
     */
    protected List<Long> getUserMembershipForUserGroupId(Long userGroupId) {
        CascadingLoader<UserGroupUserMembership> loader = new CascadingLoader<UserGroupUserMembership>(new UserGroupUserMembershipTable());
        loader.setDependentColumn("user_group_id");
        loader.setDependentId(userGroupId);
        List<UserGroupUserMembership> memberships = loader.execute();
        return getUserIds(memberships);
    }

    private List<Long> getUserIds(List<UserGroupUserMembership> memberships) {
        ArrayList<Long> userIds = new ArrayList<Long>();
        for (UserGroupUserMembership membership : memberships) {
            userIds.add(membership.getUserId());
        }
        return userIds;
    }

    /**
     * The group's own id is excluded, so saving a group under its current name does not count as a
     * clash.
     */
    protected boolean isNameTaken(String name, Long excludedId) {
        IsNameTakenFromTableLoader loader = new IsNameTakenFromTableLoader();
        loader.setCandidateName(name);
        loader.addExcludeId(excludedId);
        loader.setIdColumn("user_group_id");
        loader.setNameColumn("name");
        loader.setTable("user_group");
        return loader.execute();
    }
}
