/*
 * Answers with one row whose is_application flag is true when the ERDC base for the erdc_base_id
 * parameter has a name that isNameEqual reports equal to "Application Status".
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class IsApplicationByErdcBaseId extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        Long erdcBaseId = parameters.getLong("erdc_base_id");
        boolean isApplicationStatus = isApplicationStatus(erdcBaseId);
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        // The flag is written through setBooleanDeprecated rather than setValue, so its stored
        // form follows that method.
        result.setBooleanDeprecated("is_application", isApplicationStatus);
        return result;
    }

    private boolean isApplicationStatus(Long erdcBaseId) {
        ErdcBase base = getErdcBase(erdcBaseId);
        return base.isNameEqual("Application Status");
    }

    private ErdcBase getErdcBase(Long erdcBaseId) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(erdcBaseId);
        return loader.load();
    }

    @Override
    public String getName() {
        return "IS_APPLICATION_BY_ERDC_BASE_ID";
    }
}
