/*
 * Adds an "Other" choice to the "log" select parameter of the Windows Event Log Scanner base, at
 * most once. install finds the base by name, then the parameter by base id and name. It then loads
 * every select option tied to that parameter and returns early when one is already named "Other".
 * Otherwise it saves a new option linked to the parameter. Each helper receives the session as an
 * argument, so the class keeps no state between calls.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOption;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOptionMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class WindowsOtherLogTypeSelectOptionInstaller extends Installer {

    @Override
    public void install(Session session) throws Exception {
        ErdcParameter logTypeParameter = getLogParameter(session);

        // Repeat runs therefore add no second "Other" option.
        if(logTypeOtherExists(logTypeParameter, session)) return;

        ErdcSelectOption otherLogOption = new ErdcSelectOption();
        otherLogOption.setName("Other");
        // Narrowed to int because the option stores its parameter id as an int.
        otherLogOption.setParameterId(logTypeParameter.getId().intValue());
        InstanceSaverCollection.save(otherLogOption, session);

    }

    private boolean logTypeOtherExists(ErdcParameter logTypeParameter, Session session) {
        List<ErdcSelectOption> options = getLogTypeParameterOptions(logTypeParameter, session);
        for(ErdcSelectOption option : options){
            // The match is exact and case-sensitive, so an existing option named "other" does not
            // count and "Other" would still be added.
            if(option.getName().equals("Other")) return true;
        }
        return false;
    }

    private List<ErdcSelectOption> getLogTypeParameterOptions(ErdcParameter logTypeParameter, Session session) {

        CascadingLoader<ErdcSelectOption> loader = new CascadingLoader<ErdcSelectOption>(new ErdcSelectOptionMetaData());

        loader.setConnectorFromSession(session);
        // Loads every option row whose erdc_parameter_id equals the log parameter's id.
        loader.setDependentColumn("erdc_parameter_id");
        loader.setDependentId(logTypeParameter.getId());
        return loader.execute();
    }

    private ErdcParameter getLogParameter(Session session) {
        ErdcParameterByBaseAndNameLoader paramLoader = new ErdcParameterByBaseAndNameLoader();
        ErdcBase base = getErdcBase(session);
        // The base must be found, since its id scopes the "log" lookup to this monitor and leaves
        // same-named parameters on other bases out.
        paramLoader.setErdcBaseId(base.getErdcBaseId());
        paramLoader.setName("log");
        paramLoader.setConnectorFromSession(session);

        return paramLoader.execute();
    }

    private ErdcBase getErdcBase(Session session){
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName("Windows Event Log Scanner");
        return loader.load(session);
    }
}
