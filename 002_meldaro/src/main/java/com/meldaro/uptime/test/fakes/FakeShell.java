package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shell whose start returns a preset process, or throws to simulate a missing executable.
 * Directory, command and redirect settings are ignored.
 */
public class FakeShell extends ProcessBuilderShell
{
    // Dummy Process to use for testing.
    private FakeProcess fakeProcess = null;

    // Let the fake know if an exception should be throw for script not found error.
    // If this is off, inside the start() method will return Dummy Process.
    private boolean throwExceptionForScriptNotFound = false;

    private final Map<String, String> fakeEnvironment = new HashMap<String,String>();

    public void setThrowExceptionForScriptNotFound(boolean throwExceptionForScriptNotFound)
    {
        this.throwExceptionForScriptNotFound = throwExceptionForScriptNotFound;
    }

    public void setFakeProcess(FakeProcess fakeProcess)
    {
        this.fakeProcess = fakeProcess;
    }

    @Override
    public void directory(File directory)
    {

    }

    @Override
    public Map<String, String> environment()
    {
        // The same map is returned every time, so a test can inspect values written into it.
        return fakeEnvironment;
    }

    @Override
    public void command(String... params)
    {

    }

    @Override
    public void redirectErrorStream(boolean redirectErrorStream)
    {

    }

    @Override
    public Process start() throws IOException
    {
        if (throwExceptionForScriptNotFound)
        {
            throw new IOException("Executable file not found. error=2");
        }
        // Returns null if no fake process has been set.
        return fakeProcess;
    }

}
