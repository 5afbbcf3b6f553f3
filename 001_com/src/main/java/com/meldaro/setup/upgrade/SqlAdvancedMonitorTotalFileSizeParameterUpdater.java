/*
 * Relabels the totalDataFileSize parameter of the base found by the advanced-metrics class name,
 * setting a new short description and KB units, and saves it. install stores the session in a
 * field first, because both lookup helpers read that field instead of taking it as an argument. If
 * either the base or the parameter is not found, install returns without saving.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.database.Session;

public class SqlAdvancedMonitorTotalFileSizeParameterUpdater extends Installer {

    /**
     * This is assigned at the start of install, so the helpers must only run after that.
     */
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        ErdcParameter totalSize = getTotalSizeParameter();
        if (totalSize == null) {
            return;
        }
        ErdcParameterSaver parameterSaver = new ErdcParameterSaver();
        totalSize.setShortDescription("Total Data File Size");
        totalSize.setUnits("KB");
        parameterSaver.setErdcParameter(totalSize);
        parameterSaver.save(session);
    }

    private ErdcParameter getTotalSizeParameter() {
        ErdcBase base = getSqlAdvancedBase();
        // Without a base there is no id to look up the parameter by, so null passes up and install
        // stops.
        if (base == null) {
            return null;
        }

        ErdcParameterByBaseAndNameLoader paramLoader = new ErdcParameterByBaseAndNameLoader();
        paramLoader.setConnectorFromSession(session);
        paramLoader.setErdcBaseId(base.getErdcBaseId());
        paramLoader.setName("totalDataFileSize");
        return paramLoader.execute();
    }

    private ErdcBase getSqlAdvancedBase() {
        ErdcBaseByClassLoader baseLoader = new ErdcBaseByClassLoader();
        baseLoader.setClassName("SQL Server (Advanced Metrics)");
        return baseLoader.load(session);
    }
}
