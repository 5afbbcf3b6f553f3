/*
 * Creates, updates and deletes a notification group from request parameters; populate must run
 * first to copy the parameters into the fields. save builds or loads the group, rebuilds its user
 * set, writes it together with its distribution-list ids, then attaches it to each listed alert
 * profile. delete loads the group, removes it from each loaded alert profile, and then deletes it.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.setup.install.NotificationGroupSaverDeleter;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileListLoader;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.AlertProfileSaverDeleter;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

import java.util.List;

public class NotificationGroupSaver extends DataServiceSaver {

	private Long id;
	private String name;
	private String description;
	private List<Long> alertProfileIDs;
	private List<Long> userIDs;
	private Long timePeriodId;
	private List<Long> distributionListIds;

	@Override
	public void populate(Parameters commandElements) {
		// A null id here makes save create a new group instead of loading a stored one.
		id = getId(commandElements);
		name = commandElements.getString("notification_group_name");
		description = commandElements.getString("description");
		alertProfileIDs = commandElements.getListOfLongs("alertProfiles");
		userIDs = commandElements.getListOfLongs("users");
		timePeriodId = commandElements.getLong("timePeriodId");
		distributionListIds = commandElements.getListOfLongs("distributionLists");
	}
	
	@Override
	public void delete(Session session) {
		// load notification group
		// load alert profiles
		// remove from alert profiles
		
		NotificationGroupLoader loader = new NotificationGroupLoader();
		loader.setId(id);
		NotificationGroup notificationGroup = loader.load(session);
		// An id with no stored group loads null, and delete then does nothing.
		if (notificationGroup != null) {
			
			//remove links to Users
			notificationGroup.getUsers().clear();

			//remove links to AlertProfiles
			AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
			saver.setSession(session);
			AlertProfileListLoader loader2 = new AlertProfileListLoader();
			List<AlertProfile> profileList = loader2.load(session);
			for (AlertProfile profile : profileList) {
				// Every loaded profile is saved again, including ones that never contained this
				// group.
				profile.getNotificationGroups().remove(notificationGroup);
				saver.save(profile);
			}
			
			// Profiles are detached and saved before the group itself is deleted.
			NotificationGroupSaverDeleter deleter = new NotificationGroupSaverDeleter();
			deleter.setSession(session);
			deleter.delete(notificationGroup);
		}
		
	}

	@Override
	public void save(Session session) {
		NotificationGroup group;
		// A null id means create; otherwise the stored group is loaded and overwritten field by
		// field.
		if (this.id == null) {
			group = new NotificationGroup();
		} else {
			NotificationGroupLoader groupLoader = new NotificationGroupLoader();
			groupLoader.setId(this.id);
			group = groupLoader.load(session);
		}
		group.setName(this.name);
		group.setDescription(this.description);
		group.setNotificationPeriodId(timePeriodId);
		// Users are rebuilt from userIDs alone, so the request must list every member. Example: a
		// group holding users 1 and 2, saved with users=[2,3], ends with users 2 and 3.
		group.getUsers().clear();

		UserLoader userLoader = new UserLoader();
		userLoader.setConnectorFromSession(session);
		// One UserLoader is reused, and only its id changes on each pass.
		for(Long id : userIDs) {
            userLoader.setId(id);
            User user = userLoader.execute();
            group.addUser(user);
        }
		
		NotificationGroupSaverDeleter notificaionSaver = new NotificationGroupSaverDeleter();
		notificaionSaver.setSession(session);
		// Distribution lists travel as ids for the saver to store; the group object itself is not
		// given them here.
		notificaionSaver.setDistributionListIds(distributionListIds);
		notificaionSaver.save(group);
		// Runs after the group is written, so the profiles reference the saved group.
		saveAlertProfiles(session, group);
	}
	
	
	/**
	 * Adds the group to each profile named in alertProfileIDs and saves it. Profiles left out of
	 * the list are not touched, so dropping a profile from the request does not unlink it here.
	 */
	private void saveAlertProfiles(Session session, NotificationGroup group) {
		AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
		saver.setSession(session);
		AlertProfileLoader alertLoader = new AlertProfileLoader();
		for(Long id : alertProfileIDs) {
            alertLoader.setId(id);
            AlertProfile profile = alertLoader.load(session);
            profile.addNotificationGroup(group);
            saver.save(profile);
        }
	}

	@Override
	public String getName() {
		// Fixed name that identifies this saver.
		return "NOTIFICATION_GROUP";
	}

}
