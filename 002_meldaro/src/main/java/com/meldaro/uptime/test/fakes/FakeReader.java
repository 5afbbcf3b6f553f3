package com.meldaro.uptime.test.fakes;

import java.io.IOException;
import java.io.Reader;

/**
 * A reader for tests: empty, or, once setIoExceptionOnRead is called, failing on every read with
 * the given message.
 */
public class FakeReader extends Reader {
    private String ioExceptionMessage;

    public void setIoExceptionOnRead(String message) {
        this.ioExceptionMessage = message;
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        if (ioExceptionMessage != null) {
            throw new IOException(ioExceptionMessage);
        }
        // Returning -1 reports end of stream at once, so a reader that was never told to fail
        // reads as empty.
        return -1;
    }

    @Override
    public void close() {
    }
}
