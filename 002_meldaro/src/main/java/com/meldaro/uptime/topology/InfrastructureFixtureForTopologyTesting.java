/*
 * Builds a small saved infrastructure for topology tests: group g1 under the helper's root
 * infrastructure group, g2 under g1, host e2 in g2, host e1 in g1, and two switch hosts directly
 * under the root. Each host also gets a ping check flagged as its host check. setUpInfrastructure
 * must run before the getters or the private builders, because it stores the helper and session
 * they use.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

public class InfrastructureFixtureForTopologyTesting {
	
	private EntityGroup g1;
	private EntityGroup g2;
	private UptimeHost e1;
	private UptimeHost e2;
    private UptimeHost mainSwitch;
    private UptimeHost subSwitch;

	private FixtureHelper helper;
	private Session session;
	
	/**
	 * Parents are created before children: g2 needs g1's id and each host needs its group's id.
	 */
	public void setUpInfrastructure(FixtureHelper helper, Session session) {
		
		this.helper = helper;
		this.session = session;
		
		EntityGroup myInfrastructure = helper.myInfrastructure();
        
        g1 = makeGroup("g1", myInfrastructure ); 
        g2 = makeGroup("g2", g1);
        
        e2 = makeHost("e2", g2);
        e1 = makeHost("e1", g1);   
        mainSwitch = makeHost("MAINswitch", myInfrastructure);
        subSwitch = makeHost("SUBswitch", myInfrastructure);
	}
    
    /**
     * The group is made with its parent's id and saved through the helper before being returned
     * for use as a parent.
     */
    private EntityGroup makeGroup(String name, EntityGroup parent) {
        EntityGroup group = helper.newEntityGroup(name, parent.getId());
        helper.save(group);
        return group;
    }

    /**
     * The host is saved before its check is attached; the check then records the host's id as its
     * entity id.
     */
    private UptimeHost makeHost(String name, EntityGroup group) {
        UptimeHost host = helper.newUptimeHost(name);
        host.setEntityGroupId(group.getId());
        helper.save(host);
        attachHostCheck(host);
        return host;
    }

    private void attachHostCheck(UptimeHost host) {
        ErdcInstance hostCheck = helper.newErdcInstance(MonitorPing.class);
        hostCheck.setHostCheck(true);
        hostCheck.setEntityId(host.getHostId());
        // Unlike groups and hosts, the check is saved with the stored session rather than through
        // helper.save.
        helper.saveToDatabase(hostCheck, session);
    }

	public EntityGroup getG1() {
		return g1;
	}

	public EntityGroup getG2() {
		return g2;
	}

	public UptimeHost getE1() {
		return e1;
	}

	public UptimeHost getE2() {
		return e2;
	}

	public UptimeHost getMainSwitch() {
		return mainSwitch;
	}

	public UptimeHost getSubSwitch() {
		return subSwitch;
	}

}
