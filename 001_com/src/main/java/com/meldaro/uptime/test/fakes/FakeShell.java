package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FakeShell extends ProcessBuilderShell {
    private FakeProcess fakeProcess = null;
    private boolean throwExceptionForScriptNotFound = false;
    private Map<String, String> fakeEnvironment = new HashMap<String, String>();

    public void setThrowExceptionForScriptNotFound(boolean throwExceptionForScriptNotFound) {
        this.throwExceptionForScriptNotFound = throwExceptionForScriptNotFound;
    }

    public void setFakeProcess(FakeProcess fakeProcess) {
        this.fakeProcess = fakeProcess;
    }

    @Override
    public void directory(File directory) {

    }

    @Override
    public Map<String, String> environment() {
        return fakeEnvironment;
    }

    @Override
    public void command(String... parameters) {

    }

    @Override
    public void redirectErrorStream(boolean redirectErrorStream) {

    }

    @Override
    public Process start() throws IOException {
        // This check runs before the process is returned, so the flag takes effect even when a
        // fake process has been set.
        if (throwExceptionForScriptNotFound) {
            throw new IOException("Executable file not found. error=2");
        }
        // This is null if setFakeProcess was never called.
        return fakeProcess;
    }
}
