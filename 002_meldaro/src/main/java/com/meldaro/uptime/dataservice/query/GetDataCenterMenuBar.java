/*
 * Lists every data-center details record as one row each, carrying only its short name, to fill a
 * menu bar. The rows come from an InstanceListLoader over DataCenterDetailsTable, in the order
 * that loader returns them. When there are no records, the result set has no rows.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetDataCenterMenuBar extends SimpleDataServiceQuery {

    public DataServiceResultSet getResultSet() {
        List<DataCenterDetails> dataCenters = getDataCenterDetailsList();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // A new row is started before each short name, so the row count equals the number of
        // details records.
        for (DataCenterDetails dataCenter : dataCenters) {
            resultSet.makeNewRow();
            resultSet.setValue("shortname", dataCenter.getShortName());
        }
        return resultSet;
    }

    private List<DataCenterDetails> getDataCenterDetailsList() {
        InstanceListLoader<DataCenterDetails> listLoader = new InstanceListLoader<DataCenterDetails>(new DataCenterDetailsTable());
        return listLoader.execute();
    }

    public String getName() {
        return "GET_DATA_CENTER_MENU_BAR";
    }

}
