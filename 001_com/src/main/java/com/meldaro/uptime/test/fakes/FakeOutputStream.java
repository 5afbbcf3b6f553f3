/*
 * Collects written bytes as a string that a test can read back.
 */
package com.meldaro.uptime.test.fakes;

import java.io.OutputStream;

public class FakeOutputStream extends OutputStream {
    private StringBuffer stream = new StringBuffer();

    @Override
    public void write(int b) {
        // Each byte becomes one char, so multi-byte text is not decoded.
        stream.append((char)b);
    }

    public String getStreamString() {
        return stream.toString();
    }
}
