/*
 * Writes an alert profile and its link rows, or removes them. save() stores the profile row. Then,
 * for delivery types and for notification groups, it deletes every link row with the profile's id
 * and inserts one row per member of the profile's current set, so the stored links match the set.
 * delete() clears link rows in the delivery-type, notification-group and erdc_alert_profiles
 * tables before removing the profile row. setSession must be called first, since every saver and
 * deleter takes its connector from it.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.AlertDeliveryTypeMembership;
import com.meldaro.uptime.base.notification.AlertDeliveryTypeMembershipTable;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileTable;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.users.AlertNotificationGroups;
import com.meldaro.uptime.base.users.AlertNotificationGroupsTable;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Set;

public class AlertProfileSaverDeleter {
    private Session session;

    public void setSession(Session session) {
        this.session = session;
    }
    
    public void save (AlertProfile profile) {
        // The profile is saved first so the link rows built below use the id it holds after that
        // save.
        saveProfile(profile);
        saveDeliveryProfileMembership(profile);
        saveNotificationGroupMembership(profile);
    }

    private void saveProfile(AlertProfile profile) {
        InstanceSaver<AlertProfile> saver = new InstanceSaver<AlertProfile>(new AlertProfileTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(profile);    
        saver.execute();
    }
    
    private void saveNotificationGroupMembership(AlertProfile profile) {
        // Delete then insert: with groups {3,5} stored and {5,7} on the profile, both old rows go
        // and rows for 5 and 7 are written; an empty set leaves none.
        deleteExistingNotificationGroupMemberships(profile);
        saveNewNotificationGroupMembership(profile);
    }

    private void saveNewNotificationGroupMembership(AlertProfile profile) {
        InstanceSaver<AlertNotificationGroups> saver = getAlertNotificationGroupsSaver();
        Set<NotificationGroup> notitficationGroups = profile.getNotificationGroups();
        for (NotificationGroup notificationGroup : notitficationGroups) {
            saver.setObjectToSave(buildAlertNotificationGroupsObject(profile,
                    notificationGroup));
            saver.execute();
        }
    }

    /**
     * Builds a link row pairing the profile id with the group id; nothing else is set on it.
     */
    private AlertNotificationGroups buildAlertNotificationGroupsObject(AlertProfile profile,
            NotificationGroup notificationGroup) {
        AlertNotificationGroups membership = new AlertNotificationGroups();
        membership.setAlertProfileId(profile.getId());
        membership.setNotificationGroupId(notificationGroup.getId());
        return membership;
    }

    private InstanceSaver<AlertNotificationGroups>  getAlertNotificationGroupsSaver() {
        InstanceSaver<AlertNotificationGroups> saver = 
            new InstanceSaver<AlertNotificationGroups>(new AlertNotificationGroupsTable());
        saver.setConnectorFromSession(session);
        return saver;
    }

    private void deleteExistingNotificationGroupMemberships(AlertProfile profile) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("alert_notification_groups");
        deleter.setDependentColumn("alert_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
    }

    private void saveDeliveryProfileMembership(AlertProfile profile) {
        // Same delete-then-insert as the notification groups, against
        // alert_delivery_type_membership.
        deleteExistingDeliveryProfileMemberships(profile);
        saveAlertDeliveryMemberships(profile);
    }

    private void deleteExistingDeliveryProfileMemberships(AlertProfile profile) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("alert_delivery_type_membership");
        deleter.setDependentColumn("alert_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
    }

    private void saveAlertDeliveryMemberships(AlertProfile profile) {
        // An empty delivery set writes no rows, leaving the profile with no delivery links after
        // the delete above.
        InstanceSaver<AlertDeliveryTypeMembership> saver = getAlertDeliveryMembershipSaver();
        Set<DeliveryProfile> deliveryProfiles = profile.getDeliveryProfiles();
        for (DeliveryProfile deliveryProfile : deliveryProfiles) {
            saver.setObjectToSave(buildMembershipObject(profile, deliveryProfile));
            saver.execute();
        }
    }

    private InstanceSaver<AlertDeliveryTypeMembership> getAlertDeliveryMembershipSaver() {
        InstanceSaver<AlertDeliveryTypeMembership> saver = 
            new InstanceSaver<AlertDeliveryTypeMembership>(new AlertDeliveryTypeMembershipTable());
        saver.setConnectorFromSession(session);
        return saver;
    }

    /**
     * Link row pairing a delivery profile's id with the alert profile's id.
     */
    private AlertDeliveryTypeMembership buildMembershipObject(AlertProfile profile, DeliveryProfile deliveryProfile) {
        AlertDeliveryTypeMembership membership = new AlertDeliveryTypeMembership();
        membership.setAlertDeliveryTypeId(deliveryProfile.getId());
        membership.setAlertProfileId(profile.getId());
        return membership;
    }

    /**
     * Rows in the three link tables are cleared before the profile row itself is removed; all are
     * found by the profile's id, so the profile must carry one.
     */
    public void delete(AlertProfile profile) {
        deleteExistingDeliveryProfileMemberships(profile);
        deleteExistingAlertNotificationGroupMemberships(profile);
        deleteExistingErdcConfigurationAlertProfileMembership(profile);
        deleteProfile(profile);
    }

    private void deleteProfile(AlertProfile profile) {
        InstanceDeleter<AlertProfile> deleter = new InstanceDeleter<AlertProfile>(session);
        deleter.delete(profile);
    }
    
    /**
     * Removes rows in erdc_alert_profiles that reference the profile; save() never writes this
     * table, and only delete clears it.
     */
    private void deleteExistingErdcConfigurationAlertProfileMembership(AlertProfile profile) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("erdc_alert_profiles");
        deleter.setDependentColumn("alert_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
    }

    /**
     * Clears the same alert_notification_groups rows as
     * deleteExistingNotificationGroupMemberships, matched by alert_profile_id.
     */
    private void deleteExistingAlertNotificationGroupMemberships(AlertProfile profile) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("alert_notification_groups");
        deleter.setDependentColumn("alert_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
    }
}
