/*
 * Maps each VMware object found for a list of entity ids to its managed object type. It runs
 * VmwareObjectByEntityIdSlimListLoader with those ids and keys the result on each object's VMware
 * id. The vmsprawl loaders pass this map to ActiveVmsByParentAndSampleTimeLoader as the parent
 * set.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.base.display.report.vsphere.VmwareObjectByEntityIdSlimListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MorMapForEntitiesLoader extends Loader<Map<Long, ManagedObjectType>> {

    private final List<Long> parentEntities;

    public MorMapForEntitiesLoader(List<Long> parentEntities) {
        this.parentEntities = parentEntities;
    }

    @Override
    public Map<Long, ManagedObjectType> load(Session session) {
        Map<Long, ManagedObjectType> parentMorMap = new HashMap<Long, ManagedObjectType>();
        for (VmwareObject vmwareObject : getVmwareObjectByEntityIds(session)) {
            // The map is keyed by the VMware object id, not the entity id; if two objects share an
            // id, the later one's type replaces the earlier one.
            parentMorMap.put(vmwareObject.getVmwareObjectId(), vmwareObject.getMorType());
        }
        return parentMorMap;
    }

    private Collection<VmwareObject> getVmwareObjectByEntityIds(Session session) {
        VmwareObjectByEntityIdSlimListLoader loader = new VmwareObjectByEntityIdSlimListLoader();
        loader.setEntityIds(parentEntities);
        return loader.execute(session);
    }

}
