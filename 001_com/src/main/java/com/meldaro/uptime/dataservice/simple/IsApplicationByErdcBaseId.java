/*
 * Reports in a single row whether the ERDC base named by the erdc_base_id parameter is an
 * application. It does this by comparing the base's class name with the exact text Application
 * Status.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class IsApplicationByErdcBaseId extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {

        Long erdcBaseId = parameters.getLong("erdc_base_id");
        ErdcBase base = getErdcBase(erdcBaseId);
        // The loaded base and its class name are dereferenced directly, so both must be present
        // for the id. The comparison is case-sensitive.
        String className = base.getClassName();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("is_application", className.equals("Application Status"));
        return result;
    }

    private ErdcBase getErdcBase(Long erdcBaseId) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(erdcBaseId);
        ErdcBase base = loader.load();
        return base;
    }

    @Override
    public String getName() {
        return "IS_APPLICATION_BY_ERDC_BASE_ID";
    }
}
