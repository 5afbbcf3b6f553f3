/*
 * A JUnit 3 test that adds commands to an UpdateCommandQueue out of order, then polls them back
 * and checks each one against an expected list of classes. The tests pin the order set by
 * UpdateCommandOrdering and confirm that a command type missing from that enum sorts last.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.powerstate.HostSystemPowerStateUpdateCommand;
import com.meldaro.uptime.vmware.powerstate.VirtualMachinePowerStateUpdateCommand;
import com.meldaro.uptime.vmware.tasks.VmwareObjectDiscoveredLicenseNotificationCommand;
import com.meldaro.uptime.vmware.update.log.LogSavedEntityCommand;
import com.meldaro.uptime.vmware.update.log.LogVsyncUpdateCommand;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

@SuppressWarnings("unchecked")
public class UpdateCommandQueueTest extends TestCase {
    private UpdateCommandQueue queue;
    private VirtualCenter virtualCenter;

    @Override
    protected void setUp() throws Exception {
        // Each test gets a fresh queue. The static creation counter keeps growing across tests,
        // but only the relative order within one queue matters.
        queue = new UpdateCommandQueue();
        virtualCenter = new VirtualCenter();
    }

    /**
     * The EntitySaveCommand is added first, yet the discovery command polls first, because
     * Discoveries has ordinal 2 and EntitySaves has ordinal 9.
     */
    public void testTwoItemsAndBackgroundCommand() {
        queue.add(new EntitySaveCommand());
        queue.add(new VmwareObjectDiscoveredCommand());
        assertSize(2);

        List<Class<? extends UpdateCommand>> list = new ArrayList<Class<? extends UpdateCommand>>();
        list.add(VmwareObjectDiscoveredCommand.class);
        list.add(EntitySaveCommand.class);
        assertOrder(list);
    }

    /**
     * Adds one command for each UpdateCommandOrdering entry, scrambled, so the size check below
     * expects 18. Polling must return them in enum declaration order.
     */
    public void testAllItemsOrderedAppropriately() {
        queue.add(new DeleteObsoleteObjectsCommand(virtualCenter, null, null));
        queue.add(new VirtualMachinePowerStateUpdateCommand());
        queue.add(new HostSystemTopologyCommand(null, queue, null));
        // A LogSavedEntityCommand stands in the LogVsyncUpdateCommand slot. assertOrder accepts it
        // there only if it is a subtype, because the check uses isAssignableFrom.
        queue.add(new LogSavedEntityCommand(new VirtualMachine()));
        queue.add(new VisibilityUpdateCommand());
        queue.add(new VmwareObjectDiscoveredLicenseNotificationCommand(null));
        queue.add(new LicenseEvaluationCommand(virtualCenter, null));
        queue.add(new VmwareObjectUpdateCommand());
        queue.add(new VmwareObjectMovedCommand(null, null, virtualCenter, null));
        queue.add(new VirtualMachineTopologyUpdateCommand(null, null, queue));
        queue.add(new FolderConfigurationSaveCommand(null));
        queue.add(new EntitySaveCommand());
        queue.add(new VmwareObjectDiscoveredCommand());
        queue.add(new VmwareTopologyManagerCommand());
        queue.add(new HostSystemPowerStateUpdateCommand());
        queue.add(new VmwareObjectDeletedCommand());
        queue.add(new VmwareObjectSaveCommand());
        queue.add(new UnmonitoredLicenseNotificationCommand(null));

        assertSize(UpdateCommandOrdering.values().length);

        List<Class<? extends UpdateCommand>> order = new ArrayList<Class<? extends UpdateCommand>>();
        order.add(DeleteObsoleteObjectsCommand.class);
        order.add(VmwareObjectDeletedCommand.class);
        order.add(VmwareObjectDiscoveredCommand.class);
        order.add(VmwareObjectUpdateCommand.class);
        order.add(VmwareObjectMovedCommand.class);
        order.add(LicenseEvaluationCommand.class);
        order.add(VmwareObjectSaveCommand.class);
        order.add(LogVsyncUpdateCommand.class);
        order.add(FolderConfigurationSaveCommand.class);
        order.add(EntitySaveCommand.class);
        order.add(VisibilityUpdateCommand.class);
        order.add(HostSystemTopologyCommand.class);
        order.add(VirtualMachineTopologyUpdateCommand.class);
        order.add(VmwareTopologyManagerCommand.class);
        order.add(VmwareObjectDiscoveredLicenseNotificationCommand.class);
        order.add(UnmonitoredLicenseNotificationCommand.class);
        order.add(HostSystemPowerStateUpdateCommand.class);
        order.add(VirtualMachinePowerStateUpdateCommand.class);
        assertOrder(order);
    }

    /**
     * The unordered command gets Integer.MAX_VALUE from getOrder. It therefore polls after
     * VisibilityUpdateCommand (ordinal 10), which in turn polls after EntitySaveCommand (ordinal
     * 9).
     */
    public void testUnindexedCommandsAddedToEnd() {
        queue.add(new VisibilityUpdateCommand());
        queue.add(new NotOrderedShouldBeLastCommand());
        queue.add(new EntitySaveCommand());
        assertSize(3);
        List<Class<? extends UpdateCommand>> order = new ArrayList<Class<? extends UpdateCommand>>();
        order.add(EntitySaveCommand.class);
        order.add(VisibilityUpdateCommand.class);
        order.add(NotOrderedShouldBeLastCommand.class);
        assertOrder(order);
    }

    private void assertSize(int expected) {
        assertEquals(expected, queue.size());
    }

    /**
     * Polls one command for each expected class. Commands left in the queue after the list ends
     * are not checked, which is why the tests call assertSize separately.
     */
    private void assertOrder(List<Class<? extends UpdateCommand>> expectedClasses) {
        for (Class<? extends UpdateCommand> expectedClass : expectedClasses) {
            // The test uses poll rather than the queue's iterator, because a PriorityQueue
            // iterator does not return elements in comparator order.
            UpdateCommand currentObject = queue.poll();
            Class<? extends UpdateCommand> currentClass = currentObject.getClass();
            if (!expectedClass.isAssignableFrom(currentClass)) {
                fail("Ordering incorrect - expected " + expectedClass.getSimpleName() + "; received - " + currentClass.getSimpleName());
            }
        }
    }


    /**
     * Extends UpdateCommand directly, so it matches no enum entry's class and falls through to the
     * Integer.MAX_VALUE order.
     */
    private class NotOrderedShouldBeLastCommand extends UpdateCommand {

        @Override
        public void execute(Session session) {
        }
    }
}
