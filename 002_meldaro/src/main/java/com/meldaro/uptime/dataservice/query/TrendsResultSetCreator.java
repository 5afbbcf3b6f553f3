/*
 * Turns each ErdcInstance into one result-set row that holds its instance id and its entity id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.ResultSetCreator;

public class TrendsResultSetCreator extends ResultSetCreator {
    
    @Override
    protected void createRow(ErdcInstance erdcInstance, BasicDataServiceResultSet resultSet) {
        // A new row is started first so that both values go on this instance's row and not on the
        // previous one.
        resultSet.makeNewRow();
        resultSet.setValue("erdc_instance_id", erdcInstance.getId());
        resultSet.setValue("entity_id", erdcInstance.getEntityId());
    }
}
