/*
 * Regression tests for SloDataServiceSaver, which takes string parameters and saves a service
 * level objective with its member ERDC instances. setUp saves, in order, a ping monitor instance,
 * an SLA host with its details, and an objective bound to that SLA's host id with the instance as
 * its single member. createSloWithErdc reads the sla field, so the SLA must exist first. Each test
 * passes the saver a Parameters map of name, id, entity_id and comma-separated instance ids. It
 * saves in the inherited session and reloads the objective to count and compare its memberships.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectivePopulator;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveSaver;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveTable;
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

        erdcInstance = createInstance();
        sla = createSla();
        slo = createSloWithErdc(erdcInstance.getId());
    }

    /**
     * Builds a ping monitor instance with the base class's fixture helper and saves it so it has
     * an id. testAddAnotherMember calls this again to get a second instance.
     */
    private ErdcInstance createInstance() {
        FixtureHelper helper = getFixtureHelper();
        ErdcInstance erdcInstance = helper.newErdcInstance(MonitorPing.class);
        helper.saveToDatabase(erdcInstance, session);
        return erdcInstance;
    }

    /**
     * Confirms the fixture: the objective's entity id is the SLA's host id, and it holds exactly
     * one membership, which points at the instance from setUp.
     */
    public void testSetup() throws Exception {
        assertEquals(sla.getHostId(), slo.getEntityId());
        Set<SloMembership> memberErdcs = slo.getMemberErdcs();
        assertEquals(1, memberErdcs.size());
        SloMembership member = memberErdcs.iterator().next();
        assertEquals(erdcInstance.getId(), member.getInstanceId());
    }

    /**
     * With no "id" parameter, the saver gets a name, the SLA host id as entity_id and a single
     * instance id. The result is found again by name and must carry that SLA and one member.
     */
    public void testCreateSlo() {
        Long slaId = sla.getHostId();
        Parameters input = new Parameters();
        String sloName = "new slo";
        input.put("name", sloName);
        input.put("entity_id", Long.toString(slaId));
        input.put("instances", erdcInstance.getId().toString());

        SloDataServiceSaver dataSaver = new SloDataServiceSaver();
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
        // For example, instance ids 12 and 15 give "12,15", which is sent as the full member list
        // for the existing objective.
        String instanceList = erdcInstance.getId() + "," + anotherErdc.getId();

        Parameters input = new Parameters();
        input.put("id", Long.toString(slo.getId()));
        input.put("entity_id", Long.toString(sla.getHostId()));
        input.put("instances", instanceList);

        SloDataServiceSaver dataService = new SloDataServiceSaver();
        dataService.populate(input);
        dataService.save(session);

        ServiceLevelObjective loadedSlo = loadSlo();
        Set<SloMembership> memberErdcs = loadedSlo.getMemberErdcs();
        assertEquals(2, memberErdcs.size());

        for(SloMembership member : memberErdcs) {
            // Each member's instance id, turned into a string, must appear somewhere in the
            // comma-joined list.
            assertTrue("member erdc id: " + member.getId() + " is not one of " + instanceList, instanceList.contains(member.getInstanceId() + ""));
        }
    }

    /**
     * An empty instances string with the existing id should leave the objective with no
     * memberships.
     */
    public void testDeleteMember() throws Exception {
        Parameters input = new Parameters();
        input.put("id", Long.toString(slo.getId()));
        input.put("entity_id", Long.toString(sla.getHostId()));
        input.put("instances", "");

        SloDataServiceSaver dataService = new SloDataServiceSaver();
        dataService.populate(input);
        dataService.save(session);

        ServiceLevelObjective loadedSlo = loadSlo();
        Set<SloMembership> memberErdcs = loadedSlo.getMemberErdcs();
        assertEquals(0, memberErdcs.size());

    }

    /**
     * The membership holds only the instance id and gets no separate save here; only the objective
     * is saved.
     */
    private ServiceLevelObjective createSloWithErdc(Long erdcId) {
        ServiceLevelObjective slo = new ServiceLevelObjective();
        slo.setEntityId(sla.getHostId());
        slo.setName("slo");
        Set<SloMembership> memberErdcs = new HashSet<SloMembership>();
        SloMembership membership = new SloMembership();
        membership.setInstanceId(erdcId);
        memberErdcs.add(membership);
        slo.setMemberErdcs(memberErdcs);

        saveSlo(slo);
        return slo;
    }

    /**
     * The SLA is saved as a host first, so its host id exists before SlaDetails copies it as its
     * entity id. The details also keep a reference to the SLA object.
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
     * Loads the row by name, then runs ServiceLevelObjectivePopulator on the result in the same
     * session before returning it. testCreateSlo reads member ERDCs from this object.
     */
    private ServiceLevelObjective loadSloByName(String sloName) {
        ByNameLoader<ServiceLevelObjective> loader = new ByNameLoader<ServiceLevelObjective>(new ServiceLevelObjectiveTable());
        loader.setName(sloName);
        ServiceLevelObjective slo = loader.load(session);
        ServiceLevelObjectivePopulator populator = new ServiceLevelObjectivePopulator();
        populator.setSession(session);
        populator.populate(slo);
        return slo;
    }

    /**
     * Loads by the id of the objective from setUp, which is the id the updating tests pass to the
     * saver.
     */
    private ServiceLevelObjective loadSlo() {
        ServiceLevelObjectiveLoader sloLoader = new ServiceLevelObjectiveLoader();
        sloLoader.setConnectorFromSession(session);
        sloLoader.setId(slo.getId());
        return sloLoader.execute();
    }

    private void saveSlo(ServiceLevelObjective slo) {
        ServiceLevelObjectiveSaver sloSaver = new ServiceLevelObjectiveSaver();
        sloSaver.setObjective(slo);
        sloSaver.save(session);
    }

    /**
     * An SLA is saved through the host saver, which is why its id is read with getHostId.
     */
    private void saveSla(ServiceLevelAgreement sla) {
        UptimeHostSaver slaSaver = new UptimeHostSaver();
        slaSaver.setSession(session);
        slaSaver.save(sla);
    }


}
