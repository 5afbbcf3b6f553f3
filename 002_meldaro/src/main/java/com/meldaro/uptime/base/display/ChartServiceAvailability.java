/*
 * Draws an availability pie chart for one service instance. process loads the instance, asks
 * GetAvailabilityForHostHelper for its availability over the time range in the display parameters,
 * and keeps the returned string map in results. A null map gives a chart with only the instance
 * name and a no-data message. Otherwise each ordered status type becomes a slice holding its
 * percentage of the "total" entry, with labels and colours in the same order.
 */
package com.meldaro.uptime.base.display;

import ChartDirector.BaseChart;
import ChartDirector.PieChart;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartServiceAbstract;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.query.ServicePageAllPassFilter;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHostHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the availability pie chart for a single service instance.
 *
 */
public class ChartServiceAvailability extends ChartServiceAbstract {

    /**
     * Keys are status mnemonics and "total"; the values are numbers held as strings.
     */
    private Map<String, String> results = new HashMap<String, String>();

    @Override
    public ChartDataContainer process() {
        Long instanceId = getInstanceId();
        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(instanceId);
        ErdcInstance instance = instanceLoader.load();
        
        ChartDataContainer cdc = new ChartDataContainer();
                
        GetAvailabilityForHostHelper availabilityHelper = getAvailabilityHelper();
        this.results = availabilityHelper.calculateAvailability(instance);
        
        if(results == null){
            cdc.addChart(getNoDataChart(instance));
        } else {
            double[] data = getPieChartData();
            cdc.addChart(getChartForInstance(instance, data));
        }
        
        return cdc;
    }
    
    private GetAvailabilityForHostHelper getAvailabilityHelper() {
        DisplayParameters parameters = this.getParameters();
        Map<String, String> timeControlAsMap = parameters.getMiscellaneous();
        // The same miscellaneous map also holds the time-range keys read below.
        DateSelector timeControl = getTimeControlFromParameters(new Parameters(timeControlAsMap));
        
        GetAvailabilityForHostHelper helper = new GetAvailabilityForHostHelper(new ServicePageAllPassFilter());
        helper.setTimeControl(timeControl);
        return helper;
    }

    private DateSelector getTimeControlFromParameters(Parameters parameters) {
        // Without a range_type the helper gets a null time control.
        if (parameters.getString("range_type") == null){
            return null;
        }
        DateSelectorCreator dateSelectorCreator = new DateSelectorCreator();
        dateSelectorCreator.setParameters(parameters);
        return dateSelectorCreator.createDataSelector();
    }

    private BaseChart getNoDataChart(ErdcInstance instance) {
        PieChart c = new PieChart(310, 200);
        c.setBackground(0xABCDEFA);
        c.setTransparentColor(0xABCDEFA);
        c.addTitle(instance.getName(), "Arial Bold", 10);
        c.addText(50, 50, "No data was available for this service.");
        return c;
    }
    private double[] getPieChartData(){
        Double total = getDoubleValue("total");
        List<StatusType> orderedStatusTypes = getOrderedStatusTypes();
        // One slice per ordered status type, so this array, the labels and the colours line up by
        // index.
        double[] data = new double[orderedStatusTypes.size()];
        int i = 0;
        for (StatusType type : orderedStatusTypes) {
            data[i++] = getPercentValue(type.getMnemonic(), total);
        }
        return data;
    }
        
    private PieChart getChartForInstance(ErdcInstance instance, double [] data){
        PieChart c = new PieChart(310, 200);
        c.setBackground(0xABCDEFA);
        c.setTransparentColor(0xABCDEFA);
        c.addLegend(185,50);
        // An empty label format draws no text on the slices; the legend added above names them
        // instead.
        c.setLabelStyle("", 0, 0xFF000000);
        c.setPieSize(90, 110, 80);
        c.setData(data, getChartStateLabels());  
        
        c.addTitle(instance.getName(), "Arial Bold", 10);
        Map<String, Integer> colourMap = getColourMapByName();
        int j = 0;
        List<StatusType> orderedStatusTypes = getOrderedStatusTypes();
        int[] colours = new int[orderedStatusTypes.size()];
        for (StatusType type : orderedStatusTypes) {
            // Every ordered status type needs a colour in colourMap, otherwise unboxing null
            // throws.
            colours[j++] = colourMap.get(type.getMnemonic());
        }
        c.setColors2(0xFFFF0008, colours );
        c.set3D();
                
        return c;
    }

    private double getPercentValue(String colName, Double total){
        Double value = getDoubleValue(colName);
        // Example: ok=45 and total=50 gives 90.0.
        return ((value/total)*100);
    }
        
    private Double getDoubleValue(String colName) { 
        String s = results.get(colName);
        if(s != null){
            return Double.parseDouble(s);
        } else {
            // A missing key counts as 1, not 0: a status absent from results still gets 1/total of
            // the pie, and a missing total makes each slice its raw value times 100.
            return (double) 1;
        }
    }
}
