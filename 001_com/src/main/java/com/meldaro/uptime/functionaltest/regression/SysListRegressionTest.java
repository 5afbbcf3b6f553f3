/*
 * Regression tests checking that the system list query and the replication-group entities query
 * both return hosts sorted by display name, ignoring case. setUp saves a new replication group,
 * deletes every existing host and adds four hosts in that group whose hostnames and display names
 * are ordered differently. Both tests read the displayname column of each row and expect alpha,
 * Bravo, Charlie, delta. Both queries take the admin user's id and the replication group id as
 * parameters.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupMetaData;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostListLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.syslist.ReplicationGroupEntitiesSysListQuery;
import com.meldaro.uptime.syslist.SysListQuery;

import java.util.ArrayList;
import java.util.List;

public class SysListRegressionTest extends RegressionTestBase {
	private Long replicationGroupId;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// The group is saved first so that its id can be put on each host. Deleting all hosts
		// before adding the test hosts leaves only those four in the results.
		replicationGroupId = saveReplicationGroup();
		deleteAllHosts();
		addTestHosts();
	}

	public void testSortingOfSysList() {
		validateList(getSysListList());
	}
	
	public void testSortingOfReplicationGroupEntitiesList() {
		validateList(getReplicationGroupEntitiesList());
	}

	private Long saveReplicationGroup() {
		ReplicationGroup g = new ReplicationGroup();
		InstanceSaver<ReplicationGroup> saver = new InstanceSaver<ReplicationGroup>(new ReplicationGroupMetaData());
		saver.setConnectorFromSession(session);
	    saver.setObjectToSave(g);
	    return saver.execute().getId();
	}
	
	private void addTestHosts() {
		// Hostnames sort as W, x, y, Z, which would give Charlie, Bravo, alpha, delta. A
		// case-sensitive sort on display names would give Bravo, Charlie, alpha, delta. Either
		// mistake fails validateList.
		newHost("Z", "delta");
		newHost("x", "Bravo");
		newHost("W", "Charlie");
		newHost("y", "alpha");
	}

	private List<String> getReplicationGroupEntitiesList() {
		return convertToArrayList(getReplicationGroupEntitiesSysListQuery());
	}

	private void validateList(List<String> hostnameList) {
		// Exactly four rows are expected, which depends on deleteAllHosts having removed every
		// other host.
		assertEquals(4, hostnameList.size());
		assertEquals("alpha", hostnameList.get(0));
		assertEquals("Bravo", hostnameList.get(1));
		assertEquals("Charlie", hostnameList.get(2));
		assertEquals("delta", hostnameList.get(3));
	}
	
	private List<String> getSysListList() {
		return convertToArrayList(getSysList());
	}

	private List<String> convertToArrayList(DataServiceResultSet results) {
		List<String> hostnameList = new ArrayList<String>();
		
		// Walks the result set forward once, keeping the query's row order.
		while (results.next()) {
			hostnameList.add(getDisplayname(results));
		}
		return hostnameList;
	}

	private DataServiceResultSet getSysList() {
		SysListQuery query = new SysListQuery();
		query.setParameters(getParamsWithUserId());
		query.setSession(session);
		return query.getResultSet();
	}
	
	private DataServiceResultSet getReplicationGroupEntitiesSysListQuery() {
		ReplicationGroupEntitiesSysListQuery query = new ReplicationGroupEntitiesSysListQuery();
		query.setParameters(getParamsWithUserId());
		query.setSession(session);
		return query.getResultSet();
	}

	private String getDisplayname(DataServiceResultSet results) {
		// The +1 turns the name's list position into the column number passed to getString; for
		// example, displayname at list index 2 is read as column 3.
		return results.getString(results.getColumnNames().indexOf("displayname") + 1);
	}

	private Parameters getParamsWithUserId() {
		Parameters params = new Parameters();
		params.put("userId", loadAdminUserId());
		// Both queries receive this same map; id is the replication group id as text.
		params.put("id", replicationGroupId.toString());
		return params;
	}

	private String loadAdminUserId() {
		UserByUsernameLoader loader = new UserByUsernameLoader();
		loader.setConnectorFromSession(session);
		loader.setUsername("admin");
		// Looks up the "admin" user by username and returns its id as a string for the userId
		// parameter.
		return loader.execute().getId().toString();
	}

	private List<UptimeHost> loadAllHosts() {
		UptimeHostListLoader listLoader = new UptimeHostListLoader();
		listLoader.setConnectorFromSession(session);
		List<UptimeHost> hostList = (List) listLoader.execute();
		return hostList;
	}

	private void deleteAllHosts() {
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);
		// One deleter is reused, with its host id reset before each delete.
		for (UptimeHost uptimeHost : loadAllHosts()) {
			deleter.setHostId(uptimeHost.getHostId());
			deleter.delete();
		}
	}
	
	private UptimeHost newHost(String hostname, String displayName) {
		UptimeHost host = new UptimeHost();
        // Each host is tied to the ERDClinux base, which is looked up again on every call.
        host.setErdcBaseId(loadErdcBaseId());
        host.setDisplayName(displayName);
		host.setHostname(hostname);
		// Every test host uses entity group id 1.
		host.setEntityGroupId(1L);
		host.setReplicationGroupId(replicationGroupId);  
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
        return host;
	}
	
	private Long loadErdcBaseId() {
		ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
		loader.setName("ERDClinux");
		return loader.load(session).getErdcBaseId();
	}
}
