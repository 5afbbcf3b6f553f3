/*
 * Drives InventoryUpdateProcessor over a command queue that the test also holds and inspects.
 * setUp gives each test a fresh virtual center and an empty queue. One test processes an empty
 * queue and expects it to stay empty. The other queues a discovered command for a host system,
 * processes that one command, and checks which commands are left in the queue afterwards.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.update.InventoryUpdateException;
import com.meldaro.uptime.vmware.update.InventoryUpdateProcessor;
import com.meldaro.uptime.vmware.update.UpdateCommand;
import com.meldaro.uptime.vmware.update.UpdateCommandQueue;
import com.meldaro.uptime.vmware.update.VmwareObjectDiscoveredCommand;
import com.meldaro.uptime.vmware.update.VmwareObjectUpdateCommand;
import com.meldaro.uptime.vmware.update.log.LogDiscoveredCommand;
import com.vmware.vim25.ManagedObjectReference;

public class InventoryUpdateProcessorTest extends RegressionTestBase
{
    private UpdateCommandQueue queue;
    private InventoryUpdateProcessor processor;

    private VirtualCenter virtualCenter;

    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        virtualCenter = new VirtualCenter();
        queue = new UpdateCommandQueue();
        // The processor is built on the same queue instance the test adds to and polls, so its
        // effects show up through queue.size and queue.poll.
        processor = new InventoryUpdateProcessor(queue);
    }

    public void testNoCommands()
    {
        assertSize(0);
        processAll();
        assertSize(0);
    }

    public void testCommandPopulatesQueue()
    {
        ManagedObjectReference mor = getMor(ManagedObjectType.HostSystem, "1");
        // The queue starts empty, so after this add it holds exactly one command.
        queue.add(getDiscoveredCommand(mor));

        assertSize(1);
        processNextCommand();
        assertUpdateCommandAddedToQueue();
    }

    private ManagedObjectReference getMor(ManagedObjectType type, String id)
    {
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType(type.toString());
        // The value is the type's string form joined to the id by a hyphen.
        mor.set_value(type + "-" + id);
        return mor;
    }

    private VmwareObjectDiscoveredCommand getDiscoveredCommand(ManagedObjectReference mor)
    {
        VmwareObjectDiscoveredCommand command = new VmwareObjectDiscoveredCommand();
        command.setVirtualCenter(virtualCenter);
        // The command is given the test's queue, so the commands that follow from it are expected
        // in that same queue.
        command.setCommandQueue(queue);
        command.setManagedObjectReference(mor);

        return command;
    }

    private void assertUpdateCommandAddedToQueue()
    {
        // After the one command is processed the queue should hold exactly two commands, in order:
        // an update command and then a log-discovered command.
        assertSize(2);
        UpdateCommand updateCommand = queue.poll();
        assertTrue(updateCommand instanceof VmwareObjectUpdateCommand);

        assertSize(1);
        updateCommand = queue.poll();
        assertTrue(updateCommand instanceof LogDiscoveredCommand);
    }

    private void processAll()
    {
        try
        {
            // process declares InventoryUpdateException; it is turned into a test failure after
            // the stack trace is printed.
            processor.process(session);
        }
        catch (InventoryUpdateException e)
        {
            e.printStackTrace();
            fail("Failed processing.");
        }
    }

    private void processNextCommand()
    {
        processor.processNextCommand(session);
    }

    private void assertSize(int expected)
    {
        assertEquals(expected, queue.size());
    }
}
