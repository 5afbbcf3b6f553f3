package com.meldaro.uptime.base.util;

/**
 * Time interval in minutes.
 */
public class Minutes extends TimeInterval {

	public Minutes(int minutes) {
		// Minutes are converted to seconds in int arithmetic, so very large values overflow.
		super( minutes * 60 );
	}

}
