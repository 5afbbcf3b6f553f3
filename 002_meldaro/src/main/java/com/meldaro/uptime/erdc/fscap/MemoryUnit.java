package com.meldaro.uptime.erdc.fscap;

/**
 * This enum keeps track of memory units (MB, GB, TB) and the corresponding
 * conversion rate to Kb. It makes conversions between units easier as well.
 * 
 */
public enum MemoryUnit {

	MB(Math.pow(1024, 1), "MB"), GB(Math.pow(1024, 2), "GB"), TB(
			Math.pow(1024, 3), "TB");

	private Integer kbValue;
	private String name;

	private MemoryUnit(Double kbValue, String name) {
		// Converted to int: MB 1024, GB 1048576, TB 1073741824, all within Integer range.
		this.kbValue = kbValue.intValue();
		this.name = name;
	}

	/**
	 * @return the number of Kb that one MemoryUnit represents, ex. 1 MB =
	 *         1*(1024^1) Kb = 1024 Kb
	 */
	public Integer getKbValue() {
		return kbValue;
	}

	/**
	 * @return the name of the memory unit, ex. MB, GB, TB
	 */
	public String getName() {
		return name;
	}

	/**
	 * Finds the most appropriate unit for the given Kb measurement. Automatically
	 * chooses the largest unit (GB, TB) such that the converted value > 1,
	 * falling back to MB otherwise.
	 * 
	 * @param memoryInKb
	 *            The capacity that needs to be represented appropriately
	 * @return the most appropriate unit
	 */
	public static MemoryUnit getAppropriateUnit(Long memoryInKb) {
		// Picks the appropriate unit by starting from the highest and working
		// itself downward
		MemoryUnit appropriateUnit = MB;
		// Strictly greater than, so exactly 1 TB of Kb is shown as 1024 GB; anything up to 1 GB
		// falls back to MB, even values below 1 MB.
		if (memoryInKb > TB.getKbValue()) {
			appropriateUnit = TB;
		} else if (memoryInKb > GB.getKbValue()) {
			appropriateUnit = GB;
		}
		return appropriateUnit;
	}

	/**
	 * Converts the given Kb value to a different, more sensible unit. It tries
	 * to preserve as much precision as possible without switching to a unit
	 * that is too large.
	 * 
	 * @param memoryInKb
	 *            the amount of Kb that will be converted to a different, more
	 *            sensible unit
	 * @return the Kb value in MB, GB, or TB
	 */
	public static double getMemoryValueInSensibleUnit(Long memoryInKb) {
		MemoryUnit appropriateUnit = getAppropriateUnit(memoryInKb);
		// For example 2097152 Kb is above GB's 1048576 Kb, giving 2.0 GB.
		return (((double) memoryInKb) / appropriateUnit.getKbValue());
	}
}
