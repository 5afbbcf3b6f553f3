/*
 * Creates the default alerting setup. Four delivery profiles are built and saved one at a time,
 * and three of them (email, popup and pager) are gathered into a set. A single alert profile named
 * uptime-alert is then saved with that set and the NotifySysAdmins notification group. The script
 * profile is saved but not added to the set, so the alert profile refers only to the other three.
 * Each profile's classToRun names the plugin class that delivers it, and its subject and body are
 * templates with dollar-delimited placeholders.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.alerting.RunScriptAlert;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupByNameLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.AlertProfileSaverDeleter;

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

    saveScriptDeliveryProfile(session);

		AlertProfile alert = new AlertProfile();
		alert.setName("uptime-alert");
		alert.setNotificationStart(1);
		alert.setNotificationEnd(0);
		// The group is looked up by name, not created, so this relies on it already being in the
		// database.
		alert.addNotificationGroup(loadDefaultNotificationGroup(session));
		alert.setDeliveryProfiles(deliveryProfiles);

		// The alert profile is saved last, after every delivery profile it refers to has been
		// saved.
		AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
		saver.setSession(session);
		saver.save(alert);
	}

	private NotificationGroup loadDefaultNotificationGroup(Session session) {
		NotificationGroupByNameLoader notificationLoader = new NotificationGroupByNameLoader();
		notificationLoader.setName("NotifySysAdmins");
		return notificationLoader.load(session);
	}

	private DeliveryProfile savePopupDeliveryProfile(Session session) {
		DeliveryProfile popup = new DeliveryProfile();
		popup.setName("Windows Popup Alert");
		popup.setClassToRun("com.meldaro.uptime.plugins.NetSendAlert");
		// The popup profile gets an empty subject; only its one-line body carries the message.
		popup.setSubject("");
		popup.setBody("$SERVICENAME$ on $HOSTNAME$ went $SERVICESTATE$");

		DeliveryProfileSaverDeleter saver = new DeliveryProfileSaverDeleter();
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

		DeliveryProfileSaverDeleter saver = new DeliveryProfileSaverDeleter();
		saver.setSession(session);
		saver.save(email);

		return email;
	}

	private DeliveryProfile savePagerDeliveryProfile(Session session) {
		DeliveryProfile pager = new DeliveryProfile();
		pager.setName("Pager Alert");
		// The pager profile reuses the email delivery class with a shorter subject and body.
		pager.setClassToRun("com.meldaro.uptime.plugins.EmailAlert");
		pager.setSubject("$SERVICESTATE$ Alert");
		pager.setBody("$DATETIME$\nType: $TYPE$\nService: $SERVICENAME$ ($SERVICESTATE$)\nHost: $HOSTNAME$ ($HOSTSTATE$)");

		DeliveryProfileSaverDeleter saver = new DeliveryProfileSaverDeleter();
		saver.setSession(session);
		saver.save(pager);

		return pager;
	}
  private DeliveryProfile saveScriptDeliveryProfile(Session session) {
    DeliveryProfile script = new DeliveryProfile();
    script.setName("Script Alert");
    // Uses the class object's name, so a rename of RunScriptAlert carries through here, unlike the
    // string class names above.
    script.setClassToRun(RunScriptAlert.class.getName());
    script.setSubject("$SERVICESTATE$ Alert");
    script.setBody("$DATETIME$\nType: $TYPE$\nService: $SERVICENAME$ ($SERVICESTATE$)\nHost: $HOSTNAME$ ($HOSTSTATE$)");

    DeliveryProfileSaverDeleter saver = new DeliveryProfileSaverDeleter();
    saver.setSession(session);
    saver.save(script);

    return script;
  }
}
