/*
 * Rewrites the short and long descriptions of the "sid" parameter on three Oracle ERDC bases, each
 * found by its display name. For each base it looks up the base id, loads the parameter by that id
 * and the name "sid", sets both descriptions and saves it. install sets the shared session first,
 * and the three bases are updated in the order listed.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class OracleMonitorsSidFieldDescriptionUpdater extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // If one base fails to load or save, the exception stops the updates for the bases after
        // it.
        updateDescriptionsForErdcBase("Oracle (Basic Checks)");
        updateDescriptionsForErdcBase("Oracle (Advanced Metrics)");
        updateDescriptionsForErdcBase("Oracle Tablespace Check");
    }

    private void updateDescriptionsForErdcBase(String erdcBaseName) {
        // Each named base must exist, since its id is read straight from the loaded base.
        Long erdcBaseId = getErdcBaseId(erdcBaseName);
        ErdcParameter param = getSidParameter(erdcBaseId);
        // Both descriptions are overwritten; the parameter's other fields are saved as loaded.
        param.setShortDescription("SID / Global Database Name");
        param.setLongDescription("SID (or Global Database Name if present)");
        InstanceSaverCollection.save(param, session);
    }

    private ErdcParameter getSidParameter(Long erdcBaseId) {
        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setErdcBaseId(erdcBaseId);
        loader.setName("sid");
        loader.setConnectorFromSession(session);
        // Matches on both the base id and the parameter name, so a "sid" parameter on another base
        // is left alone.
        return loader.execute();
    }

    private Long getErdcBaseId(String erdcBaseName) {
        ErdcBaseByNameLoader baseLoader = new ErdcBaseByNameLoader();
        baseLoader.setName(erdcBaseName);
        ErdcBase erdcBase = baseLoader.load(session);
        return erdcBase.getErdcBaseId();
    }
}
