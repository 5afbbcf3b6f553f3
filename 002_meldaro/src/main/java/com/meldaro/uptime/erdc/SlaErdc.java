/*
 * SLA ERDC that adds nothing to DummyPlatformERDC's inherited behaviour.
 */
package com.meldaro.uptime.erdc;

public class SlaErdc extends DummyPlatformERDC {

}
