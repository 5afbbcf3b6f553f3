/*
 * Runs sequences of OK, WARN and CRIT results through a real NotificationStatusProcessor and then
 * Notification.processNotifications. Each step checks the returned status and the notification
 * count kept on one ErdcCurrentStatus. Because that status object carries over from one update to
 * the next within a test, each sequence exercises state remembered between results. Rechecks
 * default to 0, so failures notify at once unless a test raises the limit. tearDown drains the
 * shared EventQueue singleton of anything the processor scheduled.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.notification.Notification;
import com.meldaro.uptime.base.queue.EventQueue;

import junit.framework.TestCase;

public class NotificationTest extends TestCase {

    private NotificationStatusProcessor processor;
    private ERDCEvent event;
    private ErdcCurrentStatus instanceStatus;
    private NotificationStatus notificationStatus;
    private ErdcInstanceWrapper instance;
    private ErdcConfiguration configuration;

    @Override
    protected void tearDown()
    {
        // Ensure that anything we add to the queue is removed
        EventQueue.getInstance().getNext(Long.MAX_VALUE);
    }

    @Override
    protected void setUp() throws Exception {
        UptimeHost host = new UptimeHost();
        host.setHostname("host");
        host.setDisplayName("host");

        instance = new ErdcInstanceWrapper();
        instance.setId(1L);
        instance.setName("monitor");
        instance.setHost(host);

        configuration = new ErdcConfiguration();
        // With zero rechecks, any non-OK result satisfies the recheck limit immediately and
        // returns PROBLEM.
        configuration.setMaxRechecks(0);
        instance.setConfiguration(configuration);

        processor = new NotificationStatusProcessor();

        event = new ERDCEvent();
        event.setErdcInstance(instance);

        // This status is passed explicitly to both calls in runUpdate and is reused by every
        // update in a test.
        instanceStatus = new ErdcCurrentStatus();
    }

    public void testBasicNotification() {
        ok();
        assertNotified(NotificationStatus.NONE);
        crit();
        assertNotified(NotificationStatus.PROBLEM);
    }

    /**
     * The state never returns to OK between problems, so the count is never reset and climbs by
     * one per problem. The recovery then leaves it at 1.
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
        // With a limit of 2, the first two CRIT results only start rechecks and return NONE. The
        // third reaches the limit and notifies, with the count still 0 before it.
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
     * The count is reset when a failure follows an OK state, so the second problem is counted as 1
     * rather than 2.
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
        runUpdate(ErdcSavedState.OK);
    }

    private void warn() {
        runUpdate(ErdcSavedState.WARN);
    }

    private void crit() {
        runUpdate(ErdcSavedState.CRIT);
    }

    /**
     * Order matters: the notify decision and its state transition come first, and notification
     * processing then uses the returned status and the updated status object.
     */
    private void runUpdate(ErdcSavedState state) {
        notificationStatus = processor.getNotificationStatus(event, state, instanceStatus);
        Notification.processNotifications(instance, notificationStatus, instanceStatus);
    }

    private void assertNotified(NotificationStatus expected) {
        assertEquals(expected, notificationStatus);
    }

    private void assertCount(int expected) {
        assertEquals(expected, instanceStatus.getNotificationCount());
    }
}
