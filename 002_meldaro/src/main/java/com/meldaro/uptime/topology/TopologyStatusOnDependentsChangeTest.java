/*
 * Regression checks that replacing a host's dependent entities or groups refreshes the status of
 * both added and removed dependents. Both switches start CRIT and e1 and e2 start OK. Each test
 * then walks a fixed sequence of replacements, and each step depends on the links left by the step
 * before it. Going by the assertions, g2 affects e2 but not e1, while g1 affects both.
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

import java.util.Arrays;

import static com.meldaro.uptime.base.erdc.ErdcSavedState.CRIT;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.OK;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_RECOVERY;

public class TopologyStatusOnDependentsChangeTest extends RegressionTestBase {
    private EntityGroup g1;
    private UptimeHost e1;
    private UptimeHost e2;
    private UptimeHost subSwitch;
    private UptimeHost mainSwitch;
    private EntityGroup g2;

    public void testTopologyGroupsUpdateStatus() {
        setUpInfrastructure();

        // Steps: {g2} leaves e1 OK and fails e2; {g1, g2} fails both; {g1} keeps both failed; {}
        // lets both recover.
        assertAttachingG2ToMainSwitch();
        assertAttachingBothGroupsToMainSwitch();
        assertRemovingG2FromMainSwitch();
        assertRemovingG2AndG1FromMainSwitch();
    }

    public void testTopologyDirectEntityStatus() {
        setUpInfrastructure();

        // e2 is first hung under e1 while e1 is OK, so both stay OK; putting e1 under mainSwitch
        // then fails e2 as well, through e1.
        assertAttachingE2ToE1();
        assertAttachingE1ToMainSwitch();
        assertAttachingE2AlsoToMainSwitch();
        // Replacing mainSwitch's children with {e2} drops e1, which recovers, while e2 stays
        // failed through its direct link; the e1-to-e2 link is untouched because its parent is e1.
        assertRemovingE1FromMainSwitch();
        assertRemovingE2FromMainSwitch();
    }

    public void testTopologyGroupsDoubleParentUpdateStatus() {
        setUpInfrastructure();

        assertG1UnderBothSwitches();
        // g1 is still under subSwitch, which is also CRIT, so e1 and e2 stay failed after leaving
        // mainSwitch; only removing the last CRIT parent lets them recover.
        assertTakeG1OutOfMainSwitchStillDown();
        assertTakeG1OutOfBothSwitchRecovers();
    }

    private void assertRemovingE2FromMainSwitch() {
        // Empty varargs give an empty list, which deletes all of mainSwitch's regular children and
        // adds none.
        updateTopologyWithDependantEntities(mainSwitch);
        assertEntityStatus(e1, UNKNOWN_RECOVERY);
        assertEntityStatus(e2, UNKNOWN_RECOVERY);
    }

    private void assertRemovingE1FromMainSwitch() {
        updateTopologyWithDependantEntities(mainSwitch, e2.getHostId());
        assertEntityStatus(e1, UNKNOWN_RECOVERY);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
    }

    private void assertAttachingE2AlsoToMainSwitch() {
        updateTopologyWithDependantEntities(mainSwitch, e1.getHostId(), e2.getHostId());
        assertEntityStatus(e1, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
    }

    private void assertAttachingE1ToMainSwitch() {
        updateTopologyWithDependantEntities(mainSwitch, e1.getHostId());
        assertEntityStatus(e1, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
    }

    private void assertAttachingE2ToE1() {
        updateTopologyWithDependantEntities(e1, e2.getHostId());
        assertEntityStatus(e1, OK);
        assertEntityStatus(e2, OK);
    }

    private void assertTakeG1OutOfBothSwitchRecovers() {
        // Passes subSwitch despite the parameter name; with no group ids, all of subSwitch's group
        // links are removed.
        updateTopologyWithDependantGroups(subSwitch);
        assertEntityStatus(e1, UNKNOWN_RECOVERY);
        assertEntityStatus(e2, UNKNOWN_RECOVERY);
    }

    private void assertTakeG1OutOfMainSwitchStillDown() {
        updateTopologyWithDependantGroups(mainSwitch);
        assertEntityStatus(e1, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);

    }

    private void assertG1UnderBothSwitches() {
        putG1UnderMainSwitchAndSubSwitch();
        assertEntityStatus(e1, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
    }

    private void putG1UnderMainSwitchAndSubSwitch() {
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        topologyManager.updateDependentGroups(mainSwitch.getHostId(), Lists.newArrayList(g1.getId()));
        // Two separate replacements, each setting exactly {g1} for one switch, leave g1 with two
        // parents.
        topologyManager.updateDependentGroups(subSwitch.getHostId(), Lists.newArrayList(g1.getId()));
    }

    private void assertRemovingG2AndG1FromMainSwitch() {
        updateTopologyWithDependantGroups(mainSwitch);
        assertEntityStatus(e1, UNKNOWN_RECOVERY);
        assertEntityStatus(e2, UNKNOWN_RECOVERY);
    }

    private void assertRemovingG2FromMainSwitch() {
        updateTopologyWithDependantGroups(mainSwitch, g1.getId());
        assertEntityStatus(e1, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
    }

    private void assertAttachingBothGroupsToMainSwitch() {
        updateTopologyWithDependantGroups(mainSwitch, g1.getId(), g2.getId());
        assertEntityStatus(e1, UNKNOWN_DEPENDENCY_FAILURE);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
    }

    private void assertAttachingG2ToMainSwitch() {
        updateTopologyWithDependantGroups(mainSwitch, g2.getId());
        assertEntityStatus(e1, OK);
        assertEntityStatus(e2, UNKNOWN_DEPENDENCY_FAILURE);
    }

    /**
     * The parameter named mainSwitch shadows the field and stands for whichever parent host is
     * passed.
     */
    private void updateTopologyWithDependantGroups(UptimeHost mainSwitch, Long... groupIds) {
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        // updateDependentGroups replaces the host's whole group set, so each call must list every
        // group that should remain.
        topologyManager.updateDependentGroups(mainSwitch.getHostId(), Arrays.asList(groupIds));
    }

    private void updateTopologyWithDependantEntities(UptimeHost parent, Long... entityIds) {
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        topologyManager.updateDependentEntities(parent.getHostId(), Arrays.asList(entityIds));
    }

    private void setUpInfrastructure() {
        InfrastructureFixtureForTopologyTesting infrastructure = new InfrastructureFixtureForTopologyTesting();
        infrastructure.setUpInfrastructure(helper, session);
        g1 = infrastructure.getG1();
        g2 = infrastructure.getG2();
        e1 = infrastructure.getE1();
        e2 = infrastructure.getE2();
        mainSwitch = infrastructure.getMainSwitch();
        subSwitch = infrastructure.getSubSwitch();

        setInitialStatus();
    }

    private void setInitialStatus() {
        saveEntityStatus(e2, OK);
        saveEntityStatus(e1, OK);
        saveEntityStatus(mainSwitch, CRIT);
        // Unlike the deletion test, subSwitch starts CRIT here, which is what keeps g1's members
        // failed in testTopologyGroupsDoubleParentUpdateStatus.
        saveEntityStatus(subSwitch, CRIT);
    }

    private void saveEntityStatus(UptimeHost entity, ErdcSavedState state) {
        EntityStatus entityStatus = new EntityStatus(entity.getHostId(), state);
        InstanceSaverCollection.save(entityStatus, session);
    }

    private void assertEntityStatus(UptimeHost entity, ErdcSavedState erdcSavedState) {
        InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
        loader.setId(entity.getHostId());
        EntityStatus entityStatus = loader.execute(session);
        // Compares against the persisted state loaded by host id.
        assertEquals(erdcSavedState, entityStatus.getState());
    }

}
