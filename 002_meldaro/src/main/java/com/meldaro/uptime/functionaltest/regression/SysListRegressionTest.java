/*
 * Seeds the database with one replication group and four agent hosts. It then runs two system-list
 * queries and checks that both return exactly those hosts, ordered by display name with case
 * ignored. setUp saves the group first because every test host stores its id. It then deletes
 * every existing host so that the count of four holds. Each query gets the admin user's id and the
 * group id, and its result set is read row by row from the displayname column.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupTable;
import com.meldaro.uptime.base.entity.EntitySubTypes;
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

public class SysListRegressionTest extends RegressionTestBase
{
	/**
	 * Id of the group saved in setUp; each test host is linked to it, and the queries receive it
	 * as the id parameter.
	 */
	private Long replicationGroupId;

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		replicationGroupId = saveReplicationGroup();
		deleteAllHosts();
		addTestHosts();
	}
	
	public void testSortingOfSysList()
	{
		validateList(getSysListList());
	}
	
	public void testSortingOfReplicationGroupEntitiesList()
	{
		validateList(getReplicationGroupEntitiesList());
	}
	
	private Long saveReplicationGroup()
	{
		ReplicationGroup g = new ReplicationGroup();
		InstanceSaver<ReplicationGroup> saver = new InstanceSaver<ReplicationGroup>(new ReplicationGroupTable());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(g);
		return saver.execute().getId();
	}

	/**
	 * Hostnames and display names mix upper and lower case. A case-sensitive sort of display names
	 * would put Bravo and Charlie before alpha, and sorting by hostname gives yet another order,
	 * for example W, x, y, Z maps to Charlie, Bravo, alpha, delta. Only a case-insensitive
	 * display-name sort yields alpha, Bravo, Charlie, delta.
	 */
	private void addTestHosts() 
	{
		newHost("Z", "delta");		
		newHost("x", "Bravo");
		newHost("W", "Charlie");
		newHost("y", "alpha");
	}

	private List<String> getReplicationGroupEntitiesList()
	{
		return convertToArrayList(getReplicationGroupEntitiesSysListQuery());
	}

	private void validateList(List<String> hostnameList) 
	{
		assertEquals(4, hostnameList.size());
		assertEquals("alpha", hostnameList.get(0));
		assertEquals("Bravo", hostnameList.get(1));
		assertEquals("Charlie", hostnameList.get(2));
		assertEquals("delta", hostnameList.get(3));
	}

	private List<String> getSysListList()
	{
		return convertToArrayList(getSysList());
	}

	/**
	 * Consumes the result set through next(), so it can be read only once; an empty set yields an
	 * empty list.
	 */
	private List<String> convertToArrayList(DataServiceResultSet results) {
		List<String> hostnameList = new ArrayList<String>();
		while (results.next())
		{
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
	
	private DataServiceResultSet getReplicationGroupEntitiesSysListQuery()
	{
		ReplicationGroupEntitiesSysListQuery query = new ReplicationGroupEntitiesSysListQuery();
		query.setParameters(getParamsWithUserId());
		query.setSession(session);
		return query.getResultSet();
	}

	/**
	 * Column names come back as a zero-based list while getString takes a one-based position,
	 * hence the plus one.
	 */
	private String getDisplayname(DataServiceResultSet results) {
		return results.getString(results.getColumnNames().indexOf("displayname") + 1);
	}
	
	/**
	 * Both queries get the same map: userId is the admin user's id and id is the replication group
	 * id, both as strings.
	 */
	private Parameters getParamsWithUserId() {
		Parameters params = new Parameters();
		params.put("userId", loadAdminUserId());
		params.put("id", this.replicationGroupId.toString());
		return params;
	}
	
	private String loadAdminUserId() {
		UserByUsernameLoader loader = new UserByUsernameLoader();
		loader.setConnectorFromSession(session);
		loader.setUsername("admin");
		return loader.execute().getId().toString();
	}

	private List<UptimeHost> loadAllHosts()
	{
		UptimeHostListLoader listLoader = new UptimeHostListLoader();
	    listLoader.setConnectorFromSession(session);
	    List<UptimeHost> hostList = listLoader.execute();
	    return hostList;
	}

	/**
	 * One deleter is reused, with its host id reset before each delete call.
	 */
	private void deleteAllHosts()
	{
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);
		List<UptimeHost> allHosts = loadAllHosts();
		for (UptimeHost uptimeHost : allHosts) 
		{
			deleter.setHostId(uptimeHost.getHostId());
			deleter.delete();
		}
	
	}
	
	private UptimeHost newHost(String hostname, String displayName)
	{
		UptimeHost host = new UptimeHost();
		host.setErdcBaseId(loadErdcBaseId());
		host.setDisplayName(displayName);
		host.setHostname(hostname);
		host.setSystemSubType(EntitySubTypes.SubType.Agent);
		host.setEntityGroupId(1L);
		host.setReplicationGroupId(replicationGroupId);
		
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
		return host;
	}
	
	private Long loadErdcBaseId()
	{
		ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
		loader.setName("ERDClinux");
		return loader.load(session).getErdcBaseId();
	}

}
