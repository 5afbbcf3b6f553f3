/*
 * Outcome of WMI discovery for a host, with UNKNOWN as the starting value.
 */
package com.meldaro.uptime.autodiscovery;

public enum WmiDiscoveryState {
    UNKNOWN, DISCOVERED, NOT_FOUND
}
