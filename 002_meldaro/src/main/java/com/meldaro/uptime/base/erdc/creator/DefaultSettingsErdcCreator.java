/*
 * Creates an ErdcInstance for a given base with default settings, then adds retained parameters
 * and rules that depend on the base. The description and service_name entries are removed from the
 * caller's Parameters, so only the remaining entries go to DefaultMonitorCreator as request
 * parameters. Exchange, POP (Email Retrieval) and SMTP bases get extra setup. Any other base keeps
 * exactly what DefaultMonitorCreator produced.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseIdAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class DefaultSettingsErdcCreator {
  public ErdcInstance createErdcWithDefaultSettings(ErdcBase basePlugin, Parameters parameters, Session session) {
    // Taken out before setParams, so these two entries are not also matched as request parameters.
    final String description = parameters.remove("description");
    final String serviceName = parameters.remove("service_name");
    final DefaultMonitorCreator creator = new DefaultMonitorCreator();
    creator.setSession(session);
    creator.setErdcBaseName(basePlugin.getName());
    creator.setParams(parameters);
    creator.setDescription(description);
    creator.setServiceName(serviceName);

    final ErdcInstance instance = creator.createErdcInstance();

    final ErdcConfiguration config = instance.getConfiguration();
    // The POP and SMTP branches append their rule to the list this returns.
    final List<ERDCSimpleRule> rules = config.getSimpleRules();
    if (basePlugin.isNameEqual("Exchange")) {
      // Ten Exchange metrics are retained, and each name is looked up among this base's
      // parameters.
      String[] toRetain = {"smtpBytesReceivedPS", "smtpBytesSentPS", "smtpBytesTotalPS", "smtpConnectionErrorsPS", "smtpInboundConnections", "smtpLocalQueueLength", "smtpMessagesPS", "smtpOutboundConnections", "webMailAuthsPS", "webMailSendsPS"};
      addRetainedVariables(config, basePlugin, toRetain);
    } else if (basePlugin.isNameEqual("POP (Email Retrieval)")) {
      addRetainedVariables(config, basePlugin, new String[]{"timer"});
      // The rule compares the serverresponse parameter against a literal; the SMTP branch below
      // differs only in its literal.
      final ERDCSimpleRule critRule = new ERDCSimpleRule();
      critRule.setComparisonId(11);
      critRule.setLiteral("OK.*POP3");
      critRule.setRuleType(3);
      critRule.setParameter(loadParameter(basePlugin, "serverresponse"));
      rules.add(critRule);
    } else if (basePlugin.isNameEqual("SMTP")) {
      addRetainedVariables(config, basePlugin, new String[]{"timer"});
      final ERDCSimpleRule critRule = new ERDCSimpleRule();
      critRule.setComparisonId(11);
      critRule.setLiteral("220.*SMTP");
      critRule.setRuleType(3);
      critRule.setParameter(loadParameter(basePlugin, "serverresponse"));
      rules.add(critRule);
    }
    return instance;
  }

  /**
   * Looks up one parameter definition by the base id and the parameter name.
   */
  private ErdcParameter loadParameter(ErdcBase erdc, String paramName) {
    ErdcParameterByBaseIdAndParameterNameLoader loader = new ErdcParameterByBaseIdAndParameterNameLoader();
    loader.setErdcBaseId(erdc.getErdcBaseId());
    loader.setParameterName(paramName);
    return loader.execute();
  }

  /**
   * One loader is reused, with only the parameter name changing on each pass. The resulting list
   * follows the order of toRetain and replaces whatever retained parameters the configuration
   * held.
   */
  private void addRetainedVariables(ErdcConfiguration config, ErdcBase erdc, String[] toRetain) {
    final List<ErdcRetainedParameter> retainedParams = new ArrayList<>();
    ErdcParameterByBaseIdAndParameterNameLoader loader = new ErdcParameterByBaseIdAndParameterNameLoader();
    loader.setErdcBaseId(erdc.getErdcBaseId());
    for (String name : toRetain) {
      loader.setParameterName(name);
      ErdcParameter parm = loader.execute();
      final ErdcRetainedParameter retainedParm = new ErdcRetainedParameter();
      retainedParm.setParameter(parm);
      retainedParams.add(retainedParm);
    }
    config.setRetainedParameters(retainedParams);
  }
}
