/*
 * Turns request parameters into a stored alert profile, or deletes one. populate() must run first:
 * it copies the id, name, notification window, group and delivery ids, script and custom-format
 * fields into this object, and save() and delete() act only on those fields. save() starts from
 * the existing profile when an id was given, or from a new one otherwise. It overwrites the
 * fields, replaces groups and delivery profiles with ones loaded by id, sets the script option,
 * and hands the profile to AlertProfileSaverDeleter. The resulting id is recorded in lastResult.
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
    private final BasicDataServiceResultSet lastResult = new BasicDataServiceResultSet();
    private String script;
    private boolean customFormatEnabled;
    private String customSubject;
    private String customBody;

    @Override
    public void populate(Parameters parameters) {
        profileId = getId(parameters);
        name = parameters.getString("alert_profile_name");
        notificationStart = parameters.getInt("notification_start");
        notificationEnd = parameters.getInt("notification_end");
        notificationGroupIDs = parameters.getListOfLongs("notificationgroups");
        deliveryTypeIDs = parameters.getListOfLongs("deliverytypes");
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
        if (profile!=null) {
            AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
            saver.setSession(session);
            saver.delete(profile);
        }
    }
    
    @Override
    public void save(Session session) {
        AlertProfile profile = getProfileToPopulate(session);
        profile.setName(name);
        profile.setNotificationStart(notificationStart);
        profile.setNotificationEnd(notificationEnd);
        populateCustomFormattingOptions(profile);
        populateNotificationGroups(session, profile);
        populateDeliveryProfiles(session, profile);
        populateProfileOptions(profile);
        AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
        saver.setSession(session);
        saver.save(profile);        
        // Each save appends one row with the profile's id read after saving, which for a new
        // profile is the id it holds once stored.
        lastResult.makeNewRow();
        lastResult.setValue("saved_id", profile.getId());
    }

    /**
     * With no id, a blank profile is returned so the save inserts it. With an id, the stored one
     * is loaded, so values not set here, such as other profile options, are kept.
     */
    private AlertProfile getProfileToPopulate(Session session) {
        AlertProfile profile = new AlertProfile();
        if (profileId!=null) {
            AlertProfileLoader profileLoader = new AlertProfileLoader();
            profileLoader.setId(profileId);
            profile = profileLoader.load(session);
        }
        return profile;
    }

    private void populateProfileOptions(AlertProfile profile) {
        Properties newProfileOptions = new Properties();
        // Copies the existing options into a new Properties so other keys survive; for example
        // {a=1, script=old} becomes {a=1, script=new} when the submitted script is new.
        newProfileOptions.putAll(profile.getProfileOptions());
        newProfileOptions.setProperty("script", script);
        profile.setProfileOptions(newProfileOptions);
    }

    private void populateDeliveryProfiles(Session session, AlertProfile profile) {
        // Cleared first so the profile holds only the delivery profiles named in this request; one
        // loader is reused, with its id reset for each entry.
        profile.getDeliveryProfiles().clear();
        DeliveryProfileLoader deliveryLoader = new DeliveryProfileLoader();
        for (Long id : deliveryTypeIDs ) {
            deliveryLoader.setId(id);
            DeliveryProfile deliveryProfile = deliveryLoader.load(session);
            profile.addDeliveryProfile(deliveryProfile);
        }
    }

    private void populateNotificationGroups(Session session, AlertProfile profile) {
        // Same replace pattern as the delivery profiles: clear, then add each group loaded by id.
        profile.getNotificationGroups().clear();
        NotificationGroupLoader notificationLoader = new NotificationGroupLoader();
        for (Long id : notificationGroupIDs) {
            notificationLoader.setId(id);
            profile.addNotificationGroup(notificationLoader.load(session));
        }
    }
    
    private void populateCustomFormattingOptions(AlertProfile profile)
    {
        profile.setCustomFormatEnabled(customFormatEnabled);
        profile.setCustomSubject(customSubject);
        profile.setCustomBody(customBody);
    }
    
    @Override
    public DataServiceResultSet getLastResult() {
        if (lastResult==null) {
            return super.getLastResult();
        } else {
            return lastResult;
        }
    }

    @Override
    public String getName() {
        return "ALERT_PROFILE";
    }
}
