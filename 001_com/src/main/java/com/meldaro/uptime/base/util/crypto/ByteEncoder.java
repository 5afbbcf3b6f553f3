/*
 * Converts between raw bytes and a string form, and decode is expected to undo encode.
 */
package com.meldaro.uptime.base.util.crypto;

public interface ByteEncoder {
    byte[] decode(String encoded);

    String encode(byte[] bytes);
}
