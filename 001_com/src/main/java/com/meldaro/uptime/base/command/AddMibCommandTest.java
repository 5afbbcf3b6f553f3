/*
 * Runs an AddMibCommand with an empty parameter set and collects everything it sends to its
 * communicator, to check that a missing mib still gets an answer marked as an error.
 */
package com.meldaro.uptime.base.command;

import static org.junit.Assert.assertTrue;

import com.meldaro.uptime.base.util.Parameters;

import org.junit.Test;

public class AddMibCommandTest {

    /**
     * A request without the mib parameter must still get an error answer instead of none.
     */
    @Test
    public void answersErrorWhenMibIsMissing() throws Exception {
        final StringBuilder answer = new StringBuilder();
        AddMibCommand command = new AddMibCommand();
        // An empty Parameters has no mib entry, which is the case under test.
        command.setParameters(new Parameters());
        command.setCommunicator(new Answerer() {
            @Override
            public void answer(String response) {
                answer.append(response);
            }
        });
        command.execute();
        assertTrue(answer.toString(), answer.toString().startsWith("#ERROR#"));
    }
}
