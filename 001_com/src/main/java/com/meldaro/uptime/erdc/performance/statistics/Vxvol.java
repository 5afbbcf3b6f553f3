package com.meldaro.uptime.erdc.performance.statistics;

/**
 * The Class Vxvol.
 */
public class Vxvol implements PerformanceSampleChild
{

	/** The id. */
	private Long id = null;

	/** The dg. */
	private String dg = null;

	/** The vol. */
	private String vol = null;

	/** The rd ops. */
	private Long rdOps = null;

	/** The wr ops. */
	private Long wrOps = null;

	/** The rd blks. */
	private Long rdBlks = null;

	/** The wr blks. */
	private Long wrBlks = null;

	/** The avg rd. */
	private Long avgRd = null;

	/** The avg wr. */
	private Long avgWr = null;

	/** The sample id. */
	private Long sampleId = null;

	/**
	 * The parent sample id is kept apart from id, which is this row's own key; many volume rows
	 * can share one sample id.
	 */
	public Long getSampleId()
	{
		return sampleId;
	}

	/**
	 * Gets the avg rd.
	 * 
	 * @return the avg rd
	 */
	public Long getAvgRd()
	{
		return avgRd;
	}

	/**
	 * Sets the avg rd.
	 * 
	 * @param avgRd
	 *            the new avg rd
	 */
	public void setAvgRd(Long avgRd)
	{
		this.avgRd = avgRd;
	}

	/**
	 * Gets the avg wr.
	 * 
	 * @return the avg wr
	 */
	public Long getAvgWr()
	{
		return avgWr;
	}

	/**
	 * Sets the avg wr.
	 * 
	 * @param avgWr
	 *            the new avg wr
	 */
	public void setAvgWr(Long avgWr)
	{
		this.avgWr = avgWr;
	}

	/**
	 * Gets the dg.
	 * 
	 * @return the dg
	 */
	public String getDg()
	{
		return dg;
	}

	/**
	 * Sets the dg.
	 * 
	 * @param dg
	 *            the new dg
	 */
	public void setDg(String dg)
	{
		this.dg = dg;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId()
	{
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * Gets the rd blks.
	 * 
	 * @return the rd blks
	 */
	public Long getRdBlks()
	{
		return rdBlks;
	}

	/**
	 * Sets the rd blks.
	 * 
	 * @param rdBlks
	 *            the new rd blks
	 */
	public void setRdBlks(Long rdBlks)
	{
		this.rdBlks = rdBlks;
	}

	/**
	 * Gets the rd ops.
	 * 
	 * @return the rd ops
	 */
	public Long getRdOps()
	{
		return rdOps;
	}

	/**
	 * Sets the rd ops.
	 * 
	 * @param rdOps
	 *            the new rd ops
	 */
	public void setRdOps(Long rdOps)
	{
		this.rdOps = rdOps;
	}

	/**
	 * Gets the vol.
	 * 
	 * @return the vol
	 */
	public String getVol()
	{
		return vol;
	}

	/**
	 * Sets the vol.
	 * 
	 * @param vol
	 *            the new vol
	 */
	public void setVol(String vol)
	{
		this.vol = vol;
	}

	/**
	 * Gets the wr blks.
	 * 
	 * @return the wr blks
	 */
	public Long getWrBlks()
	{
		return wrBlks;
	}

	/**
	 * Sets the wr blks.
	 * 
	 * @param wrBlks
	 *            the new wr blks
	 */
	public void setWrBlks(Long wrBlks)
	{
		this.wrBlks = wrBlks;
	}

	/**
	 * Gets the wr ops.
	 * 
	 * @return the wr ops
	 */
	public Long getWrOps()
	{
		return wrOps;
	}

	/**
	 * Sets the wr ops.
	 * 
	 * @param wrOps
	 *            the new wr ops
	 */
	public void setWrOps(Long wrOps)
	{
		this.wrOps = wrOps;
	}

	/**
	 * Called through PerformanceSampleChild to attach this row to its parent sample; it does not
	 * touch id.
	 */
	@Override
	public void setSampleId(Long sampleId)
	{
		this.sampleId = sampleId;
	}

}
