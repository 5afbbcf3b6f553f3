/*
 * Loads full VmwareObject records for the VMs active under a set of parent entities, using a
 * sample-time selector chosen by the caller. It resolves the parents to a map of VMware id to type
 * and passes that map with the selector to ActiveVmsByParentAndSampleTimeLoader. It then
 * bulk-loads the returned ids from VmwareObjectTable.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.database.BulkLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectTable;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class VmwareObjectsByParentAndSampleTimeLoader extends Loader<List<VmwareObject>> {

    private final List<Long> parentEntities;
    private final VmwareSampleTimeSelector timeSelector;

    public VmwareObjectsByParentAndSampleTimeLoader(List<Long> parentEntities, VmwareSampleTimeSelector timeSelector) {
        this.parentEntities = parentEntities;
        this.timeSelector = timeSelector;
    }

    @Override
    public List<VmwareObject> load(Session session) {
        MorMapForEntitiesLoader parentMorMapLoader = new MorMapForEntitiesLoader(parentEntities);
        Map<Long, ManagedObjectType> parentMorMap = parentMorMapLoader.load(session);

        ActiveVmsByParentAndSampleTimeLoader activeVmsLoader =
                new ActiveVmsByParentAndSampleTimeLoader(parentMorMap, timeSelector);
        Collection<Long> activeVms = activeVmsLoader.load(session);

        // The BulkLoader is bound to the same session as the two earlier loads, so all three steps
        // read through one session.
        BulkLoader<VmwareObject> vmLoader = new BulkLoader<VmwareObject>(session, new VmwareObjectTable());
        return vmLoader.load(activeVms);
    }

}
