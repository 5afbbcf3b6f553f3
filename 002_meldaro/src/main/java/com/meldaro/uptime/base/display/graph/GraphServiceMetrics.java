package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.RetainedParameterPair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.queries.RetainedParameterQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfo;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfoMapLoader;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.ranged.RangedSeriesLoader;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds one graph from every retained parameter of every selected instance, with ranged
 * parameters giving several series each.
 */
public class GraphServiceMetrics extends GraphGenerator {

    private final ServiceMetricsHelper helper= new ServiceMetricsHelper();
    private Map<String, ErdcDataType> axesUnits;
    private Map<Long, ErdcInstanceBasicInfo> erdcInstanceInfoMap;

    public GraphServiceMetrics() {

    }

    @Override
    public DataContainer process() {
        // Fresh containers are created on each call, so a repeated process() does not keep series
        // or axis units from an earlier run.
        graphData = new GraphDataContainer();
        axesUnits = new HashMap<String, ErdcDataType>();
        // The instance map must be loaded before the pairs are processed, because naming looks
        // instances up in it.
        erdcInstanceInfoMap = loadErdcInstanceBasicInfoMap();
        DisplayParameters parameters = getParameters();
        for (RetainedParameterPair pair : parameters.getRetainedParameterList()) {
           addChartsForPair(pair);
        }
        // Formatting must follow adding every series, because one shared unit suffix is chosen
        // across all of them.
        formatSeriesToFit();
        setGraphDataProperties();

        return graphData;
    }


    private ReportQuery getNonRangedQuery(DisplayParameters params) {
        RetainedParameterQuery query = new RetainedParameterQuery();
        query.setEntity(params.getFirstEntity());
        query.setStart(params.getStart());
        query.setEnd(params.getEnd());
        query.setRetainedParameterId(params.getRetainedParameterId());
        query.setRetainedParameterType(params.getRetainedParameterType());
        query.setRetainedParameterInstanceId(params.getRetainedParameterInstanceId());
        return query;
    }

    /**
     * Generates a list of series from a ranged retained parameter instance.
     */
    private List<Series> generateRangedSeriesList(ErdcRetainedParameter retainedParm, Long instanceId) {
        RangedSeriesLoader loader = new RangedSeriesLoader();
        loader.setObjectValueName(retainedParm.getParameter().getName());
        loader.setInstanceId(instanceId);
        String objectType = retainedParm.getNameQualifer();
        // A parameter without a name qualifier is loaded as type "Custom".
        if (objectType == null) {
            objectType = "Custom";
        }
        loader.setObjectType(objectType);
        loader.setStart(this.getStart().getTime());
        loader.setEnd(this.getEnd().getTime());
        // This passes a data adjustment of 1 to the ranged loader.
        loader.setDataAdjustment(1);
        List<Series> results = loader.execute();
        return results;
    }

    /**
     * Checks to see if all entities are the same
     *
     * @return - true if multiple entity
     */
    private boolean isMultipleEntities() {
        DisplayParameters parameters = getParameters();
        RetainedParameterPair firstParameter = getFirstParameterPair(parameters);
        // The first pair is read here, so an empty parameter list would throw.
        ErdcInstanceBasicInfo firstErdcInstanceInfo = erdcInstanceInfoMap.get(firstParameter.getInstanceId());
        return isAllParameterFromSameEntity(parameters, firstErdcInstanceInfo);
    }

    /**
     * Checks to see if all of the parameters are from the same entity
     *
     * @param parameters - list of retained parameter ids
     * @param firstErdcInstanceInfo - first instance basic information
     * @return - true if any parameter is from a different entity, false if all from the same entity
     */
    private boolean isAllParameterFromSameEntity(DisplayParameters parameters, ErdcInstanceBasicInfo firstErdcInstanceInfo) {
        for (RetainedParameterPair retainedPair : parameters.getRetainedParameterList()) {
            // An instance id missing from the map gives null, and isSameEntity would then throw.
            ErdcInstanceBasicInfo erdcInstanceInfo = erdcInstanceInfoMap.get(retainedPair.getInstanceId());
            if (!isSameEntity(firstErdcInstanceInfo, erdcInstanceInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks to see if the entities are the same
     *
     * @param firstErdcInstanceInfo - first instance basic information
     * @param erdcInstanceInfo - instance information to compare to
     * @return - true if the same, false if not
     */
    private boolean isSameEntity(ErdcInstanceBasicInfo firstErdcInstanceInfo, ErdcInstanceBasicInfo erdcInstanceInfo) {
        // Entity ids are compared with equals, so the check is by value and not by reference.
        return erdcInstanceInfo.getEntityId().equals(firstErdcInstanceInfo.getEntityId());
    }

    /**
     * Checks to see if the list of instances is only one
     *
     * @return - true if only on instance, false if not
     */
    private boolean isOnlyOneInstance() {
        DisplayParameters parameters = getParameters();
        List<RetainedParameterPair> parametersList = parameters.getRetainedParameterList();
        // Exactly one pair counts as one instance, whatever number of parameters that pair holds.
        return parametersList.size() == 1;
    }

    /**
     * Checks to see there is only one parameter for each instance.
     *
     * @return - true if only one parameter per instance, false if not.
     */
    private boolean isOnlyOneParameter() {
        DisplayParameters parameters = getParameters();
        RetainedParameterPair firstPair = getFirstParameterPair(parameters);
        // Only the first pair is checked; other pairs are assumed to hold the same number of
        // parameters.
        return firstPair.getRetainedParameterIds().size() == 1;
    }

    /**
     * Returns the first instance of the retained parameter in the parameter list.
     *
     * @param parameters - object with the list of all parameter instances
     * @return - the first retained parameter instance
     */
    private RetainedParameterPair getFirstParameterPair(DisplayParameters parameters) {
        List<RetainedParameterPair> retainedParameters = parameters.getRetainedParameterList();
        RetainedParameterPair firstPair = retainedParameters.get(0);
        return firstPair;
    }

    /**
     * Load the series for all the parameters into the graph.
     *
     * @param pair - parameter pair object with entity information and parameter information
     */
    private void addChartsForPair(RetainedParameterPair pair) {
        for (Long retainedParameterId : pair.getRetainedParameterIds()) {
            ErdcRetainedParameter retainedParm = helper.getRetainedParameter(retainedParameterId);
            if (isRanged(retainedParm)) {
                addRangedSeriesToChart(pair, retainedParm);
            } else {
                // Every parameter that is not ranged goes through the single-series path.
                addNonRetainedSeriesToChart(pair, retainedParameterId, retainedParm);
            }
        }
    }

    /**
     * Sets the properties for display in the graph
     */
    private void setGraphDataProperties() {
        graphData.setHeaderLine1("Service Metrics");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        // Legend position 3 is passed through to the graph as it stands.
        graphData.setLegendPosition(3);
    }

    /**
     * Add a series for a non-ranged retained parameter to the chart
     *
     * @param pair - parameter pair object with entity information and parameter information
     * @param retainedParameterId - the retained parameter ID
     * @param retainedParm - retained parameter to create series for
     */
    private void addNonRetainedSeriesToChart(RetainedParameterPair pair, Long retainedParameterId, ErdcRetainedParameter retainedParm) {
        Series series = generateNonRangedSeries(retainedParameterId, retainedParm.getParameter().getDataType(), pair.getInstanceId());
        // A query that failed or returned no rows gives null, and that parameter is then skipped.
        if (series != null) {
            ErdcParameter parameter = retainedParm.getParameter();
            ErdcInstanceBasicInfo instance = erdcInstanceInfoMap.get(pair.getInstanceId());
            series.setFriendlyName(getNonRangedFriendlyName(parameter, instance));
            addSeriesToChart(series, parameter);
        }
    }

    /**
     * Create the name for the series based.
     *
     * @param series - The individual generated series
     * @param parameter - retained parameter to use for the series
     * @param instance - instance information
     * @return - name of the series
     */
    private String getRangedFriendlyName(Series series, ErdcParameter parameter, ErdcInstanceBasicInfo instance) {
        String common = getCommonLabel(instance);
        // With a single instance the instance name is dropped. With a single parameter the
        // description is dropped. Otherwise all three parts are joined.
        if (isOnlyOneInstance()) {
            return common + parameter.getShortDescription() + " - " + series.getName();
        }
        if (isOnlyOneParameter()) {
            return common  + series.getName() + " - " + instance.getName();
        }
        return common  + parameter.getShortDescription() + " - " + series.getName() + " - " + instance.getName();
    }

    /**
     * Gets the common name of the instance.
     *
     * @param instance - instance information
     */
    private String getCommonLabel(ErdcInstanceBasicInfo instance) {
        // The entity prefix is added only when the selection spans entities, and this check is
        // recomputed on each call.
        if(isMultipleEntities()) {
            return instance.getEntityDisplayName() + " - ";
        } else {
            return "";
        }
    }

    /**
     * Create the name for the series based.
     *
     * @param parameter - retained parameter to use for the series
     * @param instance - instance information
     * @return - name of the series
     */
    private String getNonRangedFriendlyName(ErdcParameter parameter, ErdcInstanceBasicInfo instance) {
        return getCommonLabel(instance) + parameter.getShortDescription() + " - " + instance.getName();
    }

    /**
     * Add a series for a ranged retained parameter to the chart
     *
     * @param pair - parameter pair object with entity information and parameter information
     * @param retainedParm - the retained parameter to create series for
     */
    private void addRangedSeriesToChart(RetainedParameterPair pair, ErdcRetainedParameter retainedParm) {
        List<Series> seriesList = generateRangedSeriesList(retainedParm, pair.getInstanceId());
        for (Series series : seriesList) {
            ErdcParameter parameter = retainedParm.getParameter();
            ErdcInstanceBasicInfo instanceInfo = erdcInstanceInfoMap.get(pair.getInstanceId());
            series.setFriendlyName(getRangedFriendlyName(series, parameter, instanceInfo));
            addSeriesToChart(series, parameter);
        }
    }

    private void addSeriesToChart(Series series, ErdcParameter parameter) {
        String units = parameter.getUnits();
        series.setUnits(units);
        graphData.addSeries(series);
        // Axes are keyed by unit string, so parameters that share units share one axis, and the
        // last data type put for a unit wins.
        axesUnits.put(units, parameter.getDataType());
    }

    /**
     * Determines if a parameter is ranged or not.
     */
    private boolean isRanged(ErdcRetainedParameter retainedParm) {
        ErdcDataType dataType = retainedParm.getParameter().getDataType();
        return dataType.equals(ErdcDataType.RANGED);
    }

    private void formatSeriesToFit() {
        SeriesDataDecimalFormatter formatter = new SeriesDataDecimalFormatter();
        List<Series> seriesList = graphData.getSeriesList();
        // The formatter rescales all series together and reports the unit suffix it chose. An
        // empty suffix means no rescaling.
        formatter.format(seriesList);
        String suffix = formatter.getNewUnit();
        // This runs before the milliseconds check, so "ms" with a "thousands" suffix becomes "ms
        // (thousands)", which is then renamed to seconds.
        appendSuffixToSeriesUnits(seriesList, suffix);
        Set<String> units = axesUnits.keySet();
        updateSeriesUnitsIfInMilliseconds(seriesList);
        String suffixToUse = getSuffixToUse(suffix);
        for (String unit : units) {
            // A null unit key becomes an empty name, so the axis label is just the suffix.
            String unitName = (unit == null) ? "" : unit;
            unitName += suffixToUse;
            unitName = updateGraphDataUnitsIfInMilliseconds(unitName);
            graphData.addAxisUnits(unitName, axesUnits.get(unit));
        }
    }

    private String updateGraphDataUnitsIfInMilliseconds(String unitName) {
        String msInThousands = "ms (thousands)";
        String seconds = "seconds";
        // Milliseconds in thousands are simply relabelled as seconds, since the numbers are
        // already the same.
        if (msInThousands.equals(unitName)) {
            return seconds;
        }
        return unitName;
    }

    private void updateSeriesUnitsIfInMilliseconds(List<Series> seriesList) {
        String msInThousands = "ms (thousands)";
        String seconds = "seconds";
        for (Series series : seriesList) {
            if (msInThousands.equals(series.getUnits())) {
                series.setUnits(seconds);
            }
        }
    }

    private String getSuffixToUse(String suffix) {
        String suffixToUse = "";
        // An empty suffix adds nothing, and otherwise it is wrapped as " (suffix)".
        if (!"".equals(suffix)) {
            suffixToUse = " (" + suffix + ")";
        }
        return suffixToUse;
    }

    public void appendSuffixToSeriesUnits(List<Series> seriesList, String suffix) {
        for (Series series : seriesList) {
            // A null unit turns into the text "null" followed by the suffix.
            series.setUnits(series.getUnits() + getSuffixToUse(suffix));
        }
    }

    private Map<Long, ErdcInstanceBasicInfo> loadErdcInstanceBasicInfoMap() {
        ErdcInstanceBasicInfoMapLoader loader = new ErdcInstanceBasicInfoMapLoader();
        return loader.execute();
    }

    private Series generateNonRangedSeries(Long retainedParameterId, ErdcDataType retainedParameterType, Long instanceId) {
        // The parameters are copied so the per-parameter settings do not change the shared display
        // parameters.
        DisplayParameters params = new DisplayParameters(this.getParameters());

        params.setRetainedParameterId(retainedParameterId);
        params.setRetainedParameterType(retainedParameterType);
        params.setRetainedParameterInstanceId(instanceId);

        return getNonRangedSeries(params);
    }

    /**
     * Get the series loader for the non-ranged retained parameter
     *
     * @param params - the parameter information
     * @return - series for the instance
     */
    private Series getNonRangedSeries(DisplayParameters params) {
        ReportQuery query = getNonRangedQuery(params);

        Series series = null;
        try {
            List<Series> results = query.queryGetSeriesList();
            // If the query returns several series, only the last one is kept.
            for (Series s : results) {
                series = s;
            }
        } catch (SQLException sqle) {
           // On an SQL error the error is logged and null is returned, so the graph still renders
           // without this series.
           StackLogger.error(this, sqle, "Error getting non-ranged series.");
        }

        return series;
    }
}
