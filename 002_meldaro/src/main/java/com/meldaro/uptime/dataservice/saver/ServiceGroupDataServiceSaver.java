/*
 * Builds a regular service group from request parameters and saves it, or deletes the stored
 * group, through ServiceGroupDeletingSaver on the caller's session. populate must run first
 * because both operations read its fields.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ServiceGroupDataServiceSaver extends DataServiceSaver {

    private Long id;
    private String name;
    private String description;
    /**
     * Read from the "elements" parameter and stored as the group's entity ids.
     */
    private List<Long> hostIdList;
    /**
     * Read from "services" and stored as the group's master ids.
     */
    private List<Long> serviceIdList;
    /**
     * Read from "element_groups" and stored as the group's entity group ids.
     */
    private List<Long> entityGroupIdList;
    private boolean recursive;
    
    @Override
    public void populate(final Parameters commandElements) {
        id = getId(commandElements);
        name = commandElements.getString("name");
        description = commandElements.getString("description");
        hostIdList = commandElements.getListOfLongs("elements");
        serviceIdList = commandElements.getListOfLongs("services");
        entityGroupIdList = commandElements.getListOfLongs("element_groups");
        recursive = commandElements.getBoolean("recursive");
    }

    /**
     * The group is loaded by id before deletion, so the deleter works on the stored group rather
     * than on the request values.
     */
    @Override
    public void delete(Session session) {
        ServiceGroupLoader loader = new ServiceGroupLoader();
        loader.setId(id);
        ServiceGroup group = loader.load(session);
        
        ServiceGroupDeletingSaver deleter = new ServiceGroupDeletingSaver();
        deleter.setSession(session);
        deleter.setServiceGroup(group);
        deleter.delete();
    }

    /**
     * No stored group is loaded; every value comes from the request, including the id.
     */
    @Override
    public void save(Session session) {
        ServiceGroup serviceGroup = new ServiceGroup();
        serviceGroup.setId(id);
        serviceGroup.setName(name);
        serviceGroup.setDescription(description);
        serviceGroup.setMasterIds(serviceIdList);
        serviceGroup.setEntityIds(hostIdList);
        serviceGroup.setEntityGroupIds(entityGroupIdList);
        serviceGroup.setRecursive(recursive);
        // The type is always REGULAR, whatever the request holds.
        serviceGroup.setServiceGroupType(ServiceGroupType.REGULAR);
        
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();        
    }

    @Override
    public String getName() {
        return "SERVICE_GROUP";
    }

}
