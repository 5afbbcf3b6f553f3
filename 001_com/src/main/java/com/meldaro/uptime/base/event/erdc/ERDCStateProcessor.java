/*
 * Turns check outcomes into saved states and applies them to a check's current status. A reported
 * state string is kept as is when it is OK or comes from a host check; for other checks it becomes
 * UNKNOWN_HOST_DOWN when the host status is CRIT. A TBD outcome is resolved by evaluating the
 * configured simple rules against the run result's variables and keeping the worst. Transition
 * helpers stamp check times on the status and record the last accepted transition in
 * transitionedState, so one processor carries state from call to call. A host check can push
 * UNKNOWN_HOST_DOWN onto the other instances of its host, saving each one.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.logging.LogMessageFormatter;

import java.util.List;

import org.apache.log4j.Logger;

public class ERDCStateProcessor {
    private static final Logger logger = Logger.getLogger(ERDCStateProcessor.class);

    /**
     * Last state that rotateStates moved a status into; stays null until a transition is accepted,
     * and a later refused transition leaves the previous value in place.
     */
    protected ErdcSavedState transitionedState;

    public ERDCStateProcessor() {

    }

    /**
     * The worst rule result, which is OK when no rule applies, is mapped to a saved state, so TBD
     * itself ends as OK. As a side effect, findWorstStateAmongRules rewrites the message of
     * combinedResult.
     */
    public ErdcSavedState applyRulesToFindDefinitiveState(ErdcInstanceWrapper wrapper, ErdcRunResult combinedResult) {
        logger.debug(LogMessageFormatter.formatErdcMessage(wrapper, "Processing TBD status"));
        RuleResult worst = findWorstStateAmongRules(wrapper, combinedResult);
        ErdcSavedState savedState = transientToSavedState(worst.getStatus());
        logger.debug(LogMessageFormatter.formatErdcMessage(wrapper, "TBD State evaluated to be " + savedState));
        return savedState;
    }

    /**
     * OK returns before host state is looked at, so an OK check on a CRIT host still saves OK.
     * strState must not be null, because isOKState calls equals on it.
     */
    public ErdcSavedState processDefinitiveResponseState(ErdcInstanceWrapper instance, String strState, int recheck) {
        ErdcSavedState ret = null;
        logger.debug(LogMessageFormatter.formatErdcMessage(instance, "Starting to process result-state"));
        if (isOKState(strState, instance)) {
            return ErdcSavedState.OK;
        }

        ErdcInstanceWrapper erdcInstance = instance;

        if(erdcInstance.isHostCheck()) {
            ret = ErdcSavedState.forState(strState);
        } else {
            ret = getStateConsideringHostState(erdcInstance, strState, recheck);
        }

        return ret;
    }

    /**
     * Acts only for host checks: it loads every instance for the host's entity id, skips the host
     * check itself, and saves each other instance's status right away, one save per instance.
     */
    public void markDependentChecksDown(ErdcInstanceWrapper wrapper) {
        if(wrapper.isHostCheck()) {
            Long hostCheckId = wrapper.getId();

            ErdcInstanceByEntityIdListLoader loader = new ErdcInstanceByEntityIdListLoader();
            loader.setEntityId(wrapper.getHostId());
            List<ErdcInstance> otherInstances = (List) loader.execute();

            for(ErdcInstance instance : otherInstances) {
                // Ids are boxed Longs, so equals compares their values where == would compare
                // references.
                if(!instance.getId().equals(hostCheckId)) {
                    ErdcCurrentStatus status = instance.getCurrentStatus();
                    logger.debug("Marking dependent check host down - id : " + instance.getId());

                    status.transitionToState(ErdcSavedState.UNKNOWN_HOST_DOWN);
                    status.setCurrentOutput("Host is down");

                    ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
                    saver.save(status);
                }
            }
        }
    }

    /**
     * Only a host status of exactly "CRIT" counts as down (see isHostUp); "UNKNOWN" or a null host
     * status keep the check's own state.
     */
    private ErdcSavedState getStateConsideringHostState(ErdcInstanceWrapper erdcInstance, String strState, int recheck) {
        ErdcSavedState ret;
        if(isHostUp(erdcInstance.getHostStatus())) {
            logger.debug(LogMessageFormatter.formatErdcMessage(erdcInstance, "Host check indicates that host is okay"));
            ret = ErdcSavedState.forState(strState);
        } else {
            logger.debug(LogMessageFormatter.formatErdcMessage(erdcInstance, "Host check indicates that host is down"));
            ret = ErdcSavedState.UNKNOWN_HOST_DOWN;
        }

        return ret;
    }

    public void transitionToOkState(ERDCEvent event, ErdcCurrentStatus status) {
        ErdcSavedState newState = ErdcSavedState.OK;
        rotateStates(event, status, newState);
    }

    /**
     * Notification count and acknowledgement fields are cleared before rotating, so the recovered
     * status carries none of them over from the failure it left.
     */
    public void transitionToRecoveredState(ERDCEvent event, ErdcCurrentStatus status) {
        ErdcSavedState newState = ErdcSavedState.OK_RECOVERY;
        status.setNotificationCount(0);
        status.setAcknowledged(false);
        status.setAcknowledgedByUserId(null);
        status.setAcknowledgedComment(null);
        rotateStates(event, status, newState);
    }

    /**
     * lastCheck and nextCheck are set even when transitionToState refuses the new state; only an
     * accepted transition updates transitionedState, and the return value reports whether it was
     * accepted.
     */
    public boolean rotateStates(ERDCEvent event, ErdcCurrentStatus status, ErdcSavedState newState) {
        status.setLastCheck(System.currentTimeMillis());
        status.setNextCheck(event.getScheduledFor());
        boolean result = status.transitionToState(newState);
        if(result) {
            transitionedState = newState;
        }
        return result;
    }

    /**
     * External checks are never rechecked. The counter goes up on every call and a recheck event
     * with one fewer remaining recheck is queued, but only the first recheck moves the status.
     * Example: currentReCheck 0 and 3 remaining give checkNumber 1, an event with 2 remaining, and
     * a status in the retry form of strState.
     */
    public synchronized void startRecheck(ERDCEvent event, ErdcCurrentStatus status, String strState) {
        if (event.getErdcInstance().isExternal()) {
            logger.debug(LogMessageFormatter.formatErdcMessage(event.getErdcInstance(), "Cannot start a recheck of an external check"));
            return;
        }

        int checkNumber = status.getCurrentReCheck() + 1;
        ErdcRecheckEvent recheckEvent = new ErdcRecheckEvent(event.getErdcInstance());
        recheckEvent.setRemainingRechecks(event.getRemainingRechecks() - 1);
        EventQueue.scheduleEvent(recheckEvent);
        logger.debug(LogMessageFormatter.formatErdcRecheckSchedulingMessage(event, checkNumber, recheckEvent));
        status.setCurrentReCheck(checkNumber);

        if (checkNumber == 1) {
            status.setNextCheck(event.getScheduledFor());
            ErdcSavedState newState = ErdcSavedState.forState(strState).setRetry();
            status.transitionToState(newState);
        }
    }

    /**
     * TBD maps to OK just like OK does; any other unlisted transient value throws
     * IllegalStateException.
     */
    private ErdcSavedState transientToSavedState(ErdcTransientState state) {
        ErdcSavedState ret;
        switch(state) {
            case OK:
            case TBD:
                ret = ErdcSavedState.OK;
                break;
            case WARN:
                ret = ErdcSavedState.WARN;
                break;
            case CRIT:
                ret = ErdcSavedState.CRIT;
                break;
            case UNKNOWN:
                ret = ErdcSavedState.UNKNOWN;
                break;
            default:
                throw new IllegalStateException();
        }

        return ret;
    }

    /**
     * Starts from OK and keeps the worst RuleResult by isWorse. Rules with a negative comparison
     * id are skipped, and null variables are skipped. Every variable that matches the parameter's
     * name and qualifier is evaluated. Example: a WARN match followed by a CRIT match keeps the
     * CRIT result, with its message prefixed by the parameter's short description.
     */
    public RuleResult findWorstStateAmongRules(ErdcInstanceWrapper wrapper, ErdcRunResult result) {
        List<ERDCSimpleRule> simpleRules = wrapper.getSimpleRules();
        RuleResult worstState = new RuleResult(ErdcTransientState.OK);

        for (ERDCSimpleRule rule : simpleRules) {
            if (rule.getComparisonId() < 0) {
                continue;
            }

            ErdcParameter parameter = rule.getParameter();
            String name = parameter.getName();
            String qualifier = parameter.getNameQualifier();
            String label = parameter.getShortDescription();
            for (MonitorVariable variable : result.getVariablesByName(name, qualifier)) {
                if(variable == null) {
                    continue;
                }

                String value = variable.getValue();
                RuleResult currentResult = rule.evaluate(value);
                if (currentResult.isWorse(worstState)) {
                    worstState = currentResult;
                    // This mutates the RuleResult that evaluate returned; the prefix is added only
                    // when that result becomes the new worst.
                    worstState.setMessage(label + ": " + worstState.getMessage());
                }
            }
        }

        updateMessage(result, worstState);

        return worstState;
    }

    /**
     * Runs only when both the result and the worst message are non-null. Example: worst "Time: too
     * slow" and old "took 900ms" give "Time: too slow (took 900ms)"; a null old message leaves
     * just the worst message.
     */
    private void updateMessage(ErdcRunResult result, RuleResult worst) {
        String message = worst.getMessage();
        if (result != null && message != null) {
            String oldMessage = getOldMessage(result.getMessage());
            String newMessage = message + oldMessage;
            result.setMessage(newMessage);
        }
    }

    private String getOldMessage(String message) {
        if (message != null) {
            return " (" + message + ")";
        }
        return "";
    }

    /**
     * Exact match on "CRIT" only, so null and any other string, including lower-case "crit", mean
     * up.
     */
    public boolean isHostUp(String hostStatus) {
        return !"CRIT".equals(hostStatus);
    }

    /**
     * Case-sensitive exact match, so "ok" counts as a non-OK state.
     */
    private boolean isOKState(String strState, ErdcInstanceWrapper wrapper) {
        boolean result = strState.equals("OK");
        if(result) {
            logger.debug(LogMessageFormatter.formatErdcMessage(wrapper, "returned OK"));
        } else {
            logger.debug(LogMessageFormatter.formatErdcMessage(wrapper, "returned non-OK state"));
        }
        return result;
    }

    public ErdcSavedState getTransitionedState() {
        return transitionedState;
    }

}
