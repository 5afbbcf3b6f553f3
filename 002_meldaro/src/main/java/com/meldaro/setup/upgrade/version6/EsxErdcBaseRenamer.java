/*
 * Renames and repoints ESX-related erdc bases and saves the ESX entity subtype. install stores the
 * session and applies two rename definitions. Each definition loads a base by its old name and, if
 * one is found, sets the new name and class to run before saving it. Last, install saves an
 * EsxSubType instance through the entity subtype table.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.subtypes.EsxSubType;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class EsxErdcBaseRenamer extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        final ErdcRenameDefinition platformBase = new ErdcRenameDefinition("Esx3Erdc", "EsxErdc", "com.meldaro.uptime.erdc.esx.EsxErdc");
        updateErdcBase(platformBase);

        // The two-argument definition uses ESX Workload as both the old and the new name, so this
        // base keeps its name and only its class to run changes.
        final ErdcRenameDefinition performanceCheckBase = new ErdcRenameDefinition("ESX Workload", "com.meldaro.uptime.erdc.MonitorEsxPerformanceCheck");
        updateErdcBase(performanceCheckBase);

        renameEntitySubtype();
    }

    private void updateErdcBase(ErdcRenameDefinition definition) {
        final ErdcBase base = loadExistingBase(definition.oldBaseName);
        // A base not found under its old name is skipped without error.
        if (base != null) {
            base.setName(definition.newBaseName);
            base.setClassToRun(definition.classToRun);

            InstanceSaverCollection.save(base, session);
        }
    }

    private ErdcBase loadExistingBase(String oldBaseName) {
        final ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(oldBaseName);

        return loader.load(session);
    }

    private void renameEntitySubtype() {
        final InstanceSaver<EntitySubType> subTypeSaver = new InstanceSaver<EntitySubType>(new EntitySubTypeTable());
        subTypeSaver.setConnectorFromSession(session);

        subTypeSaver.setObjectToSave(new EsxSubType());
        subTypeSaver.execute();
    }

    /**
     * Holds the old name to look up, the name to set and the class to run for one base.
     */
    public class ErdcRenameDefinition {
        public final String newBaseName;
        public final String classToRun;
        public final String oldBaseName;

        public ErdcRenameDefinition(String oldName, String baseName, String classToRun) {
            this.oldBaseName = oldName;
            this.newBaseName = baseName;
            this.classToRun = classToRun;
        }

        public ErdcRenameDefinition(String baseName, String classToRun) {
            this(baseName, baseName, classToRun);
        }

    }
}
