/*
 * Turns a reported MonitorVariable into a typed row ready for storage, but only for parameters
 * this instance retains. The parameter is looked up by name and object type in the instance
 * wrapper. Its data type picks an integer, decimal or string row, and the instance id, sample time
 * and parameter id are added afterwards. It returns null for parameters that are not retained, for
 * RANGED types, for a null decimal value and for numbers that fail to parse. setInstanceWrapper
 * must be called before convert.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

public class MonitorVariableConverter {

    private ErdcInstanceWrapper wrapper;

    public ErdcDataBase convert(MonitorVariable variable) {

        ErdcRetainedParameter retainedParameter = findRetainedParameter(variable);
        // Variables that have no retained parameter on this instance are dropped rather than
        // stored.
        if (retainedParameter == null) {
            return null;
        }

        ErdcParameter parameter = retainedParameter.getParameter();
        return getDataByType(variable, parameter);
    }

    private ErdcDataBase getDataByType(MonitorVariable variable, ErdcParameter parameter) {
        ErdcDataBase base = null;
        String value = variable.getValue();
        try {
            ErdcDataType type = parameter.getDataType();
            if (type == ErdcDataType.RANGED){
                // Ranged parameters are never stored as rows.
                return null;
            }
            else if (type == ErdcDataType.INTEGER){
                ErdcIntegerData data = new ErdcIntegerData();
                // A non-integer such as "12.5", or a null value, makes Long.valueOf throw
                // NumberFormatException, and the catch below returns null.
                data.setValue(Long.valueOf(value));
                base = data;
            }
            else if (type == ErdcDataType.DECIMAL){
                // The explicit null check is needed because Double.valueOf(null) throws
                // NullPointerException, which the catch does not handle.
                if (value == null) {
                    return null;
                }
                ErdcDecimalData data = new ErdcDecimalData();
                data.setValue(Double.valueOf(value));
                base = data;
            }
            else {
                // STRING and any other type not matched above are stored as text, including a null
                // value.
                ErdcStringData data = new ErdcStringData();
                data.setValue(value);
                base = data;
            }
        } catch (NumberFormatException e) {
            return null;
        }

        // The shared fields are set only after a typed row exists; every null return above skips
        // this step.
        Long parameterId = parameter.getId();
        base.setInstanceId(wrapper.getId());
        base.setSampleTime(variable.getSampleTime());
        base.setParameterId(parameterId);
        return base;
    }

    private ErdcRetainedParameter findRetainedParameter(MonitorVariable variable) {
        return wrapper.getRetainedParameterByName(variable.getName(), variable.getObjectType());
    }

    public void setInstanceWrapper(ErdcInstanceWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
