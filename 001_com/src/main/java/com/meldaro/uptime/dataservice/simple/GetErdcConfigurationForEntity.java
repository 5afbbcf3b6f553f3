/*
 * Returns the Erdc configurations of the entity named by the id parameter. The loaded list is
 * wrapped in a ListResultSet and then in a JdbcDataServiceResultSet, rather than being copied into
 * BasicDataServiceResultSet rows as the other queries here do.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.List;

public class GetErdcConfigurationForEntity extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_ERDC_CONFIGURATION_FOR_ENTITY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        String entityId = parameters.get("id");
        ErdcConfigurationByEntityIdLoader loader = new ErdcConfigurationByEntityIdLoader();
        // new Long parses the id string, so a missing or non-numeric id throws
        // NumberFormatException before the loader runs.
        loader.setEntityId(new Long(entityId));
        List configList = (List) loader.load();
        ListResultSet rs = new ListResultSet(configList);
        return new JdbcDataServiceResultSet(rs);
    }
}
