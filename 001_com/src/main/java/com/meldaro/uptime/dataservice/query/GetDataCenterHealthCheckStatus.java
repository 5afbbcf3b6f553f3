/*
 * Returns one row with the current health-check status of the entity given by the query id: its
 * state string, a CSS class chosen from that string, and the latest check output as the message.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.EntityCurrentStatusLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.util.CssChooser;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetDataCenterHealthCheckStatus extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long dataCenterId = getId();
        ErdcCurrentStatus status = getHealthCheckStatus(dataCenterId);
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        String stateString = status.getStateString();
        resultSet.setValue("status", stateString);
        // The CSS class is derived from the same state string that is written to status, so the
        // two columns describe the same state.
        resultSet.setValue("css", CssChooser.getCss(stateString));
        resultSet.setValue("message", status.getCurrentOutput());
        return resultSet;
    }

    private ErdcCurrentStatus getHealthCheckStatus(Long dataCenterId) {
        EntityCurrentStatusLoader loader = new EntityCurrentStatusLoader();
        loader.setEntityId(dataCenterId);
        return loader.load();
    }

    @Override
    public String getName() {
        return "GET_DATA_CENTER_HEALTH_CHECK_STATUS";
    }

}
