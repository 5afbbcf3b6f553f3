/*
 * Checks that UpdateCommandQueue hands commands back by command kind rather than by insertion
 * order. Each test adds commands in a scrambled order, then checks the count with size and drains
 * the queue with poll, comparing each polled command against an expected class. setUp builds a
 * fresh queue before every test method.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import junit.framework.TestCase;

public class UpdateCommandQueueTest extends TestCase {

    private UpdateCommandQueue queue;

    @Override
    protected void setUp() throws Exception {
        queue = new UpdateCommandQueue();
    }

    public void testTwoItemsAndBackgroundCommand() {
        queue.add(new VmwareObjectSaveCommand<VmwareObject>());
        queue.add(new VmwareObjectAddedCommand<VmwareObject>());

        assertSize(2);
        // The added command comes out first even though it went in second.
        assertOrder(VmwareObjectAddedCommand.class, VmwareObjectSaveCommand.class);
    }

    public void testAllItemsOrderedAppropriately() {
        queue.add(new VmwareObjectSaveCommand<VmwareObject>());
        queue.add(new ComputeResourceSaveCommand());
        queue.add(new VmwareObjectHierarchyCommand<VmwareObject>());
        queue.add(new InventoryLogUpdateCommand(new VirtualMachine()));
        queue.add(new VmwareMorSaveCommand<VmwareObject>());
        queue.add(new ClusterSaveCommand());
        // No plain VmwareObjectUpdateCommand is added. This VirtualMachineUpdateCommand fills that
        // slot in the expected order because assertOrder also accepts subclasses.
        queue.add(new VirtualMachineUpdateCommand());
        queue.add(new InventoryHierarchySaveCommand());
        queue.add(new VmwareObjectAddedCommand<VmwareObject>());
        queue.add(new VmwareObjectDeletedCommand());

        assertSize(10);
        assertOrder(
            VmwareObjectDeletedCommand.class,
            VmwareObjectAddedCommand.class,
            VmwareObjectUpdateCommand.class,
            VmwareMorSaveCommand.class,
            VmwareObjectHierarchyCommand.class,
            ClusterSaveCommand.class,
            ComputeResourceSaveCommand.class,
            VmwareObjectSaveCommand.class, 
            InventoryHierarchySaveCommand.class,
            InventoryLogUpdateCommand.class);
    }

    /**
     * Both insertion orders must give the same result, so the subclass ComputeResourceSaveCommand
     * must rank ahead of its superclass VmwareObjectSaveCommand whichever one arrived first.
     */
    public void testSubclassBeforeSuperclass() {
        addSuperclassThenSubclass();
        assertSize(2);
        assertOrder(ComputeResourceSaveCommand.class, VmwareObjectSaveCommand.class);

        // setUp runs only once per test method, so the queue is replaced by hand to start the
        // second half empty.
        queue = new UpdateCommandQueue();
        addSubclassThenSuperclass();
        assertSize(2);
        assertOrder(ComputeResourceSaveCommand.class, VmwareObjectSaveCommand.class);
    }

    private void addSuperclassThenSubclass() {
        queue.add(new VmwareObjectSaveCommand<VmwareObject>());
        queue.add(new ComputeResourceSaveCommand());
    }

    private void addSubclassThenSuperclass() {
        queue.add(new ComputeResourceSaveCommand());
        queue.add(new VmwareObjectSaveCommand<VmwareObject>());
    }

    private void assertSize(int expected) {
        assertEquals(expected, queue.size());
    }

    /**
     * Polls one command per expected class, in order, and passes when the polled command is that
     * class or a subclass of it; any commands still left in the queue afterwards are not checked.
     */
    private void assertOrder(Class<? extends UpdateCommand>... expectedClasses) {
        for (Class<? extends UpdateCommand> expectedClass : expectedClasses) {
            UpdateCommand currentObject = queue.poll();
            if (!expectedClass.isAssignableFrom(currentObject.getClass())) {
                fail("Ordering incorrect - expected " + expectedClass.getSimpleName());
            }
        }
    }

}
