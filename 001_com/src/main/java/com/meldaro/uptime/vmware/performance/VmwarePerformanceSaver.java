/*
 * Writes a VmwarePerformanceCollection to the database in one pass, with every row stamped with a
 * single sample time. Call setPerformanceCollection before save. Each performance object first
 * gets its own sample row, whose generated id is then set on the performance, its disks and its
 * aggregate. Workloads are handled differently: they are stored under a DataSample per entity,
 * which carries the instance id taken from the constructor.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.WriteOnlyInstanceSaver;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class VmwarePerformanceSaver extends Saver {

	private static final DatacenterPerformanceMetaData datacenterMetaData = new DatacenterPerformanceMetaData();
	private static final ResourcePoolPerformanceMetaData resourcePoolMetaData = new ResourcePoolPerformanceMetaData();
	private static final VirtualCenterPerformanceMetaData virtualCenterMetaData = new VirtualCenterPerformanceMetaData();
	private static final VmwarePerformanceAggregateMetaData aggregateMetaData = new VmwarePerformanceAggregateMetaData();
	private VmwarePerformanceCollection performance;
	private Session session;
	private Date sampleTime;
	private Long erdcId;

	/**
	 * Only the instance id of the data sample is kept. It is later written into each workload
	 * DataSample.
	 */
	public VmwarePerformanceSaver(DataSample dataSample) {
		
		this.erdcId = dataSample.getInstanceId();
	}

	@Override
	public void save(Session session) {
		
		this.session = session;
		
		// Taking the time once means the virtual center, entities, aggregates and workloads all
		// share the same sample time.
		this.sampleTime = new java.util.Date();

		// This calls the single-object overload, because the virtual center performance is one
		// object and not a collection.
		save(performance.getVirtualCenterPerformance(), virtualCenterMetaData);
		
		save(performance.getDatacenterPerformances(),datacenterMetaData);
		
		save(performance.getResourcePools(),resourcePoolMetaData);
		
		saveVirtualMachines(performance.getVirtualMachines());
		
		// The compute resource list can be null when it was never set, so it is skipped in that
		// case. The other collections start as empty lists.
		if(performance.getComputeResources() != null) {
			
			saveOnlyAggregates(performance.getComputeResources());
		}
		
		saveOnlyAggregates(performance.getVApps());
		
		saveOnlyAggregates(performance.getHostSystems());
		
		saveAllWorkloads(performance.getWorkloads());
	}

	private <T extends VmwarePerformance> void save(
			Collection<T> performances, TableMetaData<T> performanceMetaData) {
		
		for(VmwarePerformance perf : performances) {
			
			save(perf,performanceMetaData);
		}
	}

	/**
	 * Stores a sample row first, so that its generated id exists before the performance row and
	 * aggregate row that depend on it. When the metadata is null, only the sample and the
	 * aggregate are stored.
	 */
	private <T> void save(VmwarePerformance perf,
			TableMetaData<T> performanceMetaData) {
		
		Long entityId = perf.getEntityId();
		
		Long sampleId = saveVmwareSampleForEntity(sampleTime, entityId);
		
		perf.setSampleId(sampleId);
		
		if(performanceMetaData != null) {
			
			// This uses an insert-only saver. The sample id is already set on the object, so the
			// row is inserted with that id.
			saveWithFixedId(perf, performanceMetaData);
		}
			
		saveAggregate(perf.getAggregate());
	}

	private void saveAggregate(VmwarePerformanceAggregate aggregate) {
		
		saveWithFixedId(aggregate, aggregateMetaData);
	}

	private void saveOnlyAggregates(
			Collection<? extends VmwarePerformance> perfs) {
		
		for(VmwarePerformance perf: perfs) {
			
			save(perf, null);
		}
	}

	private <T> void saveWithFixedId(T object,	TableMetaData metaData) {
		
		InsertOnlySaver<T> saver = new InsertOnlySaver<T>(metaData);
		
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(object);
		
		saver.execute();
	}

	private void saveAllWorkloads(Map<Long, Collection<Esx3Workload>> allWorkloads) {
		
		for(Long entityId: allWorkloads.keySet()) {
			
			Collection<Esx3Workload> workloads = allWorkloads.get(entityId);
			saveWorkloads(entityId, workloads);
		}
	}

	/**
	 * Saves one DataSample for the entity and uses its generated id as the sample id of every
	 * workload for that entity.
	 */
	private void saveWorkloads(Long entityId,
			Collection<Esx3Workload> workloads) {
		
		DataSample dataSample = getDataSample(entityId);
		Long sampleId = dataSample.getId();
		
		InstanceSaver<Esx3Workload> saver = new WriteOnlyInstanceSaver<Esx3Workload>(new Esx3WorkloadMetaData());
		
		for(Esx3Workload workload : workloads) {
			
			workload.setSampleId(sampleId);
			
			saver.save(workload, session);
		}
	}

	private DataSample getDataSample(Long entityId) {
		
		DataSample sample = new DataSample();
		sample.setHostId(entityId);
		sample.setSampleTime(sampleTime);
		sample.setInstanceId(erdcId);
		
		InstanceSaverCollection.save(sample,session);
		
		return sample;
	}

	private void saveVirtualMachines(
			Collection<VirtualMachinePerformance> vmPerfs) {
		
		for(VirtualMachinePerformance perf : vmPerfs) {
			
			// The sample id is read only after save, because save is where it is assigned.
			save(perf, null);
			
			Long sampleId = perf.getSampleId();
			Collection<VirtualMachineDisk> disks = perf.getDisks();
			saveVirtualMachineDisks(sampleId, disks);
		}
	}

	private void saveVirtualMachineDisks(Long sampleId,
			Collection<VirtualMachineDisk> disks) {
		
		for(VirtualMachineDisk disk : disks) {
			
			disk.setSampleId(sampleId);
			
			InstanceSaverCollection.save(disk, session);
		}
	}

	/**
	 * The sample id is read back only after the save, which assigns it to the sample.
	 */
	private Long saveVmwareSampleForEntity(
			Date sampleTime, Long entityId) {
		
		VmwarePerformanceSample sample = new VmwarePerformanceSample();
		
		sample.setEntityId(entityId);
		sample.setSampleTime(sampleTime);
		
		InstanceSaverCollection.save(sample, session);
		return sample.getId();
	}

	public void setPerformanceCollection(
			VmwarePerformanceCollection vmwarePerformanceCollection) {
		
		this.performance = vmwarePerformanceCollection;
	}
}
