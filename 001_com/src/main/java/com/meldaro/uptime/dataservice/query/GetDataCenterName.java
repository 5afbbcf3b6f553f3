/*
 * Returns a single row whose only column is the name of the data center given by the query id,
 * loaded with the slim loader rather than the full DataCenterLoader that GetDataCenter uses.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterSlimLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetDataCenterName extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        DataCenterSlimLoader loader = new DataCenterSlimLoader();
        loader.setId(this.getId());
        DataCenter dc = loader.execute();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue("name", dc.getName());
        return resultSet;
    }

    @Override
    public String getName() {
        return "GET_DATA_CENTER_NAME";
    }
}
