/*
 * Bulk-adds systems from text passed in the file parameter. The text is split into lines, parsed
 * into inputs, filtered by name validation, turned into AgentSystem objects and saved by a
 * BulkSystemAdder. The adder's output buffer is then sent back as the reply.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.bulkcreation.AddSystemInput;
import com.meldaro.bulkcreation.AgentSystem;
import com.meldaro.bulkcreation.BulkSystemAdder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

public class BulkSystemAddCommand extends BaseCommand {

    private BulkSystemAdder adder = new BulkSystemAdder();
    private String fileContents;

    @Override
    public void execute() throws IOException {
        // A null Parameters object throws, while a missing or empty file value is reported to the
        // communicator as an ordinary reply.
        if (params == null) throw new RuntimeException("Parameters is null");
        fileContents = params.get("file");

        if (fileContents == null || fileContents.equals("")) {
            getCommunicator().answer("File parameter missing or blank");
            return;
        }

        // The regex matches a backslash followed by n, so that two-character sequence in the
        // incoming text becomes a real line break before the reader splits lines.
        String split = fileContents.replaceAll("(\\\\n)", "\n");

        BufferedReader reader = new BufferedReader(new StringReader(split));
        List<AddSystemInput> inputs = adder.parseSystemsFromReader(reader);
        List<AddSystemInput> validatedInputs = adder.validateSystemNames(inputs);
        List<AgentSystem> systems = adder.populateSystemsFromInputs(validatedInputs);
        try {
            adder.saveSystems(systems);
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted", e);
        }

        getCommunicator().answer(adder.getOutput().toString());
    }

    /**
     * Replaces the adder, so a BulkSystemAdder with overridden steps can be used.
     */
    public void setAdder(BulkSystemAdder adder) {
        this.adder = adder;
    }

}
