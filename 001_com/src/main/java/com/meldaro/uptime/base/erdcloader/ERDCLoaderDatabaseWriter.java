/*
 * Writes a parsed monitor definition to the database: first its base record, then each parameter
 * in list order, and for each parameter its validation rules, error messages and select options.
 * Parameters are remembered by their position so that later ones can point to an earlier parent
 * group or sub-parent range by that position. The base and the current parameter are held in
 * fields that the helper methods read, so the helpers must run in the order writeToDatabase calls
 * them.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.setup.upgrade.ErdcBaseSaverDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOption;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOptionMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationErrorMessage;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationErrorMessageMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameter;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameterMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ERDCLoaderDatabaseWriter {

  private ErdcBase erdcBase;
  /**
   * Maps a parameter's zero-based position in the definition list to its saved object; rebuilt on
   * every write.
   */
  private Map<Long, ErdcParameter> parameterByInsertId;
  private ERDCLoaderReferenceData referenceData;
  /**
   * The parameter currently being written; the add* helpers read its id instead of taking it as an
   * argument.
   */
  private ErdcParameter parameter;

  protected void writeToDatabase(ParsedERDC parsedERDC, ERDCLoaderReferenceData refData, Session session) {
    referenceData = refData;
    parameterByInsertId = new HashMap<Long, ErdcParameter>();
    // The base is saved first because every parameter is populated with its base id.
    writeErdcBaseTable(parsedERDC, session);

    long erdcIndex = 0;

    ErdcParameterSaver parameterSaver = new ErdcParameterSaver();
    for (ParameterDefinition erdcParam : parsedERDC.getAllParameterDefinitions()) {

      parameter = populateParameterFromDefinition(erdcParam);
      // Registered before later definitions are processed; a parent's definition id must equal its
      // position in the list for the lookups below to find it.
      parameterByInsertId.put(new Long(erdcIndex), parameter);

      populateParentGroupId(erdcIndex, erdcParam, parameter);
      doSubParentRange(erdcIndex, erdcParam, parameter);

      // The parameter is saved before its rules, messages and options, since those rows are
      // written with the id read from it after saving.
      parameterSaver.setErdcParameter(parameter);
      parameterSaver.save(session);

      boolean hasValidationRules = (erdcParam.getValidationRule() != null);
      boolean hasSelectOptions = erdcParam.getGuiType().isMultiValued();
      boolean hasErrorMessages = (erdcParam.getErrorMessage() != null);

      if (hasValidationRules) {
        addValidationRules(erdcParam, session);
      }

      if (hasErrorMessages) {
        addErrorMessages(erdcParam, session);
      }

      if (hasSelectOptions) {
        addSelectOptions(erdcParam, session);
      }

      // Advances once per definition, keeping the index aligned with the list position.
      erdcIndex++;
    }
  }

  private ErdcParameter populateParameterFromDefinition(ParameterDefinition erdcParam) {
    ParameterPopulator populator = new ParameterPopulator();
    populator.setReferenceData(referenceData);
    return populator.populateParameterFromDefinition(new ErdcParameter(), erdcParam, erdcBase.getErdcBaseId());
  }

  private void writeErdcBaseTable(ParsedERDC parsedERDC, Session session) {
    ErdcBase base = new ErdcBase();

    base.setErdcBaseTypeId(parsedERDC.getBaseType().getId());
    base.setPerformance(parsedERDC.isPerformanceERDC());
    base.setExternal(parsedERDC.isExternal());
    base.setVersion(parsedERDC.getVersion());

    base.setClassToRun(parsedERDC.getExec());
    base.setName(parsedERDC.getName());

    ErdcBaseSaverDeleter saver = new ErdcBaseSaverDeleter();
    saver.setSession(session);
    saver.save(base);
    erdcBase = base;
  }

  /**
   * Example: with definitions [group, field] where field's parent group has id 0, the lookup
   * returns the group's saved parameter and its database id becomes the field's parent group id;
   * top-level parameters get null.
   */
  private void populateParentGroupId(Long erdcIndex, ParameterDefinition erdcParam, ErdcParameter parameter) {
    ErdcParameter parent = null;
    ParameterDefinition parentGroup = erdcParam.parentGroup;
    if (parentGroup != null) {
      long id = parentGroup.id;
      parent = parameterByInsertId.get(id);
      parameter.setParentGroupId(parent.getId());
    } else {
      parameter.setParentGroupId(null);
    }
  }

  private void doSubParentRange(Long erdcIndex, ParameterDefinition erdcParam, ErdcParameter parameter) {
    ParameterDefinition subParentRange = erdcParam.subParentRange;
    if (subParentRange != null) {
      long id = subParentRange.id;
      // Same positional lookup as for the parent group, used here for the sub-parent range.
      parameter.setSubParentId(parameterByInsertId.get(id).getId());
    } else {
      parameter.setSubParentId(null);
    }
  }

  private void addSelectOptions(ParameterDefinition erdcParam, Session session) {
    GuiType guiType = erdcParam.getGuiType();
    if (guiType.isMultiValued()) {
      InstanceSaver<ErdcSelectOption> saver = new InstanceSaver<ErdcSelectOption>(new ErdcSelectOptionMetaData());
      saver.setConnectorFromSession(session);
      List<String> options = guiType.getOptions();

      for (String value : options) {
        ErdcSelectOption selectOption = new ErdcSelectOption();
        // One select option row is written per GUI option value, linked by the parameter id
        // narrowed to int.
        selectOption.setParameterId(parameter.getId().intValue());
        selectOption.setName(value);
        saver.setObjectToSave(selectOption);
        saver.execute();
      }
    }
  }

  private void addErrorMessages(ParameterDefinition erdcParam, Session session) {
    Map<String, String> errorMessage = erdcParam.getErrorMessage();
    if (errorMessage == null) {
      return;
    }

    InstanceSaver<ValidationErrorMessage> saver = new InstanceSaver<ValidationErrorMessage>(
        new ValidationErrorMessageMetaData());
    saver.setConnectorFromSession(session);
    // Each key names a validation rule resolved through the reference data; the value is the
    // message text.
    for (String valKey : errorMessage.keySet()) {
      ValidationErrorMessage message = new ValidationErrorMessage();
      message.setValidationRule(referenceData.getValidationRule(valKey));
      message.setErdcParameterId(parameter.getId());
      message.setMessage(errorMessage.get(valKey));
      saver.setObjectToSave(message);
      saver.execute();
    }
  }

  private void addValidationRules(ParameterDefinition erdcParam, Session session) {
    List<String> validation = erdcParam.getValidationRule();
    if (validation == null) {
      return;
    }

    InstanceSaver<ValidationRuleParameter> saver = new InstanceSaver<ValidationRuleParameter>(
        new ValidationRuleParameterMetaData());
    saver.setConnectorFromSession(session);
    // One link row is written per listed rule name.
    for (String ruleName : validation) {
      ValidationRuleParameter vrp = new ValidationRuleParameter();
      vrp.setValidationRule(referenceData.getValidationRule(ruleName));
      vrp.setErdcParameterId(parameter.getId());
      saver.setObjectToSave(vrp);
      saver.execute();
    }
  }

  public ErdcBase getErdcBase() {
    return erdcBase;
  }

}
