/*
 * Looks up a single data center by the "name" parameter through a generic by-name loader over
 * EntityTable. It returns one row with its id and name when found, and a result set with no rows
 * when not found.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetDataCenterByName extends SimpleDataServiceQuery {
    public DataServiceResultSet getResultSet() {
        ByNameLoader<DataCenter> loader = new ByNameLoader<DataCenter>(new EntityTable());
        loader.setName(parameters.getString("name"));

        DataCenter dataCenter = loader.load();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // No row is created when nothing matches, so callers see an empty result rather than a row
        // of nulls.
        if (dataCenter != null) {
            resultSet.makeNewRow();
            resultSet.setValue("id", dataCenter.getId());
            resultSet.setValue("name", dataCenter.getName());
        }
        return resultSet;
    }

    public String getName() {
        return "GET_DATA_CENTER_BY_NAME";
    }
}
