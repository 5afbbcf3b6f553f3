/*
 * Returns one row with column "slaId", holding the id that SlaIdByNameLoader finds for the
 * "slaName" request parameter.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetSlaIdByNameLoader extends SimpleDataServiceQuery {

    public String getName() {
        return "GetSlaIdByNameLoader";
    }

    public DataServiceResultSet getResultSet() {
        Long slaId = getSlaId();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // A row is always created, even when the lookup finds nothing, so callers receive whatever
        // the loader returned in that single row.
        resultSet.makeNewRow();
        resultSet.setValue("slaId", slaId);
        return resultSet;
    }

    private Long getSlaId() {
        SlaIdByNameLoader slaIdLoader = new SlaIdByNameLoader();
        // Map.get yields null when "slaName" is absent, and that null is passed straight to the
        // loader.
        slaIdLoader.setName(parameters.get("slaName"));
        Long slaId = slaIdLoader.execute();
        return slaId;
    }
}
