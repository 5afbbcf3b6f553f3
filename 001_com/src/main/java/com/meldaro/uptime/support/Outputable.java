/*
 * Lets a status source hand back its full report as one string.
 */
package com.meldaro.uptime.support;

public interface Outputable {

    public String getOutput();
}
