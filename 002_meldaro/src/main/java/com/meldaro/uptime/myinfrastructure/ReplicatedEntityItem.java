package com.meldaro.uptime.myinfrastructure;

/**
 * An element replicated from another data center: besides the entity display data it keeps the
 * remote data center's url, the id offset of that data center and the browser window to open it
 * in.
 */
public class ReplicatedEntityItem extends EntityItem
{
	private String linkTarget;
	/**
	 * Null until set.
	 */
	private String ldcUrl;
	/**
	 * Primitive, so an item whose offset was never set reads 0, not null.
	 */
	private int offset;

	public String getLinkTarget()
	{
		return linkTarget;
	}

	public void setLinkTarget(String linkTarget)
	{
		this.linkTarget = linkTarget;
	}

	public String getLdcUrl()
	{
		return ldcUrl;
	}

	public void setLdcUrl(String ldcUrl)
	{
		this.ldcUrl = ldcUrl;
	}

	public int getOffset()
	{
		return offset;
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}
}
