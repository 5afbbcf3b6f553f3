/*
 * Fetches the newest stored value of one ERDC parameter for one instance and returns it as a named
 * MonitorVariable. load picks one of three typed loaders by the parameter's data type, runs it on
 * the given session, and turns the typed row into a string value. The parameter and instance id
 * must be set before load, and the session is kept in a field so the helper methods can reach it;
 * any data type other than decimal, integer or string yields null.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

public class LatestRetainedDataLoader extends Loader<MonitorVariable> {
    private ErdcParameter parameter;
    private Long instanceId;
    private Session session;

    @Override
    public MonitorVariable load(Session session) {
        this.session = session;
        ErdcDataType dataType = parameter.getDataType();
        if (dataType == ErdcDataType.DECIMAL) {
            return getLatestDecimalVariable();
        } else if (dataType == ErdcDataType.INTEGER) {
            return getLatestIntegerVariable();
        } else if (dataType == ErdcDataType.STRING) {
            return getLatestStringVariable();
        } else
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

    /**
     * Each typed loader gets the session's connector, the instance id and the parameter id;
     * instanceId is unboxed to long here, so a null id throws NullPointerException.
     */
    private <T extends ErdcDataBase> T getRetainedData(LatestRetainedDataByParameterLoader<T> latestLoader) {
        latestLoader.setConnectorFromSession(session);
        latestLoader.setErdcId(instanceId);
        latestLoader.setParameterId(parameter.getId());
        return latestLoader.execute();
    }

    private MonitorVariable createVariable(ErdcStringData data) {
        String value = null;
        if (data != null) {
            value = data.getValue();
        }
        return createMonitorVariable(value);
    }

    /**
     * When no sample exists the variable is still returned, named after the parameter but with a
     * null value; otherwise the number is turned into text, so a stored 42 becomes "42" and a
     * stored 1.5 becomes "1.5".
     */
    private MonitorVariable createVariable(ErdcIntegerData data) {
        String stringValue = null;
        if (data != null) {
            stringValue = data.getValue().toString();
        }
        return createMonitorVariable(stringValue);
    }

    private MonitorVariable createVariable(ErdcDecimalData data) {
        String stringValue = null;
        if (data != null) {
            stringValue = data.getValue().toString();
        }
        return createMonitorVariable(stringValue);
    }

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
