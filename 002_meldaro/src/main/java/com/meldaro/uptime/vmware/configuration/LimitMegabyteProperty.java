/*
 * A LimitProperty that delegates every conversion to MegaBytesProperty.
 */
package com.meldaro.uptime.vmware.configuration;

public class LimitMegabyteProperty extends LimitProperty {
	public LimitMegabyteProperty() {
		super(new MegaBytesProperty());
	}
}
