/*
 * Saves and deletes a vSphere-type service group from request parameters. populate must run first:
 * it reads the scalar fields and, for each of six member kinds, a radio choice that either adds a
 * managed-object type to morTypes ("Any") or adds explicit entity ids ("These"). save then expands
 * each chosen type into the licensed objects of that type on the chosen vCenter and adds their
 * entity ids. It writes the ServiceGroup, followed by the vCenter and type link record. delete
 * loads the group by id and removes the vSphere link record before the group itself.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphereDeletingSaver;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.json.servicegroup.RadioValue;
import com.meldaro.uptime.dataservice.json.servicegroup.ServiceGroupVcentersForServiceGroupLoader;
import com.meldaro.uptime.vmware.LicensedVmwareObjectByMorTypeAndVirtualCenterIdSlimListLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VsphereServiceGroupDataServiceSaver extends DataServiceSaver {

    /**
     * Maps each member kind's parameter name to its managed-object type; populateEntityIds looks
     * up "Any" choices here, so a new kind needs both an entry here and a call in populate.
     */
    private static final Map<String, ManagedObjectType> memberEntityTypeNameToMorMap = new HashMap<String, ManagedObjectType>();
    private static final String RADIO_GROUP_SUFFIX = "-radiogroup";
    private Long id;
    private String name;
    private String description;
    private List<Long> serviceIds;
    private Long vCenterId;
    /**
     * entityIds and morTypes are only ever added to. They hold everything this instance's populate
     * and save calls have contributed.
     */
    private final List<Long> entityIds = new ArrayList<Long>();
    private final EnumSet<ManagedObjectType> morTypes = EnumSet.noneOf(ManagedObjectType.class);

    static {
        memberEntityTypeNameToMorMap.put("hostsystems", ManagedObjectType.HostSystem);
        memberEntityTypeNameToMorMap.put("vms", ManagedObjectType.VirtualMachine);
        memberEntityTypeNameToMorMap.put("datacenters", ManagedObjectType.Datacenter);
        memberEntityTypeNameToMorMap.put("clusters", ManagedObjectType.ClusterComputeResource);
        memberEntityTypeNameToMorMap.put("resourcepools", ManagedObjectType.ResourcePool);
        memberEntityTypeNameToMorMap.put("vapps", ManagedObjectType.VirtualApp);
    }

    @Override
    public void populate(Parameters commandElements) {
        id = getId(commandElements);
        name = commandElements.getString("name");
        description = commandElements.getString("description");
        serviceIds = commandElements.getListOfLongs("services");
        vCenterId = commandElements.getLong("vcenter");
        // Each call reads the key "<kind>-radiogroup" and, for "These", the id list under the
        // kind's own key, so the six names here must match the map's keys.
        populateEntityIds(commandElements, "hostsystems");
        populateEntityIds(commandElements, "vms");
        populateEntityIds(commandElements, "datacenters");
        populateEntityIds(commandElements, "clusters");
        populateEntityIds(commandElements, "resourcepools");
        populateEntityIds(commandElements, "vapps");
    }

    @Override
    public void delete(Session session) {
        ServiceGroupLoader loader = new ServiceGroupLoader();
        loader.setId(id);
        ServiceGroup group = loader.load(session);
        // The vSphere link record is looked up by the loaded group's id and deleted before the
        // group, so both must exist for this id.
        ServiceGroupVcentersForServiceGroupLoader serviceGroupVsphereLoader = new ServiceGroupVcentersForServiceGroupLoader(group.getId());
        ServiceGroupVsphere serviceGroupVsphere = serviceGroupVsphereLoader.execute(session);
        ServiceGroupVsphereDeletingSaver vsphereDeleter = new ServiceGroupVsphereDeletingSaver();
        vsphereDeleter.delete(serviceGroupVsphere, session);
        // Delete the service group
        ServiceGroupDeletingSaver deleter = new ServiceGroupDeletingSaver();
        deleter.setSession(session);
        deleter.setServiceGroup(group);
        deleter.delete();
    }

    @Override
    public void save(Session session) {
        // This must come before setEntityIds. It adds the ids for every "Any" type, so the group's
        // member list holds both explicit picks and whole-type expansions.
        populateEntityIdsFromMorTypes(session);

        ServiceGroup serviceGroup = new ServiceGroup();
        serviceGroup.setId(id);
        serviceGroup.setName(name);
        serviceGroup.setDescription(description);
        serviceGroup.setMasterIds(serviceIds);
        serviceGroup.setEntityIds(entityIds);
        serviceGroup.setRecursive(false);
        serviceGroup.setServiceGroupType(ServiceGroupType.VSPHERE);

        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();

        ServiceGroupVsphereDeletingSaver vsphereSaver = new ServiceGroupVsphereDeletingSaver();
        // The id is read back from serviceGroup after saver.save() rather than from the field, so
        // this call gets whatever id the group holds once saved.
        vsphereSaver.save(serviceGroup.getId(), vCenterId, morTypes, session);
    }

    private void populateEntityIds(Parameters params, String memberEntityTypeName) {
        // For example, "vms" becomes "vms-radiogroup", which carries the radio choice for virtual
        // machines.
        String radioGroup = memberEntityTypeName + RADIO_GROUP_SUFFIX;
        // Ignore groups missing from the input
        if (!params.containsKey(radioGroup)) {
            return;
        }
        // A missing group returns early above. Any value that does not map to None, Any or These
        // falls through every branch and adds nothing.
        RadioValue radioValue = RadioValue.getForValue(params.getLong(radioGroup));
        if (radioValue == RadioValue.None) {
            return;
        } else if (radioValue == RadioValue.Any) {
            // With "Any", no ids are taken now. The type is recorded and expanded at save time
            // against vCenterId, e.g. "clusters" adds ClusterComputeResource.
            morTypes.add(memberEntityTypeNameToMorMap.get(memberEntityTypeName));
            return;
        } else if (radioValue == RadioValue.These) {
            // With "These", the explicit ids under the kind's key (e.g. "hostsystems") are
            // appended. Ids repeated across kinds or in the list are all appended.
            entityIds.addAll(params.getListOfLongs(memberEntityTypeName));
            return;
        }
    }

    /**
     * One loader is reused for every type; only the mor type changes per pass. If no type was
     * chosen "Any", nothing is queried and entityIds is unchanged.
     */
    private void populateEntityIdsFromMorTypes(Session session) {
        LicensedVmwareObjectByMorTypeAndVirtualCenterIdSlimListLoader loader = new LicensedVmwareObjectByMorTypeAndVirtualCenterIdSlimListLoader();
        loader.setVirtualCenterId(vCenterId);
        for (ManagedObjectType morType : morTypes) {
            loader.setMorType(morType);
            List<VmwareObject> vmwareObjects = (List) loader.execute(session);
            for (VmwareObject vmwareObject : vmwareObjects) {
                entityIds.add(vmwareObject.getEntityId());
            }
        }
    }

    @Override
    public String getName() {
        return "VSPHERE_SERVICE_GROUP";
    }
}
