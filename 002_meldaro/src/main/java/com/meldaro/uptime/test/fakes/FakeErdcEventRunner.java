/*
 * An event runner that ignores the event and returns a result built from the state and message set
 * on it, so tests choose the outcome of a run.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcEventRunner;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class FakeErdcEventRunner extends ErdcEventRunner
{
    private ErdcTransientState state;
    private String message;

    @Override
    public ErdcRunResult runEvent(ERDCEvent event) throws Exception
    {
        // Both values stay null until their setters are called, and a new ErdcRunResult is built
        // on each call.
        return new ErdcRunResult(this.state, this.message);
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setState(ErdcTransientState state)
    {
        this.state = state;
    }
}
