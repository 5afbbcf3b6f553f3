/*
 * Seeds a new database with the built-in access model in four stages run by install: action and
 * object permissions, then the superadmin and user roles with per-role object rights, then the
 * admin and sample users, then one user group. Each stage uses state that the earlier stages leave
 * in fields. The permission sets feed the roles, the role ids feed the rights and the users, and
 * the two user objects feed the group. Every write goes through the session that install holds,
 * either with an InstanceSaver built on table metadata or with a dedicated saver.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.output.DigestSHA1;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.ActionPermissionMetaData;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionMetaData;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.base.users.UserObjectPermissionMetaData;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserSaver;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupSaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Installs the default permissions, roles, users and user group.
 */
public class UserInstaller extends Installer {

	/**
	 * Every helper reads this field. It holds the argument of install while that call runs and is
	 * cleared afterwards, so the helpers only work inside install.
	 */
	private Session session = null;

	private User admin = null;

	private User sample = null;

	private UserGroup adminGroup = null;

	private UserRole administratorRole;

	private UserRole regularRole;

	/**
	 * Receives every action permission, so all three added by installPermissions end up here.
	 */
	private Set<ActionPermission> adminActionPermissions = new HashSet<ActionPermission>();

	/**
	 * Receives only permissions added with giveToUser true; of the three, that is save_reports
	 * alone.
	 */
	private Set<ActionPermission> userActionPermissions = new HashSet<ActionPermission>();

	/**
	 * installRoles turns each of the nine entries into one admin right and one regular right, 18
	 * saved rows in all.
	 */
	private Set<ObjectPermission> objectPermissions = new HashSet<ObjectPermission>();

	/**
	 * Handed to administratorRole as its object permissions and filled by addAdminUserPermission.
	 */
	private Set<UserObjectPermission> adminUserObjectPermissions = new HashSet<UserObjectPermission>();

	private Set<UserObjectPermission> regularUserObjectPermissions = new HashSet<UserObjectPermission>();

	@Override
	public void install(Session session) {
		this.session = session;
		// Order matters: the rights read permission and role ids, the users read role ids, and the
		// group reads both user objects.
		installPermissions();
		installRoles();
		installUsers();
		installGroups();
		// If a stage throws, this line is skipped and the field keeps the session.
		this.session = null;
	}

	/**
	 * Must run after installUsers, because it adds the admin and sample fields to the group's
	 * users.
	 */
	private void installGroups() {
		adminGroup = new UserGroup("SysAdmin User Group");
		adminGroup.getUsers().add(admin);
		adminGroup.getUsers().add(sample);
		MyInfrastructureEntityGroupLoader entityGroupLoader = new MyInfrastructureEntityGroupLoader();
		EntityGroup entityGroup = entityGroupLoader.load(session);
		adminGroup.getEntityGroups().add(entityGroup);

		UserGroupSaver userGroupSaver = new UserGroupSaver();
		userGroupSaver.setSession(session);
		userGroupSaver.save(adminGroup);
	}

	/**
	 * Gives the regular role view-only access: only the view flag is set here, while add, edit and
	 * delete are left untouched.
	 */
	private void addRegularUserPermission(ObjectPermission permission) {
		UserObjectPermission userPermission = new UserObjectPermission();
		// The permission has already been saved by addObjectPermission, so this must follow
		// installPermissions.
		userPermission.setObjectPermissionId(permission.getId());
		userPermission.setView(true);
		userPermission.setUserRoleId(regularRole.getId());
		saveUserObjectPermission(userPermission);
		regularUserObjectPermissions.add(userPermission);
	}

	/**
	 * Builds a new saver for each row, binds it to the current session and writes the row at once.
	 */
	private void saveUserObjectPermission(UserObjectPermission userPermission) {
		InstanceSaver<UserObjectPermission> saver = new InstanceSaver<UserObjectPermission>(new UserObjectPermissionMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(userPermission);
		saver.execute();
	}

	/**
	 * The administrator role gets all four flags: add, edit, delete and view.
	 */
	private void addAdminUserPermission(ObjectPermission permission) {
		UserObjectPermission userPermission = new UserObjectPermission();
		userPermission.setObjectPermissionId(permission.getId());
		userPermission.setAdd(true);
		userPermission.setEdit(true);
		userPermission.setDelete(true);
		userPermission.setView(true);
		userPermission.setUserRoleId(administratorRole.getId());
		saveUserObjectPermission(userPermission);
		adminUserObjectPermissions.add(userPermission);
	}

	/**
	 * The boolean on an action permission decides whether the regular role also gets it; the admin
	 * set takes every one.
	 */
	private void installPermissions() {
		addActionPermission("administrator", "Administrator", false);
		addActionPermission("acknowledge_alerts", "Acknowledge Alerts", false);
		addActionPermission("save_reports", "Save Reports", true);

		addObjectPermission("user", "Users");
		addObjectPermission("entity", "Elements");
		addObjectPermission("service", "Services");
		addObjectPermission("entityGroup", "Element Groups");
		addObjectPermission("view", "Element Views");
		addObjectPermission("actionProfile", "Action Profiles");
		addObjectPermission("alertProfile", "Alert Profiles");
		addObjectPermission("timePeriod", "Monitoring Periods");
		addObjectPermission("sla", "Service Level Agreements");
	}

	/**
	 * Both roles are saved before the loop, since each right records its role's id.
	 */
	private void installRoles() {
		installAdminRole();
		installRegularRole();

		// Creates two rights for each object permission, one for each role.
		for (ObjectPermission permission : objectPermissions) {
			addAdminUserPermission(permission);
			addRegularUserPermission(permission);
		}
	}

	private void installRegularRole() {
		regularRole = new UserRole();
		regularRole.setName("user");
		regularRole.setDescription("Regular up.time User Role");
		regularRole.setImmutable(true);
		regularRole.setActionPermissions(userActionPermissions);
		regularRole.setObjectPermissions(regularUserObjectPermissions);
		regularRole.save(session);
	}

	private void installAdminRole() {
		administratorRole = new UserRole();
		administratorRole.setName("superadmin");
		administratorRole.setDescription("up.time Administrator Role");
		administratorRole.setImmutable(true);
		administratorRole.setActionPermissions(adminActionPermissions);
		administratorRole.setObjectPermissions(adminUserObjectPermissions);
		administratorRole.save(session);
	}

	private void installUsers() {
		// find the 24x7 CombinedTimePeriod:
		CombinedTimePeriod allDayPeriod = get24x7TimePeriod();
		// Both users share this one period id for email, mobile and SMB time periods.
		Long periodId = allDayPeriod.getId();
		admin = createAdminUser(periodId);
		admin.setUserRoleId(administratorRole.getId());
		saveUser(admin);
		sample = createSampleUser(periodId);
		sample.setUserRoleId(regularRole.getId());
		saveUser(sample);
	}

	private CombinedTimePeriod get24x7TimePeriod() {
		Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
		loader.setConnectorFromSession(session);
		// installUsers calls getId on the result directly.
		return loader.execute();
	}

	private void saveUser(User user) {
		UserSaver saver = new UserSaver();
		saver.setUser(user);
		saver.save(session);
	}

	/**
	 * Example: ("save_reports", ..., true) goes into both sets, while ("administrator", ...,
	 * false) goes only into adminActionPermissions; the row is saved after the sets are updated.
	 */
	private void addActionPermission(String permissionName,
			String friendlyName, boolean giveToUser) {
		ActionPermission permission;
		permission = new ActionPermission();
		permission.setName(permissionName);
		permission.setFriendlyName(friendlyName);
		adminActionPermissions.add(permission);
		if (giveToUser)
			userActionPermissions.add(permission);
		InstanceSaver<ActionPermission> saver = new InstanceSaver<ActionPermission>(new ActionPermissionMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(permission);
		saver.execute();

	}

	private void addObjectPermission(String permissionName, String friendlyName) {
		ObjectPermission permission;
		permission = new ObjectPermission();
		permission.setName(permissionName);
		permission.setFriendlyName(friendlyName);
		objectPermissions.add(permission);

		InstanceSaver<ObjectPermission> saver = new InstanceSaver<ObjectPermission>(new ObjectPermissionMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(permission);
		saver.execute();
	}

	private User createAdminUser(Long timePeriodId) {
		User newAdmin = new User();
		newAdmin.setUserName("admin");
		// In developer configuration the stored password is the SHA-1 digest of a fixed word;
		// otherwise a fixed word is stored as given, without digesting.
		if (Uptime.getConfiguration().isDeveloper()) {
			encodePassword(newAdmin, "admin");
		} else {
			newAdmin.setPassword("changeme");
		}
		newAdmin.setFirstName("up.time");
		newAdmin.setLastName("Administrator");
		newAdmin.setEmailTimePeriodId(timePeriodId);
		newAdmin.setMobileTimePeriodId(timePeriodId);
		newAdmin.setSmbTimePeriodId(timePeriodId);
		newAdmin.setOnVacation(false);
		newAdmin.setReceiveAlerts(true);
		newAdmin.setAlertOnCritical(true);
		newAdmin.setAlertOnWarning(true);
		newAdmin.setAlertOnRecovery(true);
		newAdmin.setAlertOnUnknown(true);
		newAdmin.setActiveXgraphs(false);
		newAdmin.setModified(new Date());
		newAdmin.setNewUser(true);
		newAdmin.setUserRoleId(administratorRole.getId());
		return newAdmin;
	}

	private User createSampleUser(Long periodId) {
		User newSampleUser = new User();
		newSampleUser.setUserName("sample");
		encodePassword(newSampleUser, "sample");
		newSampleUser.setFirstName("Sample");
		newSampleUser.setLastName("User");
		newSampleUser.setEmailTimePeriodId(periodId);
		newSampleUser.setMobileTimePeriodId(periodId);
		newSampleUser.setSmbTimePeriodId(periodId);
		newSampleUser.setOnVacation(false);
		// Apart from names, password and role, receiveAlerts is the only setting that differs from
		// the admin user.
		newSampleUser.setReceiveAlerts(false);
		newSampleUser.setAlertOnCritical(true);
		newSampleUser.setAlertOnWarning(true);
		newSampleUser.setAlertOnRecovery(true);
		newSampleUser.setAlertOnUnknown(true);
		newSampleUser.setActiveXgraphs(false);
		newSampleUser.setModified(new Date());
		newSampleUser.setNewUser(true);
		newSampleUser.setUserRoleId(regularRole.getId());
		return newSampleUser;
	}

	/**
	 * Any failure from the digest is rethrown unchecked, which ends install before the later
	 * stages run.
	 */
	private void encodePassword(User user, String pass) {
		DigestSHA1 digestSha = new DigestSHA1();
		try {
			user.setPassword(digestSha.digest(pass));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
