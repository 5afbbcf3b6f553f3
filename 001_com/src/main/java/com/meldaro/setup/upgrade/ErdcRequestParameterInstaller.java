/*
 * Base for installers that add one request parameter to an ERDC base found by class name. install
 * keeps the session, takes the subclass's parameter, and stops if the base already has a parameter
 * of that name, so a rerun adds nothing. Otherwise it saves the parameter under the base, shifts
 * screen orders with ErdcParameterScreenOrderUpdater, extends existing ERDCs through
 * ExistingErdcsNewRequestParameterInstaller, and stores any select options.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOption;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ErdcRequestParameterInstaller extends Installer {
    private ErdcParameter newParameter;
    private Session session;

    protected abstract ErdcParameter getParameter();
    
    protected abstract String getErdcBaseClassName();
    
    @Override
    public void install(Session session) throws Exception {
        // Set before getParameter runs, so subclasses can use getGuiType while building their
        // parameter.
        this.session = session;
        // Held in a field because every helper step below reads it rather than taking it as an
        // argument.
        newParameter = getParameter();
        ErdcBase erdcBase = getErdcBase();
        if (parameterExists(newParameter, erdcBase)) {
            return;
        }
        // Saving first gives the parameter its base id before the screen order and existing-ERDC
        // steps, which receive this same object.
        saveParameter(erdcBase);
        updateScreenOrder(erdcBase);
        updateExistingErdcsWithNewParameter(erdcBase);
        saveSelectOptions();
    }

    private boolean parameterExists(ErdcParameter newParameter, ErdcBase erdcBase) {
        ErdcParameterByBaseAndNameLoader paramLoader = new ErdcParameterByBaseAndNameLoader();
        paramLoader.setErdcBaseId(erdcBase.getErdcBaseId());
        paramLoader.setConnectorFromSession(session);
        paramLoader.setName(newParameter.getName());
        ErdcParameter loadedParameter = paramLoader.execute();
        return loadedParameter != null;
    }

    private void saveParameter(ErdcBase erdcBase) {
        newParameter.setErdcBaseId(erdcBase.getErdcBaseId());
        InstanceSaverCollection.save(newParameter, session);
    }

    private ErdcBase getErdcBase() {
        ErdcBaseByClassLoader baseLoader = new ErdcBaseByClassLoader();
        baseLoader.setClassName(getErdcBaseClassName());
        return baseLoader.load(session);
    }

    private void updateScreenOrder(ErdcBase erdcBase) throws Exception {
        ErdcParameterScreenOrderUpdater updater = new ErdcParameterScreenOrderUpdater();
        updater.setErdcParameter(newParameter);
        updater.setErdcBase(erdcBase);
        updater.install(session);
    }

    private void updateExistingErdcsWithNewParameter(ErdcBase erdcBase) throws Exception {
        ExistingErdcsNewRequestParameterInstaller installer = new ExistingErdcsNewRequestParameterInstaller();
        installer.setErdcParameter(newParameter);
        installer.setErdcBase(erdcBase);
        installer.install(session);
    }

    private void saveSelectOptions() {
        // The parameter's id is read here and converted to int for each option's parameter id.
        Long id = newParameter.getId();
        for (String option : getSelectOptions()) {
            ErdcSelectOption selectOption = new ErdcSelectOption();
            selectOption.setName(option);
            selectOption.setParameterId(id.intValue());
            InstanceSaverCollection.save(selectOption, session);
        }
    }

    /**
     * Empty by default, so no options are saved unless a subclass overrides this.
     */
    protected Collection<String> getSelectOptions() {
        return new ArrayList<String>();
    }

    /**
     * Helper for subclasses: looks up a GuiTypeKey by name with the stored session, so it works
     * only once install has set that session.
     */
    protected GuiTypeKey getGuiType(String type) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(type);
        return loader.load(session);
    }
}
