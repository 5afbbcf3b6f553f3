/*
 * Loads the Erdc instances of a VMware object and of all its descendant entities, keeps those the
 * service-page visibility filter passes, fills in each one's host and current status, and sorts
 * them with ServiceStatusPage.comparator. setVmwareObject must be called before load, which
 * dereferences the object at once. Entity ids flow from the descendant loader into the config
 * loader, then through the filter, the two populators and the sort.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcCurrentStatusPopulator;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceUptimeHostPopulator;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.query.ServicePageErdcFilter;
import com.meldaro.uptime.dataservice.query.ServicePageVisibleErdcFilter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collections;
import java.util.List;

public class SelfAndDescendantErdcInstancesByVmwareObjectListLoader extends Loader<List<ErdcInstance>> {

    /**
     * Must be set through setVmwareObject before load; null here throws NullPointerException.
     */
    private VmwareObject vmwareObject;

    @Override
    public List<ErdcInstance> load(Session session) {
        DescendantEntityIdByVmwareIdListLoader loader = new DescendantEntityIdByVmwareIdListLoader();
        loader.setVmwareId(vmwareObject.getVmwareObjectId());
        List<Long> entityIds = loader.load(session);
        // The object's own entity id is added so its own instances are included with its
        // descendants; this relies on the descendant loader returning a mutable list.
        entityIds.add(vmwareObject.getEntityId());
        return getErdcInstanceFrom(entityIds, session);
    }

    private List<ErdcInstance> getErdcInstanceFrom(List<Long> entityIds, Session session) {

        // Filtering comes first, so the host and status populators only work on instances that
        // will be returned.
        List<ErdcInstance> visibleErdcInstances = allErdcInstancesByEntityIds(entityIds, session);
        populateHost(visibleErdcInstances, session);
        populateStatus(visibleErdcInstances, session);
        // The comparator reads each instance's current status and its host's display name, so this
        // sort must stay after populateHost and populateStatus.
        Collections.sort(visibleErdcInstances, ServiceStatusPage.comparator);

        return visibleErdcInstances;
    }

    private List<ErdcInstance> allErdcInstancesByEntityIds(List<Long> entityIds, Session session) {
        ErdcInstanceWithConfigByEntityIdListLoader loader = new ErdcInstanceWithConfigByEntityIdListLoader();
        loader.setEntityIds(entityIds);
        List<ErdcInstance> erdcInstances = loader.load(session);
        ServicePageErdcFilter filter = new ServicePageVisibleErdcFilter();
        return filter.filterErdcs(erdcInstances);
    }

    private void populateHost(List<ErdcInstance> erdcInstanceWithConfiguration, Session session) {
        ErdcInstanceUptimeHostPopulator populator = new ErdcInstanceUptimeHostPopulator();
        populator.setSession(session);
        populator.populate(erdcInstanceWithConfiguration);
    }

    private void populateStatus(List<ErdcInstance> erdcInstanceWithConfiguration, Session session) {
        ErdcCurrentStatusPopulator populator = new ErdcCurrentStatusPopulator();
        populator.setSession(session);
        populator.populate(erdcInstanceWithConfiguration);
    }

    public void setVmwareObject(VmwareObject vmwareObject) {
        this.vmwareObject = vmwareObject;
    }
}
