/*
 * Describes which ports a monitor covers: all ports, the ports of one type, or specific named
 * ports, with a template entity id kept alongside. It is a request parameter whose id and string
 * value are kept out of its JSON form, and null or empty fields are left out as well.
 */
package com.meldaro.uptime.erdc.portmonitor.model;

import com.meldaro.uptime.erdc.custom.page.ErdcRequestParameterInfo;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class SelectedPorts extends ErdcRequestParameterInfo {

    public static enum Method {
        All, ByType, SpecificPorts
    }

    private Method method;

    private Long portType;

    private Long templateEntityId;

    private String[] portNames;

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Long getPortType() {
        return portType;
    }

    public void setPortType(Long portType) {
        this.portType = portType;
    }

    public Long getTemplateEntityId() {
        return templateEntityId;
    }

    public void setTemplateEntityId(Long templateEntityId) {
        this.templateEntityId = templateEntityId;
    }

    public String[] getPortNames() {
        return portNames;
    }

    /**
     * Varargs, so a single name or an array can be passed; the array is stored as given, without a
     * copy.
     */
    public void setPortNames(String... portNames) {
        this.portNames = portNames;
    }

    @JsonIgnore
    @Override
    public Long getErdcParameterId() {
        return super.getErdcParameterId();
    }

    @JsonIgnore
    @Override
    public String getValue() {
        return super.getValue();
    }
}
