/*
 * Writes an alert profile and its two link tables, or removes the profile with everything that
 * refers to it. save writes the profile row, then replaces its delivery-type and
 * notification-group memberships. Each replacement deletes all link rows for the profile id and
 * then inserts one row per member. delete clears three dependent tables before removing the
 * profile row. setSession must be called first, because every saver and deleter built here takes
 * its connector from that session.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.AlertDeliveryTypeMembership;
import com.meldaro.uptime.base.notification.AlertDeliveryTypeMembershipMetaData;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileMetaData;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.users.AlertNotificationGroups;
import com.meldaro.uptime.base.users.AlertNotificationGroupsMetaData;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Set;

public class AlertProfileSaverDeleter {

    /**
     * Shared by every saver and deleter this class builds; it stays null until setSession is
     * called.
     */
    private Session session;

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * Order matters: the profile row is written first, and both membership steps then key their
     * rows on profile.getId() as it stands after that write.
     */
    public void save(AlertProfile profile) {
        saveProfile(profile);
        saveDeliveryProfileMembership(profile);
        saveNotificationGroupMembership(profile);
    }

    private void saveProfile(AlertProfile profile) {
        InstanceSaver<AlertProfile> saver = new InstanceSaver<AlertProfile>(new AlertProfileMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(profile);
        saver.execute();
    }

    /**
     * Membership is replaced, not merged. Example: stored groups {1,2}, profile now holds {2,3}:
     * the rows for 1 and 2 are deleted, then rows for 2 and 3 are inserted.
     */
    private void saveNotificationGroupMembership(AlertProfile profile) {
        deleteExistingNotificationGroupMemberships(profile);
        saveNewNotificationGroupMembership(profile);
    }

    private void saveNewNotificationGroupMembership(AlertProfile profile) {
        // A single saver is reused across the loop with a fresh membership object each time; an
        // empty group set inserts nothing, leaving the profile with no group rows.
        InstanceSaver<AlertNotificationGroups> saver = getAlertNotificationGroupsSaver();
        Set<NotificationGroup> notitficationGroups = profile.getNotificationGroups();
        for (final NotificationGroup notificationGroup : notitficationGroups) {
            saver.setObjectToSave(buildAlertNotificationGroupsObject(profile, notificationGroup));
            saver.execute();
        }
    }

    private AlertNotificationGroups buildAlertNotificationGroupsObject(AlertProfile profile, final NotificationGroup notificationGroup) {
        AlertNotificationGroups membership = new AlertNotificationGroups();
        membership.setAlertProfileId(profile.getId());
        membership.setNotificationGroupId(notificationGroup.getId());
        return membership;
    }

    private InstanceSaver<AlertNotificationGroups> getAlertNotificationGroupsSaver() {
        InstanceSaver<AlertNotificationGroups> saver = new InstanceSaver<AlertNotificationGroups>(new AlertNotificationGroupsMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

    /**
     * Removes every alert_notification_groups row whose alert_profile_id equals this profile's id.
     */
    private void deleteExistingNotificationGroupMemberships(AlertProfile profile) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("alert_notification_groups");
        deleter.setDependentColumn("alert_profile_id");
        deleter.setDependentId(profile.getId());
        deleter.execute();
    }

    /**
     * Same delete-then-insert replacement as for notification groups, applied to
     * alert_delivery_type_membership.
     */
    private void saveDeliveryProfileMembership(AlertProfile profile) {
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

    /**
     * One row per delivery profile on the alert profile, each pairing the delivery profile's id
     * with the alert profile's id.
     */
    private void saveAlertDeliveryMemberships(AlertProfile profile) {
        InstanceSaver<AlertDeliveryTypeMembership> saver = getAlertDeliveryMembershipSaver();
        Set<DeliveryProfile> deliveryProfiles = profile.getDeliveryProfiles();
        for (final DeliveryProfile deliveryProfile : deliveryProfiles) {
            saver.setObjectToSave(buildMembershipObject(profile, deliveryProfile));
            saver.execute();
        }
    }

    private InstanceSaver<AlertDeliveryTypeMembership> getAlertDeliveryMembershipSaver() {
        InstanceSaver<AlertDeliveryTypeMembership> saver = new InstanceSaver<AlertDeliveryTypeMembership>(new AlertDeliveryTypeMembershipMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

    private AlertDeliveryTypeMembership buildMembershipObject(AlertProfile profile, final DeliveryProfile deliveryProfile) {
        AlertDeliveryTypeMembership membership = new AlertDeliveryTypeMembership();
        membership.setAlertDeliveryTypeId(deliveryProfile.getId());
        membership.setAlertProfileId(profile.getId());
        return membership;
    }

    /**
     * The dependent rows in the three link tables are removed before the profile row, so none of
     * them still refers to the profile's id when its own row goes.
     */
    public void delete(AlertProfile profile) {
        deleteExistingDeliveryProfileMemberships(profile);
        deleteExistingAlertNotificationGroupMemberships(profile);
        deleteExistingErdcConfigurationAlertProfileMembership(profile);
        deleteProfile(profile);
    }

    private void deleteProfile(AlertProfile profile) {
        InstanceDeleter<AlertProfile> deleter = new InstanceDeleter<AlertProfile>(new AlertProfileMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(profile.getId());
        deleter.execute();
    }

    /**
     * erdc_alert_profiles rows are cleared only on delete; save never touches this table.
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
     * Issues the same delete as deleteExistingNotificationGroupMemberships, on the delete path.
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
