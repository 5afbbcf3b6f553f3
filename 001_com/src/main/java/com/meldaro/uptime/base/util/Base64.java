package com.meldaro.uptime.base.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 encoding between bytes and text (standard alphabet, with padding).
 */
public class Base64 {

	public static String encodeBase64(byte[] bytes) {
		// The basic encoder writes one unbroken line; the decoder below still reads line-wrapped
		// input.
		return new String(java.util.Base64.getEncoder().encode(bytes), StandardCharsets.US_ASCII);
	}

	/**
	 * Line breaks and other whitespace in the encoded text are ignored.
	 */
	public static byte[] decodeBase64(String encoded) {
		return java.util.Base64.getMimeDecoder().decode(encoded);
	}
}
