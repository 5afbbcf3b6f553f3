/*
 * Converts byte counts to kilobytes by dividing by 1024; the long variants round the result, so
 * 1536 bytes gives 1.5, then 2.
 */
package com.meldaro.uptime.base.util;

public class ByteUtil {

	public static double toKiloByte(Number inputByte) {
		return toKiloByte(inputByte.doubleValue());
	}

	public static double toKiloByte(double inputByte) {
		return inputByte / 1024.0;
	}

	public static long toKiloByteAsLong(Number inputByte) {
		return toKiloByteAsLong(inputByte.doubleValue());
	}

	public static long toKiloByteAsLong(double inputByte) {
		return Math.round(toKiloByte(inputByte));
	}
}
