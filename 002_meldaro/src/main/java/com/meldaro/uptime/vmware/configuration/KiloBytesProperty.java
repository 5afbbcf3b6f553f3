/*
 * Adds nothing to LongProperty, so values pass through with no unit scaling, unlike BytesProperty.
 */
package com.meldaro.uptime.vmware.configuration;

public class KiloBytesProperty extends LongProperty {
}
