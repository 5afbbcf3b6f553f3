/*
 * Marker subtype of LongProperty that declares nothing of its own.
 */
package com.meldaro.uptime.vmware.configuration;

public class WattsProperty extends LongProperty {

}
