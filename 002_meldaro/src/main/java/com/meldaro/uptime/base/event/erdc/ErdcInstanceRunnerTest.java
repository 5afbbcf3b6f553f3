/*
 * Checks that ErdcInstanceRunner turns a null wrapper into the UNKNOWN error result and passes
 * through, unchanged, whatever an injected event runner returns.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;
import com.meldaro.uptime.test.fakes.FakeErdcEventRunner;

import junit.framework.TestCase;

public class ErdcInstanceRunnerTest extends TestCase {

    private ErdcInstanceRunner runner;
    private ErdcRunResult result;

    @Override
    protected void setUp() throws Exception {
        // Each test gets a fresh runner, so a fake injected in one test cannot leak into another.
        runner = new ErdcInstanceRunner();
        result = new MonitorVariablesErdcResult(null, null);
    }

    public void testRunForNonExistentInstance() {
        // A null wrapper goes straight to the error result without reaching the event runner.
        result = runner.runNow(null);
        assertEquals(ErdcTransientState.UNKNOWN, result.getState());
        assertEquals("Could not run non-existent monitor.", result.getMessage());
    }

    public void testRunEvent() {
        ErdcTransientState state = ErdcTransientState.OK;
        String message = "ERDC is spinning.";
        FakeErdcEventRunner fakeEventRunner = createFakeEventRunner(state, message);
        runner.setEventRunner(fakeEventRunner);

        // The event is empty; the assertions check that runEvent returns exactly the state and
        // message configured on the fake.
        result = runner.runEvent(new ERDCEvent());

        assertEquals(state, result.getState());
        assertEquals(message, result.getMessage());
    }

    private FakeErdcEventRunner createFakeEventRunner(ErdcTransientState state, String message) {
        FakeErdcEventRunner fakeEventRunner = new FakeErdcEventRunner();
        fakeEventRunner.setState(state);
        fakeEventRunner.setMessage(message);
        return fakeEventRunner;
    }
}
