/*
 * Checks how host filters treat the entity sets of groups. A group counts as accepted when the
 * filter's accepted subset of group.getEntities() is non-empty, and as rejected when that subset
 * is empty. setUp builds one host for each of three system types through a fixture helper and puts
 * each in its own group. It also puts all three in a mixed group, hangs a subgroup off the
 * systems-only group and creates an unnamed empty group. Some tests add VMware objects to the
 * mixed group, or clear it first, before asserting.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.ApplicationHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.Esx3HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.VmwareHostSystemHostFilter;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class GetVisibleEntityGroupsTest extends TestCase {

    private EntityGroup mixedGrp;
    private EntityGroup appOnlyGrp;
    private EntityGroup nodeOnlyGrp;
    private EntityGroup systemOnlyGrp;
    private EntityGroup systemSubGroup;
    private EntityGroup emptyGroup;
    /**
     * Source of host ids: getEntity hands out 0, 1, 2 and so on in call order, so setUp's system,
     * node, application and sub-element hosts get 0 to 3. JUnit 3 runs each test method on a fresh
     * instance, so the count restarts for every test.
     */
    private Long counter = 0L;

    @Override
    public void setUp() {
        UptimeHost system = getEntity(SystemType.System);
        UptimeHost node = getEntity(SystemType.Node);
        UptimeHost application = getEntity(SystemType.Application);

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

        // A second System host sits in a subgroup of systemOnlyGrp, so the systems-only group has
        // a nested group as well as its direct entity.
        UptimeHost subElement = getEntity(SystemType.System);
        systemSubGroup = new EntityGroup();
        systemSubGroup.addEntity(subElement);
        systemOnlyGrp.addSubGroup(systemSubGroup);

        emptyGroup = new EntityGroup();
    }

    /**
     * The mixed group is expected to pass because it holds the application host, even though it
     * also holds a system and a node.
     */
    public void testGroupWithApplicationsFilter() {
        ApplicationHostFilter filter = new ApplicationHostFilter();

        assertFilterRejectsGroup(filter, nodeOnlyGrp);
        assertFilterAcceptsGroup(filter, appOnlyGrp);
        assertFilterRejectsGroup(filter, systemOnlyGrp);
        assertFilterAcceptsGroup(filter, mixedGrp);
    }

    public void testFilterWithEmptyGroup() {
        HostFilter filter = new AcceptAllHostFilter();
        // Even an accept-all filter is expected to return nothing for a group with no entities, so
        // that group counts as rejected.
        assertFilterRejectsGroup(filter, emptyGroup);
    }

    /**
     * The mixed group starts with no host built by getEsx3 and is expected to be rejected. Adding
     * one such host is expected to make the same group accepted.
     */
    public void testGroupWithVmwareFilter() {
        Esx3HostFilter filter = new Esx3HostFilter();
        UptimeHost esx3System = getEsx3();

        assertFilterRejectsGroup(filter, mixedGrp);

        mixedGrp.addEntity(esx3System);
        assertFilterAcceptsGroup(filter, mixedGrp);
    }

    /**
     * A Cluster joins the mixed group's three existing hosts. The ESX 3 filter is still expected
     * to find nothing, while the VMware host-system filter is expected to find at least one match.
     */
    public void testClusterGroupWithEsxAndVmwareFilters() {
        mixedGrp.addEntity(new Cluster());
        assertFilterRejectsGroup(new Esx3HostFilter(), mixedGrp);
        assertFilterAcceptsGroup(new VmwareHostSystemHostFilter(), mixedGrp);
    }

    /**
     * Clearing first leaves the compute resource as the only entity, so both assertions depend on
     * that object alone.
     */
    public void testComputeResourceGroupWithEsxAndVmwareFilters() {
        mixedGrp.clearEntities();
        mixedGrp.addEntity(new ComputeResource());
        assertFilterRejectsGroup(new Esx3HostFilter(), mixedGrp);
        assertFilterAcceptsGroup(new VmwareHostSystemHostFilter(), mixedGrp);
    }

    /**
     * The reverse of the cluster and compute-resource cases: a bare HostSystem is expected to pass
     * the ESX 3 filter and fail the VMware host-system filter.
     */
    public void testHostSystemGroupWithEsxAndVmwareFilters() {
        mixedGrp.clearEntities();
        mixedGrp.addEntity(new HostSystem());
        assertFilterAcceptsGroup(new Esx3HostFilter(), mixedGrp);
        assertFilterRejectsGroup(new VmwareHostSystemHostFilter(), mixedGrp);
    }

    /**
     * One accepted entity is enough to pass; the group's other entities may all be rejected.
     */
    private void assertFilterAcceptsGroup(HostFilter filter, final EntityGroup group) {
        Set<UptimeHost> entities = group.getEntities();
        List<UptimeHost> acceptedSubset = filter.getAcceptedSubset(entities);
        if (acceptedSubset.isEmpty()) {
            fail("Filter should have accepted group: " + group.getName());
        }
    }

    /**
     * Fails if the filter accepts even one entity of the group.
     */
    private void assertFilterRejectsGroup(HostFilter filter, EntityGroup group) {
        Set<UptimeHost> entities = group.getEntities();
        List<UptimeHost> acceptedSubset = filter.getAcceptedSubset(entities);
        if (!acceptedSubset.isEmpty()) {
            fail("Filter should have rejected group: " + group.getName());
        }
    }

    private EntityGroup createGroup(String name) {
        EntityGroup group = new EntityGroup();
        group.setName(name);
        return group;
    }

    /**
     * Sets subtype id 9 on a System host; testGroupWithVmwareFilter expects Esx3HostFilter to
     * accept a host built this way.
     */
    private UptimeHost getEsx3() {
        UptimeHost esx3 = getEntity(SystemType.System);
        esx3.setHostSubtypeId(9);
        return esx3;
    }

    /**
     * Builds each host from a new FixtureHelper with a null argument. It then sets the system type
     * and takes the next counter value as host id, so no two hosts in one test share an id.
     */
    private UptimeHost getEntity(SystemType systemType) {
        FixtureHelper helper = new FixtureHelper();
        UptimeHost host = helper.newUptimeHost(null);
        host.setSystemType(systemType);

        host.setHostId(counter++);
        return host;
    }
}
