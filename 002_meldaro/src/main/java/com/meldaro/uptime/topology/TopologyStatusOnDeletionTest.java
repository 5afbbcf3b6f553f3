/*
 * Regression checks that removing a switch's topology refreshes the hosts that depended on it.
 * Each test seeds statuses with mainSwitch CRIT and the other hosts OK. It then attaches e1 and e2
 * under mainSwitch, either directly or through group g1, and expects both to show
 * UNKNOWN_DEPENDENCY_FAILURE. Finally it calls deleteTopologyDependency on mainSwitch and expects
 * e1 and e2 to become UNKNOWN_RECOVERY while the switches keep their seeded states.
 */
package com.meldaro.uptime.topology;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import static com.meldaro.uptime.base.erdc.ErdcSavedState.CRIT;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.OK;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_RECOVERY;

public class TopologyStatusOnDeletionTest extends RegressionTestBase {
    private EntityGroup g1;
    private UptimeHost e2;
    private UptimeHost e1;
    private UptimeHost mainSwitch;
    private UptimeHost subSwitch;

    public void testDeleteTopologyUpdatesEntitiesInGroups() {
        setUpInfrastructure();
        // g1 is also placed under subSwitch, which is OK here, so e1 and e2 are still expected to
        // recover once mainSwitch's links are gone.
        setUpTopologyWithDependantGroups();
        assertStatusWhenPutInTopology();

        deleteMainSwitchTopologyAndAssertStatus();

    }

    public void testDeleteTopologyUpdatesDirectEntities() {
        setUpInfrastructure();
        setUpTopologyWithDependantEntities();
        assertStatusWhenPutInTopology();

        deleteMainSwitchTopologyAndAssertStatus();
    }

    private void setUpInfrastructure() {
        InfrastructureFixtureForTopologyTesting infrastructure = new InfrastructureFixtureForTopologyTesting();
        infrastructure.setUpInfrastructure(helper, session);
        g1 = infrastructure.getG1();
        e1 = infrastructure.getE1();
        e2 = infrastructure.getE2();
        mainSwitch = infrastructure.getMainSwitch();
        subSwitch = infrastructure.getSubSwitch();

        // Statuses are saved after the fixture and before any topology change, so every
        // TopologyManager call starts from these states.
        setInitialStatus();
    }

    private void setInitialStatus() {
        saveEntityStatus(e2, OK);
        saveEntityStatus(e1, OK);
        saveEntityStatus(mainSwitch, CRIT);
        saveEntityStatus(subSwitch, OK);
    }

    private void deleteMainSwitchTopologyAndAssertStatus() {
        deleteTopologyMainSwitch();
        assertStatusWhenTopologyDeleted();
    }

    private void deleteTopologyMainSwitch() {
        TopologyManager topologyManager = getTopologyManager();
        // The manager collects mainSwitch's dependents and group members before deleting, which is
        // why e1 and e2 are refreshed even though their links are removed.
        topologyManager.deleteTopologyDependency(mainSwitch.getHostId());
    }

    private void assertStatusWhenTopologyDeleted() {
        assertEntityStatus(e1, UNKNOWN_RECOVERY);
        assertEntityStatus(e2, UNKNOWN_RECOVERY);
        // The switches are not in the refreshed set, so their seeded states must come back
        // unchanged.
        assertEntityStatus(mainSwitch, CRIT);
        assertEntityStatus(subSwitch, OK);
    }

    private void setUpTopologyWithDependantEntities() {
        TopologyManager topologyManager = getTopologyManager();
        topologyManager.updateDependentEntities(mainSwitch.getHostId(), Lists.newArrayList(e1.getHostId(), e2.getHostId()));
    }

    private void setUpTopologyWithDependantGroups() {
        TopologyManager topologyManager = getTopologyManager();
        topologyManager.updateDependentGroups(mainSwitch.getHostId(), Lists.newArrayList(g1.getId()));
        topologyManager.updateDependentGroups(subSwitch.getHostId(), Lists.newArrayList(g1.getId()));
    }

    private TopologyManager getTopologyManager() {
        // A new manager is made per call; only the shared test session carries state between them.
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        return topologyManager;
    }

    private void assertStatusWhenPutInTopology() {
        assertEntityStatus(e1, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(mainSwitch, CRIT);
        assertEntityStatus(subSwitch, OK);
    }

    private void assertEntityStatus(UptimeHost entity, ErdcSavedState erdcSavedState) {
        InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
        loader.setId(entity.getHostId());
        // Reads the stored row by host id, so the assertion sees what status processing persisted.
        EntityStatus entityStatus = loader.execute(session);
        assertEquals(erdcSavedState, entityStatus.getState());
    }

    private void saveEntityStatus(UptimeHost entity, ErdcSavedState state) {
        EntityStatus entityStatus = new EntityStatus(entity.getHostId(), state);
        InstanceSaverCollection.save(entityStatus, session);
    }
}
