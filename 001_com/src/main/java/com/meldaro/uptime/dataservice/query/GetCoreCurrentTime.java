/*
 * Answers with a single row holding the current time as milliseconds since the Unix epoch, read
 * when the result set is built.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

/**
 * Data service for getting core's current time
 */
public class GetCoreCurrentTime extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        // The value comes from this JVM's system clock, so it shifts if that clock is adjusted.
        resultSet.setValue("current_time", System.currentTimeMillis());
        return resultSet;
    }

    @Override
    public String getName() {
        return "GET_CORE_CURRENT_TIME";
    }
}
