/*
 * Turns posted parameters into an alert profile and writes it, or deletes the profile the posted
 * id names. populate fills the fields, so it must run before save or delete. save loads the
 * existing profile or builds a new one, copies the scalar fields, and rebuilds the notification
 * groups and delivery profiles from the posted id lists. It merges the script into the profile
 * options, then hands the profile to AlertProfileSaverDeleter. Each save appends the saved id to
 * lastResult.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.notification.DeliveryProfileLoader;
import com.meldaro.uptime.base.users.NotificationGroupLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.List;
import java.util.Properties;

public class AlertProfileSaver extends DataServiceSaver {

    private Long profileId;
    private String name;
    private int notificationStart;
    private int notificationEnd;
    private List<Long> notificationGroupIDs;
    private List<Long> deliveryTypeIDs;
    /**
     * Result rows for callers: each save call appends one row holding the saved profile's
     * "saved_id", so repeated saves on the same instance accumulate rows.
     */
    private BasicDataServiceResultSet lastResult = new BasicDataServiceResultSet();
    private String script;
    private boolean customFormatEnabled;
    private String customSubject;
    private String customBody;

    @Override
    public void populate(Parameters parameters) {
        // A null id makes save build a new profile instead of loading one; delete only acts on a
        // profile the loader actually returns.
        this.profileId = getId(parameters);
        this.name = parameters.getString("alert_profile_name");
        this.notificationStart = parameters.getInt("notification_start");
        this.notificationEnd = parameters.getInt("notification_end");
        // These two id lists become the profile's whole group and delivery sets on save, so an id
        // left out of the post drops that link.
        this.notificationGroupIDs = parameters.getListOfLongs("notificationgroups");
        this.deliveryTypeIDs = parameters.getListOfLongs("deliverytypes");
        script = parameters.getString("script");
        customFormatEnabled = parameters.getBoolean("custom_format_enabled");
        customSubject = parameters.getString("custom_subject");
        customBody = parameters.getString("custom_body");
    }

    @Override
    public void delete(Session session) {
        AlertProfileLoader profileLoader = new AlertProfileLoader();
        profileLoader.setId(profileId);
        AlertProfile profile = profileLoader.load(session);
        // An id that loads no profile turns delete into a no-op rather than an error.
        if (profile != null) {
            AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
            saver.setSession(session);
            saver.delete(profile);
        }
    }

    @Override
    public void save(Session session) {
        // Every value written below comes from the fields populate filled, so populate has to have
        // run on this instance first.
        AlertProfile profile = getProfileToPopulate(session);
        profile.setName(name);
        profile.setNotificationStart(notificationStart);
        profile.setNotificationEnd(notificationEnd);
        populateCustomFormattingOptions(profile);
        populateNotificationGroups(session, profile);
        populateDeliveryProfiles(session, profile);
        populateProfileOptions(profile);
        // The profile row and its membership rows are written together by the saver-deleter, which
        // needs its session set before save.
        AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
        saver.setSession(session);
        saver.save(profile);
        lastResult.makeNewRow();
        lastResult.setValue("saved_id", profile.getId());
    }

    private AlertProfile getProfileToPopulate(Session session) {
        AlertProfile profile = new AlertProfile();
        if (profileId != null) {
            AlertProfileLoader profileLoader = new AlertProfileLoader();
            profileLoader.setId(profileId);
            profile = profileLoader.load(session);
        }
        return profile;
    }

    private void populateProfileOptions(AlertProfile profile) {
        // Copying the existing options before setting the script keeps every other key the loaded
        // profile already had; only the "script" entry is overwritten, and the profile gets a new
        // Properties object.
        Properties newProfileOptions = new Properties();
        newProfileOptions.putAll(profile.getProfileOptions());
        newProfileOptions.setProperty("script", script);
        profile.setProfileOptions(newProfileOptions);
    }

    private void populateDeliveryProfiles(Session session, AlertProfile profile) {
        // Clearing first makes the posted list the full set: an empty list leaves the profile with
        // no delivery profiles.
        profile.getDeliveryProfiles().clear();
        // One loader is reused, pointed at each id in turn before its load.
        DeliveryProfileLoader deliveryLoader = new DeliveryProfileLoader();
        for (Long id : deliveryTypeIDs) {
            deliveryLoader.setId(id);
            DeliveryProfile deliveryProfile = deliveryLoader.load(session);
            profile.addDeliveryProfile(deliveryProfile);
        }
    }

    private void populateNotificationGroups(Session session, AlertProfile profile) {
        // Same replace-not-merge rule as for delivery profiles: the loaded groups are dropped and
        // only the posted ids are added back.
        profile.getNotificationGroups().clear();
        NotificationGroupLoader notificationLoader = new NotificationGroupLoader();
        for (Long id : notificationGroupIDs) {
            notificationLoader.setId(id);
            profile.addNotificationGroup(notificationLoader.load(session));
        }
    }

    private void populateCustomFormattingOptions(AlertProfile profile) {
        profile.setCustomFormatEnabled(customFormatEnabled);
        profile.setCustomSubject(customSubject);
        profile.setCustomBody(customBody);
    }

    @Override
    public DataServiceResultSet getLastResult() {
        if (lastResult != null) {
            return lastResult;
        }
        return super.getLastResult();
    }
}
