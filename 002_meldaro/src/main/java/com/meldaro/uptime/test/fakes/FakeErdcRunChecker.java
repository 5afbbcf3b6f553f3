/*
 * A run checker whose shouldRun answer is set by the test and whose running status is one flag.
 * Marking running sets it and marking completion clears it, for whatever instance id is given, so
 * isInstanceAlreadyRunning answers the same for every id.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.event.erdc.ErdcRunChecker;

public class FakeErdcRunChecker extends ErdcRunChecker
{
    private boolean returnValue;
    private boolean running;

    @Override
    public boolean shouldRun()
    {
        return returnValue;
    }

    public void setReturnValue(boolean returnValue)
    {
        this.returnValue = returnValue;
    }

    @Override
    protected void markErdcInstanceAsRunning(Long instanceId)
    {        
        running = true;
    }

    @Override
    protected void markErdcInterfaceAsRunCompleted(Long instanceId)
    {
        running = false;
    }

    @Override
    public boolean isInstanceAlreadyRunning(Long instanceId)
    {
        return running;
    }
}
