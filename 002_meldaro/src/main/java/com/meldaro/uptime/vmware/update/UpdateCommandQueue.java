package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.tasks.BackgroundTaskExecutor;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;

/**
 * This queue is the heart of the vCenter monitor.  The command queue pulls together all the priority
 * aspects of the vmware.
 *
 * Order is managed by this class.  As the vmware is processed, the commands that represent the required
 * updates are placed into this queue in the order in which they are learned.  They need to be processed in a specific
 * order in order to maintain data integrity.  Deletions need to occur first; discoveries and updates after; then
 * topology updates and saves; and finally, other activity.
 *
 * Commands are executed in order.
 *
 * Background tasks are also managed by this class.  vCenter asks are spawned off into background processes while the
 * vCenter monitor can continue doing work.
 *
 * vmware topology (relationships between vmware objects) are managed by a special topology command that stores info
 * during the processing of vmware and then runs the update by itself.
 */
public class UpdateCommandQueue implements Iterable<UpdateCommand> {
    /**
     * The comparator ranks by command type, then creation order; the initial capacity of 10 only
     * sizes the heap and does not limit it.
     */
    private final PriorityQueue<UpdateCommand> queue = new PriorityQueue<>(10, new UpdateCommandComparator());
    private final BackgroundTaskExecutor backgroundTasksExecutor = new BackgroundTaskExecutor("vCenter Background Task Executor");
    /**
     * Null until addVmwareTopologyManagerCommand runs; the dependency methods below dereference
     * it, so that method must be called first.
     */
    private VmwareTopologyManagerCommand topologicalManagerCommand;

    public UpdateCommand poll() {
        return queue.poll();
    }

    public void add(UpdateCommand command) {
        queue.add(command);
    }

    public void addLicenseEvaluationCommand(VirtualCenter virtualCenter) {
        queue.add(new LicenseEvaluationCommand(virtualCenter, this));
    }

    protected void addVmwareTopologyManagerCommand() {
        topologicalManagerCommand = new VmwareTopologyManagerCommand();
        queue.add(topologicalManagerCommand);
    }

    protected void addTopologicalDependency(Long parentEntityId, Long childEntityId) {
        topologicalManagerCommand.addDependency(parentEntityId, childEntityId);
    }

    protected void removeVirtualMachineDependencyToHostSystem(Long childEntityId) {
        topologicalManagerCommand.removeDependency(childEntityId);
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void addBackgroundTask(SessionCallback<Void> task) {
        backgroundTasksExecutor.add(task);
    }

    public void addBackgroundTask(Callable<SessionCallback<Void>> task) {
        backgroundTasksExecutor.add(task);
    }

    /**
     * Each call starts a new daemon thread on the same executor, so the thread will not keep the
     * JVM alive once the main work ends.
     */
    public void executeBackgroundTasks() {
        final Thread t = new Thread(backgroundTasksExecutor);
        t.setName(backgroundTasksExecutor.getName());
        t.setDaemon(true);
        t.start();
    }

    public int size() {
        return queue.size();
    }

    @Override
    public Iterator<UpdateCommand> iterator() {
        // PriorityQueue iteration follows heap layout, not priority order; use poll to get
        // commands in execution order.
        return queue.iterator();
    }
}
