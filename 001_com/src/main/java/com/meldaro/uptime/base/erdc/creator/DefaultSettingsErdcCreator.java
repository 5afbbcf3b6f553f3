/*
 * Builds a new ERDC instance for a base by handing the base's class to run and the caller's
 * parameters to DefaultMonitorCreator, then adds defaults to the resulting configuration according
 * to the base's class name. Three class names get defaults: one gets a fixed list of retained
 * variables, and two others get a single retained "timer" variable plus one simple rule on the
 * "serverresponse" parameter. Any other class name gets the instance exactly as the creator
 * produced it. Both helpers look parameters up by the base's id and a name through
 * ErdcParameterByBaseAndNameLoader.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.meldaro.uptime.base.entity.creator.DefaultMonitorCreator;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.List;

public class DefaultSettingsErdcCreator {

    public ErdcInstance createErdcWithDefaultSettings(ErdcBase base, Parameters parameters) {
        String className = base.getClassName();
        // Description and service name are read out of the parameter map with remove before the
        // map is passed to the creator, and are then set on the creator as separate fields.
        String description = parameters.remove("description");
        String serviceName = parameters.remove("service_name");

        DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setCheckClassName(base.getClassToRun());
        creator.setParams(parameters);
        creator.setDescription(description);
        creator.setServiceName(serviceName);

        // Defaults are applied only after creation because they need the instance's configuration;
        // new rules are appended to the list fetched from it next.
        ErdcInstance instance = creator.createErdcInstance();

        ErdcConfiguration config = instance.getConfiguration();
        List<ERDCSimpleRule> rules = config.getSimpleRules();
        if ("Exchange".equals(className)) {
            String[] toRetain = new String[] { "smtpBytesReceivedPS", "smtpBytesSentPS", "smtpBytesTotalPS", "smtpConnectionErrorsPS", "smtpInboundConnections", "smtpLocalQueueLength", "smtpMessagesPS",
                    "smtpOutboundConnections", "webMailAuthsPS", "webMailSendsPS" };
            addRetainedVariables(config, base, toRetain);
        } else if ("POP (Email Retrieval)".equals(className)) {
            addRetainedVariables(config, base, new String[] { "timer" });
            ERDCSimpleRule critRule = new ERDCSimpleRule();
            critRule.setComparisonId(11);
            critRule.setLiteral("OK.*POP3");
            critRule.setRuleType(3);
            critRule.setParameter(loadParameter(base, "serverresponse"));
            rules.add(critRule);
        } else if ("SMTP".equals(className)) {
            addRetainedVariables(config, base, new String[] { "timer" });
            ERDCSimpleRule critRule = new ERDCSimpleRule();
            critRule.setComparisonId(11);
            critRule.setLiteral("220.*SMTP");
            critRule.setRuleType(3);
            critRule.setParameter(loadParameter(base, "serverresponse"));
            rules.add(critRule);
        }

        return instance;
    }

    private ErdcParameter loadParameter(ErdcBase base, String name) {
        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setErdcBaseId(base.getErdcBaseId());
        loader.setName(name);

        return loader.execute();
    }

    /**
     * One loader is reused with only its name changed for each entry, and the list built here
     * replaces the configuration's retained parameters, so calling this twice would keep only the
     * second set.
     */
    private void addRetainedVariables(ErdcConfiguration config, ErdcBase base, String[] toRetain) {
        List<ErdcRetainedParameter> retainedParams = new ArrayList<ErdcRetainedParameter>();

        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setErdcBaseId(base.getErdcBaseId());

        for (String name : toRetain) {
            loader.setName(name);
            ErdcParameter parm = loader.execute();
            ErdcRetainedParameter retainedParm = new ErdcRetainedParameter();
            retainedParm.setParameter(parm);
            retainedParams.add(retainedParm);
        }
        config.setRetainedParameters(retainedParams);
    }
}
