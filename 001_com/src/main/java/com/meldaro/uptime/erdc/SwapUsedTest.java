/*
 * Checks the used swap percentage that PerfERDC.normalizePerformanceData stores in SadcCpuData for
 * each platform subclass. Each test overrides getBaseSystemConfig with fixed swap and memory
 * sizes, so no agent is contacted. It then sets freeswap and reads used_swap_percent back through
 * calculateSwap.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;

import junit.framework.TestCase;

public class SwapUsedTest extends TestCase {

	private Long freeSwap;
	private PerfERDC erdc;
	private long usedSwapPercent;

	/**
	 * With a swap size of 1000 and 800 free, 200 is used, so 20 percent is expected.
	 */
	public void testUsedSwapLinux() {
		freeSwap = 800L;
		erdc = new ERDClinux() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getEasyMemoryValues();
			}
		};
		calculateSwap();
		assertEquals(20L, usedSwapPercent);
	}

	/**
	 * The same sizes with 400 free leave 600 of 1000 used, so 60 percent is expected.
	 */
	public void testUsedSwapSolaris() {
		freeSwap = 400L;
		erdc = new ERDCsolaris() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getEasyMemoryValues();
			}
		};
		calculateSwap();
		assertEquals(60L, usedSwapPercent);
	}

	public void testUsedSwapAix() {
		freeSwap = 80L;
		// AIX uses its own swap and memory sizes instead of the shared 1000 and 1000 values; with
		// these inputs 20 percent is expected.
		final Long swapSize = 102400L;
		final Long memorySize = 1L;
		erdc = new ERDCaix() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getSystemConfig(swapSize, memorySize);
			}
		};
		calculateSwap();
		assertEquals(20L, usedSwapPercent);
	}

	public void testUsedSwapHpux() {
		freeSwap = 800L;
		erdc = new ERDChpux() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getEasyMemoryValues();
			}
		};
		calculateSwap();
		assertEquals(20L, usedSwapPercent);
	}

	public void testUsedSwapTru64() {
		freeSwap = 800L;
		erdc = new ERDCtru64() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getEasyMemoryValues();
			}
		};
		calculateSwap();
		assertEquals(20L, usedSwapPercent);
	}

	/**
	 * With the same sizes, Windows is expected to report the freeswap input of 18 unchanged as the
	 * used percentage.
	 */
	public void testUsedSwapWindows() {
		freeSwap = 18L;
		erdc = new ERDCwindows() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getEasyMemoryValues();
			}
		};
		calculateSwap();
		assertEquals(18L, usedSwapPercent);
	}
	
	/**
	 * When the swap size, the memory size or both are null, the result must be 0 rather than an
	 * exception.
	 */
	public void testUsedSwapWithNullValues() {
		freeSwap = 18L;
		erdc = new ERDCsolaris() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getSystemConfig(null, null);
			}
		};
		calculateSwap();
		assertEquals(0L, usedSwapPercent);
		
		erdc = new ERDCsolaris() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getSystemConfig(1000L, null);
			}
		};
		calculateSwap();
		assertEquals(0L, usedSwapPercent);
		
		erdc = new ERDCsolaris() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getSystemConfig(null, 1000L);
			}
		};
		calculateSwap();
		assertEquals(0L, usedSwapPercent);
	}
	
	/**
	 * sadcCpu is null, so each normalizing step that needs CPU data has to return early.
	 */
	public void testUsedSwapWithNullCpuData() {
		PerformanceData performanceData = new PerformanceData();
		performanceData.setSadcCpu(null);
		
		erdc = new ERDCsolaris() {
			protected SystemConfiguration getBaseSystemConfig() {
				return getEasyMemoryValues();
			}
		};
		
		erdc.normalizePerformanceData(performanceData);
		// should return and not blow up with Null Pointer Exception
	}

	/**
	 * normalizePerformanceData runs every normalizing step, not just the swap one, so freeswap may
	 * be rewritten afterwards; only used_swap_percent is read.
	 */
	public void calculateSwap() {
		PerformanceData performanceData = new PerformanceData();
		SadcCpuData cpuData = new SadcCpuData();
		cpuData.freeswap = freeSwap;
		performanceData.setSadcCpu(cpuData);
		erdc.normalizePerformanceData(performanceData);
		usedSwapPercent = performanceData.getSadcCpu().used_swap_percent;
	}
	
	private SystemConfiguration getSystemConfig(final Long swapSize,
			final Long memorySize) {
		SystemConfiguration sysConfig = new SystemConfiguration();
		sysConfig.setSwapSize(swapSize);
		sysConfig.setMemSize(memorySize);
		return sysConfig;
	}

	private SystemConfiguration getEasyMemoryValues() {
		return getSystemConfig(1000L, 1000L);
	}
}
