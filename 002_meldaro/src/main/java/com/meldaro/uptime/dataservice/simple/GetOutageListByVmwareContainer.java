/*
 * Lists outages for a VMware container entity and every entity below it, keeping only instances
 * the visible filter accepts and optionally limiting them to a date range. getResultSet resolves
 * the container and loads descendant entity ids by its VMware object id. It appends the
 * container's own id, lets one shared helper add each entity's rows to a single result set, and
 * then sorts the whole set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DateSelectorCreator;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.ServicePageVisibleErdcFilter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.List;

public class GetOutageListByVmwareContainer extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        // Collects the outages of the container and all its descendant entities, newest first.
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        GetOutageListByEntityQueryHelper queryHelper = new GetOutageListByEntityQueryHelper(new ServicePageVisibleErdcFilter());
        queryHelper.setTimeControl(getTimeControlFromParameters());
        List<Long> descendantEntities = getDescendantEntities();
        // The container's own outages are included by adding its id to the end of the loaded
        // descendant list.
        descendantEntities.add(getId());
        for (Long entityId : descendantEntities) {
            queryHelper.addEntityServicesToOutageList(entityId, results);
        }

        // Rows arrive grouped by entity, so one reverse sort on the fixed-width sampletime_sort
        // text interleaves them, newest first.
        results.reverseSort("sampletime_sort");

        return results;
    }

    private DateSelector getTimeControlFromParameters() {
        // Without range_type the helper keeps a null time control for every entity.
        if (parameters.getString("range_type") == null) {
            return null;
        }
        DateSelectorCreator dateSelectorCreator = new DateSelectorCreator();
        dateSelectorCreator.setParameters(parameters);
        return dateSelectorCreator.createDataSelector();
    }

    private List<Long> getDescendantEntities() {
        VmwareObject container = getContainer();
        DescendantEntityIdByVmwareIdListLoader loader = new DescendantEntityIdByVmwareIdListLoader();
        loader.setVmwareId(container.getVmwareObjectId());
        return loader.load();
    }

    private VmwareObject getContainer() {
        Long entityId = getId();
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

    @Override
    public String getName() {
        return "GET_OUTAGE_LIST_BY_VMWARE_CONTAINER";
    }
}
