/*
 * Base for installers that remove ERDC parameters. Subclasses find a base with loadErdcBaseByName
 * and a parameter with loadErdcParameter, then pass the parameter to deleteParameter. The
 * protected session must be set first, because every helper reads it. deleteParameter closes the
 * gap in screen order among the base's parameters, clears the parameter's simple rules, retained
 * parameters and request parameters, and only then deletes the parameter row itself.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterDeleter;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public abstract class ErdcParameterDropper extends Installer {
    protected Session session;

    protected void deleteParameter(ErdcParameter parameterToDelete) {
        // A null parameter, such as a lookup that found nothing, is ignored, so callers can pass
        // loader results straight in.
        if(parameterToDelete == null) {
            return;
        }
        // Runs before any deletion, so the parameter is still present to supply its order and base
        // id.
        adjustScreenOrderForRemainingParameters(parameterToDelete);	
        deleteSimpleRules(parameterToDelete);
        // The retained and request rows reference the parameter by erdc_parameter_id and are
        // cleared before the parameter row is deleted.
        deleteRetainedParameters(parameterToDelete);
        deleteRequestParameters(parameterToDelete);
        ErdcParameterDeleter deleter = new ErdcParameterDeleter();
        deleter.setErdcParameterId(parameterToDelete.getId());
        deleter.delete(session);
    }

    private void adjustScreenOrderForRemainingParameters(ErdcParameter parameter) {
        Integer screenOrderRemoved = parameter.getScreenOrder();
        List<ErdcParameter> allParameters = getAllParameters(parameter.getErdcBaseId());
        for (ErdcParameter erdcParameter : allParameters) {
            Integer otherScreenOrder = erdcParameter.getScreenOrder();
            // Each parameter ranked after the removed one moves up one place. Example: removing
            // order 2 from orders 0, 1, 2, 3, 4 turns 3 into 2 and 4 into 3, and only those two
            // are saved. The removed parameter is also in the list but stays unchanged, since its
            // order is not greater than itself.
            if(otherScreenOrder > screenOrderRemoved) {
                otherScreenOrder--;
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

    /**
     * Looks up by base id and name. deleteParameter accepts the result even when nothing was
     * found.
     */
    protected ErdcParameter loadErdcParameter(ErdcBase base, String name) {
        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcBaseId(base.getErdcBaseId());
        loader.setName(name);
        return loader.execute();
    }

    protected ErdcBase loadErdcBaseByName(String name) {
        ErdcBaseByNameLoader baseLoader = new ErdcBaseByNameLoader();
        baseLoader.setName(name);
        return baseLoader.load(session);
    }
    /**
     * Clears every simple rule tied to this parameter id.
     */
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
