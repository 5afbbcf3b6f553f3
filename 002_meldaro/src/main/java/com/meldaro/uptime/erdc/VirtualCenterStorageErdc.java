/*
 * Collects storage performance for each non-deleted datastore and each licensed virtual machine of
 * a vCenter. It builds one task per object, runs each batch on a MultiThreadedExecutor and keeps
 * only samples that report themselves valid. Both batches go into one
 * DatastorePerformanceCollection, which is passed to an optional stat collector and then wrapped
 * with the vCenter into a run result. An exception in either batch is logged and sets the state to
 * UNKNOWN without stopping the other batch. retrieveMetrics stores the vCenter in this class's own
 * field, which the helpers and getResults read, so it must run before them.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.MultiThreadedExecutor;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.helper.DatastorePerformanceCollectionErdcResult;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;
import com.meldaro.uptime.vmware.Datastore;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.performance.AllInstancesEsxMetricPopulator;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;
import com.meldaro.uptime.vmware.performance.DatastorePerformanceCollection;
import com.meldaro.uptime.vmware.performance.DatastorePerformanceRetrievalTask;
import com.meldaro.uptime.vmware.performance.EsxMetricPopulator;
import com.meldaro.uptime.vmware.performance.VirtualMachineStoragePerformance;
import com.meldaro.uptime.vmware.performance.fileinfo.VirtualMachineDatastoreSummary;
import com.meldaro.uptime.vmware.performance.fileinfo.VirtualMachineFileLayoutMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VirtualCenterStorageErdc extends VirtualCenterPerformanceMonitor<DatastorePerformanceCollection> {
	private final static Logger logger = LogManager.getLogger(VirtualCenterStorageErdc.class);

	/**
	 * Hides the inherited field of the same name and is assigned only in retrieveMetrics.
	 * getResults is reached only after a sample exists, and by then this field is set.
	 */
	private VirtualCenter virtualCenter;
	private PerfErdcStatCollector statCollector;

	public VirtualCenterStorageErdc() {
		super();
	}

	@Override
	protected DatastorePerformanceCollection retrieveMetrics(VirtualCenter virtualCenter) {
		// Must come first, because getDatastores, getVirtualMachines, the task builders and the
		// stat collector all read this field.
		this.virtualCenter = virtualCenter;

		Collection<Datastore> datastores = getDatastores();
		Collection<VirtualMachine> virtualMachines = getVirtualMachines();

		DatastorePerformanceCollection performanceCollection = createPerformanceCollection(datastores, virtualMachines);
		addToAveragingCache(performanceCollection);
		return performanceCollection;
	}
	
	private void addToAveragingCache(DatastorePerformanceCollection performance) {
		if(statCollector != null){
			// Only datastore usages are cached, keyed by the vCenter's entity id; virtual machine
			// usages are not passed on.
			statCollector.collectStats(virtualCenter.getEntityId(), performance.getDatastoreUsages());
		}
	}

	@Override
	public void setPerfErdcStatCollector(PerfErdcStatCollector perfErdcStatCollector) {
        this.statCollector = perfErdcStatCollector;
	}

    private DatastorePerformanceCollection createPerformanceCollection(
			Collection<Datastore> datastores,
			Collection<VirtualMachine> virtualMachines) {
		DatastorePerformanceCollection perfCollection = new DatastorePerformanceCollection();
		
		// Default message for this step; a failing batch replaces it through
		// logExceptionAndResetStatus.
		setMessage("Datastore metrics retrieved successfully");
		
		// Separate try blocks let a datastore failure still allow virtual machine collection, and
		// the reverse; a failed batch adds nothing to the collection.
		try{
			perfCollection.addAllDatastores(retrievePerformance(datastores));
		}catch (Exception e){
			logExceptionAndResetStatus(e);
		}

		// Virtual machine storage usage is gathered after datastores, into the same collection.
		try{
			perfCollection.addAllVmusages(retrieveVmPerformance(virtualMachines));
		}catch (Exception e){
			logExceptionAndResetStatus(e);
		}

		return perfCollection;
	}


	@Override
	protected ErdcRunResult getResults(DatastorePerformanceCollection collectedPerformance, ErdcTransientState state, String message) {
		DatastorePerformanceCollectionErdcResult result = new DatastorePerformanceCollectionErdcResult(state, message);
		result.setDatastorePerformanceCollection(collectedPerformance);
		// Uses this class's vCenter field, set during retrieveMetrics.
		result.setVirtualCenter(virtualCenter);
		return result;
	}

	private Collection<VirtualMachineStoragePerformance> retrieveVmPerformance(Collection<VirtualMachine> virtualMachines) {
		Collection<Callable<VirtualMachineStoragePerformance>> vmRetrievalTasks = createVMStorageRetrievalTasks(virtualMachines);
		return runAll(vmRetrievalTasks, VMStoragePerformanceValidator);
	}

	private Collection<Callable<VirtualMachineStoragePerformance>> createVMStorageRetrievalTasks(Collection<VirtualMachine> virtualMachines) {
        // One communicator is fetched once and shared by every virtual machine task.
        EsxCommunicator communicator = virtualCenter.getCommunicator();
        Collection<Callable<VirtualMachineStoragePerformance>> vmRetrievalTasks = new ArrayList<Callable<VirtualMachineStoragePerformance>>();
		for(VirtualMachine vm: virtualMachines){
            // One task per virtual machine, so the number of tasks equals the number of licensed
            // virtual machines.
            Callable<VirtualMachineStoragePerformance> vmTask = new VirtualMachineDatastoreRetrievalTask(communicator, vm);
            vmRetrievalTasks.add(vmTask);
        }
		return vmRetrievalTasks;
	}

	private Collection<DatastorePerformance> retrievePerformance(Collection<Datastore> datastores) {
		Collection<Callable<DatastorePerformance>> datastoreRetrievalTasks = createDatastoreRetrievalTasks(datastores);
		return runAll(datastoreRetrievalTasks, DatastorePerformanceValidator);
	}

	private Collection<Callable<DatastorePerformance>> createDatastoreRetrievalTasks(Collection<Datastore> datastores) {
		Collection<Callable<DatastorePerformance>> datastoreRetrievalTasks = new ArrayList<Callable<DatastorePerformance>>();

		for (Datastore datastore: datastores) {
			// Datastore tasks receive the vCenter itself rather than a communicator.
			DatastorePerformanceRetrievalTask task = new DatastorePerformanceRetrievalTask(datastore, virtualCenter);
			datastoreRetrievalTasks.add(task);
		}

		return datastoreRetrievalTasks;
	}

	/**
	 * Runs every task on a fresh executor, then filters the results through the validator, so a
	 * batch returns only valid samples.
	 */
	private <T> Collection<T> runAll(Collection<Callable<T>> tasksToRun, DatastoreSampleValidator<T> validator) {
		MultiThreadedExecutor<T> pool = new MultiThreadedExecutor<T>();
		Collection<T> allPerformances = pool.runAll(tasksToRun);

		return filterValidPerformances(allPerformances, validator);
	}

	private <T> Collection<T> filterValidPerformances(
			Collection<T> allCollected,
			DatastoreSampleValidator<T> validator) {
		Collection<T> validPerformances = new ArrayList<T>();

		// Invalid samples are dropped and logged at debug level; for example, five samples with
		// one invalid give a collection of four.
		for (T datastorePerformance : allCollected) {
			if (validator.isValid(datastorePerformance))
				validPerformances.add(datastorePerformance);
			else {
				String datastoreName = validator.getDebugLogName(datastorePerformance);
				logger.debug("skipping datastore performance sample for " + datastoreName + ", only partially collected");
			}
		}
		return validPerformances;
	}

	/**
	 * The user-facing message is generic, while the stack trace goes to StackLogger.
	 */
	private void logExceptionAndResetStatus(Exception e) {
		String message = "Unknown error, check log for details";
		StackLogger.error(this, e, message);
		setMessage(message);
		setState(ErdcTransientState.UNKNOWN);
	}

	private Collection<Datastore> getDatastores() {
		VirtualCenterInventory inventory = virtualCenter.getInventory();
		// Datastores marked as deleted are left out.
		return inventory.getNonDeletedObjectsOfType(Datastore.class);
	}

	private Collection<VirtualMachine> getVirtualMachines() {
		VirtualCenterInventory inventory = virtualCenter.getInventory();
		// Only licensed virtual machines are collected.
		return inventory.getLicensedObjects(VirtualMachine.class);
	}

	/**
	 * Per virtual machine task: fills a datastore summary from the virtual machine's file layout
	 * and pairs the virtual machine with its usage summary.
	 */
	private final class VirtualMachineDatastoreRetrievalTask implements Callable<VirtualMachineStoragePerformance> {
		private final EsxCommunicator communicator;
        private final VirtualMachine vm;

        private VirtualMachineDatastoreRetrievalTask(EsxCommunicator communicator, VirtualMachine vm) {
            this.communicator = communicator;
            this.vm = vm;
        }

        @Override
		public VirtualMachineStoragePerformance call() throws Exception {
            // Created inside call(), so each task has its own populator while sharing the
            // communicator.
            EsxMetricPopulator populator = new AllInstancesEsxMetricPopulator(communicator);
			VirtualMachineDatastoreSummary fileCollection = new VirtualMachineDatastoreSummary();
			populator.populate(fileCollection, vm.getMOR(), new VirtualMachineFileLayoutMetaData());
            return new VirtualMachineStoragePerformance(vm, fileCollection.getUsageSummary());
		}
	}
	/**
	 * Both validators defer to the sample's own isValid and differ only in the log label,
	 * "datastore <name>" or "virtual machine <name>".
	 */
	private final static DatastoreSampleValidator<DatastorePerformance> DatastorePerformanceValidator = new DatastoreSampleValidator<DatastorePerformance>(){
		@Override
		public boolean isValid(DatastorePerformance sample) {
					return sample.isValid();
				}

		@Override
		public String getDebugLogName(DatastorePerformance sample) {
			return "datastore " + sample.getDatastore().getDisplayName();
		}};

		private final static DatastoreSampleValidator<VirtualMachineStoragePerformance> VMStoragePerformanceValidator = new DatastoreSampleValidator<VirtualMachineStoragePerformance>(){
			@Override
			public boolean isValid(VirtualMachineStoragePerformance sample) {
						return sample.isValid();
					}

			@Override
			public String getDebugLogName(VirtualMachineStoragePerformance sample) {
				return "virtual machine " + sample.getVirtualMachine().getDisplayName();
			}};
			
			/**
			 * Lets filterValidPerformances handle both sample types with one loop.
			 */
			private interface DatastoreSampleValidator<T> {
				boolean isValid(T sample);
				String getDebugLogName(T sample);
			}

}
