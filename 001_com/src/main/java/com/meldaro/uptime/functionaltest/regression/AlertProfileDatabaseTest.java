/*
 * Builds a saved alert profile, with its user, notification group and delivery profile, before
 * each test. testLoad checks that loading the profile by id returns its name and both of its
 * collections, and tearDown removes the fixture afterwards. Creation runs in the order user,
 * group, delivery, profile, because each builder call takes the saved objects it depends on.
 * tearDown removes profile, group and user in the reverse of that order.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.setup.install.DeliveryProfileSaver;
import com.meldaro.setup.install.NotificationGroupSaverDeleter;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserDeleter;
import com.meldaro.uptime.base.users.UserSaver;
import com.meldaro.uptime.dataservice.saver.AlertProfileSaverDeleter;
import com.meldaro.uptime.functionaltest.fixture.AlertProfileFixtureBuilder;

import junit.framework.TestCase;

public class AlertProfileDatabaseTest extends TestCase {
	
	private NotificationGroup group;
	private AlertProfile profile;
	private User user;
	
	@Override
	protected void setUp() throws Exception {
		saveAlertProfileFixture();
	}
	
	/**
	 * This method is public and returns the profile, but it also stores user, group and profile in
	 * the fields that tearDown and testLoad read.
	 */
	public AlertProfile saveAlertProfileFixture() {
		AlertProfileFixtureBuilder builder = new AlertProfileFixtureBuilder();
		user = builder.buildUserFixture();
		UserSaver userSaver = new UserSaver();
		userSaver.setUser(user);
		userSaver.save();
		
		group = builder.buildGroupFixture(user);
		saveGroup(group);
		DeliveryProfile delivery = builder.buildDeliveryFixture();
		DeliveryProfileSaver deliverySaver = new DeliveryProfileSaver();
		deliverySaver.save(delivery);
		profile = builder.buildProfileFixture(delivery, group);	
		AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
		saver.save(profile);
		return profile;
	}
	
	private void saveGroup(NotificationGroup group) {
		NotificationGroupSaverDeleter groupSaver = new NotificationGroupSaverDeleter();
		groupSaver.save(group);
	}

	@Override
	protected void tearDown() throws Exception {
		AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
		// The profile is deleted first because it refers to the group, and the group is deleted
		// before the user it was built around.
		saver.delete(profile);
		deleteGroup(group);
		deleteUser();
	}
	
	private void deleteUser() {
		UserDeleter userDeleter = new UserDeleter();
		userDeleter.setUserId(user.getId());
		userDeleter.delete();
	}

	private void deleteGroup(NotificationGroup group) {
		NotificationGroupSaverDeleter groupDeleter = new NotificationGroupSaverDeleter();
		groupDeleter.delete(group);		
	}
	
	public void testLoad() {
		AlertProfileLoader loader = new AlertProfileLoader();
		loader.setId(profile.getId());
		AlertProfile loadedProfile = loader.load();
		assertEquals(profile.getName(), loadedProfile.getName());
		// Both collections come from the delivery profile and group passed to buildProfileFixture.
		assertFalse(loadedProfile.getDeliveryProfiles().isEmpty());
		assertFalse(loadedProfile.getNotificationGroups().isEmpty());
	}
}
