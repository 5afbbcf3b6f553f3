/*
 * Upgrades the Windows Event Log Scanner monitor definition in three steps: it adds an "Other"
 * choice to the log select, adds an "otherLog" text input, and then handles the "typeSearch"
 * parameter. If that parameter is missing it is installed from scratch. If it exists, its option
 * list is rebuilt instead. Each step is a separate installer run against the one session that
 * install stores in a field for the helpers to read.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.database.Session;

/**
 *
 * added new parameter "other" which allows the user to specify any other windows log to scan, not just application, system, and security.
 */
public class WindowsLogScannerParameterUpdater extends Installer {

    private Session session;
    
    @Override
    public void install(Session session) throws Exception {
        // Must be set before the helper calls, because every helper reads this field rather than
        // taking the session as an argument.
        this.session = session;
        // The steps run in sequence, and an exception from any of them propagates out of install
        // and skips the steps after it.
        addOtherLogTypeOption();
        addOtherLogInputParameter();
        updateTypeSearchParameter();
    }

    private void addOtherLogTypeOption() throws Exception {
        WindowsOtherLogTypeSelectOptionInstaller installer = new WindowsOtherLogTypeSelectOptionInstaller();
        installer.install(session);
    }

    private void addOtherLogInputParameter() throws Exception {
        WindowsOtherLogInputParameterInstaller installer = new WindowsOtherLogInputParameterInstaller();
        installer.install(session);
    }

    private void updateTypeSearchParameter() throws Exception {
        ErdcBase erdcBase = getErdcBase();

        ErdcParameter searchTypeParameter = getSearchTypeParameter(erdcBase);
        // A null result means the base has no parameter named "typeSearch". The branch then
        // installs a new one rather than editing options that do not exist.
        if(searchTypeParameter == null){
            addTypeSearchParameter(session);
        }else{
            addAnySearchTypeOption(searchTypeParameter);
        }
    }

    private void addAnySearchTypeOption(ErdcParameter searchTypeParameter) throws Exception {
        WindowsLogScannerSearchTypeOptionsUpdater updater = new WindowsLogScannerSearchTypeOptionsUpdater();
        updater.setParameter(searchTypeParameter);
        updater.install(session);
    }

    private ErdcBase getErdcBase() {
        ErdcBaseByClassLoader baseLoader = new ErdcBaseByClassLoader();
        // The base is found through the class-name loader with this string, while the sibling
        // installers look up the same string through a by-name loader.
        baseLoader.setClassName("Windows Event Log Scanner");
        return baseLoader.load(session);
    }

    private ErdcParameter getSearchTypeParameter(ErdcBase erdcBase) {

        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setConnectorFromSession(session);
        // The base id scopes the name lookup, so a "typeSearch" parameter on another base is not
        // picked up.
        loader.setErdcBaseId(erdcBase.getErdcBaseId());
        loader.setName("typeSearch");
        return loader.execute();
    }

    /**
     * Receives the session as an argument, although the field already holds the same object.
     */
    private void addTypeSearchParameter(Session session) throws Exception {
        WindowsEventTypeParameterInstaller installer = new WindowsEventTypeParameterInstaller();
        installer.install(session);
    }
}
