/*
 * Enumerates base kinds, each paired with a fixed numeric id.
 */
package com.meldaro.uptime.base.erdcloader;

public enum BaseType {
  AGENT(1), NON_AGENT(2), OTHER(3), HIDDEN(99);

  private int id;

  BaseType(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
