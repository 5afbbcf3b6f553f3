/*
 * Runs a monitor on demand without throwing: a null wrapper, or any exception from the event
 * runner, becomes an UNKNOWN result with a fixed message. The event runner can be replaced through
 * setEventRunner, as the test does with a fake.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class ErdcInstanceRunner {
    private ErdcEventRunner eventRunner = new ErdcEventRunner();

    public ErdcRunResult runNow(ErdcInstanceWrapper wrapper) {
        if (wrapper == null) {
            return createErrorResult("Could not run non-existent monitor.");
        }

        ERDCEvent event = new ERDCEvent(wrapper);
        ErdcRunResult result = runEvent(event);
        return result;
    }

    private ErdcRunResult createErrorResult(String message) {
        return new ErdcRunResult(ErdcTransientState.UNKNOWN, message);
    }

    public ErdcRunResult runEvent(ERDCEvent event) {
        try {
            ErdcRunResult result = eventRunner.runEvent(event);
            return result;
        } catch (Exception e) {
            // The exception's own text is dropped; callers see only the generic message.
            return createErrorResult("Error: Problem running monitor. ");
        }
    }

    public void setEventRunner(ErdcEventRunner eventRunner) {
        this.eventRunner = eventRunner;
    }
}
