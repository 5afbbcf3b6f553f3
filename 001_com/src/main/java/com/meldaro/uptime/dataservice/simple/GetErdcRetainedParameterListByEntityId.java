/*
 * Gathers the retained parameters of every instance that the loader returns for an entity and its
 * members. Each becomes one Retained row that joins the parameter's data type, the instance, the
 * host's display name and the parameter's descriptions and units. The rows are then sorted with
 * VariableNameComparator, by instance name and then by short description, and wrapped in a
 * ListResultSet. Every instance must have a host, because its display name is read for each row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceListByEntityWithMembersLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class GetErdcRetainedParameterListByEntityId extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_ERDC_RETAINED_PARAMETER_LIST_BY_ENTITY_ID";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        String entityId = parameters.get("id");
        ErdcInstanceListByEntityWithMembersLoader instanceLoader = new ErdcInstanceListByEntityWithMembersLoader();
        // new Long throws NumberFormatException if the id is not a decimal number.
        instanceLoader.setEntityId(new Long(entityId));

        // The cast is not checked per element at run time, so a wrong element type would only fail
        // when the loop reads it.
        List<ErdcInstance> instanceList = (List<ErdcInstance>) instanceLoader.load();
        List<Retained> retainedList = new ArrayList<Retained>();

        for (ErdcInstance instance : instanceList) {
            List<ErdcRetainedParameter> params = instance.getConfiguration().getRetainedParameters();
            for (ErdcRetainedParameter retainedParameter : params) {
                ErdcParameter parameter = retainedParameter.getParameter();
                ErdcDataType dataType = parameter.getDataType();
                
                // The host depends only on the instance, so every row from one instance carries
                // the same entity name.
                UptimeHost uptimeHost = instance.getUptimeHost();
                String hostDisplayName = getHostDisplayName(uptimeHost);

                // Arguments follow the constructor's order, not the field order: data type id and
                // name, instance description, instance id, instance name, host display name,
                // parameter id, retained parameter id, long description, short description, units.
                retainedList.add(new Retained(dataType.getId(), dataType.getDataTypeName(), instance.getDescription(), instance.getId(), instance
                        .getName(), hostDisplayName, parameter.getId(), retainedParameter.getId(), parameter.getLongDescription(), parameter
                        .getShortDescription(), parameter.getUnits()));
            }
        }
        retainedList = orderByVariableName(retainedList);
        ListResultSet result = new ListResultSet(retainedList);

        return new JdbcDataServiceResultSet(result);
    }

    /**
     * Needs a non-null host; both the hostname and the display name go to UptimeHostNameFormatter,
     * which decides the name shown.
     */
    private String getHostDisplayName(UptimeHost host) {
        String displayName = host.getDisplayName();
        String hostname = host.getHostname();
        return UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
    }

    /**
     * Sorts a copy held in an array. Arrays.asList returns a fixed-size list backed by that array,
     * so calling add or remove on the result throws UnsupportedOperationException.
     */
    private List<Retained> orderByVariableName(List<Retained> retainedList) {
        Retained[] arr = retainedList.toArray(new Retained[] {});
        Arrays.sort(arr, new VariableNameComparator());
        return Arrays.asList(arr);
    }

    private class VariableNameComparator implements Comparator<Retained> {
        @Override
        public int compare(Retained arg0, Retained arg1) {
            // String.compareTo is case-sensitive by character code, so an instance named "Zeta"
            // sorts before "alpha", because uppercase letters come before lowercase. Both names
            // must be non-null.
            int instanceEquals = arg0.erdc_instance_name.compareTo(arg1.erdc_instance_name);
            if (instanceEquals != 0) {
                return instanceEquals;
            }
            
            // Rows equal in both instance name and short description compare as 0, and because
            // Arrays.sort on objects is stable, they keep the order in which they were added.
            return arg0.getShort_description().compareTo(arg1.getShort_description());
        }
    }

    /**
     * One row of the result; erdc_instance_id_alias holds the instance id and entity_name holds
     * the formatted host name.
     */
    public class Retained {
        private Long erdc_instance_id_alias;
        private Long erdc_parameter_id;
        private String short_description;
        private String long_description;
        private String erdc_instance_name;
        private String description;
        private String units;
        private String entity_name;
        private Integer data_type_id;
        private String data_type_name;
        private Long erdc_retained_parameter_id;

        /**
         * The parameter order here differs from the field order, so callers must match it argument
         * by argument.
         */
        private Retained(Integer data_type_id, String data_type_name, String description, Long erdc_instance_id_alias,
                String erdc_instance_name, String entity_name, Long erdc_parameter_id, Long erdc_retained_parameter_id,
                String long_description, String short_description, String units) {
            this.data_type_id = data_type_id;
            this.data_type_name = data_type_name;
            this.description = description;
            this.erdc_instance_id_alias = erdc_instance_id_alias;
            this.erdc_instance_name = erdc_instance_name;
            this.entity_name = entity_name;
            this.erdc_parameter_id = erdc_parameter_id;
            this.erdc_retained_parameter_id = erdc_retained_parameter_id;
            this.long_description = long_description;
            this.short_description = short_description;
            this.units = units;
        }
        
        public Integer getData_type_id() {
            return data_type_id;
        }

        public void setData_type_id(Integer data_type_id) {
            this.data_type_id = data_type_id;
        }

        public String getData_type_name() {
            return data_type_name;
        }

        public void setData_type_name(String data_type_name) {
            this.data_type_name = data_type_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Long getErdc_instance_id_alias() {
            return erdc_instance_id_alias;
        }

        public void setErdc_instance_id_alias(Long erdc_instance_id_alias) {
            this.erdc_instance_id_alias = erdc_instance_id_alias;
        }

        public String getErdc_instance_name() {
            return erdc_instance_name;
        }

        public void setErdc_instance_name(String erdc_instance_name) {
            this.erdc_instance_name = erdc_instance_name;
        }

        public Long getErdc_parameter_id() {
            return erdc_parameter_id;
        }

        public void setErdc_parameter_id(Long erdc_parameter_id) {
            this.erdc_parameter_id = erdc_parameter_id;
        }

        public Long getErdc_retained_parameter_id() {
            return erdc_retained_parameter_id;
        }

        public void setErdc_retained_parameter_id(Long erdc_retained_parameter_id) {
            this.erdc_retained_parameter_id = erdc_retained_parameter_id;
        }

        public String getLong_description() {
            return long_description;
        }

        public void setLong_description(String long_description) {
            this.long_description = long_description;
        }

        public String getShort_description() {
            return short_description;
        }

        public void setShort_description(String short_description) {
            this.short_description = short_description;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public String getEntity_name() {
            return entity_name;
        }

        public void setEntity_name(String entity_name) {
            this.entity_name = entity_name;
        }
    }

}
