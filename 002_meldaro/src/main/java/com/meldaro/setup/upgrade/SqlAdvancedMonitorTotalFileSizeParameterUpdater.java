/*
 * Updates the description and units of the totalDataFileSize parameter on the "SQL Server
 * (Advanced Metrics)" base. install keeps the session in a field for the loader helper and loads
 * the parameter by base name and parameter name. If the parameter is missing, install returns
 * without change.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.database.Session;

@SuppressWarnings({"ClassNamingConvention"})
public class SqlAdvancedMonitorTotalFileSizeParameterUpdater extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        ErdcParameter totalSize = getTotalSizeParameter();
        if (totalSize == null) {
            return;
        }
        ErdcParameterSaver parameterSaver = new ErdcParameterSaver();
        // Both fields are set on the loaded object before the saver writes it, so its other values
        // are saved as loaded.
        totalSize.setShortDescription("Total Data File Size");
        totalSize.setUnits("KB");
        parameterSaver.setErdcParameter(totalSize);
        parameterSaver.save(session);
    }

    private ErdcParameter getTotalSizeParameter() {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName("SQL Server (Advanced Metrics)");
        loader.setParameterName("totalDataFileSize");
        return loader.load(session);
    }
}
