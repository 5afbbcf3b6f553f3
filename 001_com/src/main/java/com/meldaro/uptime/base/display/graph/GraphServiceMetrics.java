/*
 * Builds a Service Metrics graph from the retained parameter pairs in the display parameters; each
 * pair names one instance and one or more retained parameter ids. process walks every id and loads
 * ranged parameters through RangedSeriesLoader and the others through a RetainedParameterQuery. It
 * then names each series and records its units. After that, formatSeriesToFit rescales the values,
 * appends any unit suffix and adds one axis per distinct units string, and the header and legend
 * are set last.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.RetainedParameterPair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.queries.RetainedParameterQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.ranged.RangedSeriesLoader;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generates a graph for Service Metrics.
 */
public class GraphServiceMetrics extends GraphGenerator {
    private ServiceMetricsHelper helper = new ServiceMetricsHelper();
    /**
     * Keyed by units string, so series that share units share one axis, and a later parameter with
     * the same units replaces the stored type. A null key is allowed and becomes an empty axis
     * name.
     */
    private Map<String, Integer> axesUnits;
    /**
     * These flags only shape ranged series names. They start false and are set in process before
     * any series is named.
     */
    private boolean onlyOneParameter = false;
    private boolean onlyOneInstance = false;

    /**
     * Queries only the first entity of the given parameters, over their start and end.
     */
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
     * The loader returns the series for the parameter's name on the given instance between the
     * graph's start and end; the result is cast unchecked to List<Series>.
     */
    private List<Series> generateRangedSeriesList(ErdcRetainedParameter retainedParm, Long instanceId) {
        RangedSeriesLoader loader = new RangedSeriesLoader();
        loader.setObjectValueName(retainedParm.getParameter().getName());
        loader.setInstanceId(instanceId);
        String objectType = retainedParm.getNameQualifer();
        // A parameter with no name qualifier is looked up under the object type "Custom".
        if (objectType == null) {
            objectType = "Custom";
        }
        loader.setObjectType(objectType);
        loader.setStart(getStart().getTime());
        loader.setEnd(getEnd().getTime());
        loader.setDataAdjustment(1);

        List<Series> results = (List) loader.execute();
        return results;
    }

    /**
     * Builds the graph data container.
     */
    @Override
    public DataContainer process() {
        // Both containers are replaced on each call, so series and axis units from an earlier run
        // are not carried over.
        graphData = new GraphDataContainer();
        axesUnits = new HashMap<String, Integer>();

        // A single pair means a single instance, so ranged series names can leave the instance
        // name out.
        if (getParameters().getRetainedParameterList().size() == 1) {
            // Only one retained parameter pair.
            onlyOneParameter = true;
            onlyOneInstance = true;
        }

        // Example: one pair with ids 7 and 9 sets onlyOneInstance true but onlyOneParameter false,
        // so ranged names become "description - series name".
        for (RetainedParameterPair pair : getParameters().getRetainedParameterList()) {
            if (pair.getRetainedParameterIds().size() > 1) {
                // One of the retained parameter pairs has more than one parameter,
                // so the ranged series names need to contain the parameter name.
                onlyOneParameter = false;
            }
            addChartsForPair(pair);
        }

        formatSeriesToFit();
        setGraphDataProperties();

        return graphData;
    }

    private void addChartsForPair(RetainedParameterPair pair) {
        for (Long retainedParameterId : pair.getRetainedParameterIds()) {
            ErdcRetainedParameter retainedParm = helper.getRetainedParameter(retainedParameterId);
            // The helper fetches each id, and its data type decides the route: a ranged parameter
            // may add several series, any other adds at most one.
            if (isRanged(retainedParm)) {
                addRangedSeriesToChart(pair, retainedParm);
            } else {
                addNonRetainedSeriesToChart(pair, retainedParameterId, retainedParm);
            }
        }
    }

    private void setGraphDataProperties() {
        graphData.setHeaderLine1("Service Metrics");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLegendPosition(3);
    }

    private void addNonRetainedSeriesToChart(RetainedParameterPair pair, Long retainedParameterId,
            ErdcRetainedParameter retainedParm) {
        Series series = generateNonRangedSeries(retainedParameterId,
                                                retainedParm.getParameter().getDataType(),
                                                pair.getInstanceId());
        // A null series, from an empty result or a failed query, adds nothing to the chart.
        if (series != null) {
            ErdcParameter parameter = retainedParm.getParameter();
            ErdcInstance instance = loadInstanceFromPair(pair);
            series.setFriendlyName(getNonRangedFriendlyName(parameter, instance));
            addSeriesToChart(series, parameter);
         }
    }

    private String getRangedFriendlyName(Series series, ErdcParameter parameter, ErdcInstance instance) {
        // With one instance the name is "description - series". Otherwise the instance name is
        // appended, and the description is dropped only when onlyOneParameter is true, giving
        // "series - instance".
        if (onlyOneInstance) {
            return parameter.getShortDescription() + " - " + series.getName();
        } else {
            if (onlyOneParameter) {
                return series.getName() + " - " + instance.getName();
            } else {
                return parameter.getShortDescription() + " - " + series.getName() + " - " + instance.getName();
            }
        }
    }

    private String getNonRangedFriendlyName(ErdcParameter parameter, ErdcInstance instance) {
        return parameter.getShortDescription() + " - " + instance.getName();
    }

    private void addRangedSeriesToChart(RetainedParameterPair pair, ErdcRetainedParameter retainedParm) {
        List<Series> seriesList = generateRangedSeriesList(retainedParm, pair.getInstanceId());
        for (Series series : seriesList) {
            ErdcParameter parameter = retainedParm.getParameter();
            ErdcInstance instance = loadInstanceFromPair(pair);
            series.setFriendlyName(getRangedFriendlyName(series, parameter, instance));
            addSeriesToChart(series, parameter);
        }
    }

    /**
     * Units come from the parameter, not from the query, and are stored both on the series and as
     * an axis key.
     */
    private void addSeriesToChart(Series series, ErdcParameter parameter) {
        String units = parameter.getUnits();
        series.setUnits(units);
        graphData.addSeries(series);
        int type = parameter.getType();
        axesUnits.put(units, type);
    }

    private boolean isRanged(ErdcRetainedParameter retainedParm) {
        ErdcDataType dataType = retainedParm.getParameter().getDataType();
        return dataType.equals(ErdcDataType.RANGED);
    }

    /**
     * The suffix must be appended before the millisecond check, because that check only matches
     * the combined text. Example: units "ms" and suffix "thousands" give "ms (thousands)", which
     * is then renamed "seconds" on both the series and its axis.
     */
    private void formatSeriesToFit() {
        SeriesDataDecimalFormatter formatter = new SeriesDataDecimalFormatter();

        List<Series> seriesList = graphData.getSeriesList();
        // The formatter works on the container's series list and afterwards reports a unit suffix
        // through getNewUnit; an empty suffix adds nothing.
        formatter.format(seriesList);

        String suffix = formatter.getNewUnit();
        appendSuffixToSeriesUnits(seriesList, suffix);

        Set<String> units = axesUnits.keySet();
        updateSeriesUnitsIfInMilliseconds(seriesList);

        String suffixToUse = getSuffixToUse(suffix);
        for (String unit : units) {
            // Axis names are built from the raw keys in axesUnits, so the suffix and the
            // millisecond renaming are applied again here rather than read back from the series.
            String unitName = (unit == null) ? "" : unit;
            unitName += suffixToUse;
            unitName = updateGraphDataUnitsIfInMilliseconds(unitName);
            graphData.addAxisUnits(unitName, axesUnits.get(unit));
        }
    }

    private String updateGraphDataUnitsIfInMilliseconds(String unitName) {
        String msInThousands = "ms (thousands)";
        String seconds = "seconds";

        if (msInThousands.equals(unitName)) {
            unitName = seconds;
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

        if (!"".equals((suffix))) {
            suffixToUse = " (" + suffix + ")";
        }
        return suffixToUse;
    }


    /**
     * Every series in the list gets the same parenthesised suffix, and an empty suffix leaves the
     * units text unchanged.
     */
    public void appendSuffixToSeriesUnits(List<Series> seriesList, String suffix) {
        for (Series series : seriesList) {
            series.setUnits(series.getUnits() + getSuffixToUse(suffix));
        }
    }

    private ErdcInstance loadInstanceFromPair(RetainedParameterPair pair) {
        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(pair.getInstanceId());
        ErdcInstance instance = instanceLoader.load();
        return instance;
    }

    private Series generateNonRangedSeries(Long retainedParameterId, ErdcDataType retainedParameterType,
            Long instanceId) {
        // The retained-parameter id, type and instance are set on a new DisplayParameters built
        // from the current ones, not on getParameters() itself.
        DisplayParameters params = new DisplayParameters(getParameters());
        params.setRetainedParameterId(retainedParameterId);
        params.setRetainedParameterType(retainedParameterType);
        params.setRetainedParameterInstanceId(instanceId);
        return getNonRangedSeries(params);
    }

    private Series getNonRangedSeries(DisplayParameters params) {
        ReportQuery query = getNonRangedQuery(params);
        Series series = null;
        try {
            List<Series> results = query.queryGetSeriesList();
            // The loop keeps the last series returned. The result is null when the query returns
            // none or throws SQLException, which is only logged.
            for (Series s : results) {
                series = s;
            }
        } catch (SQLException sqle) {
          logError(sqle);
        }
        return series;
    }
}
