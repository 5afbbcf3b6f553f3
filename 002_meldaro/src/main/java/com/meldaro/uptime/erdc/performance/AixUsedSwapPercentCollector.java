package com.meldaro.uptime.erdc.performance;

/**
 * The AIX variant of the used-swap calculation.
 */
public class AixUsedSwapPercentCollector extends UsedSwapPercentCollector {

	public AixUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		super(sadcCpu);
	}

	// Free swap is scaled by 1024 before the common calculation
	@Override
	protected long calculateUsedSwapPercent(long freeSwap, long swapSize, long memSize) {
		// Free swap is multiplied by 1024 so it matches the units the shared formula expects.
		return super.calculateUsedSwapPercent(freeSwap * 1024, swapSize, memSize);
	}	
}
