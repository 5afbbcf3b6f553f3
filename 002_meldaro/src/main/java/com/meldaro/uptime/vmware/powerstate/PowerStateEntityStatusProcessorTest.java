/*
 * Saves a host, gives it a MAINTENANCE status row, passes a power-on to
 * PowerStateEntityStatusProcessor and reads the status back. No maintenance period is set up for
 * the host, so the status is expected to change from MAINTENANCE to OK.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;

public class PowerStateEntityStatusProcessorTest extends RegressionTestBase {

    /**
     * A host left in maintenance with no maintenance period in effect (its VMware maintenance
     * ended) takes its status from its power state again.
     */
    public void testHostLeavesMaintenanceWhenNoPeriodIsInEffect() {
        UptimeHost host = new UptimeHost();
        host.setDisplayName("esx1");
        host.setHostname("esx1");
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
        // The id is read after save, which assigns it.
        Long entityId = host.getHostId();
        // InsertOnlySaver writes the status row directly, so the host starts in maintenance with
        // no maintenance period behind it.
        new InsertOnlySaver<EntityStatus>(new EntityStatusTable()).save(new EntityStatus(entityId, ErdcSavedState.MAINTENANCE), session);

        new PowerStateEntityStatusProcessor(entityId).updateHostStatus(HostSystemPowerState.On, session);

        InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
        loader.setId(entityId);
        assertEquals(ErdcSavedState.OK, loader.execute(session).getState());
    }
}
