/*
 * Holds the outcome of an action run: a success flag, and a message that is set only through the
 * two-argument constructor.
 */
package com.meldaro.uptime.orchestrator;

public class ActionResult {
  private final boolean executedSucessfully;
  private String executionMessage;

  public ActionResult(boolean executedSucessfully, String message) {
    this.executedSucessfully = executedSucessfully;
    executionMessage = message;
  }

  /**
   * A result built here keeps a null execution message.
   */
  public ActionResult(boolean executedSucessfully) {
    this.executedSucessfully = executedSucessfully;
  }

  public boolean executedSucessfully() {
    return executedSucessfully;
  }

  public String getExecutionMessage() {
    return executionMessage;
  }

}
