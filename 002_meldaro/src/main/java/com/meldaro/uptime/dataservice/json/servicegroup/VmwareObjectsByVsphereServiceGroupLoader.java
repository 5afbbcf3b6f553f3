/*
 * Loads a vSphere service group's members as VmwareObjects sorted by name, ignoring case.
 * HostListByServiceGroupLoader supplies a name to entity id map, a TreeMap re-sorts it, and each
 * entity id is resolved through the VirtualCenterCollection singleton. setServiceGroupId must be
 * called before load.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.servicegroup.HostListByServiceGroupLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This loader gets a list of members of a servicegroup of the type VSPHERE
 */
public class VmwareObjectsByVsphereServiceGroupLoader extends Loader<List<VmwareObject>> {

    /**
     * Set at the start of each load call so getSortedEntityMap can run its query on the same
     * session.
     */
    private Session session;
    private Long serviceGroupId;

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    @Override
    public List<VmwareObject> load(Session session) {
        this.session = session;
        Map<String, Long> entityNameToIdMap = getSortedEntityMap();

        List<VmwareObject> results = new ArrayList<VmwareObject>();
        // Iteration follows TreeMap order, so results come out sorted by name ignoring case.
        for (Map.Entry<String, Long> entry : entityNameToIdMap.entrySet()) {
            Long entityId = entry.getValue();
            VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
            results.add(vmwareObject);
        }
        return results;
    }

    private Map<String, Long> getSortedEntityMap() {
        // get list of entity id's
        HostListByServiceGroupLoader entityLoader = new HostListByServiceGroupLoader();
        entityLoader.setServiceGroupId(serviceGroupId);

        // Because keys compare ignoring case, names such as "Web" and "web" become one key, and
        // the later value from putAll replaces the earlier, leaving a single member.
        Map<String, Long> entityNameToIdMap = new TreeMap<String, Long>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        entityNameToIdMap.putAll((Map) entityLoader.execute(session));
        return entityNameToIdMap;
    }
}
