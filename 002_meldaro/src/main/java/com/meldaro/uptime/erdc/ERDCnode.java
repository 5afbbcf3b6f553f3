package com.meldaro.uptime.erdc;

/**
 * Reuses DummyPlatformERDC unchanged, so its message is the configured hostname.
 */
public class ERDCnode extends DummyPlatformERDC {

}
