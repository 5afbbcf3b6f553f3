/*
 * Checked exception carrying a readable connection-failure message, optionally wrapping the
 * underlying cause.
 */
package com.meldaro.uptime.vmware;

public class VirtualCenterConnectionException extends Exception {

  public VirtualCenterConnectionException(String errorMessage) {
    super(errorMessage);
  }

  public VirtualCenterConnectionException(String errorMessage, Exception e) {
    super(errorMessage, e);
  }

}
