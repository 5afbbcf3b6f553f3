/*
 * Copies the port monitor page's settings into its ERDC configuration before it is saved.
 * prepareForSave maps the configuration's parameters by id, then rebuilds three lists from
 * scratch. Request parameters come from six section fields, while the retained parameter and the
 * threshold rules come from the timer field. Each helper skips an entry whose parameter id is
 * absent from that map, so fields the configuration does not define are dropped without error. The
 * new lists replace whatever the configuration held rather than being merged with it.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.custom.CustomErdcPageSaver;
import com.meldaro.uptime.erdc.custom.page.ErdcRequestParameterInfo;
import com.meldaro.uptime.erdc.custom.page.ErdcRetainedParameterInfo;
import com.meldaro.uptime.erdc.portmonitor.model.PortMonitorPage;
import com.meldaro.uptime.erdc.portmonitor.model.PortMonitorSection;
import com.meldaro.uptime.erdc.portmonitor.model.SelectedPorts;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class PortMonitorSaver extends CustomErdcPageSaver<PortMonitorPage> {

    /**
     * Jackson mapper created once per saver and reused by addSelectedPorts on every save.
     */
    private final ObjectMapper mapper;

    public PortMonitorSaver(final Session session) {
        super(session);

        mapper = new ObjectMapper();
    }

    /**
     * Serialises the SelectedPorts object to JSON, stores that string as its own value, then adds
     * it like any other request parameter. Jackson's IOException is rethrown unchecked, which
     * aborts prepareForSave before the configuration is changed.
     */
    private void addSelectedPorts(final List<ErdcRequestParameter> requestParameters,
                                  final SelectedPorts selectedPorts,
                                  final Map<Long, ErdcParameter> parameters) {

        String selectedPortsJson;

        try {
            selectedPortsJson = mapper.writeValueAsString(selectedPorts);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }

        // Must come before addRequestParameter, which reads and blank-checks this value.
        selectedPorts.setValue(selectedPortsJson);

        addRequestParameter(requestParameters, selectedPorts, parameters);
    }

    private void addRequestParameter(final List<ErdcRequestParameter> requestParameters,
                                     final ErdcRequestParameterInfo parameterInfo,
                                     final Map<Long, ErdcParameter> parameters) {

        // A null, empty or whitespace-only value produces no request parameter.
        if (StringUtils.isBlank(parameterInfo.getValue())) {
            return;
        }
        if (!parameters.containsKey(parameterInfo.getErdcParameterId())) {
            return;
        }

        final ErdcParameter parameter = parameters.get(parameterInfo.getErdcParameterId());

        final ErdcRequestParameter requestParameter = new ErdcRequestParameter();
        requestParameter.setParameter(parameter);
        requestParameter.setValue(parameterInfo.getValue());

        requestParameters.add(requestParameter);
    }

    /**
     * Adds a retained parameter, which carries no value, only when the field is marked for
     * graphing and its parameter is defined.
     */
    private void addRetainedParameter(final List<ErdcRetainedParameter> retainedParameters,
                                     final ErdcRetainedParameterInfo parameterInfo,
                                     final Map<Long, ErdcParameter> parameters) {

        if (!parameterInfo.isSaveForGraphing()) {
            return;
        }
        if (!parameters.containsKey(parameterInfo.getErdcParameterId())) {
            return;
        }

        final ErdcParameter parameter = parameters.get(parameterInfo.getErdcParameterId());

        final ErdcRetainedParameter retainedParameter = new ErdcRetainedParameter();
        retainedParameter.setParameter(parameter);

        retainedParameters.add(retainedParameter);
    }

    private void addSimpleRules(final List<ERDCSimpleRule> rules,
                                final ErdcRetainedParameterInfo parameterInfo,
                                final Map<Long, ErdcParameter> parameters) {

        if (!parameters.containsKey(parameterInfo.getErdcParameterId())) {
            return;
        }

        final ErdcParameter parameter = parameters.get(parameterInfo.getErdcParameterId());

        // The warn and critical rules are built independently. Each needs a non-null comparison id
        // of 0 or more, so a negative id such as -1 leaves that level without a rule. Unlike
        // addRetainedParameter, this does not check isSaveForGraphing.
        if (parameterInfo.getComparisonRuleWarn() != null
                && parameterInfo.getComparisonRuleWarn() >= 0) {
            final ERDCSimpleRule warnRule = new ERDCSimpleRule();
            warnRule.setComparisonId(parameterInfo.getComparisonRuleWarn());
            // Warn rules use rule type 2 and critical rules use type 3. The threshold literal is
            // copied as given.
            warnRule.setRuleType(2);
            warnRule.setLiteral(parameterInfo.getComparisonValueWarn());
            warnRule.setParameter(parameter);

            rules.add(warnRule);
        }
        if (parameterInfo.getComparisonRuleCrit() != null
                && parameterInfo.getComparisonRuleCrit() >= 0) {
            final ERDCSimpleRule critRule = new ERDCSimpleRule();
            critRule.setComparisonId(parameterInfo.getComparisonRuleCrit());
            critRule.setRuleType(3);
            critRule.setLiteral(parameterInfo.getComparisonValueCrit());
            critRule.setParameter(parameter);

            rules.add(critRule);
        }
    }

    @Override
    public void prepareForSave(final PortMonitorPage page) {

        final ErdcConfiguration configuration = page.getErdcInstance().getConfiguration();
        final Map<Long, ErdcParameter> parameters = getErdcParameters(configuration);
        final PortMonitorSection portMonitorSection = page.getPortMonitorSection();

        final List<ErdcRequestParameter> requestParameters = Lists.newArrayList();

        // The order of these calls fixes the order of the saved request parameters.
        addRequestParameter(requestParameters, portMonitorSection.getPerformanceTimeInterval(), parameters);
        addSelectedPorts(requestParameters, portMonitorSection.getSelectedPorts(), parameters);
        addRequestParameter(requestParameters, portMonitorSection.getPortPerformanceMetric(), parameters);
        addRequestParameter(requestParameters, portMonitorSection.getPortPerformanceWarnThreshold(), parameters);
        addRequestParameter(requestParameters, portMonitorSection.getPortPerformanceCritThreshold(), parameters);
        addRequestParameter(requestParameters, portMonitorSection.getPortStatusChecking(), parameters);

        configuration.setRequestParameters(requestParameters);

        final List<ErdcRetainedParameter> retainedParameters = Lists.newArrayList();

        // The timer field feeds both the retained parameter and the simple rules.
        addRetainedParameter(retainedParameters, portMonitorSection.getTimer(), parameters);

        configuration.setRetainedParameters(retainedParameters);

        final List<ERDCSimpleRule> simpleRules = Lists.newArrayList();

        addSimpleRules(simpleRules, portMonitorSection.getTimer(), parameters);

        configuration.setSimpleRules(simpleRules);
    }
}
