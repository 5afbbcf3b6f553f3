/*
 * Runs one ERDC monitor and settles its status. runNow wraps the instance in an ERDCEvent and
 * runEvent hands it to the ErdcEventRunner, turning any exception into an UNKNOWN result.
 * calculateFinalState then replaces a "TBD" status with the worst state found among the instance's
 * rules.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class ErdcInstanceRunner {

    /**
     * The default runner can be replaced through setEventRunner, which the tests do with a fake.
     */
    private ErdcEventRunner eventRunner = new ErdcEventRunner();

    public ErdcRunResult runNow(ErdcInstanceWrapper wrapper) {
        if (wrapper == null) {
            return createErrorResult("Could not run non-existent monitor.");
        }
        ERDCEvent event = new ERDCEvent(wrapper);
        ErdcRunResult result = runEvent(event);
        calculateFinalState(wrapper, result);
        return result;
    }

    public void calculateFinalState(ErdcInstanceWrapper wrapper, ErdcRunResult result) {
        ERDCStateProcessor stateProcessor = new ERDCStateProcessor();
        // Only a "TBD" status is rewritten, and other statuses are kept as they are; calling
        // equals on the literal also copes with a null status.
        if ("TBD".equals(result.getStatus())) {
            RuleResult worst = stateProcessor.findWorstStateAmongRules(wrapper, result);
            result.setStatus(worst.getStatus().toString());
        }
    }

    private ErdcRunResult createErrorResult(String message) {
        return new ErdcRunResult("UNKNOWN", message);
    }

    public ErdcRunResult runEvent(ERDCEvent event) {
        try {
            ErdcRunResult result = eventRunner.runEvent(event);
            return result;
        }
        catch (Exception e) {
            // The exception's own text is dropped, and callers always get this fixed message with
            // UNKNOWN.
            return createErrorResult("Error: Problem running monitor. ");
        }
    }

    public void setEventRunner(ErdcEventRunner eventRunner) {
        this.eventRunner = eventRunner;
    }
}
