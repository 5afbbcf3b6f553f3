package com.meldaro.uptime.test.fakes;

import java.io.InputStream;
import java.io.OutputStream;

public class FakeProcess extends Process {

    private int fakeExitCode = 0;
    private InputStream fakeErrorStream = new FakeInputStream();
    private InputStream fakeInputStream = new FakeInputStream();

    public void setFakeErrorStream(InputStream fakeErrorStream) {
        this.fakeErrorStream = fakeErrorStream;
    }

    public void setFakeInputStream(InputStream fakeInputStream) {
        this.fakeInputStream = fakeInputStream;
    }

    public void setFakeExitCode(int fakeExitCode) {
        this.fakeExitCode = fakeExitCode;
    }

    @Override
    public void destroy() {
    }

    @Override
    public int exitValue() {
        return fakeExitCode;
    }

    @Override
    public InputStream getErrorStream() {
        return fakeErrorStream;
    }

    @Override
    public InputStream getInputStream() {
        return fakeInputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        // No input stream to the process is provided, so code that tries to write to the process
        // gets null here.
        return null;
    }

    @Override
    public int waitFor() throws InterruptedException {
        return fakeExitCode;
    }
}
