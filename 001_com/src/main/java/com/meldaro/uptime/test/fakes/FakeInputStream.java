/*
 * An input stream that is always at its end, so any reader sees no data.
 */
package com.meldaro.uptime.test.fakes;

import java.io.IOException;
import java.io.InputStream;

public class FakeInputStream extends InputStream {
    @Override
    public int read() throws IOException {
        return -1;
    }
}
