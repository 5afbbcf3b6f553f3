/*
 * Seeds fixed reference data into the database through the given Session. It writes GUI type keys,
 * ERDC base types, entity types and subtypes with their input parameters, data types, comparison
 * rule types, validation types, tooltips and status types. It then initializes the EMS offset and
 * two configuration properties. install runs these steps in a set order: installGuiTypes must come
 * first because it fills the five GuiTypeKey fields that the entity-subtype input steps pass
 * along. Most steps bind a saver to the session's connector and then repeat a set-object and
 * execute pair for each record. One EntitySubtypeInputSaver is shared by every entity-subtype
 * input.
 */
package com.meldaro.setup.install;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.setup.install.helper.StatusTypeTable;
import com.meldaro.uptime.base.ems.EmsInfo;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputSaver;
import com.meldaro.uptime.base.entity.EntityType;
import com.meldaro.uptime.base.entity.EntityTypeTable;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseType;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTypeTable;
import com.meldaro.uptime.base.erdc.instance.parameters.DataTypeTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataType;
import com.meldaro.uptime.base.erdc.instance.validation.ErdcValidationRuleTable;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleType;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleTypeTable;
import com.meldaro.uptime.base.erdcloader.ErdcGuiTypeKeyTable;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ReferenceDataInstaller extends Installer {

    /**
     * These five keys stay null until installGuiTypes assigns them. If that step ran after
     * installEntityTypes, every EntitySubtypeInput would be built with a null GUI type.
     */
    private GuiTypeKey guiBoolean;
    private GuiTypeKey guiInteger;
    private GuiTypeKey guiString;
    private GuiTypeKey guiPassword;
    private GuiTypeKey guiDropdown;
    
    /**
     * One instance is reused for every entity-subtype input; each call to
     * installEntitySubtypeInput replaces the input it holds before saving.
     */
    private final EntitySubtypeInputSaver entitySubtypeInputSaver = new EntitySubtypeInputSaver();

    @Override
    public void install(Session session) throws Exception {

        installGuiTypes(session);
        installErdcBaseTypes(session);
        installEntityTypes(session);
        installDataTypes(session);
        installComparisonRuleTypes(session);
        installValidationTypes(session);
        installToolTips(session);
        installStatusTypes(session);
        initializeEmsOffset(session);
        initializeAuthenticationMethod(session);
        initializeArchiver(session);

    }
    
    /**
     * Stores the UserAuth family property auth_method with the value "DB".
     */
    private void initializeAuthenticationMethod(Session session){
        ConfigurationProperty property = getConfigProperty(ConfigurationProperty.Family.UserAuth,"auth_method","DB");
        saveConfigProperty(property, session);
    }
    
    /**
     * Stores the Archiver family property enabled with the string value "true", not a boolean.
     */
    private void initializeArchiver(Session session){
        ConfigurationProperty property = getConfigProperty(ConfigurationProperty.Family.Archiver,"enabled","true");
        saveConfigProperty(property, session);
    }
    
    /**
     * Only builds an unsaved property from its family, name and value; saveConfigProperty must be
     * called to persist it.
     */
    private ConfigurationProperty getConfigProperty(
            ConfigurationProperty.Family family, String propertyName,String value) {
        ConfigurationProperty property = new ConfigurationProperty();
        property.setFamily(family);
        property.setName(propertyName);
        property.setValue(value);
        return property;
    }
    
    /**
     * A new ConfigurationPropertySaver is created for each property, and the session is passed to
     * save instead of being set as a connector.
     */
    private void saveConfigProperty(ConfigurationProperty property, Session session){
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(property);
        saver.save(session);
    }
    
    /**
     * Delegates entirely to EmsInfo.initialize using the same session.
     */
    private void initializeEmsOffset(Session session){
        EmsInfo.initialize(session);
    }

    /**
     * Saves five status types through one reused saver, with sort orders falling from CRIT=5
     * through WARN=4, OK=3 and UNKNOWN=2 to MAINT=1. This step uses InstanceSaver rather than
     * InsertOnlySaver.
     */
    private void installStatusTypes(Session session) {
        StatusType crit = new StatusType();
        InstanceSaver<StatusType> saver = new InstanceSaver<StatusType>(new StatusTypeTable());
        // The connector is bound once here, before the first saveStatus call, and serves all five
        // saves.
        saver.setConnectorFromSession(session);
 
        crit.setMnemonic("CRIT");
        crit.setSortOrder(5);
        saveStatus(crit, saver);

        StatusType warn = new StatusType();
        warn.setMnemonic("WARN");
        warn.setSortOrder(4);
        saveStatus(warn, saver);

        StatusType ok = new StatusType();
        ok.setMnemonic("OK");
        ok.setSortOrder(3);
        saveStatus(ok, saver);

        StatusType unknown = new StatusType();
        unknown.setMnemonic("UNKNOWN");
        unknown.setSortOrder(2);
        saveStatus(unknown, saver);

        StatusType maint = new StatusType();
        maint.setMnemonic("MAINT");
        maint.setSortOrder(1);
        saveStatus(maint, saver);
    }
    
    /**
     * Replaces the saver's target object and then executes, so each status type is written by its
     * own execute call.
     */
    private void saveStatus(StatusType status,InstanceSaver<StatusType> saver){
        saver.setObjectToSave(status);
        saver.execute();
    }


    /**
     * Hands tooltip setup to a separate ToolTipInstaller that runs on the same session.
     */
    private void installToolTips(Session session) {
        ToolTipInstaller installer = new ToolTipInstaller();
        installer.install(session);
    }

    /**
     * Saves entity types first, then subtypes, then the input parameters of each subtype. Two
     * subtypes share a parameter set: LparVio reuses installAgentParameters.
     */
    private void installEntityTypes(Session session) {

        saveEntityTypes(session);
        EntitySubTypes subtypes = saveSubTypes(session);

        installAgentParameters(session, subtypes.getAgent());

        installNetworkDeviceParameters(session, subtypes.getNetworkDevice());

        installNrmParameters(session, subtypes.getNovellNrm());

        installVirtualNodeParameters(session, subtypes.getVirtualNode());

        installSnmp12Parameters(session, subtypes.getSnmp2());

        installSnmp3Parameters(session, subtypes.getSnmp3());

        installEsxParameters(session, subtypes.getVmwareEsx());

        // LparVio receives the same four inputs as the agent subtype: hostname,
        // use-global-agent-settings, port with default "9998", and use-ssl.
        installAgentParameters(session, subtypes.getLparVio());

        installLparHmcParamaters(session, subtypes.getLparHmc());

        installWmiParameters(session, subtypes.getWmi());

    }

    /**
     * Builds one EntitySubTypes object, saves each entry of its subtype list through a single
     * InsertOnlySaver, and returns the same object. The caller uses its getters to reach each
     * subtype.
     */
    private EntitySubTypes saveSubTypes(Session session) {
        InsertOnlySaver<EntitySubType> subTypeSaver = new InsertOnlySaver<EntitySubType>(new EntitySubTypeTable());
        subTypeSaver.setConnectorFromSession(session);
        EntitySubTypes subtypes = new EntitySubTypes();
        List<EntitySubType> subTypeList = subtypes.getSubTypeList();
        for (EntitySubType subtype : subTypeList) {
            subTypeSaver.setObjectToSave(subtype);
            subTypeSaver.execute();
        }
        return subtypes;
    }

    /**
     * Saves every EntityType in the list from a new EntityTypes, in list order, through one
     * InsertOnlySaver.
     */
    private void saveEntityTypes(Session session) {
        InsertOnlySaver<EntityType> typeSaver = new InsertOnlySaver<EntityType>(new EntityTypeTable());
        typeSaver.setConnectorFromSession(session);
        EntityTypes manager = new EntityTypes();
        for (EntityType type : manager.getTypeList()) {
            typeSaver.setObjectToSave(type);
            typeSaver.execute();
        }
    }

    /**
     * HMC-managed LPAR inputs: four string fields plus a password field that uses the password GUI
     * type.
     */
    private void installLparHmcParamaters(Session session, EntitySubType lparHmc) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, lparHmc, guiString);
        installEntitySubtypeInput(session, "hmc-hostname", "HMC Host Name", null, lparHmc, guiString);
        installEntitySubtypeInput(session, "managed-server", "Managed Server", null, lparHmc, guiString);
        installEntitySubtypeInput(session, "hmc-username", "Username", null, lparHmc, guiString);
        installEntitySubtypeInput(session, "hmc-password", "Password", null, lparHmc, guiPassword);
    }

    /**
     * ESX hosts take only a hostname and a username and password pair, with no default values.
     */
    private void installEsxParameters(Session session, EntitySubType esx) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, esx, guiString);
        installEntitySubtypeInput(session, "username", "Username", null, esx, guiString);
        installEntitySubtypeInput(session, "password", "Password", null, esx, guiPassword);
    }

    /**
     * WMI inputs combine a boolean flag for the global credentials with per-node domain, username
     * and password fields.
     */
    private void installWmiParameters(Session session, EntitySubType wmi) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, wmi, guiString);
        installEntitySubtypeInput(session, "use-global-wmi-credentials", "Use WMI Global Credentials", null, wmi,
                guiBoolean);
        installEntitySubtypeInput(session, "wmi-domain", "Windows domain", null, wmi, guiString);
        installEntitySubtypeInput(session, "wmi-username", "Username", null, wmi, guiString);
        installEntitySubtypeInput(session, "wmi-password", "Password", null, wmi, guiPassword);
    }

    /**
     * Agent inputs; the port default is passed as the string "9998", and its integer GUI type
     * governs how it is entered.
     */
    private void installAgentParameters(Session session, EntitySubType agent) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, agent, guiString);
        installEntitySubtypeInput(session, "use-global-agent-settings", "Use up.time Agent Global Configuration", null, agent, guiBoolean);
        installEntitySubtypeInput(session, "port", "Port", "9998", agent, guiInteger);
        installEntitySubtypeInput(session, "use-ssl", "Use SSL", null, agent, guiBoolean);
    }

    /**
     * NRM inputs use the nrm-port name with a default of "8008", unlike the agent's port and
     * "9998".
     */
    private void installNrmParameters(Session session, EntitySubType novellnrm) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, novellnrm, guiString);
        installEntitySubtypeInput(session, "nrm-port", "Port", "8008", novellnrm, guiInteger);
        installEntitySubtypeInput(session, "use-ssl", "Use SSL", null, novellnrm, guiBoolean);
        installEntitySubtypeInput(session, "agent-username", "Username", null, novellnrm, guiString);
        installEntitySubtypeInput(session, "agent-password", "Password", null, novellnrm, guiPassword);
    }
    
    /**
     * Network devices take the largest set of inputs, with underscore-style names. Boolean
     * defaults are the strings "0" and "1", for example device_pingable="1" and
     * netflow_enabled="0". The dropdown defaults are v2, MD5 and DES.
     */
    private void installNetworkDeviceParameters(Session session, EntitySubType networkDevice) {
        installEntitySubtypeInput(session,"hostname","Host Name",null,networkDevice,guiString);
        installEntitySubtypeInput(session,"use_global_snmp_credentials","Use Global SNMP Connection Configuration","0",networkDevice,guiBoolean);
        installEntitySubtypeInput(session,"snmp_version","SNMP Version","v2",networkDevice,guiDropdown);
        installEntitySubtypeInput(session,"snmp_port","SNMP Port","161",networkDevice,guiInteger);
        installEntitySubtypeInput(session,"snmp_read_community","Read Community","public",networkDevice,guiString);
        installEntitySubtypeInput(session,"snmp_auth_username","Username",null,networkDevice,guiString);
        installEntitySubtypeInput(session,"snmp_auth_password","Authentication Password",null,networkDevice,guiPassword);
        installEntitySubtypeInput(session,"snmp_auth_type","Authentication Method","MD5",networkDevice,guiDropdown);
        installEntitySubtypeInput(session,"snmp_privacy_password","Privacy Password",null,networkDevice,guiPassword);
        installEntitySubtypeInput(session,"snmp_privacy_type","Privacy Type","DES",networkDevice,guiDropdown);
        installEntitySubtypeInput(session,"device_pingable","Is Device Pingable?","1",networkDevice,guiBoolean);
        installEntitySubtypeInput(session,"netflow_enabled","Exports Data to Scrutinizer?","0",networkDevice,guiBoolean);
    }


    /**
     * Virtual nodes take only a hostname and a pingable flag whose default is "1".
     */
    private void installVirtualNodeParameters(Session session, EntitySubType virtualNode) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, virtualNode, guiString);
        installEntitySubtypeInput(session, "pingable", "Is Node Pingable?", "1", virtualNode, guiBoolean);
        
    }

    /**
     * Serves the Snmp2 subtype: hostname, snmp-port with default "161", and read-community with
     * default "public".
     */
    private void installSnmp12Parameters(Session session, EntitySubType snmp12) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, snmp12, guiString);
        installEntitySubtypeInput(session, "snmp-port", "SNMP Port", "161", snmp12, guiInteger);
        installEntitySubtypeInput(session, "read-community", "Read Community", "public", snmp12, guiString);
    }

    /**
     * SNMP v3 inputs swap the read community for authentication and privacy credentials, with
     * dropdown defaults MD5 and DES.
     */
    private void installSnmp3Parameters(Session session, EntitySubType snmp3) {
        installEntitySubtypeInput(session, "hostname", "Host Name", null, snmp3, guiString);
        installEntitySubtypeInput(session, "snmp-port", "SNMP Port", "161", snmp3, guiInteger);
        installEntitySubtypeInput(session, "agent-username", "Username", null, snmp3, guiString);
        installEntitySubtypeInput(session, "agent-password", "Authentication Password", null, snmp3, guiPassword);
        installEntitySubtypeInput(session, "auth-type", "Authentication Method", "MD5", snmp3, guiDropdown);
        installEntitySubtypeInput(session, "privacy-password", "Privacy Password", null, snmp3, guiPassword);
        installEntitySubtypeInput(session, "privacy-type", "Privacy Type", "DES", snmp3, guiDropdown);
    }

    /**
     * Builds one EntitySubtypeInput from name, description, default value (null where none),
     * subtype and GUI type, loads it into the shared saver and saves it with the session.
     */
    private void installEntitySubtypeInput(Session session, String name, String description, String defaultValue,
            EntitySubType subtype, GuiTypeKey guiType) {
        EntitySubtypeInput input = new EntitySubtypeInput(name, description, defaultValue, subtype, guiType);
        entitySubtypeInputSaver.setEntitySubtypeInput(input);
        entitySubtypeInputSaver.save(session);
    }

    /**
     * Each data type's id comes from its array position plus one: "boolean" gets 1 and "ranged"
     * (index 5) gets 6. Reordering or inserting entries changes the ids.
     */
    private void installDataTypes(Session session) {
        String[] dataTypes = { "boolean", "integer", "decimal", "string", "datetime", "ranged" };
        InsertOnlySaver<ParameterDataType> saver = new InsertOnlySaver<ParameterDataType>(new DataTypeTable());
        saver.setConnectorFromSession(session);
        for (int i = 0; i < dataTypes.length; i++) {
            ParameterDataType parameterDataType = new ParameterDataType(dataTypes[i]);
            parameterDataType.setId(i + 1L);
            saver.setObjectToSave(parameterDataType);
            saver.execute();
        }

    }

    /**
     * The twelve validation types are saved in array order, and no id is set on them here, unlike
     * data types and comparison rules.
     */
    private void installValidationTypes(Session session) {
        String[] validationTypes = { "none", "email", "uri", "no_space", "alphanumeric", "numeric", "alpha",
                "http_post", "integer", "non_negative_integer", "positive_integer", "percent" };
        // Uses InstanceSaver, like status types and base types, rather than the InsertOnlySaver
        // used for data, GUI and comparison types.
        InstanceSaver<ValidationType> saver = new InstanceSaver<>(new ErdcValidationRuleTable());
        saver.setConnectorFromSession(session);
        for (String type : validationTypes) {
            saver.setObjectToSave(new ValidationType(type));
            saver.execute();
        }
    }

    /**
     * Fourteen comparison rule types: the six symbolic operators are built with true as the second
     * argument, and the eight word-named rules are built with false.
     */
    private void installComparisonRuleTypes(Session session) {
        ComparisonRuleType[] comparisonRuleTypes = { new ComparisonRuleType("=", true,
                "equals exactly"), new ComparisonRuleType("<>", true, "not equal to"),
                new ComparisonRuleType(">", true, "is greater than"),
                new ComparisonRuleType("<", true, "is less than"),
                new ComparisonRuleType(">=", true, "is greater than or equal to"),
                new ComparisonRuleType("<=", true, "is less than or equal to"),
                new ComparisonRuleType("exact_match", false,
                        "exactly matches"),
                new ComparisonRuleType("inverse_exact_match", false,
                        "does not match"),
                new ComparisonRuleType("regexp", false, "regular expression"),
                new ComparisonRuleType("inverse_regexp", false, 
                        "inverse regular expression"),
                new ComparisonRuleType("contains", false, "contains"),
                new ComparisonRuleType("inverse_contains", false,
                        "does not contain"), new ComparisonRuleType("multi_match", false, "multi match"),
                new ComparisonRuleType("dropdown_match", false, "dropdown match")};

        InsertOnlySaver<ComparisonRuleType> saver = new InsertOnlySaver<ComparisonRuleType>(new ComparisonRuleTypeTable());
        saver.setConnectorFromSession(session);
        // Index i maps to id i+2, so "=" (index 0) gets id 2 and "dropdown_match" (index 13) gets
        // id 15.
        for (int i = 0; i < comparisonRuleTypes.length; i++) {
            ComparisonRuleType type = comparisonRuleTypes[i];
            // this sets the Id of the comparison rule to start at 2
            type.setId(i + 2L);
            saver.setObjectToSave(type);
            saver.execute();
        }

    }

    /**
     * Only the five keys that the entity-subtype inputs need are kept in fields; the other ten are
     * built inline. The first constructor arguments run from 1 to 15 in array order.
     */
    private void installGuiTypes(Session session) {
        guiBoolean = new GuiTypeKey(1L, "boolean", "GUIBoolean");
        guiInteger = new GuiTypeKey(2L, "integer", "GUIInteger");
        guiString = new GuiTypeKey(4L, "string", "GUIString");
        guiPassword = new GuiTypeKey(7L, "password", "GUIPassword");
        guiDropdown = new GuiTypeKey(8L, "single_select_dropdown", "GUIDropdown");

        // The array holds the same field instances, so the objects saved here are the ones later
        // passed to the entity-subtype inputs.
        GuiTypeKey[] guiTypes = { guiBoolean, guiInteger, new GuiTypeKey(3L, "decimal", "GUIDecimal"),
                guiString, new GuiTypeKey(5L, "datetime", "GUIDatetime"), new GuiTypeKey(6L, "textarea", "GUITextarea"),
                guiPassword, guiDropdown, new GuiTypeKey(9L, "single_select_radio", "GUIRadioButton"),
                new GuiTypeKey(10L, "multi_select_checkbox", "GUICheckbox"),
                new GuiTypeKey(11L, "multi_select_left_right", "GUIMultiSelectLeftRight"),
                new GuiTypeKey(12L, "hidden", "GUIHidden"), new GuiTypeKey(13L, "switch", "GUISwitch"),
                new GuiTypeKey(14L, "group", "GUIGroup"),
                new GuiTypeKey(15L, "custom_renderer", "GUICustomRenderer") };

        // A single InsertOnlySaver bound once to the session's connector writes all fifteen keys
        // in array order.
        InsertOnlySaver<GuiTypeKey> saver = new InsertOnlySaver<GuiTypeKey>(new ErdcGuiTypeKeyTable());
        saver.setConnectorFromSession(session);
        for (GuiTypeKey type : guiTypes) {
            saver.setObjectToSave(type);
            saver.execute();
        }

    }

    /**
     * Four base types are saved, with the numbers 1, 2, 3 and 99 passed in explicitly rather than
     * counted.
     */
    private void installErdcBaseTypes(Session session) {
        InstanceSaver<ErdcBaseType> saver = new InstanceSaver<ErdcBaseType>(new ErdcBaseTypeTable());
        saver.setConnectorFromSession(session);

        saveErdcBaseType(saver, new ErdcBaseType(1, "Agent"));

        saveErdcBaseType(saver, new ErdcBaseType(2, "Non-Agent"));

        saveErdcBaseType(saver, new ErdcBaseType(3, "Other"));

        saveErdcBaseType(saver, new ErdcBaseType(99, "Hidden"));

    }

    /**
     * Same set-then-execute pattern as saveStatus, applied to the shared ErdcBaseType saver.
     */
    private void saveErdcBaseType(InstanceSaver<ErdcBaseType> saver, ErdcBaseType baseType) {
        saver.setObjectToSave(baseType);
        saver.execute();
    }

}
