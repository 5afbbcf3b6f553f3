package com.meldaro.uptime.test.fakes;

import java.io.OutputStream;

/**
 * An output stream that collects what is written as text; each byte becomes one char, so only
 * single-byte text reads back as written.
 */
public class FakeOutputStream extends OutputStream
{
    private final StringBuilder stream = new StringBuilder();
    
    @Override
    public void write(int b)
    {
        stream.append((char) b);
    }
    
    public String getStreamString()
    {
        return stream.toString();
    }
}
