package com.meldaro.uptime.erdc.performance.statistics;

/**
 * The Class NrmData.
 */
public class NrmData implements PerformanceSampleChild
{

	/** The work to do. */
	private Long workToDo;

	/** The available disk. */
	private Long availableDisk;

	/** The ds thread usage. */
	private Long dsThreadUsage;

	/** The allocated server procs. */
	private Long allocatedServerProcs;

	/** The available server procs. */
	private Long availableServerProcs;

	/** The packet receive buffers. */
	private Long packetReceiveBuffers;

	/** The available ec bs. */
	private Long availableECBs;

	/** The lan traffic. */
	private Long lanTraffic;

	/** The connection usage. */
	private Long connectionUsage;

	/** The disk throughput. */
	private Long diskThroughput;

	/** The abended thread count. */
	private Long abendedThreadCount;

	/** The data sample. */
	private DataSample dataSample;

	/** The sample id. */
	private Long sampleId = null;

	/**
	 * Also serves as the row key: getId and setId below read and write this same field, because
	 * performance_nrm uses sample_id as its primary key.
	 */
	public Long getSampleId()
	{
		return sampleId;
	}

	/**
	 * Returns the sample id, not a separate id; there is at most one NrmData row per sample.
	 */
	public Long getId()
	{
		return getSampleId();
	}

	/**
	 * Writes through to sampleId, so setting the id and setting the sample id change the same
	 * value; a later call to either overwrites the other.
	 */
	public void setId(Long id)
	{
		setSampleId(id);
	}

	/**
	 * Gets the allocated server procs.
	 * 
	 * @return the allocated server procs
	 */
	public Long getAllocatedServerProcs()
	{
		return allocatedServerProcs;
	}

	/**
	 * Sets the allocated server procs.
	 * 
	 * @param allocatedServerProcs
	 *            the new allocated server procs
	 */
	public void setAllocatedServerProcs(Long allocatedServerProcs)
	{
		this.allocatedServerProcs = allocatedServerProcs;
	}

	/**
	 * Gets the available disk.
	 * 
	 * @return the available disk
	 */
	public Long getAvailableDisk()
	{
		return availableDisk;
	}

	/**
	 * Sets the available disk.
	 * 
	 * @param availableDisk
	 *            the new available disk
	 */
	public void setAvailableDisk(Long availableDisk)
	{
		this.availableDisk = availableDisk;
	}

	/**
	 * Gets the available ec bs.
	 * 
	 * @return the available ec bs
	 */
	public Long getAvailableECBs()
	{
		return availableECBs;
	}

	/**
	 * Sets the available ecbs.
	 * 
	 * @param availableECBs
	 *            the new available ecbs
	 */
	public void setAvailableECBs(Long availableECBs)
	{
		this.availableECBs = availableECBs;
	}

	/**
	 * Gets the available server procs.
	 * 
	 * @return the available server procs
	 */
	public Long getAvailableServerProcs()
	{
		return availableServerProcs;
	}

	/**
	 * Sets the available server procs.
	 * 
	 * @param availableServerProcs
	 *            the new available server procs
	 */
	public void setAvailableServerProcs(Long availableServerProcs)
	{
		this.availableServerProcs = availableServerProcs;
	}

	/**
	 * Gets the connection usage.
	 * 
	 * @return the connection usage
	 */
	public Long getConnectionUsage()
	{
		return connectionUsage;
	}

	/**
	 * Sets the connection usage.
	 * 
	 * @param connectionUsage
	 *            the new connection usage
	 */
	public void setConnectionUsage(Long connectionUsage)
	{
		this.connectionUsage = connectionUsage;
	}

	/**
	 * Gets the disk throughput.
	 * 
	 * @return the disk throughput
	 */
	public Long getDiskThroughput()
	{
		return diskThroughput;
	}

	/**
	 * Sets the disk throughput.
	 * 
	 * @param diskThroughput
	 *            the new disk throughput
	 */
	public void setDiskThroughput(Long diskThroughput)
	{
		this.diskThroughput = diskThroughput;
	}

	/**
	 * Gets the ds thread usage.
	 * 
	 * @return the ds thread usage
	 */
	public Long getDsThreadUsage()
	{
		return dsThreadUsage;
	}

	/**
	 * Sets the ds thread usage.
	 * 
	 * @param dsThreadUsage
	 *            the new ds thread usage
	 */
	public void setDsThreadUsage(Long dsThreadUsage)
	{
		this.dsThreadUsage = dsThreadUsage;
	}

	/**
	 * Gets the lan traffic.
	 * 
	 * @return the lan traffic
	 */
	public Long getLanTraffic()
	{
		return lanTraffic;
	}

	/**
	 * Sets the lan traffic.
	 * 
	 * @param lanTraffic
	 *            the new lan traffic
	 */
	public void setLanTraffic(Long lanTraffic)
	{
		this.lanTraffic = lanTraffic;
	}

	/**
	 * Gets the packet receive buffers.
	 * 
	 * @return the packet receive buffers
	 */
	public Long getPacketReceiveBuffers()
	{
		return packetReceiveBuffers;
	}

	/**
	 * Sets the packet receive buffers.
	 * 
	 * @param packetReceiveBuffers
	 *            the new packet receive buffers
	 */
	public void setPacketReceiveBuffers(Long packetReceiveBuffers)
	{
		this.packetReceiveBuffers = packetReceiveBuffers;
	}

	/**
	 * Gets the work to do.
	 * 
	 * @return the work to do
	 */
	public Long getWorkToDo()
	{
		return workToDo;
	}

	/**
	 * Sets the work to do.
	 * 
	 * @param workToDo
	 *            the new work to do
	 */
	public void setWorkToDo(Long workToDo)
	{
		this.workToDo = workToDo;
	}

	/**
	 * Gets the data sample.
	 * 
	 * @return the data sample
	 */
	public DataSample getDataSample()
	{
		return dataSample;
	}

	/**
	 * Sets the data sample.
	 * 
	 * @param dataSample
	 *            the new data sample
	 */
	public void setDataSample(DataSample dataSample)
	{
		this.dataSample = dataSample;
	}

	/**
	 * Gets the abended thread count.
	 * 
	 * @return the abendedThreadCount
	 */
	public Long getAbendedThreadCount()
	{
		return abendedThreadCount;
	}

	/**
	 * Sets the abended thread count.
	 * 
	 * @param abendedThreadCount
	 *            the abendedThreadCount to set
	 */
	public void setAbendedThreadCount(Long abendedThreadCount)
	{
		this.abendedThreadCount = abendedThreadCount;
	}

	/**
	 * Called through PerformanceSampleChild to attach this row to its parent sample; because the
	 * sample id is also the id, this sets the row key too.
	 */
	@Override
	public void setSampleId(Long sampleId)
	{
		this.sampleId = sampleId;
	}

}
