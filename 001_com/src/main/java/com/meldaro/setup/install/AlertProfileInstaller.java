/*
 * Stores four delivery profiles, each naming a plugin class plus a subject and a body with $NAME$
 * placeholders. It then builds the "uptime-alert" profile, which links three of them and the
 * "NotifySysAdmins" notification group, and saves it. Each delivery profile is written through its
 * own DeliveryProfileSaver before the alert profile refers to it. The group is looked up by name,
 * so NotificationGroupInstaller must have stored it beforehand, as InstallDefaults arranges by
 * running it earlier.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupByNameLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.AlertProfileSaverDeleter;
import com.meldaro.uptime.plugins.alert.RunScriptAlert;

import java.util.HashSet;
import java.util.Set;

public class AlertProfileInstaller extends Installer {

	@Override
	public void install(Session session) {
        Set<DeliveryProfile> deliveryProfiles = new HashSet<DeliveryProfile>();

        DeliveryProfile email = saveEmailDeliveryProfile(session);
	    deliveryProfiles.add(email);

        DeliveryProfile popup = savePopupDeliveryProfile(session);
	    deliveryProfiles.add(popup);

        DeliveryProfile pager = savePagerDeliveryProfile(session);
        deliveryProfiles.add(pager);

        // The script profile is stored but not added to deliveryProfiles, so the alert profile
        // links only the email, popup and pager profiles.
        saveScriptDeliveryProfile(session);

        AlertProfile alert = new AlertProfile();
	    alert.setName("uptime-alert");
	    alert.setNotificationStart(1);
	    alert.setNotificationEnd(0);

	    // The group is added exactly as the loader returns it, with no check in this method.
	    alert.addNotificationGroup(loadDefaultNotificationGroup( session));
	    alert.setDeliveryProfiles(deliveryProfiles);
	    AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
	    saver.setSession(session);
	    saver.save(alert);
	}

    private NotificationGroup loadDefaultNotificationGroup(Session session) {
    	NotificationGroupByNameLoader notificationLoader = new NotificationGroupByNameLoader();
    	notificationLoader.setName("NotifySysAdmins");

    	return notificationLoader.load(session);
    }

    /**
     * The popup profile has an empty subject and carries the service, host and state in the body
     * only.
     */
    private DeliveryProfile savePopupDeliveryProfile(Session session) {
        DeliveryProfile popup = new DeliveryProfile();
        popup.setName("Windows Popup Alert");
	    popup.setClassToRun("com.meldaro.uptime.plugins.NetSendAlert");
	    popup.setSubject("");
	    popup.setBody("$SERVICENAME$ on $HOSTNAME$ went $SERVICESTATE$");
	    DeliveryProfileSaver saver = new DeliveryProfileSaver();
	    saver.setSession(session);
	    saver.save(popup);
	    return popup;
	}

	private DeliveryProfile saveEmailDeliveryProfile(Session session) {
	    DeliveryProfile email = new DeliveryProfile();
        email.setName("Email Alert");
	    email.setClassToRun("com.meldaro.uptime.plugins.EmailAlert");
	    email.setSubject("up.time Alert - $SERVICENAME$($HOSTNAME$) -> $SERVICESTATE$");
	    email.setBody("Notification type: $TYPE$ $DATETIME$\n\nHost: $HOSTNAME$ ($HOSTSTATE$)\nService: $SERVICENAME$\nService State: $SERVICESTATE$\n\nOutput: $OUTPUT$\n\nURL: $HOSTURL$\n");
	    DeliveryProfileSaver saver = new DeliveryProfileSaver();
	    saver.setSession(session);
	    saver.save(email);
	    return email;
	}

	/**
	 * Uses the same EmailAlert class as the email profile, but with a state-only subject and a
	 * shorter body that has no output or URL.
	 */
	private DeliveryProfile savePagerDeliveryProfile(Session session) {
	    DeliveryProfile pager = new DeliveryProfile();
	    pager.setName("Pager Alert");
	    pager.setClassToRun("com.meldaro.uptime.plugins.EmailAlert");
	    pager.setSubject("$SERVICESTATE$ Alert");
	    pager.setBody("$DATETIME$\nType: $TYPE$\nService: $SERVICENAME$ ($SERVICESTATE$)\nHost: $HOSTNAME$ ($HOSTSTATE$)");
	    DeliveryProfileSaver saver = new DeliveryProfileSaver();
	    saver.setSession(session);
	    saver.save(pager);
	    return pager;
	}

    /**
     * Takes its class name from RunScriptAlert itself, so the stored name follows that class if it
     * is renamed or moved.
     */
    private DeliveryProfile saveScriptDeliveryProfile(Session session) {
        DeliveryProfile script = new DeliveryProfile();
        script.setName("Script Alert");
        script.setClassToRun(RunScriptAlert.class.getName());
        script.setSubject("$SERVICESTATE$ Alert");
        script.setBody("$DATETIME$\nType: $TYPE$\nService: $SERVICENAME$ ($SERVICESTATE$)\nHost: $HOSTNAME$ ($HOSTSTATE$)");
        DeliveryProfileSaver saver = new DeliveryProfileSaver();
        saver.setSession(session);
        saver.save(script);
        return script;
    }
}
