package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

/**
 * This data service finds all the erdc instances of an entity and all the members of that entity
 * it then picks out the instances from the members that are visible to the current user and joins these to the parent
 */
public class GetErdcInstanceListForEntity extends SimpleDataServiceQuery {
    // This need to be a member so it can be accessed by the other methods
    private List<Long> visibleEntities;
    
    @Override 
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        // Must run before the loop, because isHostVisible reads visibleEntities and it stays null
        // until this call assigns it.
        loadVisibleEntityIds();
        
        for (ErdcInstance instance : getInstanceList()){
            // Instances with no host, or whose host id is not in the user's visible list, produce
            // no row.
            if (!isHostVisible(instance)){
                continue;
            }
            
            result.makeNewRow();
            result.setValue("erdc_instance_id", instance.getId());
            result.setValue("is_host_check", instance.isHostCheck());
            result.setValue("erdc_instance_name", getInstanceName(instance));
            // A separate loader runs for every row that passes the visibility check.
            result.setValue("servicegroup_name", getServiceGroupName(instance));
            addErdcBaseValuesToResults(result, instance);
        }
        return result;
    }

    /*
     * some of the instance names will be (member) and will really belong to a member of
     * the grouped entity so we want to add the real entity name
     */
    private String getInstanceName(ErdcInstance instance) {
        String name = instance.getName();
        UptimeHost uptimeHost = instance.getUptimeHost();
        // Every occurrence is replaced, not only the suffix, and the leading space is dropped:
        // "Ping (member)" on host "web01" becomes "Ping(web01)". Names without a host are left as
        // they are.
        if (uptimeHost != null && name.endsWith(" (member)")) {
            name = name.replace(" (member)", "(" + uptimeHost.getDisplayName() + ")");
        }
        
        return name;
    }

    /**
     * Adds the values for the ErdcBase of an ErdcInstance into the results.
     * The Erdc base is sometimes null
     */
    private void addErdcBaseValuesToResults(BasicDataServiceResultSet result, ErdcInstance instance) {
        // The configuration is expected to be non-null. When the base is null, the row has no
        // erdc_base columns at all.
        ErdcBase instanceBase = instance.getConfiguration().getErdcBase();
        if (instanceBase != null) {
            result.setValue("erdc_base_type_id", instanceBase.getErdcBaseTypeId());
            result.setValue("erdc_base_name", instanceBase.getName());
        } 
    }

    /**
     * Loads all the hosts that are visible for the current user into a collection variable
     */
    private void loadVisibleEntityIds() {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setUserId(getUserId());

        visibleEntities = loader.execute();
    }

    private String getServiceGroupName(ErdcInstance instance) {
        ServiceGroupNameByInstanceLoader loader = new ServiceGroupNameByInstanceLoader();
        loader.setInstance(instance);
        return loader.execute();
    }

     /**
     * get the entity id from the query
     * load all the instances for an entity and all their members
     * @return A list of all the instances for an entity
     */
    public List<ErdcInstance> getInstanceList() {
        OrderedErdcInstanceForEntityListLoader loader = new OrderedErdcInstanceForEntityListLoader();
        // Long.parseLong throws NumberFormatException when "id" is missing or not numeric.
        Long id = Long.parseLong(parameters.get("id"));
        loader.setEntityId(id);
        return loader.load();
    }

    /**
     * Determines if an instance is visible or not.
     * The logic is as follows: if the host is null it is NOT visible
     * Otherwise if the list of visible entities contains the entity it is visible
     */
    private boolean isHostVisible(ErdcInstance instance) {
        UptimeHost uptimeHost = instance.getUptimeHost();
        
        // A null host is never visible, and the list is never consulted for it.
        return uptimeHost != null && visibleEntities.contains(uptimeHost.getHostId());
    }

    @Override
    public String getName() {
        return "GET_ERDC_INSTANCE_FOR_ENTITY";
    }

}
