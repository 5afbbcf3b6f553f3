/*
 * Checks that deleting a switch on which a whole group depends moves the group's hosts out of
 * their dependency-failure state. It does this once with the single-host deleter and once with the
 * bulk deleter. setupTopology marks the main switch critical and makes group G1 depend on it. Its
 * assertions show that this leaves E1 and E2 in UNKNOWN_DEPENDENCY_FAILURE, and after either
 * delete both are expected in UNKNOWN_RECOVERY.
 */
package com.meldaro.uptime.functionaltest.regression;

import static com.meldaro.uptime.base.erdc.ErdcSavedState.CRIT;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_RECOVERY;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.topology.InfrastructureFixtureForTopologyTesting;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.Arrays;

public class UptimeHostDeleterRegressionTest extends RegressionTestBase {

	/**
	 * The deleter runs with no host id set. The test passes only if that throws
	 * NullPointerException, which the empty catch absorbs; any other outcome reaches fail.
	 */
	public void testNullHostId() {
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);

		try {
			deleter.delete();
			fail("Exception not thrown");
		} catch (NullPointerException e) {
		}
	}
	
	public void testEntityStatusInGroupsGetUpdated()
	{
		InfrastructureFixtureForTopologyTesting fixture = new InfrastructureFixtureForTopologyTesting();
		setupTopology(fixture);
		deleteMainSwitch(fixture.getMainSwitch());
		assertEntityStatus(fixture.getE1(), UNKNOWN_RECOVERY);
		assertEntityStatus(fixture.getE2(), UNKNOWN_RECOVERY);
	}
	
	public void testEntityStatusInGroupsGetUpdatedByBulkUpdater()
	{
		InfrastructureFixtureForTopologyTesting fixture = new InfrastructureFixtureForTopologyTesting();
		setupTopology(fixture);
		deleteMainSwitchForBulkDeleter(fixture.getMainSwitch());
		assertEntityStatus(fixture.getE1(), UNKNOWN_RECOVERY);
		assertEntityStatus(fixture.getE2(), UNKNOWN_RECOVERY);
	}
	
	/**
	 * Uses the single-id form of the bulk delete rather than a list of ids.
	 */
	private void deleteMainSwitchForBulkDeleter(UptimeHost mainSwitch) 
	{
		UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
		deleter.delete(mainSwitch.getHostId());
	}

	private void deleteMainSwitch(UptimeHost mainSwitch)
	{
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);
		deleter.setHostId(mainSwitch.getHostId());
		deleter.delete();
	}

	/**
	 * Status is saved before the group dependency is added. The two assertions check that adding
	 * the dependency already pushed the failure down to the group's hosts before any delete runs.
	 */
	private void setupTopology(InfrastructureFixtureForTopologyTesting fixture) 
	{
		fixture.setUpInfrastructure(helper, session);
		saveEntityStatus(fixture.getMainSwitch(),  CRIT);
		updateTopologyWithDependantGroup(fixture.getMainSwitch(), fixture.getG1());
		assertEntityStatus(fixture.getE1(), UNKNOWN_DEPENDENCY_FAILURE);
		assertEntityStatus(fixture.getE2(), UNKNOWN_DEPENDENCY_FAILURE);
	}

	/**
	 * Passes the group id as a one-element list of dependent groups for the parent host.
	 */
	private void updateTopologyWithDependantGroup(UptimeHost parent, EntityGroup child)
	{
		TopologyManager topologyManager = new TopologyManager();
		topologyManager.setSession(session);
		topologyManager.updateDependentGroups(parent.getHostId(), Arrays.asList(child.getId()));
	}
	
	private void saveEntityStatus(UptimeHost entity, ErdcSavedState state)
	{
		EntityStatus entityStatus = new EntityStatus(entity.getHostId(), state);
		InstanceSaverCollection.save(entityStatus, session);
	}
	
	/**
	 * Loads the status row by host id and compares its stored state with the expected one.
	 */
	private void assertEntityStatus(UptimeHost host, ErdcSavedState state)
	{
		InstanceLoader<EntityStatus> loader = new InstanceLoader<>(new EntityStatusTable());
		loader.setId(host.getHostId());
		EntityStatus statusInDb = loader.execute(session);
		assertEquals(state, statusInDb.getState());
	}

}
