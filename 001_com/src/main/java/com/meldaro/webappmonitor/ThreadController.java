package com.meldaro.webappmonitor;

/**
 * Methods required by a threading class that instantiates a RetrieveTask object
 * @see RetrieveTask
 */
public interface ThreadController {
	
	/**
	 * Finish running of the threads preemptively
	 * @param message that will be set as the player's output if the shutdown is due to an error
	 */
	void shutdownNow(String message);
	
	/**
	 * Appends the contents of the supplied string to the internal buffer
	 * @param contents text to append
	 */
	void appendContents(String contents);
}
