/*
 * Renames parameters of the monitor base whose class is LparHmcServerErdc and gives each one a new
 * description. install stores the session in a field and queues four rename definitions. It then
 * looks up the base once, and for each definition loads the parameter by its old name under that
 * base, rewrites its name and both descriptions, and saves it.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Renames the HMC monitor's parameters.
 * <p>
 * Note: parameters whose original name doesn't exist are skipped.
 */
public class HmcParameterRenamer extends Installer {

    private List<RenameDefinition> renameDefinitions = new ArrayList<RenameDefinition>();
    /**
     * Set at the start of install and read by every helper, so the helpers only work once install
     * has begun.
     */
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        // Two definitions keep the same name and only update the descriptions; for example,
        // hmc-hostname stays hmc-hostname but gets the description HMC Host Name.
        add("hmc-hostname", "hmc-hostname", "HMC Host Name");
        add("agent-username", "hmc-username", "Username");
        add("agent-password", "hmc-password", "Password");
        add("managed-server", "managed-server", "Managed Server");

        renameParameters();
    }

    private void renameParameters() {
        // The base must exist: a null result fails in getOldParameter when its id is read.
        ErdcBase hmcErdcBase = getHmcErdcBase();

        for (RenameDefinition definition : renameDefinitions) {
            ErdcParameter parameter = getOldParameter(hmcErdcBase, definition.oldName);

            if (parameter != null) {
                applyNewChanges(parameter, definition);
                save(parameter);
            }
        }
    }

    private void save(ErdcParameter parameter) {
        ErdcParameterSaver saver = new ErdcParameterSaver();
        saver.setErdcParameter(parameter);
        saver.save(session);
    }

    private void applyNewChanges(ErdcParameter oldParameter, RenameDefinition definition) {
        // The loaded parameter is changed in place, so its id and other fields are kept.
        oldParameter.setName(definition.newName);
        oldParameter.setShortDescription(definition.description);
        oldParameter.setLongDescription(definition.description);
    }

    private ErdcParameter getOldParameter(ErdcBase hmcErdcBase, String oldName) {
        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcBaseId(hmcErdcBase.getErdcBaseId());
        loader.setName(oldName);

        return loader.execute();
    }

    private ErdcBase getHmcErdcBase() {
        ErdcBaseByClassLoader loader = new ErdcBaseByClassLoader();
        loader.setClassName("LparHmcServerErdc");

        return loader.load(session);
    }

    private void add(String oldName, String newName, String description) {
        RenameDefinition parameterRenaming = new RenameDefinition(oldName, newName, description);
        renameDefinitions.add(parameterRenaming);
    }

    /**
     * Immutable triple of old name, new name and description; as a non-static inner class, each
     * instance holds a reference to the enclosing renamer.
     */
    private class RenameDefinition {
        public final String oldName;
        public final String newName;
        public final String description;

        public RenameDefinition(String oldName, String newName, String description) {
            this.oldName = oldName;
            this.newName = newName;
            this.description = description;
        }
    }
}
