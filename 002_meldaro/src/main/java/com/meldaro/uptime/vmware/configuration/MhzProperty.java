package com.meldaro.uptime.vmware.configuration;

// marker
public class MhzProperty extends LongProperty {
}
