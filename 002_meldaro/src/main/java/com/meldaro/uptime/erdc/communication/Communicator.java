package com.meldaro.uptime.erdc.communication;

/**
 * Marker interface implemented by communicator types.
 */
public interface Communicator {
}
