/*
 * Counts virtual machines by power state: on, off or suspended. Single states are added through
 * addState, and whole tallies are merged through addTally, so per-VM tallies can be rolled up into
 * one total. sampleId links the tally to a stored performance sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

public class VirtualMachinePowerStateTally  implements VmwarePerformanceSampleChild{

    private Long sampleId;
    /**
     * Primitive counters start at zero, so an unused tally reads as 0 rather than null. The
     * Integer setters unbox, which means passing null throws NullPointerException.
     */
    private int poweredOnCount = 0;
    private int poweredOffCount = 0;
    private int suspendedCount = 0;

    public VirtualMachinePowerStateTally() {}

    public Long getSampleId() {
		return sampleId;
	}

	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	public Integer getPoweredOnCount() {
        return poweredOnCount;
    }

	public void setPoweredOnCount(Integer poweredOnCount) {
		this.poweredOnCount = poweredOnCount;
	}

	public Integer getPoweredOffCount() {
        return poweredOffCount;
    }

    public void setPoweredOffCount(Integer poweredOffCount) {
		this.poweredOffCount = poweredOffCount;
	}

	public Integer getSuspendedCount() {
        return suspendedCount;
    }

    public void setSuspendedCount(Integer suspendedCount) {
		this.suspendedCount = suspendedCount;
	}

	/**
	 * Raises exactly one counter for each recognised state. For example, calling it with On and
	 * then Suspended gives on=1, off=0, suspended=1.
	 */
	public void addState(VirtualMachinePowerState powerState) {
        switch (powerState) {
            case On:
                poweredOnCount++;
                break;
            case Off:
                poweredOffCount++;
                break;
            case Suspended:
                suspendedCount++;
                break;
			// Any other enum value is ignored and leaves every count unchanged.
			default:
				break;
        }
    }

    /**
     * Adds the other tally's counts field by field; for example, {1,0,0} plus {0,2,1} gives
     * {1,2,1}. A null argument leaves this tally unchanged, and sampleId is never merged.
     */
    public void addTally(VirtualMachinePowerStateTally otherTally) {
        if (otherTally == null) {
            return;
        }
        poweredOnCount += otherTally.poweredOnCount;
        poweredOffCount += otherTally.poweredOffCount;
        suspendedCount += otherTally.suspendedCount;
    }

}
