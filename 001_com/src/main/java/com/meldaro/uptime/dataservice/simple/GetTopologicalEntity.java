/*
 * Returns one row for the host chosen by the request id, with its id, its display name as name,
 * and its description.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetTopologicalEntity extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_TOPOLOGICAL_ENTITY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(getId());
        // Uses the loader's no-argument load, so no session is passed from this query.
        UptimeHost host = loader.load();

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("id", host.getHostId());
        result.setValue("name", host.getDisplayName());
        result.setValue("description", host.getDescription());

        return result;
    }
}
