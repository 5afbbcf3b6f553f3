package com.meldaro.uptime.orchestrator;

/**
 * Wrapper to contain the result from executing the workflow in vCenter Orch.
 * A failure may carry a message describing it.
 */
public class ActionResult {

	private String executionMessage;
	private boolean executedSucessfully;	
	
	public ActionResult(boolean executedSucessfully, String executionMessage) {
		this.executedSucessfully = executedSucessfully;
		this.executionMessage = executionMessage;
	}
	
	/**
	 * Message stays null here; runAction uses this form for success and for a failed execute call.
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
