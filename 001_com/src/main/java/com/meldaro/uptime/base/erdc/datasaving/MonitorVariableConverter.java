/*
 * Turns a MonitorVariable reported for an instance into a typed data row ready for saving, but
 * only when the instance wrapper lists the variable, by name and object type, as a retained
 * parameter. The parameter's type decides between integer, decimal and string storage, and the row
 * then gets the wrapper's id, the variable's sample time and the parameter id. setInstanceWrapper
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
            int type = parameter.getType();
            // Ranged parameters are not stored, so null comes back for them.
            if (type == ErdcDataType.RANGED.getId()) {
                return null;
            } else if (type == ErdcDataType.INTEGER.getId()) {
                ErdcIntegerData data = new ErdcIntegerData();
                // new Long parses the text, so "123" gives 123; text that is not a whole number,
                // including a null value, throws NumberFormatException, and the catch turns that
                // into null.
                data.setValue(new Long(value));
                base = data;
            } else if (type == ErdcDataType.DECIMAL.getId()) {
                // This null check is needed because new Double on null throws
                // NullPointerException, which the catch below does not handle.
                if (value == null) {
                    return null;
                }
                ErdcDecimalData data = new ErdcDecimalData();
                data.setValue(new Double(value));
                base = data;
            } else {
                ErdcStringData data = new ErdcStringData();
                data.setValue(value);
                base = data;
            }
        } catch (NumberFormatException e) {
            return null;
        }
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
