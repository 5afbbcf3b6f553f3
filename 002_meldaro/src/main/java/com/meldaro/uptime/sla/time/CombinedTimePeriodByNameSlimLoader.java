/*
 * Binds the generic ByNameLoader to the combined_time_period table metadata, so it yields
 * CombinedTimePeriod objects.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.ByNameLoader;

public class CombinedTimePeriodByNameSlimLoader extends ByNameLoader<CombinedTimePeriod> {
    public CombinedTimePeriodByNameSlimLoader() {
        super(new CombinedTimePeriodTable());
    }
}
