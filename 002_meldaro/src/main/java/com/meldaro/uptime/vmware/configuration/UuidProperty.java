package com.meldaro.uptime.vmware.configuration;

// marker
public class UuidProperty extends StringProperty {
}
