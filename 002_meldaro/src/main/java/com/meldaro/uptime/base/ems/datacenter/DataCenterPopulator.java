/*
 * Fills a slim DataCenter with its details row. The row is loaded through a CascadingLoader over
 * DataCenterDetailsTable, matching entity_id to the data center's id, using the session field
 * inherited from Populator.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.List;

public class DataCenterPopulator extends Populator<DataCenter> {

    @Override
    public void populate(DataCenter slimObject){
        // When no row exists, details is set to null, so callers must allow a DataCenter without
        // details.
        DataCenterDetails details = getDetails(slimObject.getId());
        slimObject.setDetails(details);

    }

    private DataCenterDetails getDetails(Long dataCenterId) {
        CascadingLoader<DataCenterDetails> loader = new CascadingLoader<>(new DataCenterDetailsTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("entity_id");
        loader.setDependentId(dataCenterId);
        List<DataCenterDetails> detailsList = loader.execute();
        // If several rows match, only the first is used.
        if(!detailsList.isEmpty())
            return detailsList.get(0);
        else
            return null;
    }
}
