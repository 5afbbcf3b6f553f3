/*
 * Drives BulkSystemAddCommand through an anonymous BulkSystemAdder that keeps its parsing and
 * population steps. Saves are recorded as text, the host named filter is dropped during name
 * checks, and groups are resolved through in-memory maps. The file parameter holds three records,
 * so the expected reply names only the two hosts that survive the filter, in file order. Replies
 * are read back from a FakeERDCCommunicator.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.bulkcreation.AddSystemInput;
import com.meldaro.bulkcreation.AgentSystem;
import com.meldaro.bulkcreation.BulkSystemAdder;
import com.meldaro.bulkcreation.MemoryEntityGroupMap;
import com.meldaro.bulkcreation.MemoryServiceGroupMap;
import com.meldaro.bulkcreation.SystemListPopulator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;
import java.util.List;

import junit.framework.TestCase;

public class BulkSystemAddCommandTest extends TestCase {

    private BulkSystemAddCommand command;
    private FakeERDCCommunicator communicator;

    @Override
    protected void setUp() throws Exception {
        command = new BulkSystemAddCommand();

        command.setAdder(new BulkSystemAdder() {

            @Override
            public void saveSystems(List<AgentSystem> systems) {
                // Instead of saving, appends one Saving line per system to the adder's output
                // buffer, which execute then sends as the reply.
                for (AgentSystem system : systems) {
                    output.append("Saving " + system.getHostname() + "\n");
                }
            }

            @Override
            public List<AddSystemInput> validateSystemNames(List<AddSystemInput> inputs) {
                // Remove "filter"
                AddSystemInput removeHost = null;
                for (AddSystemInput input : inputs) {
                    if (input.getHostname().equals("filter")) {
                        removeHost = input;
                    }
                }
                // Removal happens after the loop, so the list is not changed while it is being
                // iterated; if several inputs matched, only the last one found is removed.
                if (removeHost != null) {
                    inputs.remove(removeHost);
                }
                return inputs;
            }

            @Override
            public SystemListPopulator getSystemListPopulator() {
                // Fresh in-memory entity and service group maps answer the group lookups made
                // while systems are populated.
                SystemListPopulator populator = new SystemListPopulator();
                populator.setEntityGroupMap(new MemoryEntityGroupMap());
                populator.setServiceGroupMap(new MemoryServiceGroupMap());
                return populator;
            }
        });

        command.setParameters(getParams());
        communicator = new FakeERDCCommunicator();
        command.setCommunicator(communicator);
    }

    /**
     * Any Exception passes. If execute returns normally, fail throws an AssertionFailedError,
     * which is not an Exception, so it escapes the catch and fails the test.
     */
    public void testExecuteThrowsExceptionWithNullParams() {
        command.setParameters(null);
        try {
            command.execute();
            fail("Expected Exception");
        } catch (Exception e) {
        }
    }

    public void testExecuteWithoutFileParameter() throws IOException {
        // params is BaseCommand's protected field, reachable here because the test is in the same
        // package.
        command.params.remove("file");
        command.execute();
        assertTrue(communicator.getLastMessage().contains("File parameter missing or blank"));
    }

    public void testExecuteWithEmptyFileParameter() throws IOException {
        command.params.put("file", "");
        command.execute();
        assertTrue(communicator.getLastMessage().contains("File parameter missing or blank"));
    }

    /**
     * The third record, with hostname filter, is removed by validateSystemNames, so no Saving line
     * names it.
     */
    public void testExecuteWillNotSaveExistingHosts() throws IOException {
        command.execute();
        assertNotNull(communicator.getLastMessage());
        assertFalse(communicator.getLastMessage().contains("filter"));
    }

    public void testExecuteWillSaveCorrectHosts() throws IOException {
        command.execute();
        assertNotNull(communicator.getLastMessage());
        // Only novell and google.ca survive, saved in file order, one line each.
        String expected = "Saving novell\nSaving google.ca\n";
        assertEquals(expected, communicator.getLastMessage());
    }

    private String getFileString() {
        // Each backslash-n pair is literal text that execute turns into a line break, and the %%
        // lines separate the three records.
        String file = "Host Name: novell\\nDisplay name: dn3\\nType: Novell NRM\\nSSL: true\\nPort: 546\\n"
                 + "%%\\n"
                 + "Host Name: google.ca\\nDisplay name: search engine\\nType: Node\\nPort: 80\\nGroup: bogus group\\n"
                 + "%%\\n"
                 + "Host Name: filter\\nDisplay name: existing system\\nType: Node\\nPort: 80\\nGroup: bogus group\\n";
        return file;
    }

    private Parameters getParams() {
        Parameters param = new Parameters();
        param.put("file", getFileString());
        return param;
    }


}
