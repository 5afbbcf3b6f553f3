/*
 * install stores the session, then calls performDeletion, where a subclass can find a parameter
 * with loadErdcParameter and pass it to deleteParameter. deleteParameter renumbers the remaining
 * parameters of the same base. It then removes the simple rules, retained parameters and request
 * parameters tied to the parameter's id, and finally deletes the parameter.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterDeleter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * Base class for installers that wish to drop a parameter that is no longer in use. Besides the parameter itself,
 * this also deletes any references to it and closes the gap in the screen order of the remaining parameters.
 */
public abstract class ErdcParameterDropper extends Installer {
    /**
     * Protected and set before performDeletion runs, so subclass code and the helpers here share
     * one session.
     */
    protected Session session;

    protected abstract void performDeletion();

    @Override
    public final void install(Session session) throws Exception {
        this.session = session;
        performDeletion();
    }

    protected void deleteParameter(ErdcParameter parameterToDelete) {
        // A null parameter does nothing, so a lookup that finds nothing can be passed straight in.
        if (parameterToDelete == null) return;
        // Renumbering runs before any deletion. The rows that refer to the parameter's id are
        // removed before the parameter row itself.
        adjustScreenOrderForRemainingParameters(parameterToDelete);
        deleteSimpleRules(parameterToDelete);
        deleteRetainedParameters(parameterToDelete);
        deleteRequestParameters(parameterToDelete);
        ErdcParameterDeleter deleter = new ErdcParameterDeleter();
        deleter.setErdcParameterId(parameterToDelete.getId());
        deleter.delete(session);
    }

    private void adjustScreenOrderForRemainingParameters(ErdcParameter parameter) {
        Integer screenOrderRemoved = parameter.getScreenOrder();
        // The list includes the dropped parameter, but its order is not greater than itself, so it
        // is never changed or saved.
        List<ErdcParameter> allParameters = getAllParameters(parameter.getErdcBaseId());

        for (ErdcParameter erdcParameter : allParameters) {
            Integer otherScreenOrder = erdcParameter.getScreenOrder();
            // Dropping order 2 from orders 1, 2, 3, 4 saves 3 as 2 and 4 as 3, leaving 1
            // untouched. Both orders are unboxed here, so none may be null.
            if (otherScreenOrder > screenOrderRemoved) {
                otherScreenOrder = otherScreenOrder-1;
                erdcParameter.setScreenOrder(otherScreenOrder);
                InstanceSaverCollection.save(erdcParameter, session);
            }
        }
    }

    private List<ErdcParameter> getAllParameters(Long erdcBaseId) {
        ErdcParameterByBaseListLoader loader = new ErdcParameterByBaseListLoader();
        loader.setErdcBaseId(erdcBaseId);
        return loader.load(session);
    }

    protected ErdcParameter loadErdcParameter(String erdcBaseName, String name) {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName(erdcBaseName);
        loader.setParameterName(name);
        return loader.load(session);
    }

    private void deleteSimpleRules(ErdcParameter param) {
        ErdcSimipleRuleByErdcParamDeleter erdcRequestDeleter = new ErdcSimipleRuleByErdcParamDeleter();
        erdcRequestDeleter.setConnectorFromSession(session);
        erdcRequestDeleter.setErdcParameterId(param.getId());
        erdcRequestDeleter.execute();
    }

    private void deleteRequestParameters(ErdcParameter param) {
        ErdcRequestParamByErdcParamDeleter erdcRequestDeleter = new ErdcRequestParamByErdcParamDeleter();
        erdcRequestDeleter.setConnectorFromSession(session);
        erdcRequestDeleter.setErdcParameterId(param.getId());
        erdcRequestDeleter.execute();
    }

    private void deleteRetainedParameters(ErdcParameter param) {
        ErdcRetainedParamByErdcParamDeleter erdcRetainedDeleter = new ErdcRetainedParamByErdcParamDeleter();
        erdcRetainedDeleter.setConnectorFromSession(session);
        erdcRetainedDeleter.setErdcParameterId(param.getId());
        erdcRetainedDeleter.execute();
    }
}
