/*
 * Test double whose isDone returns a settable flag and ignores every stage flag.
 */
package com.meldaro.uptime.autodiscovery;

public class FakeAutoDiscoveryResultTracker extends AutoDiscoveryResultTracker {

	private boolean done;

	public void setDone(boolean done) {
		this.done = done; 
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
