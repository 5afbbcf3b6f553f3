/*
 * Adds an output parameter named cfgcheck to one monitor base, which each subclass names through
 * getErdcBaseClassName. install builds the parameter, loads the base and checks for a parameter of
 * the same name on it, and only when none exists saves it, updates the base's screen order and
 * attaches it to the existing monitors of that base. The session and the new parameter are kept in
 * fields that the later steps read, so install fixes their order. Because of the existence check,
 * running it again changes nothing.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.ErdcParameterScreenOrderUpdater;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.setup.upgrade.version53.sp1.ExistingErdcConfigCheckParameterAttacher;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public abstract class ConfigCheckParameterInstaller extends Installer {
    private ErdcParameter newParameter;
    private Session session;
    private final String configurationCheckParameterName = "cfgcheck";

    /**
     * Supplies the class name used to find the monitor base; the whole install works on that one
     * base.
     */
    protected abstract String getErdcBaseClassName();

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // Runs after the session is stored, because building the parameter loads its GUI type
        // through the session.
        this.newParameter = getParameter();
        ErdcBase erdcBase = getErdcBase();
        if (!parameterExists(this.newParameter, erdcBase)) {
            saveParameter(erdcBase);
            // Both steps after the save get the same parameter object, which saveParameter has
            // already tied to this base.
            updateScreenOrder(erdcBase);
            updateExistingErdcsWithNewParameter(erdcBase);
        }
    }


    private boolean parameterExists(ErdcParameter newParameter, ErdcBase erdcBase) {
        ErdcParameterByBaseAndNameLoader paramLoader = new ErdcParameterByBaseAndNameLoader();
        paramLoader.setConnectorFromSession(this.session);
        paramLoader.setErdcBaseId(erdcBase.getErdcBaseId());
        paramLoader.setName(newParameter.getName());
        // A non-null result means a parameter with this name already exists on the base.
        return paramLoader.execute() != null;
    }
    


    private void saveParameter(ErdcBase erdcBase) {
        // The base id is set only here, just before saving, as getParameter builds the parameter
        // without a base.
        this.newParameter.setErdcBaseId(erdcBase.getErdcBaseId());
        InstanceSaverCollection.save(this.newParameter, this.session);
    }

    private ErdcBase getErdcBase() {
        ErdcBaseByClassLoader baseLoader = new ErdcBaseByClassLoader();
        baseLoader.setClassName(getErdcBaseClassName());
        return baseLoader.load(this.session);
    }

    private void updateScreenOrder(ErdcBase erdcBase) throws Exception {
        ErdcParameterScreenOrderUpdater updater = new ErdcParameterScreenOrderUpdater();
        updater.setErdcParameter(this.newParameter);
        updater.setErdcBase(erdcBase);
        updater.install(this.session);
    }

    private void updateExistingErdcsWithNewParameter(ErdcBase erdcBase) throws Exception {
        ExistingErdcConfigCheckParameterAttacher installer = new ExistingErdcConfigCheckParameterAttacher();
        installer.setErdcParameter(this.newParameter);
        installer.setErdcBase(erdcBase);
        installer.install(this.session);
    }

    private GuiTypeKey getGuiType(String type) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(type);
        return loader.load(this.session);
    }

    /**
     * Builds a string output parameter with default value true and length 30; no screen order is
     * set here, since updateScreenOrder places it afterwards.
     */
    private ErdcParameter getParameter() {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName("cfgcheck");
        parameter.setShortDescription("cfgcheck");
        parameter.setLongDescription("cfgcheck");
        parameter.setDataType(ErdcDataType.STRING);
        parameter.setGuiBasic(true);
        parameter.setGuiType(getGuiType("string"));
        parameter.setParameterType(ErdcParameterType.OUTPUT);
        parameter.setLength(30);
        parameter.setRanged(false);
        parameter.setControlOptions("");
        parameter.setDefaultValue("true");
        parameter.setUnits("");
        return parameter;
    }
}
