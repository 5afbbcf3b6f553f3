/*
 * Unit tests for AlertProfile that run without a database. The profile overrides the
 * visible-entity lookup, a fake delivery profile records the options it is handed, and
 * NotificationInfo instances are built in memory or overridden.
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

public class AlertProfileTest extends TestCase
{
	private AlertProfile profile;

	private User alertUser;
	private User nonAlertUser;

	private FakeDeliveryProfile fakeDeliveryProfile = null;

	@Override
	protected void setUp() throws Exception
	{
		fakeDeliveryProfile = new FakeDeliveryProfile();

		// Returning an empty map keeps getNotifiables from running
		// NotifiableEntitiesForAllUsersLoader. With no notification groups added, the collection
		// of notifiable items passed to delivery is empty.
		profile = new AlertProfile()
		{
			@Override
			protected Map<Long, List<Long>> getVisibleEntitiesByUser()
			{
				return new HashMap<Long, List<Long>>();
			}
		};

		alertUser = new User();
		nonAlertUser = new User();

		alertUser.setReceiveAlerts(true);
		alertUser.setAlertOnCritical(true);
		alertUser.setAlertOnRecovery(true);
		alertUser.setAlertOnUnknown(true);
		alertUser.setAlertOnWarning(true);
		alertUser.setReceiveAlerts(true);

		nonAlertUser.setAlertOnCritical(false);
		nonAlertUser.setAlertOnRecovery(false);
		nonAlertUser.setAlertOnUnknown(false);
		nonAlertUser.setAlertOnWarning(false);
	}

	public void testAlertProfileSetsOptionsOnDeliveryProfile()
	{
		profile.addDeliveryProfile(fakeDeliveryProfile);
		// Overriding fillTemplate gives a fixed message, so the test does not depend on any
		// template's subject and body.
		NotificationInfo info = new NotificationInfo()
		{
			@Override
			public AlertMessage fillTemplate(AlertMessage template)
			{
				return new AlertMessage("bogus subject", "bogus body");
			}
		};
		info.setInstanceName("testsvcname");
		info.setHostname("testhostname");
		info.setDisplayName("testdisplayname");
		info.setHostId(new Long(1234));
		info.setHostStatus("WARN");
		// PROBLEM keeps buildAlertMessage on the template path rather than the fixed acknowledge
		// message.
		info.setNotificationType(NotificationStatus.PROBLEM);
		info.setLastCheck(Calendar.getInstance());
		info.setMonitorOutput("test monitor output...");
		info.setState("CRIT");
		info.setFullState("Critical");

		// execute copies the profile's options and lets info.populateProfileOptions add the
		// notification values. It passes the result to each delivery profile, which here is only
		// the fake.
		profile.execute(info);

		Properties optionsSet = fakeDeliveryProfile.getTestProfileOptions();

		assertNotNull(optionsSet);

		assertEquals("testsvcname", optionsSet.getProperty("SVCNAME"));
		assertEquals("CRIT", optionsSet.getProperty("SVCSTATUS"));
		assertEquals("test monitor output...", optionsSet.getProperty("SVCOUTPUT"));
		assertEquals("WARN", optionsSet.getProperty("HOSTSTATUS"));
		assertEquals("testhostname", optionsSet.getProperty("HOSTNAME"));
		// The alert type is expected as the word Problem, not the enum constant name.
		assertEquals("Problem", optionsSet.getProperty("ALERTTYPE"));
	}

	public void testProfileOptionsCannotBeSetNull()
	{
		// setProfileOptions ignores null, so the initial empty Properties remains.
		profile.setProfileOptions(null);
		assertNotNull(profile.getProfileOptions());
	}

	public void testCreateNotificationInfo()
	{
		String testComment = "comment";

		ErdcInstanceWrapper wrapper = new ErdcInstanceWrapper(new ErdcInstance());
		long ackUserId = 5L;
		ErdcCurrentStatus status = new ErdcCurrentStatus();
		status.setAcknowledgedByUserId(ackUserId);
		status.setAcknowledgedComment(testComment);

		// Even for a PROBLEM notification, the acknowledging user id and comment are expected to
		// carry over from the current status.
		NotificationInfo info = profile.createNotificationInfo(wrapper, NotificationStatus.PROBLEM, status);

		assertNotNull(info.getAcknowledgingUserId());
		assertEquals(Long.valueOf(ackUserId), info.getAcknowledgingUserId());
		assertNotNull(info.getAcknowledgeMessage());
		assertEquals(testComment, info.getAcknowledgeMessage());
	}

}
