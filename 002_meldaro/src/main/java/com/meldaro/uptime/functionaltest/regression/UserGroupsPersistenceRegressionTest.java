/*
 * Regression tests that a user's group membership persists correctly when the user is saved
 * through the data service saver looked up for "USER", and that a slim-loaded group gets its
 * entity view ids back once populated. setUp saves two groups and a role, saves the user into the
 * first group, and prepares a parameter map that renames the user to Frank Scott. Each save test
 * then adds a usergroupid and the disableEditOfUsernameRoleGroup flag to that shared map, saves,
 * and reloads from the session to check names and membership. The helpers share state through
 * fields, so setUp's call order matters.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.EntityViewSaverDeleter;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.users.Password;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserSaver;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserSlimLoader;
import com.meldaro.uptime.base.users.group.UserGroupPopulator;
import com.meldaro.uptime.base.users.group.UserGroupSaver;
import com.meldaro.uptime.base.users.group.UserGroupSlimLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;
import com.meldaro.uptime.dataservice.saver.DataServiceSaverLookup;

import java.util.ArrayList;
import java.util.List;

public class UserGroupsPersistenceRegressionTest extends RegressionTestBase {

	private UserGroup firstUserGroup;
	private UserGroup secondUserGroup;
	private User basicUser;
	private UserSaver userSaver;
	private UserRole userRole;
	private Parameters commandElements;
	private DataServiceSaver serviceSaver;
	private UserGroupSaver userGroupSaver;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		createFirstUserGroup();
		createSecondUserGroup();
		createUserRole();
		// The user must be built before createUserSaver saves it and before setInitialUserInput
		// reads its id, and assigning a group needs the user saver created next.
		createBasicUser("jwilson", "John", "Wilson");
		createUserSaver(basicUser);
		assignUserToUserGroup(firstUserGroup);
		setInitialUserInput("Frank", "Scott");
	}

	/**
	 * With the restriction flag true, the save is expected to change the first and last name but
	 * ignore the usergroupid that points at the second group.
	 */
	public void testUserGroupUnaffectedByRestrictedSave() {
		assertUserInOneUserGroupOnly(firstUserGroup);

		setRestrictedEdit();
		populateUserGroupInput(secondUserGroup.getId());
		
		saveUserInput();
		
		assertBasicChangesAreApplied();
		assertUserInOneUserGroupOnly(firstUserGroup);
	}
	
	public void testFullSaveWithNoRestrictedSave() {
		assertUserInOneUserGroupOnly(firstUserGroup);

		// Replaces the user's group list with one holding only the second group, so the following
		// assertion confirms that the first membership was dropped.
		assignUserToUserGroup(secondUserGroup);
		assertUserInOneUserGroupOnly(secondUserGroup);

		setFullSavingEnabled();
		// Full saving with usergroupid equal to the current group: the test expects the names to
		// change and the single membership to stay the second group.
		populateUserGroupInput(secondUserGroup.getId());
		
		saveUserInput();
		
		assertBasicChangesAreApplied();
		assertUserInOneUserGroupOnly(secondUserGroup);
	}
	
	/**
	 * A group loaded slim and populated holds its views, so saving it again keeps them.
	 */
	public void testPopulatedGroupHoldsItsViews() {
		EntityView view = new EntityView();
		view.setName("Lab view");
		EntityViewSaverDeleter viewSaver = new EntityViewSaverDeleter();
		viewSaver.setSession(session);
		viewSaver.save(view);
		firstUserGroup.getEntityViewIds().add(view.getId());
		// The view is saved first so it has an id to add, and the group is saved again so that id
		// is stored before the slim reload.
		userGroupSaver.save(firstUserGroup);

		UserGroupSlimLoader loader = new UserGroupSlimLoader();
		loader.setId(firstUserGroup.getId());
		UserGroup group = loader.execute(session);
		UserGroupPopulator populator = new UserGroupPopulator();
		populator.setSession(session);
		populator.populate(group);

		assertTrue(group.getEntityViewIds().contains(view.getId()));
	}

	private void createUserSaver(User user) {
		userSaver = new UserSaver();
		userSaver.setUser(user);
		userSaver.save(session);
	}

	private void createBasicUser(String username, String firstname,
			String lastname) {
		basicUser = new User();
		basicUser.setUserName(username);
		basicUser.setFirstName(firstname);
		basicUser.setLastName(lastname);
		basicUser.setPlainPassword("secret");
		// No role id is set, so the user is saved without a role even though setUp creates one.
		basicUser.setUserRoleId(null);
	}
	
	private void createUserRole(){
		userRole = new UserRole();
		userRole.setName("userRole");
		userRole.save(session);
	}
	private void createSecondUserGroup() {
		secondUserGroup = new UserGroup("Second User Group");
		
		userGroupSaver = new UserGroupSaver();
		userGroupSaver.setSession(session);
		userGroupSaver.save(secondUserGroup);
	}

	private void createFirstUserGroup() {
		firstUserGroup = new UserGroup("First User Group");
		
		// Both group creators replace this field, so after setUp it holds the saver made in
		// createSecondUserGroup, which testPopulatedGroupHoldsItsViews reuses to save the first
		// group.
		userGroupSaver = new UserGroupSaver();
		userGroupSaver.setSession(session);
		userGroupSaver.save(firstUserGroup);
	}

	private void setInitialUserInput(String firstname, String lastname) {
		commandElements = new Parameters();
		// Calls toString on the user's id, so this must run after createUserSaver has saved the
		// user.
		commandElements.put("id", basicUser.getId().toString());
		commandElements.put("firstname", firstname);
		commandElements.put("lastname", lastname);
		commandElements.put("password", Password.forPlaintext("secret").toString());
		String commandType = "USER";
		serviceSaver = DataServiceSaverLookup.lookup(commandType);
	}
	
	private void populateUserGroupInput(Long userGroupId) {
		commandElements.put("usergroupid", userGroupId.toString());		
	}
	
	private void setRestrictedEdit() {
		commandElements.put("disableEditOfUsernameRoleGroup", "true");
	}

	private void setFullSavingEnabled() {
		commandElements.put("disableEditOfUsernameRoleGroup", "false");		
	}
	
	private void assertBasicChangesAreApplied() {
		User user = loadUser();
		assertEquals("Frank", user.getFirstName());
		assertEquals("Scott", user.getLastName());
	}

	private void assignUserToUserGroup(UserGroup userGroup) {
		List<Long> userGroupIds = new ArrayList<Long>();
		userGroupIds.add(userGroup.getId());
		basicUser.setUserGroupIds(userGroupIds);
		userSaver.save(session);
	}
	
	private void saveUserInput() {
		// Populate reads the map as it stands, so the flag and usergroupid must be put before this
		// call.
		serviceSaver.populate(commandElements);
		serviceSaver.save(session);		
	}

	private void assertUserInOneUserGroupOnly(UserGroup userGroup) {
		Long userId = basicUser.getId();
		// Membership is read back from the session through a slim loader rather than from
		// basicUser's in-memory list, so the check reflects what was stored.
		List<Long> basicUserGroupIds = getUserGroupIdsForUser(userId, session);
		assertEquals(1, basicUserGroupIds.size());
		assertTrue(basicUserGroupIds.contains(userGroup.getId()));
	}
	
	private User loadUser() {
		UserLoader loader = new UserLoader();
		loader.setConnectorFromSession(session);
		loader.setId(basicUser.getId());
		User user = loader.execute();
		return user;
	}
	
	
	private List<Long> getUserGroupIdsForUser(Long userId, Session currentSession) {
		UserGroupListByUserSlimLoader slimUserGroupListLoader = new UserGroupListByUserSlimLoader();
		slimUserGroupListLoader.setUserId(userId);
		
		List<Long> userGroupIds = new ArrayList<Long>();
		List<UserGroup> slimGroups = slimUserGroupListLoader.load(currentSession);
		
		// Each slim group contributes only its id. If the user has no groups, the list is empty
		// and the size-one check fails.
		for(UserGroup slimGroup: slimGroups) {
			userGroupIds.add(slimGroup.getId());
		}
		
		return userGroupIds;
	}
	
}
