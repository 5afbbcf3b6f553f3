/*
 * A LimitProperty whose conversion is LongProperty's, applied unchanged.
 */
package com.meldaro.uptime.vmware.configuration;

public class LimitLongProperty extends LimitProperty {

	public LimitLongProperty() {
		super(new LongProperty());
	}

}
