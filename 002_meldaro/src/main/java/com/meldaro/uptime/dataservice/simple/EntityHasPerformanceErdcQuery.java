/*
 * Answers whether one entity has any performance ERDC. It loads the set of all entity ids that
 * have one and tests the id from getId against it. It returns a single row whose
 * has_performance_erdc column holds the answer.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.EntitiesWithPerformanceErdcsLoader;

import java.util.Set;

public class EntityHasPerformanceErdcQuery extends SimpleDataServiceQuery {
        @Override
        public DataServiceResultSet getResultSet() {
                EntitiesWithPerformanceErdcsLoader loader = new EntitiesWithPerformanceErdcsLoader();
                // The whole set is loaded on each call, and the answer comes from a membership
                // test.
                Set<Long> execute = loader.execute();
                Long entityId = getId();
                BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
                rs.makeNewRow();
                rs.setBooleanDeprecated("has_performance_erdc", execute.contains(entityId));
                return rs;
        }

        @Override
        public String getName() {
                return "ENTITY_HAS_PERFORMANCE_ERDC";
        }
}
