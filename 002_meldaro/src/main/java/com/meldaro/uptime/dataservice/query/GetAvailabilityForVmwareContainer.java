/*
 * Builds availability results for a VMware container entity and for every entity beneath it. The
 * entity id from getId is resolved to a VmwareObject through the VirtualCenterCollection
 * singleton. Its vmware object id feeds DescendantEntityIdByVmwareIdListLoader, and the
 * container's own id is then appended to that list. One helper, with a
 * ServicePageVisibleErdcFilter and a time control built from the request parameters, fills a
 * shared result set for each id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DateSelectorCreator;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.DescendantEntityIdByVmwareIdListLoader;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHostHelper;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.List;

public class GetAvailabilityForVmwareContainer extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        GetAvailabilityForHostHelper availabilityHelper = getAvailabilityForHostHelper();
        List<Long> descendantEntities = getDescendantEntities();
        // Adds the container to the loaded list in place, so that list must accept additions, and
        // the container's rows come after those of all its descendants.
        descendantEntities.add(getId());
        for (Long entityid : descendantEntities) {
            availabilityHelper.buildResults(entityid, results);
        }
        return results;
    }

    private GetAvailabilityForHostHelper getAvailabilityForHostHelper() {
        GetAvailabilityForHostHelper availabilityHelper = new GetAvailabilityForHostHelper(new ServicePageVisibleErdcFilter());
        DateSelector timeControl = getTimeControlFromParameters();
        availabilityHelper.setTimeControl(timeControl);
        return availabilityHelper;
    }

    private DateSelector getTimeControlFromParameters() {
        // With no "range_type" the helper gets a null time control; otherwise DateSelectorCreator
        // builds one from the whole parameter set.
        if (parameters.getString("range_type") == null) {
            return null;
        } else {
            DateSelectorCreator dateSelectorCreator = new DateSelectorCreator();
            dateSelectorCreator.setParameters(parameters);
            return dateSelectorCreator.createDataSelector();
        }
    }

    private List<Long> getDescendantEntities() {
        VmwareObject vmwareContainer = getContainer();
        DescendantEntityIdByVmwareIdListLoader loader = new DescendantEntityIdByVmwareIdListLoader();
        loader.setVmwareId(vmwareContainer.getVmwareObjectId());
        return loader.load();
    }

    private VmwareObject getContainer() {
        final Long entityId = getId();
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

    @Override
    public String getName() {
        return "GET_AVAILABILITY_FOR_VMWARE_CONTAINER";
    }

}
