/*
 * Collects the same entity ids as the filtered variant, the VMware object's descendants plus the
 * object's own entity, and returns their Erdc instances with configuration, without visibility
 * filtering, host or status population, or sorting. setVmwareObject must be called before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.List;

public class SelfAndDescendantErdcInstancesWithConfigByVmwareObjectListLoader extends Loader<List<ErdcInstance>> {

    private VmwareObject vmwareObject;

    @Override
    public List<ErdcInstance> load(Session session) {
        List<Long> entityIds = getEntityIds(session);
        // Appends the object's own entity id; this relies on the descendant loader returning a
        // mutable list.
        entityIds.add(vmwareObject.getEntityId());
        ErdcInstanceWithConfigByEntityIdListLoader loader = new ErdcInstanceWithConfigByEntityIdListLoader();
        loader.setEntityIds(entityIds);
        return loader.load(session);
    }

    private List<Long> getEntityIds(Session session) {
        DescendantEntityIdByVmwareIdListLoader loader = new DescendantEntityIdByVmwareIdListLoader();
        loader.setVmwareId(vmwareObject.getVmwareObjectId());
        return loader.load(session);

    }

    public void setVmwareObject(VmwareObject vmwareObject) {
        this.vmwareObject = vmwareObject;
    }
}
