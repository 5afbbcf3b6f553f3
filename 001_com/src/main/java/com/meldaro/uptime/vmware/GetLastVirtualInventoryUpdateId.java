/*
 * Answers the GET_LAST_VI_UPDATE_ID data service query with a single row holding the largest id in
 * virtual_inventory_update. The value is read through an anonymous JdbcExecutor built on each
 * call.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class  GetLastVirtualInventoryUpdateId extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        JdbcExecutor<Long> lastUpdateIdLoader = getLastUpdateIdLoader();
        Long lastUpdateId = lastUpdateIdLoader.execute();
        // The row is added even when no id exists, so callers get last_update_id as null rather
        // than an empty result.
        resultSet.makeNewRow();
        resultSet.setValue("last_update_id", lastUpdateId);
        return resultSet;
    }

    private JdbcExecutor<Long> getLastUpdateIdLoader() {
        return new JdbcExecutor<Long>(){

            @Override
            public Long doWork(PreparedStatement stmt) throws Exception {
                ResultSet resultSet = stmt.executeQuery();
                if(resultSet.next()){
                    Long id = resultSet.getLong(1);
                    // max over an empty table yields one row holding SQL NULL; getLong returns 0
                    // for it, so wasNull turns it back into null.
                    if(resultSet.wasNull()){
                        id = null;
                    }
                    return id;
                }
                return null;
            }

            @Override
            public String getSql() {
                return "select max(id) from virtual_inventory_update";
            }
        };
    }

    @Override
    public String getName() {
        return "GET_LAST_VI_UPDATE_ID";
    }
}
