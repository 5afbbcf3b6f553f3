/*
 * Tests AlertProfile through an anonymous subclass that skips the database lookup of visible
 * entities. One test runs execute with a fake delivery profile and checks which option keys reach
 * it. The others check that null options are ignored and that acknowledgement data flows from the
 * current status into NotificationInfo.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.test.fakes.FakeDeliveryProfile;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import junit.framework.TestCase;

public class AlertProfileTest extends TestCase {

	private AlertProfile profile;
	private User alertUser, nonAlertUser;
	private FakeDeliveryProfile fakeDeliveryProfile = null;

	@Override
	protected void setUp() throws Exception {
		
		this.fakeDeliveryProfile = new FakeDeliveryProfile();
		
		// Overriding getVisibleEntitiesByUser with an empty map lets execute run without a
		// database.
		this.profile = new AlertProfile() {
			protected Map<Long,List<Long>> getVisibleEntitiesByUser() {
				return new HashMap<Long,List<Long>>();
			}
		};
		this.alertUser = new User();
		this.nonAlertUser = new User();
		
		this.alertUser.setReceiveAlerts(true);
		this.alertUser.setAlertOnCritical(true);
		this.alertUser.setAlertOnRecovery(true);
		this.alertUser.setAlertOnUnknown(true);
		this.alertUser.setAlertOnWarning(true);
		this.alertUser.setReceiveAlerts(true);
		this.nonAlertUser.setAlertOnCritical(false);
		this.nonAlertUser.setAlertOnRecovery(false);
		this.nonAlertUser.setAlertOnUnknown(false);
		this.nonAlertUser.setAlertOnWarning(false);
	}

	
	public void testAlertProfileSetsOptionsOnDeliveryProfile() {
		
		this.profile.addDeliveryProfile(this.fakeDeliveryProfile);
		
		NotificationInfo info = new NotificationInfo() {
			// Overridden so the message content is fixed and the test depends only on the options
			// passed to the delivery profile.
			public AlertMessage fillTemplate(AlertMessage template) {
				return new AlertMessage("bogus subject", "bogus body");
			}
		};
		
		info.setInstanceName("testsvcname");
		info.setHostname("testhostname");
		info.setDisplayName("testdisplayname");
		info.setHostId(new Long(1234));
		info.setHostStatus("WARN");
		info.setNotificationType(NotificationStatus.PROBLEM);
		info.setLastCheck(Calendar.getInstance());
		info.setMonitorOutput("test monitor output...");
		info.setState("CRIT");
		info.setFullState("Critical");
		
		// With no notification groups, the recipient collection is empty; the test then reads back
		// the options the fake delivery profile received.
		profile.execute(info);
		
		Properties optionsSet = this.fakeDeliveryProfile.getTestProfileOptions();
		
		assertNotNull(optionsSet);
		// Each assertion pairs a key with the info field it should come from; ALERTTYPE expects
		// the text "Problem" for NotificationStatus.PROBLEM.
		assertEquals("testsvcname", optionsSet.getProperty("SVCNAME"));
		assertEquals("CRIT", optionsSet.getProperty("SVCSTATUS"));
		assertEquals("test monitor output...", optionsSet.getProperty("SVCOUTPUT"));
		assertEquals("WARN", optionsSet.getProperty("HOSTSTATUS"));
		assertEquals("testhostname", optionsSet.getProperty("HOSTNAME"));
		assertEquals("Problem", optionsSet.getProperty("ALERTTYPE"));
		
	}
	
	public void testProfileOptionsCannotBeSetNull() {
		profile.setProfileOptions(null);
		// Guards the rule in setProfileOptions that a null argument leaves the existing options in
		// place.
		assertNotNull(profile.getProfileOptions());
	}
	
	public void testCreateNotificationInfo() {
		String testComment = "comment";
		
		ErdcInstanceWrapper wrapper = new ErdcInstanceWrapper(new ErdcInstance());
		long ackUserId = 5L;
		ErdcCurrentStatus status = new ErdcCurrentStatus();
		status.setAcknowledgedByUserId(ackUserId);
		status.setAcknowledgedComment(testComment);
		// The acknowledging user id and comment set on the status are expected to appear on the
		// resulting info, even for a PROBLEM notification.
		NotificationInfo info = profile.createNotificationInfo(wrapper, NotificationStatus.PROBLEM, status);
		assertNotNull(info.getAcknowledgingUserId());
		assertEquals(new Long(ackUserId), info.getAcknowledgingUserId());
		
		assertNotNull(info.getAcknowledgeMessage());
		assertEquals(testComment, info.getAcknowledgeMessage());
	}
}
