/*
 * Builds a result set of VMware objects of one managed object type for a dropdown, keeping only
 * objects whose virtual center the given user can see. getResultSet first loads the user's visible
 * virtual centers into a map keyed by object id, then loads the licensed objects of the type.
 * buildResultSet keeps each object whose virtual center id is in that map and labels it "center /
 * object". load only delegates to getResultSet.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.LicensedVmwareObjectByMorTypeSlimListLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VisibleVirtualCentersByUserIdSlimListLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VmwareSystemsDropdownLoader extends Loader<DataServiceResultSet> {
    private final Long userId;
    private final ManagedObjectType morType;

    public VmwareSystemsDropdownLoader(Long userId, ManagedObjectType morType) {
        this.userId = userId;
        this.morType = morType;
    }

    @Override
    public DataServiceResultSet load(Session session) {
        return getResultSet(session);
    }

    public DataServiceResultSet getResultSet(Session session) {
        // The centers are loaded first so buildResultSet has a lookup table to filter the object
        // list against.
        Map<Long, VmwareObject> virtualCenterIdMap = getVisibleVirtualCenterIdMap(session);
        LicensedVmwareObjectByMorTypeSlimListLoader loader = new LicensedVmwareObjectByMorTypeSlimListLoader();
        loader.setMorType(morType);
        List<VmwareObject> vmwareObjects = (List) loader.execute(session);
        return buildResultSet(vmwareObjects, virtualCenterIdMap);
    }

    private Map<Long, VmwareObject> getVisibleVirtualCenterIdMap(Session session) {
        VisibleVirtualCentersByUserIdSlimListLoader loader = new VisibleVirtualCentersByUserIdSlimListLoader();
        loader.setUserId(userId);
        List<VmwareObject> virtualCenters = loader.load(session);
        Map<Long, VmwareObject> virtualCenterIdMap = new HashMap<>(virtualCenters.size());
        for (VmwareObject virtualCenter : virtualCenters) {
            // If two centers share an id, the later one in the list replaces the earlier one.
            virtualCenterIdMap.put(virtualCenter.getVmwareObjectId(), virtualCenter);
        }
        return virtualCenterIdMap;
    }

    private DataServiceResultSet buildResultSet(List<VmwareObject> vmwareObjects, Map<Long, VmwareObject> virtualCenterIdMap) {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        for (VmwareObject vmwareObject : vmwareObjects) {
            // An object whose virtual center is not among this user's visible centers produces no
            // row.
            if (!virtualCenterIdMap.containsKey(vmwareObject.getVirtualCenterVmwareId())) {
                continue;
            }
            VmwareObject virtualCenter = virtualCenterIdMap.get(vmwareObject.getVirtualCenterVmwareId());
            // For example, center "vc01" and object "host-a" give the label "vc01 / host-a".
            String displayName = virtualCenter.getDisplayName() + " / " + vmwareObject.getDisplayName();
            result.makeNewRow();
            result.setValue("entity_id", vmwareObject.getEntityId());
            // display_name and entity_name carry the same combined label.
            result.setValue("display_name", displayName);
            result.setValue("entity_name", displayName);
        }
        return result;
    }
}
