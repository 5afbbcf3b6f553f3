package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.NeededParameterLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.base.event.erdc.RuleResult;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extension of the {@link Monitor} base class that allows monitors to
 * return {@link MonitorVariable}s. For monitors that don't need to return any
 * MonitorVariables, use the Monitor base class instead (
 * {@link Monitor}).
 * <p>
 * Subclasses MUST override {@link Monitor#monitor() monitor()}, in which they
 * should call:
 * <ul>
 * <li>{@link #addVariable} to add monitor variables</li>
 * <li>{@link #setState} to set the state of the monitor (
 * {@link ErdcTransientState#OK}, {@link ErdcTransientState#CRIT}, ...) or</li>
 * <li>
 * {@link #setMessage(String)} to describe the state of the monitor</li>
 * </ul>
 * </p>
 * <p>
 * addVariable allows you to pass 2 arguments (the variable name and its value) 
 * or a MonitorVariable object. Make sure to specify whether the variable has units
 * if it should be graphed.
 * 
 * See {@link com.meldaro.uptime.erdc.custom.MonitorVariable} for
 * details.
 * </p>
 */
public class MonitorWithMonitorVariables extends Monitor {

    /**
     * Variables collected during monitor() and returned by getResults(); the list is only ever
     * appended to, so repeated runs on the same object accumulate entries.
     */
    private final List<MonitorVariable> variables = new ArrayList<MonitorVariable>();

    /**
     * Gets the current list of MonitorVariable objects that will be returned to
     * the uptime server.
     */
    public List<MonitorVariable> getVariables() {
        // Returns the live list, not a copy, so callers that add to it (as SocketMonitor's example
        // does) bypass the null check in addVariable.
        return variables;
    }

    /**
     * Adds a monitor variable to the list of variables that will be returned to
     * the uptime server.
     */
    public void addVariable(final MonitorVariable var) {
        // Null variables are silently dropped.
        if (var != null) {
            variables.add(var);
        }
    }

    /**
     * Adds a monitor variable to the list of variables that will be returned to
     * the uptime server.
     */
    protected void addVariable(final String name, final String value) {
        addVariable(new MonitorVariable(name, value));
    }

    /**
     * Adds a monitor variable to the list of variables that will be returned to
     * the uptime server.
     */
    protected void addVariable(final String name, final Long value) {
        // A null number becomes an empty-string value rather than being skipped, so the variable
        // is still reported.
        String valueString = "";

        if (value != null) {
            valueString = Long.toString(value);
        }

        addVariable(name, valueString);
    }

    /**
     * Adds a monitor variable to the list of variables that will be returned to
     * the uptime server.
     */
    protected void addVariable(final String name, final Double value) {
        String valueString = "";

        if (value != null) {
            valueString = Double.toString(value);
        }

        addVariable(name, valueString);
    }

    /**
     * Adds a monitor variable to the list of variables that will be returned to
     * the uptime server.
     */
    protected void addVariable(final String name, final Integer value) {
        String valueString = "";

        if (value != null) {
            valueString = Integer.toString(value);
        }
        
        addVariable(name, valueString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MonitorVariablesErdcResult getResults() {
        // Order matters: the "timer" variable is added before rules run, so rules on response time
        // can see it.
        addResponseTimeMonitorVariable();
        processRules();
        // Sample times are stamped in configureErdcResult, after rule evaluation, so rules never
        // see the sample time.
        return configureErdcResult(createErdcResult());
    }

    protected MonitorVariablesErdcResult createErdcResult() {
        return new MonitorVariablesErdcResult(getErdcTransientState(), getMessage());
    }

    private void processRules() {
        // Rules are only evaluated when the monitor itself reported OK; a monitor already in a
        // non-OK state keeps its own state and message.
        if (needsRuleProcessing()) {
            updateResultBasedOnRules();
        }
    }

    private void addResponseTimeMonitorVariable() {
        long responseTime = parameters.getResponseTime();
        // The response time is reported in milliseconds under the fixed name "timer".
        MonitorVariable responseTimeVariable = new MonitorVariable("timer", String.valueOf(responseTime));
        
        responseTimeVariable.setUnits("ms");
        this.addVariable(responseTimeVariable);
    }

    protected MonitorVariablesErdcResult configureErdcResult(MonitorVariablesErdcResult erdcRunResult) {
        erdcRunResult.setInstanceWrapper(erdcInstance);
        // One timestamp is shared by every variable and ranged object in this result.
        Date sampleTime = new java.util.Date();
        erdcRunResult.setMonitorVariables(getMonitorVariables(sampleTime));

        List<RangedObject> rangedObjects = getRangedObjects(sampleTime);
        erdcRunResult.setRangedObjects(rangedObjects);

        return erdcRunResult;
    }

    private boolean needsRuleProcessing() {
        return getErdcTransientState() == ErdcTransientState.OK;
    }

    private void updateResultBasedOnRules() {
        // Start from OK so that any rule outcome worse than OK replaces it.
        RuleResult worstState = new RuleResult(ErdcTransientState.OK);

        for (ERDCSimpleRule rule : erdcInstance.getSimpleRules()) {
            // Rules with a negative comparison id are skipped.
            if (rule.getComparisonId() < 0) {
                continue;
            }

            ErdcParameter parameter = rule.getParameter();
            String name = parameter.getName();
            String qualifier = parameter.getNameQualifier();
            // One rule can match several variables, e.g. one per ranged object of the same name.
            for (MonitorVariable variable : getVariablesByName(name, qualifier)) {
                String value = variable.getValue();
                RuleResult currentResult = rule.evaluate(value);
                // A strictly worse result replaces the message; an equally bad one is appended
                // below, joined by ";\n".
                if (currentResult.isWorse(worstState)) {

                    worstState = currentResult;
                    worstState.setMessage(getWorstStateMessage(parameter, variable, currentResult));

                } else if (shouldAppendToWorstStateMessage(worstState, currentResult)) {
                    StringBuilder message = new StringBuilder(worstState.getMessage());
                    message.append(";\n").append(getWorstStateMessage(parameter, variable, currentResult));
                    worstState.setMessage(message.toString());
                }
            }
        }

        // This can only keep or worsen the state, since rules run only when the state was OK.
        this.setState(worstState.getStatus());
        updateMessageWithMonitorMessage(worstState);
    }

    private boolean shouldAppendToWorstStateMessage(RuleResult worstState, RuleResult currentResult) {
        return worstState.hasMessage() && currentResult.isEquallyBad(worstState);
    }

    private String getWorstStateMessage(ErdcParameter parameter, MonitorVariable variable,
            RuleResult ruleResult) {
        return new StringBuilder(
                getParameterDescription(parameter, variable))
                .append(": ")
                .append(ruleResult.getMessage())
                .toString();
    }

    private String getParameterDescription(ErdcParameter parameter, MonitorVariable variable) {
        if (variable.isRanged()) {
            return parameter.getShortDescription() + " (" + variable.getObjectName() + ")";
        } else {
            return parameter.getShortDescription();
        }
    }

    private void updateMessageWithMonitorMessage(RuleResult worst) {
        // Without a rule message the monitor's own message is left unchanged.
        if (!worst.hasMessage()) {
            return;
        }

        String newMessage = worst.getMessage();
        if (getMessage() != null) {
            // Example: rule message "Disk: above 90" and monitor message "ok" give "Disk: above 90
            // (ok)".
            newMessage += " (" + getMessage() + ")";
        }
        setMessage(newMessage);
    }

    private List<MonitorVariable> getVariablesByName(String name, String qualifier) {
        List<MonitorVariable> result = new ArrayList<MonitorVariable>();
        for (MonitorVariable variable : variables) {
            // A null qualifier matches every object type; otherwise the variable's object type
            // must equal it.
            if (variable.getName().equals(name) && (qualifier == null || qualifier.equals(variable.getObjectType()))) {
                result.add(variable);
            }
        }
        return result;
    }

    private List<MonitorVariable> getMonitorVariables(final Date sampleTime) {
        for (MonitorVariable variable : variables) {
            variable.setSampleTime(sampleTime);
        }
        return variables;
    }

    private List<RangedObject> getRangedObjects(final Date sampleTime) {
        List<RangedObject> rangedObjects = new ArrayList<RangedObject>();
        for (MonitorVariable variable : getVariables()) {
            variable.setSampleTime(sampleTime);
            // Only ranged variables become ranged objects; a value that doesn't parse as a number
            // is left out.
            if (variable.isRanged()) {
                RangedObject rangedObject = convertVariableToRangedObject(variable);
                if (rangedObject != null) {
                    rangedObject.setInstanceId(getInstanceId());
                    rangedObjects.add(rangedObject);
                }
            }
        }
        return rangedObjects;
    }

    /**
     * Returns null when the value isn't numeric, e.g. "" from a null number or "n/a".
     */
    public RangedObject convertVariableToRangedObject(MonitorVariable variable) {
        RangedObject object = new RangedObject();
        String objectType = variable.getObjectType();
        if (objectType != null) {
            object.setObjectType(objectType);
        }
        // The caller sets the instance id again after this returns.
        object.setInstanceId(getInstanceId());
        object.setObjectName(variable.getObjectName());

        RangedObjectValue value = new RangedObjectValue();
        String variableName = variable.getName();
        String variableValue = variable.getValue();
        value.setName(variableName);

        Double doubleValue = null;
        try {
            doubleValue = new Double(variableValue);
        } catch (NumberFormatException e) {
            return null;
        }
        value.setValue(doubleValue);
        value.setSampleTime(variable.getSampleTime());
        object.addValue(value);
        return object;
    }

    private List<ErdcParameter> loadNeededParameters() {
        NeededParameterLoader loader = new NeededParameterLoader();
        loader.setInstanceId(parameters.getInstanceId());
        return (List) loader.load();
    }

    protected ParameterNameMatcher getNeededParameterNameMatcher() {
        ParameterNameMatcher matcher = new ParameterNameMatcher();
        matcher.setParameters(loadNeededParameters());
        return matcher;
    }
}
