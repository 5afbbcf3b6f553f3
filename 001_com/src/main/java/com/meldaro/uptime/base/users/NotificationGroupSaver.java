/*
 * Turns request parameters into a stored notification group. populate reads the fields, and save
 * or delete then uses them against a session, so populate has to run first. save rewrites the
 * group's users, stores the group with its distribution list ids and then attaches it to each
 * listed alert profile. delete detaches the group from every alert profile before removing it.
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

    /**
     * The id read here decides the path in save: null creates a new group, and anything else loads
     * the existing one.
     */
    public void populate(Parameters commandElements) {
        id = getId(commandElements);
        name = commandElements.getString("notification_group_name");
        description = commandElements.getString("description");
        alertProfileIDs = commandElements.getListOfLongs("alertProfiles");
        userIDs = commandElements.getListOfLongs("users");
        timePeriodId = commandElements.getLong("timePeriodId");
        distributionListIds = commandElements.getListOfLongs("distributionLists");
    }

    public void delete(Session session) {
        NotificationGroupLoader loader = new NotificationGroupLoader();
        loader.setId(id);
        NotificationGroup notificationGroup = loader.load(session);
        // An id that matches no group makes delete do nothing.
        if (notificationGroup != null) {
            notificationGroup.getUsers().clear();
            AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
            saver.setSession(session);
            AlertProfileListLoader alertListLoader = new AlertProfileListLoader();
            // Every alert profile is loaded and re-saved, whether or not it held this group, so
            // none still refers to it when the group is deleted.
            List<AlertProfile> profileList = alertListLoader.load(session);
            for (AlertProfile profile : profileList) {
                profile.getNotificationGroups().remove(notificationGroup);
                saver.save(profile);
            }
            NotificationGroupSaverDeleter deleter = new NotificationGroupSaverDeleter();
            deleter.setSession(session);
            deleter.delete(notificationGroup);
        }
    }

    public void save(Session session) {
        NotificationGroup group;
        if (this.id == null) {
            group = new NotificationGroup();
        } else {
            NotificationGroupLoader groupLoader = new NotificationGroupLoader();
            groupLoader.setId(id);
            group = groupLoader.load(session);
        }
        group.setName(name);
        group.setDescription(description);
        group.setNotificationPeriodId(timePeriodId);
        // Users are cleared and then rebuilt from userIDs, so the stored membership is replaced by
        // the submitted list rather than merged with it.
        group.getUsers().clear();
        UserLoader userLoader = new UserLoader();
        userLoader.setConnectorFromSession(session);
        // This loop variable shadows the id field; the single loader is reused with a new id for
        // each user.
        for (Long id : userIDs) {
            userLoader.setId(id);
            User user = userLoader.execute();
            group.addUser(user);
        }
        NotificationGroupSaverDeleter notificaionSaver = new NotificationGroupSaverDeleter();
        notificaionSaver.setSession(session);
        notificaionSaver.setDistributionListIds(distributionListIds);
        // The group is saved before saveAlertProfiles runs, so the profiles are given the group
        // after it has been stored.
        notificaionSaver.save(group);
        saveAlertProfiles(session, group);
    }

    /**
     * Only adds the group to the listed profiles; profiles left out of alertProfileIDs keep any
     * earlier link to the group.
     */
    private void saveAlertProfiles(Session session, NotificationGroup group) {
        AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
        saver.setSession(session);
        AlertProfileLoader alertLoader = new AlertProfileLoader();
        for (Long id : alertProfileIDs) {
            alertLoader.setId(id);
            AlertProfile profile = alertLoader.load(session);
            profile.addNotificationGroup(group);
            saver.save(profile);
        }
    }
}
