/*
 * Base for the top-ten workload charts. genData records the current subtype and configures a
 * WorkloadSeriesLoader with that subtype, the entity, the time range and the entity list. It keeps
 * the ten highest series, expands them with a stacked-area combiner, runs the formatSeries hook
 * and adds the results to the chart data. Subclasses supply per-workload values, title and units,
 * and the subtype stored here drives their ESX and LPAR branches.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.TopSeriesChooser;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.display.graph.workload.WorkloadSeriesLoader;
import com.meldaro.uptime.base.display.graph.workload.WorkloadValueSetter;
import com.meldaro.uptime.base.display.output.StackedAreaSeriesCombiner;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.helper.Workload;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartTopWorkloadValue extends ChartGenerator implements WorkloadValueSetter {

    /**
     * Constructed with this object as its WorkloadValueSetter, which is how subclass
     * setWorkloadValue implementations are handed to the loader.
     */
    protected WorkloadSeriesLoader performanceLoader = new WorkloadSeriesLoader(this);
    final private static Integer topLimit = 10;
    private List<Long> entitiesToDisplay;

    protected void genData() {
        EntitySubType currentEntitySubType = loadCurrentEntitySubType();
	// Must come before getSeries, which passes getCurrentSubType() to the loader.
	setCurrentSubType(currentEntitySubType);

	List<Series> results = getSeries();
	results = formatSeries(results);
       
        for (Series s : results) {
            chartGraphData.addSeries(s);
        }

    }

	private List<Series> getSeries() {
		performanceLoader.setSubType(getCurrentSubType());
		performanceLoader.setEntityId(getCurrentEntity());
		performanceLoader.setStart(getStart());
		performanceLoader.setEnd(getEnd());
		performanceLoader.setEntityList(getParameters().getEntityList());
		
		List<Series> originalSeries = performanceLoader.load();
		TopSeriesChooser topSeriesPicker = new TopSeriesChooser();
		List<Series> topSeries = topSeriesPicker.chooseTopSeries(originalSeries, topLimit);
		
		// Expansion runs after the top ten are picked, so it operates only on the chosen series.
		return getExpandedSeries(topSeries);
	}

    private List<Series> getExpandedSeries(List<Series> seriesList) {
		StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
		combiner.setSeriesList(seriesList);
		combiner.combine();
		return combiner.getExpandedSeries();
	}
    
    /**
     * Hook for subclasses to rescale series; the default returns them unchanged.
     */
    protected List<Series> formatSeries(List<Series> results){
        return results;
    }
    
    public abstract void setWorkloadValue(Workload workload, DataPoint dataPoint);
    
    @Override
    protected void configureChartParameters(){
        chartParameters.setYAxisTitle( getChartUnits() );
        chartParameters.setChartTitle( getChartTitle() );
        chartParameters.setType( ChartParameters.ChartType.AREA );
    }

    protected abstract String getChartTitle();
    protected abstract String getChartUnits();

    /**
     * Keeps null as null instead of the string "null", so missing values stay missing.
     */
    protected String getNullableToString(Object obj) {
	if (obj == null) {
            return null;
        }
	return obj.toString();
    }
    
    protected String getServerTypeForHeading(){
	// Any subtype not reporting LPAR, ESX or otherwise, is headed "VMware".
	boolean isAix = getCurrentSubType().isLpar();

	String type = "VMware";
	if (isAix) {
            type = "LPAR";
        }

	return type;
    }

    public void setEntities(List<Long> entitiesToDisplay) {
		this.entitiesToDisplay = entitiesToDisplay;
	}

	@Override
	protected void outputEntityRequest(StringBuilder out) {
            // When setEntities was never called, defaults to the current entity and stores that
            // list, so later calls reuse it.
            if( entitiesToDisplay == null ){
		entitiesToDisplay = new ArrayList<Long>();
		entitiesToDisplay.add( getCurrentEntity() );
            }
		
            String entityList = getPipeDelimited( entitiesToDisplay );
            out.append("&amp;entities=" + entityList);
	}
	
	private String getPipeDelimited(List<Long> list) {
        return Imploder.implode("|", list);
    }

}
