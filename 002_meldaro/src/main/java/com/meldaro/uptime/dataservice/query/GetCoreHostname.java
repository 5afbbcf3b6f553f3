/*
 * Answers the GET_CORE_HOSTNAME data service query with one row whose "hostname" column holds the
 * local machine's name as InetAddress resolves it.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Data service for getting the host name of the machine the core runs on
 */
public class GetCoreHostname extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // The row is opened first so the value has a row to go into, which gives a one-row result
        // on success.
        resultSet.makeNewRow();
        try {
            resultSet.setValue("hostname", InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException e) {
            // If the local name cannot be resolved, the whole query fails instead of returning an
            // empty row.
            throw new RuntimeException("Could not resolve the core's host name", e);
        }
        return resultSet;
    }

    @Override
    public String getName() {
        return "GET_CORE_HOSTNAME";
    }
}
