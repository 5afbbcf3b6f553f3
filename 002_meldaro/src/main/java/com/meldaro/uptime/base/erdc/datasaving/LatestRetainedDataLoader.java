/*
 * Finds the most recent stored value of one parameter for one instance and returns it as a named
 * MonitorVariable. load picks the typed table loader from the parameter's data type. It then
 * searches back one hour, one day and 30 days, and finally over all time, stopping at the first
 * window that holds a row. The value is turned into a string, and the variable carries the
 * parameter's name. Set the parameter and the instance id before calling load, which stores the
 * session for the helper queries.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.sql.Timestamp;
import java.util.Calendar;

public class LatestRetainedDataLoader extends Loader<MonitorVariable> {

    /**
     * Must be set before load; its type picks the table, and its id and name are used in the query
     * and the result.
     */
    private ErdcParameter parameter;
    private Long instanceId;
    private Session session;

    @Override
    public MonitorVariable load(Session session) {
        this.session = session;
        ErdcDataType dataType = parameter.getDataType();
        // Only DECIMAL, INTEGER and STRING are handled; any other type, such as RANGED, returns
        // null instead of a variable.
        if (dataType == ErdcDataType.DECIMAL) {
            return getLatestDecimalVariable();
        } else if (dataType == ErdcDataType.INTEGER) {
            return getLatestIntegerVariable();
        } else if (dataType == ErdcDataType.STRING) {
            return getLatestStringVariable();
        }
        return null;
    }

    private MonitorVariable getLatestIntegerVariable() {
        return createVariable(getLastIntegerData());
    }

    private MonitorVariable getLatestDecimalVariable() {
        return createVariable(getLastDecimalData());
    }

    private MonitorVariable getLatestStringVariable() {
        return createVariable(getLastStringData());
    }

    private ErdcIntegerData getLastIntegerData() {
        return getRetainedData(new LatestErdcIntegerDataByParameterLoader());
    }

    private ErdcDecimalData getLastDecimalData() {
        return getRetainedData(new LatestErdcDecimalDataByParameterLoader());
    }

    private ErdcStringData getLastStringData() {
        return getRetainedData(new LatestErdcStringDataByParameterLoader());
    }

    // Searches progressively wider time windows, falling back to all stored data.
    private <T extends ErdcDataBase> T getRetainedData(LatestRetainedDataByParameterLoader<T> loader) {
        // The same loader is reused for every window, and only the range start changes between
        // runs. For example, if the newest sample is three hours old, the hour query returns null
        // and the day query finds it, so two queries run; at most four run.
        loader.setErdcId(instanceId);
        loader.setParameterId(parameter.getId());
        T dataFromHourAgo = getDataFromPast(TimeInterval.ONE_HOUR, loader);
        if (isDataFound(dataFromHourAgo)) {
            return dataFromHourAgo;
        }
        T dataFromDayAgo = getDataFromPast(TimeInterval.ONE_DAY, loader);
        if (isDataFound(dataFromDayAgo)) {
            return dataFromDayAgo;
        }
        // Thirty days stands in for a month here.
        TimeInterval oneMonth = TimeInterval.days(30);
        T dataFromMonthAgo = getDataFromPast(oneMonth, loader);
        if (isDataFound(dataFromMonthAgo)) {
            return dataFromMonthAgo;
        }
        return getDataFromAllTime(loader);
    }

    private <T> boolean isDataFound(T data) {
        return data != null;
    }

    private <T extends ErdcDataBase> T getDataFromPast(TimeInterval howLongToGoBack, LatestRetainedDataByParameterLoader<T> loader) {
        Calendar now = Calendar.getInstance();
        // Moves the current time back by the interval's length in seconds to get the start of the
        // window.
        now.add(Calendar.SECOND, howLongToGoBack.asSeconds() * -1);
        Timestamp timeRangeStart = new Timestamp(now.getTimeInMillis());
        loader.setTimeRangeStart(timeRangeStart);
        return loader.execute(session);
    }

    private <T extends ErdcDataBase> T getDataFromAllTime(LatestRetainedDataByParameterLoader<T> loader) {
        // Timestamp(0) is the Unix epoch, so with ">" any row stamped after it qualifies.
        loader.setTimeRangeStart(new Timestamp(0));
        return loader.execute(session);
    }

    private MonitorVariable createVariable(ErdcStringData data) {
        String value = null;
        // When no row is found, the result is still a variable with the parameter's name and a
        // null value, not null.
        if (data != null) {
            value = data.getValue();
        }
        return createMonitorVariable(value);
    }

    private MonitorVariable createVariable(ErdcIntegerData data) {
        String stringValue = null;
        if (data != null) {
            // The Long's decimal text, such as "42", which Long.valueOf in the converter can parse
            // back.
            stringValue = data.getValue().toString();
        }
        return createMonitorVariable(stringValue);
    }

    private MonitorVariable createVariable(ErdcDecimalData data) {
        String stringValue = null;
        if (data != null) {
            // The Double's toString form, such as "2.5", or "1.0E7" for large values.
            stringValue = data.getValue().toString();
        }
        return createMonitorVariable(stringValue);
    }

    /**
     * Protected so that subclasses can change how a variable is built; the name always comes from
     * the parameter.
     */
    protected MonitorVariable createMonitorVariable(String value) {
        MonitorVariable monitorVariable = new MonitorVariable();
        monitorVariable.setName(parameter.getName());
        monitorVariable.setValue(value);
        return monitorVariable;
    }

    public void setErdcParameter(ErdcParameter parameter) {
        this.parameter = parameter;
    }

    public void setErdcInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
