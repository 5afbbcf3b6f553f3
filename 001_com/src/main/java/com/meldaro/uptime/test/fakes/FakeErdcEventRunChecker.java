package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.event.erdc.ErdcEventRunChecker;

/**
 * Run checker for tests: runCheck answers with a value the test sets. A single running flag is
 * shared by every instance id, so marking any id as running makes all ids report running until a
 * completion mark clears it.
 */
public class FakeErdcEventRunChecker extends ErdcEventRunChecker {
    private boolean returnValue;
    private boolean running;

    @Override
    public synchronized boolean runCheck() {
        return returnValue;
    }

    public void setReturnValue(boolean shouldRun) {
        this.returnValue = shouldRun;
    }

    @Override
    public void markErdcInstanceAsRunning(Long erdcId) {
        running = true;
    }

    @Override
    public void markErdcInterfaceAsRunCompleted(Long erdcId) {
        running = false;
    }

    @Override
    public boolean isInstanceAlreadyRunning(Long erdcId) {
        return running;
    }
}
