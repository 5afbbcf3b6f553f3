/*
 * Passes the raw "entities" parameter to GlobalScanEntityListLoader and wraps the loaded list in a
 * JdbcDataServiceResultSet through ListResultSet, one row per loaded entity.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;
import com.meldaro.uptime.guisupport.GlobalScanEntity;
import com.meldaro.uptime.guisupport.GlobalScanEntityListLoader;

import java.util.List;

public class GetGlobalScanEntities extends SimpleDataServiceQuery {

    @Override
    public String getName() { return "GET_GLOBAL_SCAN_ENTITIES"; }

    @Override
    public DataServiceResultSet getResultSet() {

        GlobalScanEntityListLoader loader = new GlobalScanEntityListLoader();
        setEntities(loader);
        // The loader returns an untyped list, hence the raw cast.
        List<GlobalScanEntity> list = (List) loader.load();
        return new JdbcDataServiceResultSet(new ListResultSet(list));
    }

    /**
     * The string is handed over unparsed; splitting and null handling are left to the loader.
     */
    private void setEntities(GlobalScanEntityListLoader loader) {
        String entities = parameters.get("entities");
        loader.setEntities(entities);
    }

}
