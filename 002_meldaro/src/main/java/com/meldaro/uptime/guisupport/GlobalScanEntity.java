/*
 * Aggregates monitoring data for one host into display strings for a global scan view. Per-service
 * state counts and outage counts by age are added one call at a time through addState and
 * addOutage, and setMostRecentSample copies in the latest performance figures. The getters then
 * format those figures: VMware hosts get MHz and kilobyte values, other hosts get percentages. The
 * threshold preferences taken from the host turn each figure into a status string. The entity
 * status must be set before the sample is applied, because a maintenance status is what stops the
 * performance data from being flagged as available.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.base.util.MagnitudeFormatter;
import com.meldaro.uptime.base.util.MegaHertzFormatter;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;

import java.text.DecimalFormat;
import java.util.Date;

public class GlobalScanEntity {
	private final long id;
	private final String description;
	private final String displayName, name;
	private String icon;
	private String powerStateOverlayClass;
	/**
	 * Starts empty rather than null, so the maintenance check in setMostRecentSample can run
	 * before any status is set.
	 */
	private String entityStatus = "";
	
	private final int entityTypeId;
	private final int entitySubtypeId;

	private int okCount = 0;
	private int warnCount = 0;
	private int critCount = 0;
	private int maintCount = 0;
	private int unknownCount = 0;
	/**
	 * Counts only acknowledged states that the caller has already relabelled as "ACK"; the other
	 * counters are kept separate from it.
	 */
	private int acknowledgedCount;
	private int outages1hr = 0;
	private int outages12hr = 0;
	private int outages24hr = 0;
	private Float pctCpuUsr;
	private Float pctCpuSys;
	private Float pctCpuWio;
	private int pctCpuTot = 0;
	private int pctDiskUsed = 0;
	private int pctDiskBusy = 0;
	private int pctSwapUsed = 0;
	private boolean hasPerformanceData = false;
    
    private final GlobalScanPreferences thresholds;
    private final String platform;
	
	/**
	 * Holds the source of "now" for outage ageing; setClock can replace it so bucketing is
	 * measured against a different time.
	 */
	private Clock clock = new Clock();
	private Long mhzCpuTot;
	/**
	 * Set from each sample; it switches CPU total, disk busy and swap between unit-formatted
	 * values and percentages, and turns off thresholds for disk busy and swap.
	 */
	private boolean isVmware = false;
	
	private static final TimeInterval ONE_HOUR = TimeInterval.ONE_HOUR;
	private static final TimeInterval TWELVE_HOURS = TimeInterval.hours(12);
    private static final TimeInterval TWENTY_FOUR_HOURS = TimeInterval.ONE_DAY;
    
    public GlobalScanEntity(UptimeHost host, ErdcBaseMap map) {
    	this.displayName = host.getDisplayName();
    	this.name = host.getHostname();
    	this.id = host.getHostId();
    	this.entityTypeId = host.getHostTypeId();
    	this.entitySubtypeId = host.getHostSubtypeId();
    	this.description = host.getDescription();
    	this.platform = map.getPlatform(host.getErdcBaseId());
    	this.thresholds = host.getGlobalScanPreferences();
    }

    /**
     * Matching is exact and case-sensitive, so an unrecognised label or null changes no counter;
     * each call adds one to at most one counter.
     */
    public void addState(String state) {
    	if ("OK".equals(state)) {
    		this.okCount++;
    	} else if ("WARN".equals(state)) {
    		this.warnCount++;
    	} else if ("CRIT".equals(state)) {
    		this.critCount++;
    	} else if ("MAINT".equals(state)) {
    		this.maintCount++;
    	} else if ("UNKNOWN".equals(state)) {
    		this.unknownCount++;
    	} else if ("ACK".equals(state)) {
    	    this.acknowledgedCount++;
    	}
    }
    
    /**
     * The buckets do not overlap, so each outage counts once, in the youngest window it fits. An
     * outage 90 minutes old lands in the 12-hour bucket, not the 1-hour one. A time in the future
     * gives a negative difference and counts as within the hour. Anything older than 24 hours is
     * dropped.
     */
    public void addOutage(Date date) {
        long now = clock.getNowAsMilliseconds();
        long millisSinceOutage = now - date.getTime();
        if (millisSinceOutage <= ONE_HOUR.asMilliseconds()) {
            this.outages1hr++;
        } else if (millisSinceOutage <= TWELVE_HOURS.asMilliseconds()) {
            this.outages12hr++;
        } else if (millisSinceOutage <= TWENTY_FOUR_HOURS.asMilliseconds()) {
            this.outages24hr++;
        }
    }
    
    /**
     * Clears the flag first, so passing null leaves the entity with no performance data. The old
     * figures stay in the fields but are no longer flagged.
     */
    public void setMostRecentSample(GlobalScanPerfInfo performanceInfo) {
    	hasPerformanceData = false;
        if (performanceInfo != null) {
        	isVmware = performanceInfo.isVmware();
            this.pctCpuUsr = getFloat(performanceInfo.getCpuUser());
            this.pctCpuSys = getFloat(performanceInfo.getCpuSystem());
            this.pctCpuWio = getFloat(performanceInfo.getCpuWio());
            this.pctCpuTot = performanceInfo.getCpuTotal();
            mhzCpuTot = performanceInfo.getCpuUsedMhz();
            
            // Swap is copied only when the sample has it, so otherwise the earlier value (0 by
            // default) stays.
            if (performanceInfo.getSwapUsed() != null) {
                this.pctSwapUsed = performanceInfo.getSwapUsed();
            }
            
            this.pctDiskBusy = performanceInfo.getDiskBusy();
            this.pctDiskUsed = performanceInfo.getDiskUsed();
            
            // Relies on the status already being set: while the host is in maintenance the figures
            // are stored but not flagged as available.
            if (!"MAINT".equals(getEntityStatus())) {
            	hasPerformanceData = true;
            }
        }
    }
	
	private Float getFloat(Double d) {
		if (d == null) {
			return null;
		}
		return d.floatValue();
	}

	public long getId() {
		return id;
	}

	public int getEntityTypeId() {
		return entityTypeId;
	}
	
	public int getEntitySubtypeId() {
        return entitySubtypeId;
    }

	public String getDisplayName() {
		return displayName;
	}

	public int getOkCount() {
		return okCount;
	}

	public int getWarnCount() {
		return warnCount;
	}

	public int getCritCount() {
		return critCount;
	}

	public int getMaintCount() {
		return maintCount;
	}
	
public int getUnknownCount() {
        return unknownCount;
    }

    public int getAcknowledgedCount() {
        return acknowledgedCount;
    }
    
	public int getOutage1hr() {
		return outages1hr;
	}
	
	public int getOutage12hr() {
		return outages12hr;
	}
	
	public int getOutage24hr() {
		return outages24hr;
	}

	public String getPercentCpuUsr() {
		return getCpuMetric(pctCpuUsr);
	}
	
	/**
	 * Truncates instead of rounding, so 42.7 becomes "42%". A missing metric is shown as an empty
	 * string rather than "0%".
	 */
	private String getCpuMetric(Float metric) {
	    if (metric != null) {
	        return metric.intValue() + "%";
	    }
		return "";
	}

	public String getPercentCpuSys() {
		return getCpuMetric(pctCpuSys);
	}

	public String getPercentCpuWio() {
		return getCpuMetric(pctCpuWio);
	}

	/**
	 * VMware hosts with a MHz reading show the scaled MHz value followed by the percentage in
	 * parentheses. Everything else shows just the percentage.
	 */
	public String getPercentCpuTot() {
		if (isVmware && hasMhzCpuTotal()) {
			return formatCpuTotal();
		}
		return Integer.toString(pctCpuTot) + "%";
	}
	
	private boolean hasMhzCpuTotal() {
		return mhzCpuTot != null;
	}
	
	private String formatCpuTotal() {
		MagnitudeFormatter mf = new MegaHertzFormatter();
		return mf.getScaledValueWithUnits(mhzCpuTot) + "(" + pctCpuTot + "%)";		
	}
	
	public String getPercentDiskBusy() {		
		if (isVmware) {
			return formatUnitPerSecond();
		}
		return Integer.toString(pctDiskBusy) + "%";
	}
	
	/**
	 * On VMware the disk-busy field holds a kilobyte quantity. The formatter scales it, prints it
	 * with no decimals, and adds its unit with "ps" appended.
	 */
	private String formatUnitPerSecond() {
		KiloByteFormatter kbf = new KiloByteFormatter();
		kbf.setFormatter(new DecimalFormat("0"));
		String formattedNumber = kbf.getScaledDownValue(pctDiskBusy);
		String units = kbf.getUnits() + "ps";
		return formattedNumber + " " + units;
	}

	public String getPercentDiskUsed() {
		return Integer.toString(pctDiskUsed) + "%";
	}

	public String getPercentSwapUsed() {
		if (isVmware) {
			return formatDiskSpace();
		}
		return Integer.toString(pctSwapUsed) + "%";
	}
	
	/**
	 * On VMware the swap field is treated as a kilobyte size and printed with no decimals,
	 * followed by the formatter's units.
	 */
	private String formatDiskSpace() {
		KiloByteFormatter kbf = new KiloByteFormatter();
		kbf.setFormatter(new DecimalFormat("0"));
		return kbf.getScaledValueWithUnits(pctSwapUsed);
	}
	
	public boolean getHasPerformanceData() {
		return hasPerformanceData;
	}
	
	public void setHasPerformanceData(Boolean hasPerformanceData) {
		this.hasPerformanceData = hasPerformanceData;
	}
	
	public void setClock(Clock clock) {
		this.clock = clock;
	}

	@Override
	public String toString() {
		return "globalscan(" + getDisplayName() + ")";
	}

    /**
     * Converts any casing of "maint" to "MAINT" and stores the result, so later exact comparisons
     * against "MAINT" match.
     */
    public String getEntityStatus() {
    	if ("maint".equalsIgnoreCase(entityStatus)) {
    		entityStatus =  "MAINT";
    	}
        return entityStatus;
    }

	public String getPercentCpuUsrStatus() {
		return thresholds.getCpuStatus(pctCpuUsr);
	}

	public String getPercentCpuSysStatus() {
		return thresholds.getCpuStatus(pctCpuSys);
	}

	public String getPercentCpuWioStatus() {
		return thresholds.getCpuStatus(pctCpuWio);
	}

	public String getPercentCpuTotStatus() {
		// CPU total is kept as an int, so it is boxed to Float to use the same CPU threshold check
		// as the other CPU metrics.
		return thresholds.getCpuStatus(new Float(pctCpuTot)); 
	}

	public String getPercentDiskUsedStatus() {
		return thresholds.getDiskFullStatus(pctDiskUsed);
	}

	/**
	 * VMware disk busy is a throughput rather than a percentage, so no percentage threshold is
	 * applied and it always reads "OK".
	 */
	public String getPercentDiskBusyStatus() {
		if (isVmware) {
			return "OK";
		}
    	return thresholds.getDiskBusyStatus(pctDiskBusy);
	}

	/**
	 * The swap status follows the same rule: VMware swap is a size, so it is always "OK".
	 */
	public String getPercentSwapUsedStatus() {
		if (isVmware) {
			return "OK";
		}
    	return thresholds.getSwapUsedStatus(pctSwapUsed);
	}

	public String getName() {
		return name;
	}

	public void setEntityStatus(String entityStatus) {
		this.entityStatus = entityStatus;
	}

	public String getDescription() {
		return description;
	}

	public String getPlatform() {
		return platform;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPowerStateOverlayClass() {
		return powerStateOverlayClass;
	}

	public void setPowerStateOverlayClass(String powerStateIcon) {
		this.powerStateOverlayClass = powerStateIcon;
	}
}
