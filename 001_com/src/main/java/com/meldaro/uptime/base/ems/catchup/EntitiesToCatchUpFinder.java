/*
 * Picks, for each data center, one entity that needs catching up and whose database link works.
 * find loads the unverified records for each data center. If every list is empty it returns an
 * empty list; otherwise it verifies the lists. The session and the data center ids must be set
 * before find.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EntitiesToCatchUpFinder {

    private Logger logger = LogManager.getLogger(getClass());

    private Session session;
    private Set<Long> dataCenterIds;

    public List<CatchUpRecord> find() {


        List<List<CatchUpRecord>> unverifiedList = loadEntitiesToCatchUp();
        logger.debug("total non caught up elements (for all datacenters): " + getSum(unverifiedList));

        // This shortcut skips the link checks, and each link check costs a remote round trip.
        if (noUnverifiedEntities(unverifiedList)) {
            logger.debug("All entities are up to date, no catchup required.");
            return new ArrayList<>();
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

    public boolean noUnverifiedEntities(List<List<CatchUpRecord>> unverifiedList) {
        for (List<CatchUpRecord> list : unverifiedList) {
            if (!list.isEmpty()) {
                return false;
            }

        }

        return true;
    }

    /**
     * At most one record is kept per data center: the first one, in loader order, whose link
     * passes. For example, lists [a, b] and [c], where a fails and b and c pass, give [b, c]. A
     * data center with no passing link adds nothing.
     */
    public List<CatchUpRecord> verify(List<List<CatchUpRecord>> unverifiedListPerDataCenter) {
        List<CatchUpRecord> verifiedList = new ArrayList<>();

        for (List<CatchUpRecord> perDataCenter : unverifiedListPerDataCenter) {
            for (CatchUpRecord catchUpRecord : perDataCenter) {
                if (catchUpRecord.isDbLinkValid(session)) {
                    verifiedList.add(catchUpRecord);
                    break; // stop at the first one in the datacenter
                }
            }
        }

        if (verifiedList.isEmpty()) {
            logger.debug("No database links are valid, can not catch up entities");
        }

        logger.debug("verified list: " + verifiedList.size());

        return verifiedList; // can be empty
    }

    private List<List<CatchUpRecord>> loadEntitiesToCatchUp() {
        List<List<CatchUpRecord>> results = new ArrayList<>();
        // One loader is reused, with its data center id and connector reset on each pass. The
        // outer list gets one entry per id, in the set's iteration order.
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
