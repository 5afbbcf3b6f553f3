/*
 * Tests the two-way mapping on a host between its global scan preferences object and its
 * individual warning and critical threshold fields, and supplies the host-specific hooks for the
 * inherited equality tests.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.group.EqualsTestAbstract;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

public class UptimeHostTest extends EqualsTestAbstract<UptimeHost> {

    /**
     * Returns a new host on each call, so no state carries over from one use to the next.
     */
    protected UptimeHost getObject() {
        return new UptimeHost();
    }

    /**
     * The host's id goes through setHostId, the field this entity uses for its identity.
     */
    protected void setIdOnObject(UptimeHost o, long id) {
        o.setHostId(id);
    }

    /**
     * Every threshold gets a distinct value, so a getter wired to the wrong preference field would
     * fail here, not pass by chance.
     */
    public void testSettingGlobalScanPreferencesUpdatesFields() {
        final UptimeHost host = new UptimeHost();
        GlobalScanPreferences gsPrefs = new GlobalScanPreferences();
        gsPrefs.setCpu(10, 20);
        gsPrefs.setDiskBusy(30, 40);
        gsPrefs.setDiskFull(50, 60);
        gsPrefs.setSwapUsed(71, 80);

        host.setGlobalScanPreferences(gsPrefs);

        assertEquals(10, host.getGsCpuWarn());
        assertEquals(20, host.getGsCpuCrit());
        assertEquals(30, host.getGsDiskBusyWarn());
        assertEquals(40, host.getGsDiskBusyCrit());
        assertEquals(50, host.getGsDiskFullWarn());
        assertEquals(60, host.getGsDiskFullCrit());
        assertEquals(71, host.getGsSwapWarn());
        assertEquals(80, host.getGsSwapCrit());
    }

    public void testSettingFieldsUpdatesGlobalScanPreferences() {
        final UptimeHost host = new UptimeHost();
        host.setGsCpuWarn(10);
        host.setGsCpuCrit(20);
        host.setGsDiskBusyWarn(30);
        host.setGsDiskBusyCrit(40);
        host.setGsDiskFullWarn(50);
        host.setGsDiskFullCrit(60);
        host.setGsSwapWarn(71);
        host.setGsSwapCrit(80);

        // Reads the preferences back only after all eight setters have run. This checks that the
        // object is rebuilt from the current field values.
        GlobalScanPreferences gsPrefs = host.getGlobalScanPreferences();
        assertEquals(10, gsPrefs.getCpuWarn());
        assertEquals(20, gsPrefs.getCpuCrit());
        assertEquals(30, gsPrefs.getDiskBusyWarn());
        assertEquals(40, gsPrefs.getDiskBusyCrit());
        assertEquals(50, gsPrefs.getDiskFullWarn());
        assertEquals(60, gsPrefs.getDiskFullCrit());
        assertEquals(71, gsPrefs.getSwapWarn());
        assertEquals(80, gsPrefs.getSwapCrit());
    }
}
