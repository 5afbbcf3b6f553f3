/*
 * Collects report entities keyed by an entity id and report id pair, then returns them nested in
 * one of two orders. Entities are sorted case-insensitively by display name from the name map, and
 * reports by ascending id. addItem records each distinct id once and stores the entity under its
 * pair; both order methods walk every entity–report combination and skip pairs never added.
 * setNameMap must be called, with a name for every added entity, before either order method.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.report.ReportEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityListOrderer {

    private List<Long> entityList = new ArrayList<Long>( );
    private List<Long> reportList = new ArrayList<Long>( );
    private Map<Pair, ReportEntity> ht = new HashMap<Pair, ReportEntity>( );
    private Map<Long, String> nameMap;

    /**
     * Adding the same entity and report again replaces the stored report entity. The report entity
     * is tagged with the entity id, so one object added for two entities keeps the last id.
     */
    public void addItem(Long entity, Long report, ReportEntity re) {
        if (!entityList.contains( entity )) {
            entityList.add( entity );
        }
        if (!reportList.contains( report )) {
            reportList.add( report );
        }
        re.setCurrentEntity( entity );
        ht.put( new Pair( entity, report ), re );
    }

    public List<ReportEntity> orderByEntityThenReport() {
        List<ReportEntity> orderedReportList = new ArrayList<ReportEntity>( );
        entityList = orderEntityListByDisplayName( );
        // Report ids sort numerically, so report 2 comes before report 10.
        Collections.sort( reportList );
        ReportEntity re;
        for (Long e : entityList) {
            for (Long r : reportList) {
                re = ht.get( new Pair( e, r ) );
                if (re != null) {
                    orderedReportList.add( re );
                }
            }
        }
        return orderedReportList;
    }

    private List<Long> orderEntityListByDisplayName() {
        Long[] arr = entityList.toArray( new Long[0] );
        Arrays.sort( arr, new DisplayNameComparator(nameMap) );
        return Arrays.asList( arr );
    }

    public ArrayList<ReportEntity> orderByReportThenEntity() {
        ArrayList<ReportEntity> orderedReportList = new ArrayList<ReportEntity>( );
        entityList = orderEntityListByDisplayName( );
        Collections.sort( reportList );
        ReportEntity re;
        for (Long r : reportList) {
            for (Long e : entityList) {
                re = ht.get( new Pair( e, r ) );
                if (re != null) {
                    orderedReportList.add( re );
                }
            }
        }
        return orderedReportList;
    }

    public class Pair {
        private Long x;
        private Long y;

        public Pair(Long x, Long y) {
            this.x = x;
            this.y = y;
        }

        public boolean equals(Object obj) {
            Pair p = (Pair) obj;
            return x.equals( p.getX() ) && y.equals( p.getY() );
        }

        public Long getX() {
            return x;
        }

        public Long getY() {
            return y;
        }

        public String toString() {
            return "pair<" + x + "," + y + ">";
        }

        /**
         * Summing the ids gives (1,2) and (2,1) the same hash; equals still tells them apart.
         */
        public int hashCode() { //force same hashCode
            return new Long( x.longValue() + y.longValue() ).hashCode();
        }
    }

    public class DisplayNameComparator implements Comparator<Long>
    {
       private Map<Long,String> displayNameMap;

        private DisplayNameComparator(Map<Long, String> nameMap) {
            this.displayNameMap = nameMap;
        }

        public int compare(Long arg0, Long arg1) {
            // A name missing from the map makes get return null, and calling compareToIgnoreCase
            // on it throws NullPointerException. With B for 1 and A for 2, entity 2 sorts first.
            return  displayNameMap.get( arg0 ).compareToIgnoreCase( displayNameMap.get( arg1 ) );
        }
    }

    public void setNameMap( Map<Long, String> nameMap ) {
        this.nameMap = nameMap;
    }
}
