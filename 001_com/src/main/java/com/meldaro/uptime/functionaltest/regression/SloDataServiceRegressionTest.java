/*
 * Regression tests for SloDataServiceSaver, which writes a service level objective from string
 * parameters. setUp saves a ping monitor instance, an SLA with its details row, and an SLO linked
 * to that SLA with the instance as its single member. Each test passes name, id, entity_id and
 * instances values to the saver, then reloads the SLO and checks its membership set. The create
 * test passes no id and reloads by name. The update tests pass the setUp SLO's id and reload by
 * id.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveMetaData;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectivePopulator;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveSaver;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsSaver;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.dataservice.saver.SloDataServiceSaver;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.util.HashSet;
import java.util.Set;

public class SloDataServiceRegressionTest extends RegressionTestBase {
	private ServiceLevelObjective slo;
	private ServiceLevelAgreement sla;
	private ErdcInstance erdcInstance;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// The order matters: the SLO needs both the SLA's host id and the instance's id, so those
		// two are created first.
		erdcInstance = createInstance();
		sla = createSla();
		slo = createSloWithErdc(erdcInstance.getId());
	}

    /**
     * Saves a ping monitor instance so that it has a database id that memberships can refer to.
     * testAddAnotherMember calls it again to get a second member.
     */
    private ErdcInstance createInstance() {
        FixtureHelper helper = getFixtureHelper();
        ErdcInstance erdcInstance = helper.newErdcInstance(MonitorPing.class);
        helper.saveToDatabase(erdcInstance, session);
        return erdcInstance;
    }
	
	/**
	 * Checks the fixture itself: the SLO points at the SLA by its host id and has exactly the one
	 * member created in setUp.
	 */
	public void testSetup() throws Exception {
		assertEquals(sla.getHostId(), slo.getEntityId());
		
		Set<SloMembership> memberErdcs = slo.getMemberErdcs();
		assertEquals(1, memberErdcs.size());
		
		SloMembership member = memberErdcs.iterator().next();
		assertEquals(erdcInstance.getId(), member.getInstanceId());
	}
	
	public void testCreateSlo() {
		Long slaId = sla.getHostId();
        
		Parameters input = new Parameters();
        String sloName = "new slo";
        input.put("name", sloName);
        // entity_id carries the SLA host id as text; appending "" turns the Long into its decimal
        // string, so 42 becomes "42".
        input.put("entity_id", slaId + "");
        input.put("instances", erdcInstance.getId().toString());
        
        SloDataServiceSaver dataSaver = new SloDataServiceSaver();
        // populate reads the parameter map and then save writes through the session. Unlike the
        // update tests, this input has no id.
        dataSaver.populate(input);
        dataSaver.save(session);
        
        ServiceLevelObjective savedSlo = loadSloByName(sloName);
        assertEquals(slaId, savedSlo.getEntityId());
        Set<SloMembership> memberErdcs = savedSlo.getMemberErdcs();
        assertEquals(1, memberErdcs.size());
        SloMembership member = memberErdcs.iterator().next();
        assertEquals(erdcInstance.getId(), member.getInstanceId());
	}
	
	public void testAddAnotherMember() {
		ErdcInstance anotherErdc = createInstance();
		// instances is a comma-separated id list; for example, ids 7 and 9 give "7,9".
		String instanceList = erdcInstance.getId() + "," + anotherErdc.getId();
		
        Parameters input = new Parameters();
        input.put("id", slo.getId() + "");
        input.put("entity_id", sla.getHostId() + "");
        input.put("instances", instanceList);
        
        SloDataServiceSaver dataService = new SloDataServiceSaver();
        dataService.populate(input);
        dataService.save(session);
        
        ServiceLevelObjective loadedSlo = loadSlo(slo.getId());
        Set<SloMembership> memberErdcs = loadedSlo.getMemberErdcs();
        assertEquals(2, memberErdcs.size());
        
        for (SloMembership member : memberErdcs) {
			// Each member passes when its instance id, as text, appears anywhere inside
			// instanceList.
			assertTrue(
				"member erdc id: " + member.getId() + " is not one of " + instanceList,
				instanceList.contains(member.getInstanceId() + ""));
		}
	}
	
    public void testDeleteMember() throws Exception {
        Parameters input = new Parameters();
        input.put("id", slo.getId() + "");
        input.put("entity_id", sla.getHostId() + "");
        // An empty instances value is the input for the removal case, and the reload must then
        // show zero members.
        input.put("instances", "");
        
        SloDataServiceSaver dataService = new SloDataServiceSaver();  
        dataService.populate(input);
        dataService.save(session);
        
        ServiceLevelObjective loadedSlo = loadSlo(slo.getId());
        Set<SloMembership> memberErdcs = loadedSlo.getMemberErdcs();
        assertEquals(0, memberErdcs.size());
	}
    
    /**
     * Builds the SLO in memory with one membership for the given instance and saves it. The
     * returned object is the one setUp keeps, so its id is the one the update tests send.
     */
    private ServiceLevelObjective createSloWithErdc(Long erdcId) {
    	ServiceLevelObjective slo = new ServiceLevelObjective();
        slo.setEntityId(sla.getHostId());
        slo.setName("slo");
        Set<SloMembership> memberErdcs = new HashSet<SloMembership>();
        SloMembership membership = new SloMembership();
        membership.setInstanceId(erdcId);
        memberErdcs.add(membership );
        slo.setMemberErdcs(memberErdcs);
        saveSlo(slo);
        return slo;
    }

    /**
     * The SLA is saved as a host first to get a host id. The details row then uses that id as its
     * entity id.
     */
    private ServiceLevelAgreement createSla() {
		ServiceLevelAgreement sla = new ServiceLevelAgreement();
		sla.setDisplayName("sla");
		sla.setSystemType(EntityTypes.SystemType.ServiceLevelAgreement);
		saveSla(sla);
		
		SlaDetails slaDetails = new SlaDetails();
		slaDetails.setEntityId(sla.getHostId());
		slaDetails.setSla(sla);
		saveSlaDetails(slaDetails);
		return sla;
	}
	
	private void saveSlaDetails(SlaDetails slaDetails) {
		SlaDetailsSaver detailsSaver = new SlaDetailsSaver();
	    detailsSaver.setDetails(slaDetails);
		detailsSaver.save(session);
	}

	/**
	 * Loads the SLO by its name, then runs it through the populator with the same session before
	 * returning it, so that callers read the populated object.
	 */
	private ServiceLevelObjective loadSloByName(String sloName) {
		ByNameLoader<ServiceLevelObjective> loader = new ByNameLoader<ServiceLevelObjective>(new ServiceLevelObjectiveMetaData());
        loader.setName(sloName);
        ServiceLevelObjective slo = loader.load(session);
        
        ServiceLevelObjectivePopulator populator = new ServiceLevelObjectivePopulator();
        populator.setSession(session);
        populator.populate(slo);
        
		return slo;
	}
    
    /**
     * Loads the SLO through a loader bound to the session's connector and returns the object that
     * execute produces.
     */
    private ServiceLevelObjective loadSlo(Long id) {
        ServiceLevelObjectiveLoader sloLoader = new ServiceLevelObjectiveLoader();
        sloLoader.setConnectorFromSession(session);
        sloLoader.setId(slo.getId());
        ServiceLevelObjective loadedSlo = sloLoader.execute();
        return loadedSlo;
    }
    
	private void saveSlo(ServiceLevelObjective slo) {
		ServiceLevelObjectiveSaver sloSaver = new ServiceLevelObjectiveSaver();
		sloSaver.setObjective(slo);
		sloSaver.save(session);
	}
	
	/**
	 * Uses the generic host saver with the session set; createSla reads the SLA's host id right
	 * after this call.
	 */
	private void saveSla(ServiceLevelAgreement sla) {
		UptimeHostSaver slaSaver = new UptimeHostSaver();
		slaSaver.setSession(session);
		slaSaver.save(sla);
	}
}
