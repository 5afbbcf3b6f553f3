/*
 * Looks up a data center by the name parameter and returns its id and name in one row, using the
 * generic by-name loader over the table described by UptimeHostMetaData.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetDataCenterByName extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_DATA_CENTER_BY_NAME";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        ByNameLoader<DataCenter> loader = new ByNameLoader<DataCenter>(new UptimeHostMetaData());
        loader.setName(parameters.getString("name"));
        DataCenter dataCenter = loader.load();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // An unknown name leaves the result set with no rows at all, rather than one row of null
        // values.
        if (dataCenter != null) {
            resultSet.makeNewRow();
            resultSet.setValue("id", dataCenter.getId());
            resultSet.setValue("name", dataCenter.getName());
        }
        return resultSet;
    }
}
