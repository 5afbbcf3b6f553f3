package com.meldaro.uptime.vmware.configuration;

// marker
public class MillisecondProperty extends LongProperty {
}
