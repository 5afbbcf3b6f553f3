/*
 * Drives a sequence of OK, WARN and CRIT results through NotificationStatusProcessor and then
 * Notification.processNotifications. After each step it checks the returned status and the
 * notification count. One ErdcCurrentStatus carries state across the steps, so the order of helper
 * calls makes up the scenario.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.notification.Notification;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import junit.framework.TestCase;

public class NotificationTest extends TestCase {

    private NotificationStatusProcessor processor;
    private ERDCEvent event;
    private ErdcCurrentStatus instanceStatus;
    private NotificationStatus notificationStatus;
    private ErdcInstanceWrapper instance;
    private ErdcConfiguration configuration;

    @Override
    protected void setUp() throws Exception {
        UptimeHost host = new UptimeHost();
        host.setHostname("host");
        host.setDisplayName("host");

        instance = new ErdcInstanceWrapper();
        instance.setId((long) 1);
        instance.setName("monitor");
        instance.setHost(host);

        configuration = new ErdcConfiguration();
        // Zero rechecks by default, so the first non-OK result notifies immediately.
        configuration.setMaxRechecks(0);
        instance.setConfiguration(configuration);

        processor = new NotificationStatusProcessor();

        event = new ERDCEvent();
        event.setErdcInstance(instance);
        // This status object is passed explicitly to every step and keeps the running notification
        // count.
        instanceStatus = new ErdcCurrentStatus();
    }

    public void testBasicNotification() {
        ok();
        assertNotified(NotificationStatus.NONE);
        crit();
        assertNotified(NotificationStatus.PROBLEM);
    }

    /**
     * Each move between WARN and CRIT keeps reporting PROBLEM and raises the count from 1 to 4.
     * The final OK gives RECOVERY and a count of 1.
     */
    public void testWarnCritBouncing() {
        ok();
        warn();
        assertNotified(NotificationStatus.PROBLEM);
        assertCount(1);
        crit();
        assertNotified(NotificationStatus.PROBLEM);
        assertCount(2);
        warn();
        assertNotified(NotificationStatus.PROBLEM);
        assertCount(3);
        crit();
        assertNotified(NotificationStatus.PROBLEM);
        assertCount(4);
        ok();
        assertNotified(NotificationStatus.RECOVERY);
        assertCount(1);
    }

    public void testTransitionWithRechecks() {
        // With two rechecks, the first two CRIT results give NONE and a count of 0, and the third
        // gives PROBLEM with a count of 1.
        configuration.setMaxRechecks(2);

        crit();
        crit();
        assertNotified(NotificationStatus.NONE);
        assertCount(0);
        crit();
        assertNotified(NotificationStatus.PROBLEM);
        assertCount(1);
        ok();
        assertNotified(NotificationStatus.RECOVERY);
    }

    /**
     * After a recovery, a new CRIT counts from 1 again rather than continuing the previous count.
     */
    public void testCase4918Notification() {
        ok();
        assertNotified(NotificationStatus.NONE);
        assertCount(0);
        crit();
        assertNotified(NotificationStatus.PROBLEM);
        assertCount(1);
        ok();
        assertNotified(NotificationStatus.RECOVERY);
        assertCount(1);
        crit();
        assertNotified(NotificationStatus.PROBLEM);
        assertCount(1);
    }

    private void ok() {
        runUpdate(new ErdcRunResult("OK", "worked fine!"));
    }

    private void warn() {
        runUpdate(new ErdcRunResult("WARN", "May be a problem"));
    }

    private void crit() {
        runUpdate(new ErdcRunResult("CRIT", "Failed dismally."));
    }

    /**
     * The status is computed first; processNotifications then updates the count from it.
     */
    private void runUpdate(ErdcRunResult result) {
        notificationStatus = processor.getNotificationStatus(event, result, instanceStatus);
        Notification.processNotifications(instance, notificationStatus, instanceStatus);
    }

    private void assertNotified(NotificationStatus expected) {
        assertEquals(expected, notificationStatus);
    }

    private void assertCount(int expected) {
        assertEquals(expected, instanceStatus.getNotificationCount());
    }

}
