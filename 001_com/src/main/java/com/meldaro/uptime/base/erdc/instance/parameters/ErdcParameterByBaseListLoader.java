/*
 * Loads every parameter row whose erdc_base_id equals the configured base id. It builds a fresh
 * CascadingLoader over the parameter table on each load call and gives it the session's connector.
 * Unlike ErdcParameterListLoader, it does not pass the results through ErdcParameterPopulator, so
 * their guiType stays unresolved.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcParameterByBaseListLoader extends Loader<List<ErdcParameter>> {

    private Long erdcBaseId;

    @Override
    public List<ErdcParameter> load(Session session) {
        CascadingLoader<ErdcParameter> loader = new CascadingLoader<ErdcParameter>(new ErdcParameterMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("erdc_base_id");
        loader.setDependentId(erdcBaseId);

        return loader.execute();
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }
}
