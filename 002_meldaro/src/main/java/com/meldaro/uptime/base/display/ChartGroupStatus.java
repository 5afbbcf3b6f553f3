/*
 * Draws a 3D pie chart of how many monitored entities are in each current status. process first
 * loads the visible entity IDs and counts their states into statusTotals, then builds the labels,
 * then the chart. Labels, colours and slice values are each walked in the order of
 * getOrderedStatusTypes and skip statuses with no count, which keeps the three arrays aligned
 * slice by slice. The fields are reused, so each process call clears and refills them.
 */
package com.meldaro.uptime.base.display;

import ChartDirector.BaseChart;
import ChartDirector.PieChart;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartServiceAbstract;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the current service status pie chart for an entity group.
 * 
 */
public class ChartGroupStatus extends ChartServiceAbstract {
    
    /**
     * Count per status mnemonic; only statuses seen at least once get an entry.
     */
    private final Map<String, Long> statusTotals = new TreeMap<String, Long>();
    private String[] labels2;
    private final List<String> orderedStatusNames = new ArrayList<String>();
    
    @Override
    public ChartDataContainer process() {
        // Must run before getLabels and getPieChart, because both read statusTotals.
        getDataFromParameters();
        getLabels();
        ChartDataContainer cdc = new ChartDataContainer();
        cdc.addChart(getPieChart());
        return cdc;
        
    }
    
    private void getLabels(){
        orderedStatusNames.clear();
        for (StatusType type : getOrderedStatusTypes()) {
            if (null != statusTotals.get(type.getMnemonic())) {
                orderedStatusNames.add(type.getMnemonic());
            }
        }
        // Filled from orderedStatusNames, which holds only statuses that are both counted and
        // among the ordered types.
        labels2 = new String[statusTotals.size()];
        int count = 0;
        for (String statusName : orderedStatusNames) {
            labels2[count] = statusName;
            count++;
        }
    }
    
    private void getDataFromParameters(){
        
        Collection<Long> ids = getEntityIds();
        
        CurrentMajorStateByEntityListLoader loader = new CurrentMajorStateByEntityListLoader();
        loader.setEntityIds(ids);
        List<String> states = loader.execute();
        statusTotals.clear();
        // Sorting puts equal states next to each other so one pass can count them, e.g. [ok, crit,
        // ok] sorts to [crit, ok, ok] and gives crit=1, ok=2.
        Collections.sort(states);
        // Count runs of equal states in the sorted list
        String currentStatus = null;
        long count = 0;
        for (String status : states) {
            
            if (currentStatus == null) {
                count = 1;
                currentStatus = status;
            } else if (!currentStatus.equals(status)) {
                statusTotals.put(currentStatus, count);
                count = 1;
                currentStatus = status;
            } else {
                count++;
            }
            
        }
        
        // The last run is never closed inside the loop, so it is stored here; an empty state list
        // leaves statusTotals empty.
        if (currentStatus != null) {
            statusTotals.put(currentStatus, count);
        }
    }
    
    private Collection<Long> getEntityIds() {
        // Which entities are visible is decided from the display's miscellaneous parameters.
        Parameters params = new Parameters(this.getParameters().getMiscellaneous());
        GlobalScanVisibleEntitiesLoader loader = new GlobalScanVisibleEntitiesLoader(params);
        Collection<Long> ids = loader.load();
        
        return ids;
    }
    
    private BaseChart getPieChart(){
        PieChart c = new PieChart(280, 220);
        c.addTitle("Current Service Status", "Arial Bold", 10);
        c.setLabelLayout(0, 2);
        // ChartDirector markup: each slice label shows the status name and its percentage, centred
        // in white.
        c.setLabelFormat("<*block,halign=center*><*color=FFFFFF*>{label}<*br*>{percent}%<*/*>");
        c.setPieSize(140, 100, 70);
        // The background colour is the one marked transparent, so the chart has no visible
        // background.
        c.setBackground(0xABCDEFA);
        c.setTransparentColor(0xABCDEFA);
        
        int[] colours = getColours();
        double[] pieChartData = getPieChartData();
        
        c.setData(pieChartData, labels2);
        c.setColors2(0xFFFF0008, colours);
        c.set3D();
        
        return c;
    }
    
    private int[] getColours() {
        Map<String, Integer> colourMap = getColourMapByName();
        List<StatusType> orderedStatusTypes = getOrderedStatusTypes();
        int[] colours = new int[orderedStatusTypes.size()];
        int i = 0;
        
        for (StatusType type : orderedStatusTypes) {
            String mnemonic = type.getMnemonic();
            if(null != statusTotals.get(mnemonic)) {
                // colourMap needs an entry for every counted mnemonic; unboxing a missing one
                // throws.
                colours[i++] = colourMap.get(mnemonic);
            }
        }

        return colours;
    }
    
    private double[] getPieChartData() {
        List<Long> dataArray = new ArrayList<Long>();
        
        for (StatusType type : getOrderedStatusTypes()) {
            Long value = statusTotals.get(type.getMnemonic());
            if(value != null){
                Long zero = Long.valueOf(0);
                // Zero counts are dropped, though getDataFromParameters only ever stores counts of
                // one or more.
                if(!zero.equals(value)){
                    dataArray.add(value);
                }
            }
        }    
        
        double[] data = new double[dataArray.size()];
        int count = 0;
        
        for (Long long1 : dataArray) {
            data[count] = long1;
            count++;
        }
        
        return data;
    }
}
