/*
 * Unit tests for ScheduledMaintenance.isInEffect. A maintenance with no time period is never in
 * effect. One whose combined period holds a single block built around a date is in effect at that
 * date.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Date;

import junit.framework.TestCase;

public class ScheduledMaintenanceTest extends TestCase {

    private ScheduledMaintenance maintenance;
    private TimePeriod period;
    private Date date;
    private TimeBlock timeBlock;

    /**
     * Runs before each test, so every test gets a fresh maintenance and the current time as its
     * probe date.
     */
    protected void setUp() throws Exception {
        maintenance = new ScheduledMaintenance();
        date = new Date();
    }

    public void testEmptyMaintenanceNeverInEffect() {
        assertFalse(maintenance.isInEffect(date));
    }

    public void testMaintenanceInEffect() {
        period = new TimePeriod();
        timeBlock = new TimeBlock();
        // Anchors the block on the same date that isInEffect is asked about below.
        timeBlock.setTemplateDate(date);
        period.addTimeBlock(timeBlock);
        CombinedTimePeriod combinedPeriod = new CombinedTimePeriod();
        combinedPeriod.add(period);
        maintenance.setTimePeriod(combinedPeriod);
        assertTrue(maintenance.isInEffect(date));
    }
    
}
