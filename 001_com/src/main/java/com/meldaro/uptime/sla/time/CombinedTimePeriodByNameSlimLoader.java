/*
 * Binds the generic ByNameLoader to the combined_time_period table mapping in
 * CombinedTimePeriodMetaData.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.ByNameLoader;

public class CombinedTimePeriodByNameSlimLoader extends ByNameLoader<CombinedTimePeriod> {
	
	public CombinedTimePeriodByNameSlimLoader() {
		super(new CombinedTimePeriodMetaData());
	}

}
