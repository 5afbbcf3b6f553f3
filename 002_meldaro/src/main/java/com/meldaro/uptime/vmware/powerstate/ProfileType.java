/*
 * Selects whether a power state's action or alert profiles parameter is used.
 */
package com.meldaro.uptime.vmware.powerstate;

public enum ProfileType {
    Action,
    Alert
}
