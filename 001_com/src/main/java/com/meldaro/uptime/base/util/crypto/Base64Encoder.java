/*
 * Implements ByteEncoder by passing both directions straight to the Base64 utility class in the
 * util package.
 */
package com.meldaro.uptime.base.util.crypto;

import com.meldaro.uptime.base.util.Base64;

public class Base64Encoder implements ByteEncoder {

    @Override
    public byte[] decode(String encoded) {
        return Base64.decodeBase64(encoded);
    }

    @Override
    public String encode(byte[] bytes) {
        return Base64.encodeBase64(bytes);
    }

}
