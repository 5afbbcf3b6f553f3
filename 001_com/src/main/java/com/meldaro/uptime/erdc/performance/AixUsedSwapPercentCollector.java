/*
 * Used-swap percent calculation that multiplies only the free swap figure by 1024 before
 * delegating to the shared calculation, leaving swap and memory sizes unchanged.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.PerfERDC;

public class AixUsedSwapPercentCollector extends UsedSwapPercentCollector {
	
	public AixUsedSwapPercentCollector(PerfERDC perfERDC, SadcCpuData sadcCpu){
		super(sadcCpu);
	}
	
	@Override
	protected long calculateUsedSwapPercent(long freeSwap, long swapSize, long memSize) {
		return super.calculateUsedSwapPercent(freeSwap * 1024, swapSize, memSize);
	}
	

}
