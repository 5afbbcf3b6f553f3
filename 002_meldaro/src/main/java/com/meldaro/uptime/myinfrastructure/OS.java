/*
 * Enumerates operating-system kinds, with NONE as the no-value constant.
 */
package com.meldaro.uptime.myinfrastructure;

public enum OS {
    NONE,
    NODE,
    WINDOWS,
    LINUX,
    HPUX,
    TRU64,
    SOLARIS,
    AIX,
    IRIX,
    ESX,
    WMI
}
