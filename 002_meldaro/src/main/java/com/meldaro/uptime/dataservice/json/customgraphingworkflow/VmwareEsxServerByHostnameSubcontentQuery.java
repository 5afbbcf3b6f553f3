/*
 * Builds a multi-select list for a cluster. It looks up the VMware object for the inherited
 * entityId and gathers its visible HostSystem descendants. For each host it asks a
 * subclass-supplied loader for the ids found in the inherited date range. Every host and id pair
 * becomes one entry whose value and text are both "displayName (id)". Subclasses supply only the
 * loader, and getSubcontentLoader returns null here because getElements builds the list directly.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class VmwareEsxServerByHostnameSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {

    /**
     * Called once per host; getIds sets the entity id, start and end on whatever this returns
     * before executing it.
     */
    protected abstract IdsByEntityIdAndStartEndLoader getDistictIdsLoader();

    @Override
    protected List<MultiSelectObject> getElements() {
        List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();

        // When there are no visible hosts the result is empty, and a host with no ids adds
        // nothing.
        Collection<? extends VmwareObject> hostsystems = getClusterComputeResourceDescendant();
        for (VmwareObject hostsystem : hostsystems) {

            List<String> ids = getIds(hostsystem.getEntityId());

            for(String id : ids) {
                // Example: host "esx01" with ids "a" and "b" gives two entries, "esx01 (a)" and
                // "esx01 (b)", kept in host order and then id order.
                MultiSelectObject multiSelectObject = getMultiSelectObject(hostsystem, id);
                result.add(multiSelectObject);
            }
        }
        return result;
    }

    private MultiSelectObject getMultiSelectObject(VmwareObject hostsystem, String id) {
        MultiSelectObject multiSelectObject = new MultiSelectObject();
        // Value and text are identical, so a selected value carries the host display name plus the
        // id, not the host's entity id.
        multiSelectObject.setValue(hostsystem.getDisplayName() + " (" + id + ")");
        multiSelectObject.setText(hostsystem.getDisplayName() + " (" + id + ")");
        return multiSelectObject;
    }

    private List<String> getIds(Long entityId) {
        IdsByEntityIdAndStartEndLoader loader = getDistictIdsLoader();
        loader.setEntityId(entityId);
        // The inherited dateSelector supplies start and end, which bound the ids the loader
        // returns for each host.
        loader.setStart(dateSelector.getStart());
        loader.setEnd(dateSelector.getEnd());
        // The raw cast is unchecked, so execute must return a List of String; other element types
        // fail later, in the String loop in getElements.
        return (List) loader.execute();
    }

    private Collection<? extends VmwareObject> getClusterComputeResourceDescendant() {
        // Relies on the inherited entityId, so that field must be set before getElements runs.
        VmwareObject clusterComputeResource = getVmwareObject(entityId);
        // Narrows the descendants to HostSystem objects through the visible-object filter.
        VisibleVmwareObjectFilter filter = new VisibleVmwareObjectFilter<HostSystem>(HostSystem.class);
        return clusterComputeResource.getDescendants(filter);
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        return null;
    }

    private VmwareObject getVmwareObject(Long entityId) {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

}
