/*
 * Captures answers instead of sending them: only the most recent message is kept, and it is null
 * until the first answer.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.command.Answerer;

import java.io.IOException;

public class FakeERDCCommunicator implements Answerer {

	private String lastMessage;

	public String getLastMessage() {
		return lastMessage;
	}

	@Override
	public void answer(String message) throws IOException {
		lastMessage = message;
	}
}
