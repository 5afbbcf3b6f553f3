/*
 * Fills a newly created database with fixed lookup rows: GUI input kinds, ERDC base types, entity
 * types and subtypes with the input fields of each subtype, parameter data types, comparison
 * rules, validation types, tooltips, status levels, the EMS offset and a default authentication
 * property. install runs these steps in a fixed order. installGuiTypes must come before
 * installEntityTypes because it assigns the five GuiTypeKey fields that the subtype input steps
 * pass along. Without that order those inputs would carry null GUI types. Most table steps build
 * one saver, connect it through the session, and reuse it for every row by setting the object and
 * then executing. Subtype inputs instead go through a single EntitySubtypeInputSaver held by the
 * installer.
 */
package com.meldaro.setup.install;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.setup.install.helper.StatusTypeMetaData;
import com.meldaro.uptime.base.ems.EmsInfo;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputSaver;
import com.meldaro.uptime.base.entity.EntityType;
import com.meldaro.uptime.base.entity.EntityTypeMetaData;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseType;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTypeMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataTypeMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationTypeMetaData;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleType;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleTypeMetaData;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.erdcloader.GuiTypeKeyMetaData;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ReferenceDataInstaller extends Installer{

	/**
	 * Set only in installGuiTypes and null until then; the subtype input methods read them, so
	 * they must be assigned before installEntityTypes runs.
	 */
	private GuiTypeKey guiBoolean;
	private GuiTypeKey guiInteger;
	private GuiTypeKey guiString;
	private GuiTypeKey guiPassword;
	private GuiTypeKey guiDropdown;
	
	/**
	 * Shared by every installEntitySubtypeInput call, and each call replaces the input it holds
	 * before saving, so those calls must not overlap.
	 */
	private EntitySubtypeInputSaver entitySubtypeInputSaver = new EntitySubtypeInputSaver();
	
	@Override
	public void	install(Session session) throws Exception	{
		// GUI types go first so the guiBoolean, guiInteger, guiString, guiPassword and guiDropdown
		// fields are set before installEntityTypes uses them.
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
	}

	/**
	 * Writes one property in the UserAuth family, named auth_method, with the value "DB"; install
	 * calls this last.
	 */
	private void initializeAuthenticationMethod(Session session) {
		ConfigurationProperty property = new ConfigurationProperty();
		property.setFamily(ConfigurationProperty.Family.UserAuth);
		property.setName("auth_method");
		property.setValue("DB");
		ConfigurationPropertySaver saver = new ConfigurationPropertySaver(property);
		saver.save(session);
	}

	private void initializeEmsOffset(Session session) {
		EmsInfo.initialize(session);
	}

	/**
	 * Saves five status rows through one InstanceSaver, with sort orders running from CRIT at 5
	 * down to MAINT at 1; no ids are set here, unlike the data types and comparison rules.
	 */
	private void installStatusTypes(Session session) {
	
		StatusType crit = new StatusType();
		InstanceSaver<StatusType> saver = new InstanceSaver<StatusType>(new StatusTypeMetaData());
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
	 * Performs the same set-then-execute pair that every save loop in this class uses, so the
	 * object is set before execute runs.
	 */
	private void saveStatus(StatusType status, InstanceSaver<StatusType> saver) {
		saver.setObjectToSave(status);
		saver.execute();
	}

	private void installToolTips(Session session) {
		ToolTipInstaller installer = new ToolTipInstaller();
		installer.install(session);
	}

	/**
	 * Types are saved before subtypes, and the inputs are then attached to subtype objects read
	 * from the same EntitySubTypes instance whose list was just saved.
	 */
	private void installEntityTypes(Session session) {
		saveEntityTypes(session);
		EntitySubTypes subtypes = saveSubTypes(session);
		
		installAgentParameters(session, subtypes.getAgent());
		installNodeParameters(session, subtypes.getNode());
		installNrmParameters(session, subtypes.getNovellNrm());
		installVirtualNodeParameters(session, subtypes.getVirtualNode());
		// The SNMP v2 subtype gets the shared v1/v2 input set: host name, port 161 and read
		// community "public".
		installSnmp12Parameters(session, subtypes.getSnmp2());
		installSnmp3Parameters(session, subtypes.getSnmp3());
		installEsx3Parameters(session, subtypes.getVmwareEsx3());
		// The LPAR VIO subtype gets exactly the same four inputs as the agent subtype.
		installAgentParameters(session, subtypes.getLparVio());
		installLparHmcParamaters(session, subtypes.getLparHmc());
		installWmiParameters(session, subtypes.getWmi());
	}

	private EntitySubTypes saveSubTypes(Session session) {
		InsertOnlySaver<EntitySubType> subTypeSaver = new InsertOnlySaver<EntitySubType>(new EntitySubTypeMetaData());
		subTypeSaver.setConnectorFromSession(session);
		
		EntitySubTypes subtypes = new EntitySubTypes();
		List<EntitySubType> subTypeList = subtypes.getSubTypeList();
		for (EntitySubType subtype : subTypeList) {
			subTypeSaver.setObjectToSave(subtype);
			subTypeSaver.execute();
		}
		return subtypes;
	}

	private void saveEntityTypes(Session session) {
		InsertOnlySaver<EntityType> typeSaver = new InsertOnlySaver<EntityType>(new EntityTypeMetaData());
		typeSaver.setConnectorFromSession(session);
		
		EntityTypes manager = new EntityTypes();

		for (EntityType type : manager.getTypeList()) {
			typeSaver.setObjectToSave(type);
			typeSaver.execute();
		}
		
	}
	
	private void installLparHmcParamaters(Session session, EntitySubType lparHmc) {
		// Every input passes null as its default value except those given an explicit string, such
		// as the port numbers.
		installEntitySubtypeInput(session, "hostname", "Host Name", null, lparHmc, guiString);
		installEntitySubtypeInput(session, "hmc-hostname", "HMC Host Name", null, lparHmc, guiString);
		installEntitySubtypeInput(session, "managed-server", "Managed Server", null, lparHmc, guiString);
		installEntitySubtypeInput(session, "hmc-username", "Username", null, lparHmc, guiString);
		installEntitySubtypeInput(session, "hmc-password", "Password", null, lparHmc, guiPassword);	
	}

	private void installEsx3Parameters(Session session, EntitySubType esx3) {
		installEntitySubtypeInput(session, "hostname", "Host Name", null, esx3, guiString);
		installEntitySubtypeInput(session, "username", "Username", null, esx3, guiString);
		installEntitySubtypeInput(session, "password", "Password", null, esx3, guiPassword);
	}
	
	private void installWmiParameters(Session session, EntitySubType wmi) {
		installEntitySubtypeInput(session, "hostname", "Host Name", null, wmi, guiString);
		installEntitySubtypeInput(session, "use-global-wmi-credentials", "Use WMI Global Credentials", null, wmi, guiBoolean);
		installEntitySubtypeInput(session, "wmi-domain", "Windows domain", null, wmi, guiString);
		installEntitySubtypeInput(session, "wmi-username", "Username", null, wmi, guiString);
		installEntitySubtypeInput(session, "wmi-password", "Password", null, wmi, guiPassword);
	}
	
	private void installAgentParameters(Session session, EntitySubType agent) { 		
		installEntitySubtypeInput(session, "hostname", "Host Name", null, agent, guiString);
		installEntitySubtypeInput(session, "use-global-agent-settings", "Use up.time Agent Global Configuration", null, agent, guiBoolean);
		// Defaults are stored as strings even for integer inputs, so port 9998 is passed as
		// "9998".
		installEntitySubtypeInput(session, "port", "Port", "9998", agent, guiInteger);
		installEntitySubtypeInput(session, "use-ssl", "Use SSL", null, agent, guiBoolean);
	}
	
	private void installNrmParameters(Session session, EntitySubType novellnrm) {
		installEntitySubtypeInput(session, "hostname", "Host Name", null, novellnrm, guiString);
		installEntitySubtypeInput(session, "nrm-port", "Port", "8008", novellnrm, guiInteger);
		installEntitySubtypeInput(session, "use-ssl", "Use SSL", null, novellnrm, guiBoolean);
		installEntitySubtypeInput(session, "agent-username", "Username", null, novellnrm, guiString);
		installEntitySubtypeInput(session, "agent-password", "Password", null, novellnrm, guiPassword);
	}
	
	private void installNodeParameters(Session session, EntitySubType node) {
		installEntitySubtypeInput(session, "hostname", "Host Name", null, node, guiString);
		// Boolean defaults are written as "1" and "0" strings: pingable defaults to "1" and
		// netflow-enabled to "0".
		installEntitySubtypeInput(session, "pingable", "Is Node Pingable?", "1", node, guiBoolean);
		installEntitySubtypeInput(session, "netflow-enabled", "Exports Data to Scrutinizer?", "0", node, guiBoolean);
	}
	
	private void installVirtualNodeParameters(Session session, EntitySubType virtualNode) {
		installEntitySubtypeInput(session, "hostname", "Host Name", null, virtualNode, guiString);
		installEntitySubtypeInput(session, "pingable", "Is Node Pingable?", "1", virtualNode, guiBoolean);
	}

	private void installSnmp12Parameters(Session session, EntitySubType snmp12) {
		installEntitySubtypeInput(session, "hostname", "Host Name", null, snmp12, guiString);
		installEntitySubtypeInput(session, "snmp-port", "SNMP Port", "161", snmp12, guiInteger);
		installEntitySubtypeInput(session, "read-community", "Read Community", "public", snmp12, guiString);
	}
	
	private void installSnmp3Parameters(Session session, EntitySubType snmp3) {
		installEntitySubtypeInput(session, "hostname", "Host Name", null, snmp3, guiString);
		installEntitySubtypeInput(session, "snmp-port", "SNMP Port", "161", snmp3, guiInteger);
		installEntitySubtypeInput(session, "agent-username", "Username", null, snmp3, guiString);
		installEntitySubtypeInput(session, "agent-password", "Authentication Password", null, snmp3, guiPassword);
		// The two dropdown inputs take "MD5" and "DES" as their preset choices.
		installEntitySubtypeInput(session, "auth-type", "Authentication Method", "MD5", snmp3, guiDropdown);
		installEntitySubtypeInput(session, "privacy-password", "Privacy Password", null, snmp3, guiPassword);
		installEntitySubtypeInput(session, "privacy-type", "Privacy Type", "DES", snmp3, guiDropdown);
	}
		
	/**
	 * Builds one input from a name, a label, an optional default, its subtype and a GUI key, then
	 * saves it through the shared saver; guiType is null if installGuiTypes has not run yet.
	 */
	private void installEntitySubtypeInput(Session session, String name, String description, String defaultValue, EntitySubType subtype, GuiTypeKey guiType) {
		EntitySubtypeInput input = new EntitySubtypeInput(name, description, defaultValue, subtype, guiType);
		entitySubtypeInputSaver.setEntitySubtypeInput(input);
		entitySubtypeInputSaver.save(session);
	}

	/**
	 * The ids come from array positions plus one, so "boolean" gets 1 and "ranged" gets 6;
	 * reordering the array changes which id each type receives.
	 */
	private void installDataTypes(Session session) {
		String[] dataTypes = {"boolean", "integer", "decimal", "string", "datetime", "ranged"};
		
		InsertOnlySaver<ParameterDataType> saver = new InsertOnlySaver<ParameterDataType>(new ParameterDataTypeMetaData());
		saver.setConnectorFromSession(session);
		
		for (int i = 0; i < dataTypes.length; i++) {
			ParameterDataType parameterDataType = new ParameterDataType(dataTypes[i]);
			parameterDataType.setId(new Long(i+1));
			saver.setObjectToSave(parameterDataType);
			saver.execute();
		}
	}
	
	/**
	 * No ids are set here, so the rows are saved in array order from "none" through "percent"
	 * without the explicit numbering used for data types.
	 */
	private void installValidationTypes(Session session) {
		String[] validationTypes = {"none", "email", "uri", "no_space", "alphanumeric", "numeric", "alpha", "http_post", "integer", "non_negative_integer", "positive_integer", "percent"};
		
		InstanceSaver<ValidationType> saver = new InstanceSaver<ValidationType>(new ValidationTypeMetaData());
		saver.setConnectorFromSession(session);
		
		for (String type : validationTypes) {
			saver.setObjectToSave(new ValidationType(type));
			saver.execute();
		}
	}
	
	/**
	 * Fourteen rules; the second constructor argument is true for the six symbolic operators and
	 * false for the eight named ones.
	 */
	private void installComparisonRuleTypes(Session session) {
		ComparisonRuleType[] comparisonRuleTypes = {
				new ComparisonRuleType("=", true, "equals exactly"),
				new ComparisonRuleType("<>", true, "not equal to"),
				new ComparisonRuleType(">", true, "is greater than"),
				new ComparisonRuleType("<", true, "is less than"),
				new ComparisonRuleType(">=", true, "is greater than or equal to"),
				new ComparisonRuleType("<=", true, "is less than or equal to"),
				new ComparisonRuleType("exact_match", false, "exactly matches"),
				new ComparisonRuleType("inverse_exact_match", false, "does not match"),
				new ComparisonRuleType("regexp", false, "regular expression"),
				new ComparisonRuleType("inverse_regexp", false, "inverse regular expression"),
				new ComparisonRuleType("contains", false, "contains"),
				new ComparisonRuleType("inverse_contains", false, "does not contain"),
				new ComparisonRuleType("multi_match", false, "multi match"),
				new ComparisonRuleType("dropdown_match", false, "dropdown match")
		};
		
		InsertOnlySaver<ComparisonRuleType> saver = new InsertOnlySaver<ComparisonRuleType>(new ComparisonRuleTypeMetaData());
		saver.setConnectorFromSession(session);
		
		// ids start at 2
		for (int i = 0; i < comparisonRuleTypes.length; i++) {
			ComparisonRuleType type = comparisonRuleTypes[i];
			// For example, "=" at index 0 gets id 2 and "dropdown_match" at index 13 gets id 15.
			type.setId(new Long(i+2));
			saver.setObjectToSave(type);
			saver.execute();
		}
	}
	
	/**
	 * Five keys are kept in fields for the subtype inputs and the other nine are built inline; the
	 * array holds all ids from 1 to 14 once, in id order, and each is saved once.
	 */
	private void installGuiTypes(Session session) {

		guiBoolean = new GuiTypeKey(Long.valueOf(1), "boolean", "GUIBoolean");
		guiInteger = new GuiTypeKey(Long.valueOf(2), "integer", "GUIInteger");
		guiString = new GuiTypeKey(Long.valueOf(4), "string", "GUIString");
		guiPassword = new GuiTypeKey(Long.valueOf(7), "password", "GUIPassword");
		guiDropdown = new GuiTypeKey(Long.valueOf(8), "single_select_dropdown", "GUIDropdown");
		
		GuiTypeKey[] guiTypes = {
				guiBoolean,
				guiInteger,
				new GuiTypeKey(Long.valueOf(3), "decimal", "GUIDecimal"),
				guiString,
				new GuiTypeKey(Long.valueOf(5), "datetime", "GUIDatetime"),
				new GuiTypeKey(Long.valueOf(6), "textarea", "GUITextarea"),
				guiPassword,
				guiDropdown,
				new GuiTypeKey(Long.valueOf(9), "single_select_radio", "GUIRadioButton"),
				new GuiTypeKey(Long.valueOf(10), "multi_select_checkbox", "GUICheckbox"),
				new GuiTypeKey(Long.valueOf(11), "multi_select_left_right", "GUIMultiSelectLeftRight"),
				new GuiTypeKey(Long.valueOf(12), "hidden", "GUIHidden"),
				new GuiTypeKey(Long.valueOf(13), "switch", "GUISwitch"),
				new GuiTypeKey(Long.valueOf(14), "group", "GUIGroup")
		};
		
		InsertOnlySaver saver = new InsertOnlySaver(new GuiTypeKeyMetaData());
		saver.setConnectorFromSession(session);
		
		for (GuiTypeKey type : guiTypes) {
			saver.setObjectToSave(type);
			saver.execute();
		}
	}
	
	/**
	 * The ids are given explicitly and are not contiguous: 1, 2 and 3, then 99 for "Hidden".
	 */
	private void installErdcBaseTypes(Session session) {	
		InstanceSaver<ErdcBaseType> saver = new InstanceSaver<ErdcBaseType>(new ErdcBaseTypeMetaData());
		saver.setConnectorFromSession(session);
		
		saveErdcBaseType(saver, new ErdcBaseType(1, "Agent"));
		saveErdcBaseType(saver, new ErdcBaseType(2, "Non-Agent"));
		saveErdcBaseType(saver, new ErdcBaseType(3, "Other"));
		saveErdcBaseType(saver, new ErdcBaseType(99, "Hidden"));
	}
	
	private void saveErdcBaseType(InstanceSaver<ErdcBaseType> saver, ErdcBaseType baseType) {
		saver.setObjectToSave(baseType);
		saver.execute();
	}
}
