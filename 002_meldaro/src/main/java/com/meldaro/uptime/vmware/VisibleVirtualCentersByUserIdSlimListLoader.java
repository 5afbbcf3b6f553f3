/*
 * Returns the licensed virtual centers that a user can see. It loads every licensed VmwareObject
 * of type VirtualCenter, then drops each one whose entity id is not among the user's visible
 * entity ids. setUserId must be called before load.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class VisibleVirtualCentersByUserIdSlimListLoader extends Loader<List<VmwareObject>> {

    private Long userId;

    @Override
    public List<VmwareObject> load(Session session) {
        LicensedVmwareObjectByMorTypeSlimListLoader loader = new LicensedVmwareObjectByMorTypeSlimListLoader();
        loader.setMorType(ManagedObjectType.VirtualCenter);
        List<VmwareObject> virtualCenters = (List) loader.execute(session);
        // Copies the ids into a HashSet so that the check for each center is a hash lookup rather
        // than a list scan.
        Set<Long> visibleEntities = new HashSet<>(getVisibleIds(session));
        ListIterator<VmwareObject> iter = virtualCenters.listIterator();
        while (iter.hasNext()) {
            if (!visibleEntities.contains(iter.next().getEntityId())) {
                // Removing through the iterator filters the list in place without a
                // ConcurrentModificationException.
                iter.remove();
            }
        }
        return virtualCenters;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    private List<Long> getVisibleIds(Session session) {
        VisibleEntityIdsByUserIdFastLoader visibleIdsLoader = new VisibleEntityIdsByUserIdFastLoader();
        visibleIdsLoader.setUserId(userId);
        return (List) visibleIdsLoader.execute(session);
    }
}
