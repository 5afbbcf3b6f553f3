/*
 * Builds host dependency graphs, marks some hosts critical or in maintenance, deletes several
 * hosts in one bulk call and checks the stored status of the hosts left behind. Status rows are
 * saved before edges are added. The setup assertions expect dependents to carry dependency-failure
 * states right after addDependency, before any deletion. Each test then expects survivors that
 * lose their failing or maintenance parents to move to recovery states. A survivor that still has
 * a critical parent keeps a dependency failure.
 */
package com.meldaro.uptime.functionaltest.regression;

import static com.meldaro.uptime.base.erdc.ErdcSavedState.CRIT;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.MAINTENANCE;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.OK;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_PARENT_RECOVERED;
import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_RECOVERY;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.topology.InfrastructureFixtureForTopologyTesting;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.HashMap;

public class UptimeHostBulkDeleterRegressionTest extends RegressionTestBase
{
	
	/**
	 * Deep chain mainSwitch, subSwitch, E1, E2, with mainSwitch critical. Deleting mainSwitch and
	 * E1 leaves subSwitch and E2 without parents, and both are expected in UNKNOWN_RECOVERY.
	 */
	public void testDeletionRemovesTree()
	{
		InfrastructureFixtureForTopologyTesting fixture = new InfrastructureFixtureForTopologyTesting();
		setupDeepTopology(fixture);
		UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
		deleter.delete(Lists.newArrayList(fixture.getMainSwitch().getHostId(), fixture.getE1().getHostId()));
		assertEntityStatus(fixture.getSubSwitch(), UNKNOWN_RECOVERY);
		assertEntityStatus(fixture.getE2(), UNKNOWN_RECOVERY);
	}
	
	/**
	 * E2 starts with three parents: the critical mainSwitch, plus subSwitch and E1 in maintenance.
	 * Deleting the two maintenance parents leaves only the critical one, so E2 moves from
	 * MAINTENANCE_DEPENDENCY_FAILURE to UNKNOWN_DEPENDENCY_FAILURE.
	 */
	public void testDeleteMultipleParents()
	{
		InfrastructureFixtureForTopologyTesting fixture = new InfrastructureFixtureForTopologyTesting();
		setupWideTopology(fixture);
		UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
		deleter.delete(Lists.newArrayList(fixture.getSubSwitch().getHostId(), fixture.getE1().getHostId())); 
		assertEntityStatus(fixture.getE2(), UNKNOWN_DEPENDENCY_FAILURE);
	}
	
	/**
	 * Removing e2 and e3 from the ten-host graph splits what remains into three parts rooted at
	 * e1, e6 and e4, checked by assertLeft, assertCenter and assertRight.
	 */
	public void testDeletionCreates3SubTrees()
	{
		setupBigTopology();
		UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
		deleter.delete(Lists.newArrayList(getHost("e3").getHostId(), getHost("e2").getHostId()));
		assertSubtreeStatus();
	}
	
	private void assertSubtreeStatus() 
	{
		assertLeft();
		assertCenter();
		assertRight();
	}
	
	/**
	 * e4 loses its only parent e2 and is expected in UNKNOWN_RECOVERY. e7 loses e3 but keeps e4,
	 * and it and its child e10 are expected in UNKNOWN_PARENT_RECOVERED.
	 */
	private void assertRight()
	{
		assertEntityStatus(getHost("e4"), UNKNOWN_RECOVERY);
		assertEntityStatus(getHost("e7"), UNKNOWN_PARENT_RECOVERED);
		assertEntityStatus(getHost("e10"), UNKNOWN_PARENT_RECOVERED);
	}
	
	/**
	 * e6 keeps the MAINTENANCE state saved for it even after losing its parent e3, so its child e9
	 * stays in MAINTENANCE_DEPENDENCY_FAILURE.
	 */
	private void assertCenter()
	{
		assertEntityStatus(getHost("e6"), MAINTENANCE);
		assertEntityStatus(getHost("e9"), MAINTENANCE_DEPENDENCY_FAILURE);
	}
	
	/**
	 * No status is saved for e1 here, yet it is expected OK. e5 loses e3 but keeps e1, and e8
	 * below it is expected in UNKNOWN_PARENT_RECOVERED.
	 */
	private void assertLeft()
	{
		assertEntityStatus(getHost("e1"), OK);
		assertEntityStatus(getHost("e5"), UNKNOWN_RECOVERY);
		assertEntityStatus(getHost("e8"), UNKNOWN_PARENT_RECOVERED);
	}
	
	private void setupBigTopology()
	{
		HashMap<String,UptimeHost> entities = getEntityCollection();
		saveEntityStatus(entities.get("e3"), CRIT);
		saveEntityStatus(entities.get("e6"), MAINTENANCE);
		saveEntityStatus(entities.get("e2"), MAINTENANCE);
		connectBigTopologyTree(entities);
		
	}
	
	/**
	 * Edges run from parent to child. e1 and e2 feed e3, e1 and e3 feed e5, e3 feeds e6 and e7, e2
	 * feeds e4 and e4 also feeds e7. The chain ends with e5 to e8, e6 to e9 and e7 to e10.
	 */
	private void connectBigTopologyTree(HashMap<String,UptimeHost> entities)
	{
		updateTopologyWithDependantEntity(entities.get("e1"), entities.get("e3"));
		updateTopologyWithDependantEntity(entities.get("e1"), entities.get("e5"));
		updateTopologyWithDependantEntity(entities.get("e2"), entities.get("e3"));
		updateTopologyWithDependantEntity(entities.get("e2"), entities.get("e4"));
		updateTopologyWithDependantEntity(entities.get("e3"), entities.get("e5"));
		updateTopologyWithDependantEntity(entities.get("e3"), entities.get("e6"));
		updateTopologyWithDependantEntity(entities.get("e3"), entities.get("e7"));
		updateTopologyWithDependantEntity(entities.get("e4"), entities.get("e7"));
		updateTopologyWithDependantEntity(entities.get("e5"), entities.get("e8"));
		updateTopologyWithDependantEntity(entities.get("e6"), entities.get("e9"));
		updateTopologyWithDependantEntity(entities.get("e7"), entities.get("e10"));
	}
	
	private HashMap<String,UptimeHost> getEntityCollection()
	{
		HashMap<String,UptimeHost> uptimeHostCollection = new HashMap<String,UptimeHost>();
		uptimeHostCollection.put("e1",makeHost("e1"));
		uptimeHostCollection.put("e2",makeHost("e2"));
		uptimeHostCollection.put("e3",makeHost("e3"));
		uptimeHostCollection.put("e4",makeHost("e4"));
		uptimeHostCollection.put("e5",makeHost("e5"));
		uptimeHostCollection.put("e6",makeHost("e6"));
		uptimeHostCollection.put("e7",makeHost("e7"));
		uptimeHostCollection.put("e8",makeHost("e8"));
		uptimeHostCollection.put("e9",makeHost("e9"));
		uptimeHostCollection.put("e10",makeHost("e10"));
		return uptimeHostCollection;
	}
	
	/**
	 * Each host is placed in the myInfrastructure group and gets a ping check flagged as its host
	 * check.
	 */
	private UptimeHost makeHost(String name) 
	{
		UptimeHost host = helper.newUptimeHost(name);
		EntityGroup myInfrastructure = helper.myInfrastructure();
		host.setEntityGroupId(myInfrastructure.getId());
		helper.save(host);
		attachHostCheck(host);
		return host;
	}
	
	/**
	 * Reloads the host by name; the status assertions use only its host id.
	 */
	private UptimeHost getHost(String name) 
	{
		UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
	    loader.setName(name);
	    UptimeHost host = loader.load(session);
	    return host;
	}
	
	private void attachHostCheck(UptimeHost host) 
	{
		ErdcInstance hostCheck = helper.newErdcInstance(MonitorPing.class);
		hostCheck.setHostCheck(true);
		hostCheck.setEntityId(host.getHostId());
		helper.saveToDatabase(hostCheck, session);
	}
	
	private void setupWideTopology(InfrastructureFixtureForTopologyTesting fixture)
	{
		fixture.setUpInfrastructure(helper, session);
		saveEntityStatus(fixture.getMainSwitch(),  CRIT);		
		saveEntityStatus(fixture.getE1(), MAINTENANCE);
		saveEntityStatus(fixture.getSubSwitch(), MAINTENANCE);
		updateTopologyWithDependantEntity(fixture.getMainSwitch(), fixture.getE2());
		updateTopologyWithDependantEntity(fixture.getSubSwitch(), fixture.getE2());
		updateTopologyWithDependantEntity(fixture.getE1(), fixture.getE2());
		assertEntityStatus(fixture.getE2(), MAINTENANCE_DEPENDENCY_FAILURE);
	}
	
	private void setupDeepTopology(InfrastructureFixtureForTopologyTesting fixture)
	{
		fixture.setUpInfrastructure(helper, session);
		saveEntityStatus(fixture.getMainSwitch(),  CRIT);
		updateTopologyWithDependantEntity(fixture.getMainSwitch(),fixture.getSubSwitch());
		updateTopologyWithDependantEntity(fixture.getSubSwitch(),fixture.getE1());
		updateTopologyWithDependantEntity(fixture.getE1(),fixture.getE2());
		assertEntityStatus(fixture.getE1(), UNKNOWN_DEPENDENCY_FAILURE);
		assertEntityStatus(fixture.getE2(), UNKNOWN_DEPENDENCY_FAILURE);
	}
	

	private void updateTopologyWithDependantEntity(UptimeHost parent, UptimeHost child)
	{
		TopologyManager topologyManager = new TopologyManager();
		topologyManager.setSession(session);
		topologyManager.addDependency(parent.getHostId(), child.getHostId());
	}
	
	/**
	 * Writes the given state straight to the host's status row, keyed by host id.
	 */
	private void saveEntityStatus(UptimeHost entity, ErdcSavedState state)
	{
		EntityStatus entityStatus = new EntityStatus(entity.getHostId(), state);
		InstanceSaverCollection.save(entityStatus, session);
	}
	
	/**
	 * Reads the status row whose id is the host id and compares its state with the expected one.
	 */
	private void assertEntityStatus(UptimeHost host, ErdcSavedState state)
	{
		InstanceLoader<EntityStatus> loader = new InstanceLoader<>(new EntityStatusTable());
		loader.setId(host.getHostId());
		EntityStatus statusInDb = loader.execute(session);
		assertEquals(state, statusInDb.getState());
	}
}
