package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.ApplicationHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.EsxHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Checks how each host filter handles groups of systems, nodes, applications and ESX servers. A
 * group counts as accepted when the filter accepts at least one of its direct entities.
 */
public class GetVisibleEntityGroupsTest extends TestCase {
    private EntityGroup mixedGrp;
    private EntityGroup appOnlyGrp;
    private EntityGroup nodeOnlyGrp;
    private EntityGroup systemOnlyGrp;
    private EntityGroup systemSubGroup;
    private EntityGroup emptyGroup;
    /**
     * Each call to getEntity takes the next id from this counter, so the hosts built in one setUp
     * have distinct ids.
     */
    private Long counter = 0L;

    @Override
    public void setUp() {
        UptimeHost system = getEntity(EntityTypes.SystemType.System);
        UptimeHost node = getEntity(EntityTypes.SystemType.Node);
        UptimeHost application = getEntity(EntityTypes.SystemType.Application);

        systemOnlyGrp = createGroup("Systems Only");
        systemOnlyGrp.addEntity(system);

        nodeOnlyGrp = createGroup("Nodes Only");
        nodeOnlyGrp.addEntity(node);

        appOnlyGrp = createGroup("Applications Only");
        appOnlyGrp.addEntity(application);

        mixedGrp = createGroup("Mixed Group");
        mixedGrp.addEntity(system);
        mixedGrp.addEntity(node);
        mixedGrp.addEntity(application);

        // This system sits only in a subgroup of systemOnlyGrp. Because the assertions check only
        // getEntities, it is not counted as a member of that group.
        UptimeHost subElement = getEntity(EntityTypes.SystemType.System);
        systemSubGroup = new EntityGroup();
        systemSubGroup.addEntity(subElement);
        systemOnlyGrp.addSubGroup(systemSubGroup);

        // The empty group has no name, so a failure message for it prints whatever getName returns
        // for an unnamed group.
        emptyGroup = new EntityGroup();
    }

    public void testGroupWithApplicationsFilter() {
        ApplicationHostFilter filter = new ApplicationHostFilter();
        assertFilterRejectsGroup(filter, nodeOnlyGrp);
        assertFilterAcceptsGroup(filter, appOnlyGrp);
        assertFilterRejectsGroup(filter, systemOnlyGrp);
        assertFilterAcceptsGroup(filter, mixedGrp);
    }

    /**
     * Even the accept-all filter has nothing to accept in a group with no entities, so an empty
     * group always counts as rejected.
     */
    public void testFilterWithEmptyGroup() {
        HostFilter filter = new AcceptAllHostFilter();
        assertFilterRejectsGroup(filter, emptyGroup);
    }

    public void testGroupWithVmwareFilter() {
        EsxHostFilter filter = new EsxHostFilter();
        UptimeHost esxSystem = getEsx();

        // The mixed group has no ESX system at first. Adding one must turn the same filter's
        // answer from reject to accept.
        assertFilterRejectsGroup(filter, mixedGrp);
        mixedGrp.addEntity(esxSystem);
        assertFilterAcceptsGroup(filter, mixedGrp);
    }

    /**
     * Assert that the specified filter allows visibility on at least one of the entities in the group.
     * 
     * @param filter
     *            The filter to use.
     * @param group
     *            The group that contains children entities.
     */
    private void assertFilterAcceptsGroup(HostFilter filter, EntityGroup group) {
        Set<UptimeHost> entities = group.getEntities();

        List<UptimeHost> acceptedSubset = filter.getAcceptedSubset(entities);
        if (acceptedSubset.isEmpty()) {
            fail("Filter should have accepted group: " + group.getName());
        }
    }

    /**
     * Assert that the specified filter allows visibility on none of the entities in the group.
     * 
     * @param filter
     *            The filter to use.
     * @param group
     *            The group that contains children entities.
     */
    private void assertFilterRejectsGroup(HostFilter filter, EntityGroup group) {
        Set<UptimeHost> entities = group.getEntities();

        List<UptimeHost> acceptedSubset = filter.getAcceptedSubset(entities);
        if (!acceptedSubset.isEmpty()) {
            fail("Filter should have rejected group: " + group.getName());
        }
    }

    /**
     * Helper method to create an entity group.
     * 
     * @param string
     *            The name to be given to the group.
     * @return The created group.
     */
    private EntityGroup createGroup(String string) {
        EntityGroup group = new EntityGroup();
        group.setName(string);
        return group;
    }

    /**
     * Get an entity that's an esx server.
     * 
     * @return an esx server entity.
     */
    private UptimeHost getEsx() {
        UptimeHost esx = getEntity(EntityTypes.SystemType.System);
        esx.setSystemSubType(EntitySubTypes.SubType.VmwareEsx);
        return esx;
    }

    /**
     * Get an entity for the specified SystemType.
     * 
     * @param systemType
     *            The system type belonging to the entity.
     * @return The created entity.
     */
    private UptimeHost getEntity(EntityTypes.SystemType systemType) {
        FixtureHelper helper = new FixtureHelper();
        // The fixture host is created from null, then only its system type and id are set.
        UptimeHost host = helper.newUptimeHost(null);
        host.setSystemType(systemType);

        host.setHostId(counter++);

        return host;
    }
}
