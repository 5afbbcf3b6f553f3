/*
 * Builds one result row per data center, holding navigation links, a status CSS class, the name, a
 * description, a replicated element count and per-status counts. Rows follow DataCenterComparator
 * order. Each row's values come from separate loaders run for that data center's id, so N data
 * centers trigger those lookups N times. One GlobalScanStatusRowPopulator serves every row: it is
 * given each row's status map and writes that row's status columns. After the loop it appends a
 * total row when at least one data center was loaded.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.ReplicatedElementsCountByDataCenterLoader;
import com.meldaro.uptime.base.ems.datacenter.CssClassForDataCenterFinder;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterComparator;
import com.meldaro.uptime.base.ems.datacenter.DataCenterListLoader;
import com.meldaro.uptime.base.ems.globalscan.StatusMapByDataCenterIdLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GetDataCentersStatus extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        DataCenterListLoader loader     = new DataCenterListLoader();
        // The loader returns a raw list, so this assignment carries a suppressed unchecked
        // warning.
        @SuppressWarnings("unchecked") 
        List<DataCenter> dataCenterList = loader.execute();
        GlobalScanStatusRowPopulator rowPopulator
                = new GlobalScanStatusRowPopulator();        
        
        Set<DataCenter> sortedDataCenters = getSortedDataCenters(dataCenterList);
        
        // Rows follow the sorted set, not the loader's order. A data center that the comparator
        // treats as equal to an earlier one is dropped by the TreeSet and gets no row.
        for ( DataCenter  dataCenter :  sortedDataCenters) {
            resultSet.makeNewRow();
            Long   dataCenterId    = dataCenter.getId();
            // The name is URL-encoded only for the query string; the name column gets the plain
            // name.
            String encodedName     = UrlEncoder.encode(dataCenter.getName());
            
            // The "&amp;" separators are already HTML-escaped, so these links are meant to be
            // written into markup as they stand.
            resultSet.setValue("graphinglink", 
                               "/main.php?section=Profile&amp;subsection="
                               + "&amp;id="          + dataCenterId     +
                               "&amp;name="          + encodedName            +
                               "&amp;displaytab=1");
        
            resultSet.setValue("linktarget", dataCenter.getDetails().getLinkTarget());

            resultSet.setValue("ldclink", 
                               "/classes/datacenter/redirectToLdc.php?ldcurl=" 
                               + dataCenter.getDetails().getUrl() + "&amp;type=datacenter");
           
            resultSet.setValue("status_css_class", getCssClassForDataCenter(dataCenterId));
                
            resultSet.setValue("name", dataCenter.getName());
            
            resultSet.setValue("description", getFormattedDescription(dataCenter));
                    
            resultSet.setValue("element_count", getTotalReplicatedElements(dataCenterId));
            
            Map<String, Integer> statusMap = getStatusCounts(dataCenterId);

            // setStatuses has to come before populateStatus. Otherwise this row's status columns
            // would be written from the previous data center's map.
            rowPopulator.setStatuses(statusMap);
            rowPopulator.populateStatus(resultSet);
            
            resultSet.setValue("link", 
                               "/main.php?section=GlobalScanEntityGroup&amp;subsection=list&amp;dataCenterId=" 
                                + dataCenterId);
        }
        
        // This checks the loaded list. With no data centers there are no rows, and no total row is
        // appended.
        if (!dataCenterList.isEmpty()) {
           rowPopulator.appendTotalRow(resultSet);
        }
        
        return resultSet;
    }

    private String getCssClassForDataCenter( Long dataCenterId) {
        CssClassForDataCenterFinder finder = new CssClassForDataCenterFinder();
        finder.setDataCenterId(dataCenterId);
        return finder.load();
    }

    private Set<DataCenter> getSortedDataCenters( List<DataCenter> unorderedDataCenters) {
        TreeSet<DataCenter> set = new TreeSet<DataCenter>(new DataCenterComparator());
        set.addAll(unorderedDataCenters);
        return set;
    }
    
    private String getFormattedDescription(DataCenter dataCenter) {
        String description = dataCenter.getDescription();
        
        // Only null is replaced by a dash; an empty description is returned as it is.
        if (description == null) {
            return "-";
        }
        
        return description;
    }

    private Map<String, Integer> getStatusCounts(Long dataCenterId) {
        StatusMapByDataCenterIdLoader statusMapLoader
            = new StatusMapByDataCenterIdLoader();
        statusMapLoader.setDataCenterId(dataCenterId);
        return statusMapLoader.execute();
    }

    private Integer getTotalReplicatedElements( Long dataCenterId) {
        ReplicatedElementsCountByDataCenterLoader loader
          = new ReplicatedElementsCountByDataCenterLoader();
        loader.setDataCenterId(dataCenterId);
        return loader.execute();
    }

    @Override
    public String getName() {
        return "GET_DATA_CENTERS_STATUS";
    }
    
}
