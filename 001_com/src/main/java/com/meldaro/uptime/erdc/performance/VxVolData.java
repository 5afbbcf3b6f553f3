/*
 * Plain holder for one set of VxVM volume metrics, kept in public mutable fields that default to
 * empty strings and zeros.
 */
package com.meldaro.uptime.erdc.performance;

/**
 * container for VxVM metrics
 */
public class VxVolData {
	public String dateStr="";
	public String vxdg="";
	public String vxvol="";
	public long rd_ops=0;
	public long wr_ops=0;
	public long rd_blks=0;
	public long wr_blks=0;
	public long avg_rd=0;
	public long avg_wr=0;
}
