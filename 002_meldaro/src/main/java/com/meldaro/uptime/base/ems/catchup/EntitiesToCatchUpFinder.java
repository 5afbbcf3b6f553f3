/*
 * Loads, for each data center id, the entities reported as not caught up, then keeps at most one
 * record per data center whose database link validates against the session. Both setters must be
 * called before find. The result is a flat list in the order the id set iterates.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EntitiesToCatchUpFinder {
    private static final Logger logger = LogManager.getLogger(EntitiesToCatchUpFinder.class);
    private Session session;
    private Set<Long> dataCenterIds;

    public List<CatchUpRecord> find() {
        // Holds one inner list per data center, in the iteration order of dataCenterIds.
        List<List<CatchUpRecord>> unverifiedList = loadEntitiesToCatchUp();
        logger.debug("total non caught up elements (for all datacenters): " + getSum(unverifiedList));
        // Exits early so that no database link checks run when there is nothing to catch up.
        if (noUnverifiedEntities(unverifiedList)) {
            logger.debug("All entities are up to date, no catchup required.");
            return new ArrayList<CatchUpRecord>();    //early exit
        }
        return verify(unverifiedList);
    }

    private int getSum(List<List<CatchUpRecord>> unverifiedList) {
        int sum = 0;
        for (List<CatchUpRecord> list : unverifiedList) {
            sum += list.size();
        }
        return sum;
    }

    /**
     * Returns true when the outer list is empty or when every inner list is empty.
     */
    public boolean noUnverifiedEntities(List<List<CatchUpRecord>> unverifiedList) {
        for (List<CatchUpRecord> list : unverifiedList) {
            if (!list.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * For example, per-data-center lists [invalid, valid], [valid, valid] and [] give two records:
     * the valid one from the first list and the first record from the second.
     */
    public List<CatchUpRecord> verify(List<List<CatchUpRecord>> unverifiedListPerDataCenter) {
        List<CatchUpRecord> verifiedList = new ArrayList<CatchUpRecord>();
        for (List<CatchUpRecord> perDataCenter : unverifiedListPerDataCenter) {
            for (CatchUpRecord catchUpRecord : perDataCenter) {
                if (catchUpRecord.isDbLinkValid(session)) {
                    verifiedList.add(catchUpRecord);
                    break; //only the first record with a valid link is taken per data center
                }
            }
        }
        if (verifiedList.isEmpty()) {
            logger.debug("No database links are valid, can not catch up entities");
        }
        logger.debug("verified list: " + verifiedList.size());
        return verifiedList;
    }

    private List<List<CatchUpRecord>> loadEntitiesToCatchUp() {
        List<List<CatchUpRecord>> results = new ArrayList<List<CatchUpRecord>>();
        // A single loader is reused; its data center id and connector are reset before each
        // execute.
        EntityToCatchUpLoader loader = new EntityToCatchUpLoader();
        for (Long dataCenterEntityId : dataCenterIds) {
            loader.setDataCenterEntityId(dataCenterEntityId);
            loader.setConnectorFromSession(session);
            List<CatchUpRecord> unverifiedFromDataCenter = loader.execute();
            results.add(unverifiedFromDataCenter);
        }
        return results;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setDataCenterIds(Set<Long> set) {
        this.dataCenterIds = set;
    }
}
