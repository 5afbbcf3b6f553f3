/*
 * Template for upgrade steps that add one request parameter to a named base. install keeps the
 * session in a field for the helpers, looks up the base by name, and stops if that base already
 * has a parameter with this name, so a rerun adds nothing. Otherwise it saves the parameter under
 * the base, places it in the screen order, gives existing instances of the base a request value
 * for it, and saves any select options. Subclasses supply the parameter and the base name, and
 * they may override getSelectOptions.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOption;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseIdAndParameterNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ErdcRequestParameterInstaller extends Installer {

    protected ErdcParameter newParameter;
    protected Session session;

    public void install(Session session) throws Exception {
        this.session = session;
        newParameter = getParameter();

        ErdcBase erdcBase = getErdcBase();
        // The lookup is by base id and parameter name, and a match means this upgrade has already
        // run.
        if(parameterExists(newParameter, erdcBase))
            return;

        // The instance step and the select options both read the parameter's id, so they come
        // after this save.
        saveParameter(erdcBase);

        updateScreenOrder(erdcBase);

        updateExistingErdcsWithNewParameter(erdcBase);

        saveSelectOptions();
    }

    private boolean parameterExists(ErdcParameter newParameter,
            ErdcBase erdcBase) {
        ErdcParameterByBaseIdAndParameterNameLoader paramLoader = new ErdcParameterByBaseIdAndParameterNameLoader();
        paramLoader.setErdcBaseId(erdcBase.getErdcBaseId());
        paramLoader.setConnectorFromSession(session);
        paramLoader.setParameterName(newParameter.getName());

        ErdcParameter loadedParameter = paramLoader.execute();
        return loadedParameter != null;
    }

    private void saveParameter(ErdcBase erdcBase) {
        // Ties the parameter to the base before saving; the existence check and the screen order
        // loader both query by this base id.
        newParameter.setErdcBaseId(erdcBase.getErdcBaseId());
        InstanceSaverCollection.save(newParameter, session);
    }

    /**
     * The named base must exist, because parameterExists reads its id straight away.
     */
    private ErdcBase getErdcBase() {
        ErdcBaseByNameLoader baseLoader = new ErdcBaseByNameLoader();
        baseLoader.setName(getErdcBaseName());
        return baseLoader.load(session);
    }

    private void updateScreenOrder(ErdcBase erdcBase) throws Exception {
        ErdcParameterScreenOrderUpdaterForNewErdcs updater = new ErdcParameterScreenOrderUpdaterForNewErdcs();
        updater.setErdcParameter(newParameter);
        updater.setErdcBase(erdcBase);
        updater.install(session);
    }

    protected void updateExistingErdcsWithNewParameter(ErdcBase erdcBase)
            throws Exception {
        ExistingErdcsNewRequestParameterInstaller installer = new ExistingErdcsNewRequestParameterInstaller();
        installer.setErdcParameter(newParameter);
        installer.setErdcBase(erdcBase);
        installer.install(session);
    }

    private void saveSelectOptions() {
        // Read after the save; intValue narrows the Long id to the int that the option takes.
        Long id = newParameter.getId();
        Collection<String> selectOptions = getSelectOptions();
        for (String option : selectOptions) {
            ErdcSelectOption selectOption = new ErdcSelectOption();
            selectOption.setName(option);
            selectOption.setParameterId(id.intValue());
            InstanceSaverCollection.save(selectOption, session);
        }
    }

    /**
     * By default there are no options, so saveSelectOptions saves nothing unless a subclass
     * overrides this.
     */
    protected Collection<String> getSelectOptions() {
        return new ArrayList<String>();
    }

    /**
     * Helper for subclasses that build their parameter. It looks up a GUI type key by name using
     * the session stored by install, so it only works during install.
     */
    protected GuiTypeKey getGuiType(String type) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(type);
        return loader.load(session);
    }

    protected abstract ErdcParameter getParameter();

    protected abstract String getErdcBaseName();

}
