/*
 * Drives Notification through an instance whose configuration has notification and
 * alert-on-unknown enabled, with one fake alert and one fake action attached. Each test adjusts
 * the quiet window, the profiles' notification range or the configuration, then calls
 * processNotifications with PROBLEM or ACK. It then checks the fakes' ran flags, the stored count
 * or the stored time. The status handed to Notification is the same object set as the instance's
 * current status, so any change Notification makes to it is visible here.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.erdc.AlertConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.test.fakes.FakeActionProfile;
import com.meldaro.uptime.test.fakes.FakeAlertProfile;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class NotificationTest extends TestCase {
    private ErdcInstance instance;
    private ErdcCurrentStatus status;
    private Set<AlertProfile> alerts;
    private FakeAlertProfile alert;
    private FakeActionProfile action;
    private AlertConfiguration notificationConfig;
    private ErdcInstanceWrapper instanceWrapper;

    @Override
    protected void setUp() throws Exception {
        instance = new ErdcInstance();
        instance.setMonitored(true);
        instance.setCurrentStatus(new ErdcCurrentStatus());
        this.instanceWrapper = new ErdcInstanceWrapper(instance);
        // Kept as a field so tests can toggle flags on the instance's own configuration object.
        notificationConfig = instance.getConfiguration();
        notificationConfig.setNotificationEnabled(true);
        notificationConfig.setAlertOnUnknown(true);
        status = new ErdcCurrentStatus();
        instance.setCurrentStatus(status);
        
        alerts = new HashSet<AlertProfile>();
        
        alert = new FakeAlertProfile();
        alert.setId(1l);
        alerts.add(alert);
        instance.getConfiguration().getAlertProfiles().add(alert);
        
        action = new FakeActionProfile();
        instance.getConfiguration().getActionProfiles().add(action);
    }
    
    public void testRunAlert() {
        // Calls runAlerts directly with count 1, so the configuration flags, the state and the
        // quiet window are never consulted.
        Notification.runAlerts(instanceWrapper,NotificationStatus.PROBLEM,1,status);
        assertTrue("Alert should have run", alert.isRan());
    }

    public void testAlertDoesntRunIfNotificationIsOff() {
        notificationConfig.setNotificationEnabled(false);
        processNotifications();
        assertFalse("Alert should not have run", alert.isRan());
    }

    public void testAlertDoesntRunIfNotificationStatusIsNone() {
        // NONE returns before any other check, so even an enabled configuration runs nothing.
        Notification.processNotifications(instanceWrapper, NotificationStatus.NONE, status);
        assertFalse("Alert should not have run", alert.isRan());
    }

    public void testRunAlertWithMultipleAlerts() {
        FakeAlertProfile profile2 = new FakeAlertProfile();
        profile2.setId(2l);
        instance.getConfiguration().getAlertProfiles().add(profile2);
        processNotifications();
        assertTrue("Second alert should have run",profile2.isRan());
    }

    public void testAlertDoesntRunIfAlertIntervalHasNotElapsed() {
        instance.getConfiguration().getActionProfiles().add(action);
        status.setDoNotNotifyUntilTimeDate(getFutureDate());
        instance.setCurrentStatus(status);
        processNotifications();
        assertAlertsAndActionsDoNotRun();
    }

    private void assertAlertsAndActionsDoNotRun() {
        assertFalse("Alert should not have run", alert.isRan());
        assertFalse("Action should not have run", action.isRan());
    }

    public void testAlertShouldRunIfAlertIntervalHasElapsed() {
        instance.getConfiguration().getActionProfiles().add(action);
        // The epoch lies in the past, so the quiet window has already elapsed.
        status.setDoNotNotifyUntilTimeDate(new Date(0));
        instance.setCurrentStatus(status);
        processNotifications();
        assertAlertsAndActionsRan();
    }


    private void assertAlertsAndActionsRan() {
        assertTrue("Alert should have run", alert.isRan());
        assertTrue("Action should have run", action.isRan());
    }

    public void testSendAckWhileInDoNotNotifyUtilTimeWindow() {
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.getActionProfiles().add(action);
        Date futureDate = getFutureDate();
        status.setDoNotNotifyUntilTimeDate(futureDate);
        instance.setCurrentStatus(status);
        // ACK bypasses the quiet window, and because the interval check failed, the stored window
        // time stays exactly as set.
        processAcknowledgement();
        assertAlertsAndActionsRan();
        assertEquals(futureDate,status.getDoNotNotifyUntilTimeDate());
    }

    public void testAlertEscalation() {
        alert.setNotificationStart(2);
        alert.setNotificationEnd(10);
        action.setNotificationStart(2);
        action.setNotificationEnd(10);
        // An interval of 0 reopens the window on every call, so each PROBLEM call passes the gate
        // and raises the stored count by one.
        instance.getConfiguration().setAlertInterval(0);

        // The count becomes 1, below start 2, so nothing runs.
        processNotifications();
        assertAlertsAndActionsDoNotRun();

        // Counts 2 through 10 all lie in range; the ran flags are cleared after each check so
        // every number is tested on its own.
        for (int i=2; i <= 10; i++) {
            processNotifications();
            assertTrue("Alert should have run for number "+i, alert.isRan());
            assertTrue("Action should have run for number "+i, action.isRan());
            alert.setRan(false);
            action.setRan(false);
        }

        // The count reaches 11, past end 10.
        processNotifications();
        assertAlertsAndActionsDoNotRun();

    }

    public void testNotificationNotIncrementedIfIntervalNotElapsed() {
        status.setDoNotNotifyUntilTimeDate(getFutureDate());
        assertEquals(0,status.getNotificationCount());
        processNotifications();
        // The future window blocks the run, so the incremented count is never written back.
        assertEquals(0,status.getNotificationCount());
    }

    public void testNotificationResetsDoNotNotifyUntilTime() {
        int alertInterval = 360;
        notificationConfig.setAlertInterval(alertInterval);
        processNotifications();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, alertInterval);
        // Notification computed its time slightly before this calendar was taken, so the two are
        // compared with a 2 second tolerance.
        assertTrue(dateAreWithinTestErrorOfEachOther(calendar.getTime(), status.getDoNotNotifyUntilTimeDate()));
    }

    private void processNotifications() {
        Notification.processNotifications(instanceWrapper, NotificationStatus.PROBLEM, status);
    }

    private void processAcknowledgement() {
        Notification.processNotifications(instanceWrapper, NotificationStatus.ACK, status);
    }

    private boolean dateAreWithinTestErrorOfEachOther(Date date1, Date date2) {
        long difference = Math.abs(date1.getTime() - date2.getTime());
        boolean result = difference < 2000;
        if (result) {
            return result;
        }
        return false;
    }

    /**
     * Three hours ahead, far beyond a test's run time, so the window is still closed when checked.
     */
    private Date getFutureDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 3);
        Date time = calendar.getTime();
        return time;
    }
}
