/*
 * Makes room for a newly saved ERDC parameter in its base's screen order. install loads every
 * parameter of the base by erdc_base_id. If the new parameter has no screen order, it is given the
 * count of loaded parameters and saved. Otherwise, each other parameter at or after its position
 * is shifted one place later and saved. Both setters must be called before install.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcParameterScreenOrderUpdater extends Installer {
    private ErdcParameter newParameter;
    private ErdcBase erdcBase;

    @Override
    public void install(Session session) throws Exception {
        List<ErdcParameter> parameters = getErdcParameters(erdcBase, session); 
        if(newParameter.getScreenOrder() == null) {
            placeParameterAtEnd(parameters, session);   
        } else {
            injectParameterAmongOthers(session, parameters);
        }
    }

    private void injectParameterAmongOthers(Session session, List<ErdcParameter> parameters) {
        for (ErdcParameter erdcParameter : parameters) {
            if(shouldIncreaseScreenOrder(erdcParameter)) {
                increaseScreenOrder(erdcParameter, session);
            }
        }    
    }

    private void placeParameterAtEnd(List<ErdcParameter> parameters, Session session) {
        // Uses the size of the loaded list as the order: with four parameters loaded, the new one
        // gets 4.
        newParameter.setScreenOrder(parameters.size());
        InstanceSaverCollection.save(newParameter, session);
    }

    private boolean shouldIncreaseScreenOrder(ErdcParameter erdcParameter) {
        // The new parameter is matched by name, not id, so it keeps its requested order while the
        // others move.
        if(isNewParameter(erdcParameter)) {
            return false;
        }
        return parameterComesAfterNewParameter(erdcParameter);
    }

    private boolean parameterComesAfterNewParameter(ErdcParameter erdcParameter) {
        // Example: with orders 0, 1, 2 and the new parameter at 1, the others at 1 and 2 become 2
        // and 3, leaving 1 for the new one alone.
        return erdcParameter.getScreenOrder() >= newParameter.getScreenOrder();
    }

    private boolean isNewParameter(ErdcParameter erdcParameter) {
        return erdcParameter.getName().equals(newParameter.getName());
    }

    private void increaseScreenOrder(ErdcParameter erdcParameter, Session session) {
        int currentScreenOrder = erdcParameter.getScreenOrder();
        int newScreenOrder = currentScreenOrder + 1;
        erdcParameter.setScreenOrder(newScreenOrder);
        InstanceSaverCollection.save(erdcParameter, session);
    }

    private List<ErdcParameter> getErdcParameters(ErdcBase base, Session session) {
        CascadingLoader<ErdcParameter> loader = new CascadingLoader<ErdcParameter>(new ErdcParameterMetaData());
        loader.setConnectorFromSession(session);
        // Loads children of the base by matching this column against the base's id.
        loader.setDependentColumn("erdc_base_id");
        loader.setDependentId(base.getErdcBaseId());
        return loader.execute();
    }

    public void setErdcParameter(ErdcParameter newParameter) {
        this.newParameter = newParameter;
    }

    public void setErdcBase(ErdcBase erdcBase) {
        this.erdcBase = erdcBase;
    }
}
