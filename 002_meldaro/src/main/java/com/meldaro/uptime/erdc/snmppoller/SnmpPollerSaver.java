/*
 * Turns a submitted SNMP poller page into stored monitor configuration: one output parameter and
 * one SnmpPollerConfig per OID block, plus a response-time parameter. prepareForSave is the entry
 * point. In Add or Clone mode it first creates and saves a new hidden ErdcBase, then sorts the OID
 * blocks and hands them to updateErdcParameters. That method reuses parameters and configs already
 * keyed by erdc parameter id, saves each one in screen order, and rebuilds the retained-parameter
 * and simple-rule lists. It then bulk-deletes any parameter the page no longer uses. Lookups of
 * GUI types and device configs are cached per saver instance.
 */
package com.meldaro.uptime.erdc.snmppoller;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.entity.configuration.NetworkDeviceConfig;
import com.meldaro.uptime.base.entity.configuration.NetworkDeviceConfigLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdcloader.BaseType;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.erdc.ErdcPageMode;
import com.meldaro.uptime.erdc.custom.CustomErdcPageSaver;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.erdc.custom.page.ErdcRetainedParameterInfo;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;
import com.meldaro.uptime.erdc.snmppoller.model.OidBlock;
import com.meldaro.uptime.erdc.snmppoller.model.SnmpPollerPage;
import com.meldaro.uptime.snmp.mibcache.MibCache;
import com.meldaro.uptime.snmp.mibcache.MibNode;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SnmpPollerSaver extends CustomErdcPageSaver<SnmpPollerPage> {

  /**
   * Cache of GUI type keys by type name. Because containsKey is checked rather than a null value,
   * a null load result is also cached and not loaded again.
   */
  private final Map<String, GuiTypeKey> guiTypes = Maps.newHashMap();
  /**
   * Cache of network device configs by entity id, filled lazily by getIfNameOid. A null config is
   * cached the same way.
   */
  private final Map<Long, NetworkDeviceConfig> configs = Maps.newHashMap();

  public SnmpPollerSaver(final Session session) {
    super(session);
  }

  private ErdcBase createErdcBase() {
    final ErdcBase erdcBase = new ErdcBase();
    erdcBase.setClassToRun(SnmpPollerErdc.class.getName());
    erdcBase.setPerformance(false);
    erdcBase.setExternal(false);
    erdcBase.setErdcBaseTypeId(BaseType.HIDDEN.getId());
    erdcBase.setVersion("6.1");
    InstanceSaverCollection.save(erdcBase, session);
    // The name embeds getErdcBaseId(), which is read only after the first save, so the base is
    // saved a second time with that name.
    return resaveWithUniqueName(erdcBase, session);
  }

  private ErdcBase resaveWithUniqueName(final ErdcBase erdcBase, final Session session) {
    erdcBase.setName("SNMP Poller " + erdcBase.getErdcBaseId());
    InstanceSaverCollection.save(erdcBase, session);
    return erdcBase;
  }

  private Map<Long, SnmpPollerConfig> getExistingConfigs(final Set<Long> erdcParameterIds) {
    final SnmpPollerConfigByErdcParameterIdListLoader loader = new SnmpPollerConfigByErdcParameterIdListLoader();
    loader.setParameterIds(erdcParameterIds);
    final Collection<SnmpPollerConfig> configs = (Collection) loader.execute(session);
    // Guava's uniqueIndex fails on two configs with the same parameter id. The result is copied
    // into a HashMap so callers get a mutable map.
    return Maps.newHashMap(Maps.uniqueIndex(configs, SnmpPollerConfig.toErdcParameterId));
  }

  private ErdcParameter createErdcParameter(final ErdcBase erdcBase) {
    // Shared defaults for every new parameter: output type, length 10 and an empty default value,
    // tied to the given base.
    final ErdcParameter parameter = new ErdcParameter();
    parameter.setErdcBaseId(erdcBase.getErdcBaseId());
    parameter.setParameterType(ErdcParameterType.OUTPUT);
    parameter.setLength(10);
    parameter.setDefaultValue("");
    return parameter;
  }

  private ErdcParameter getResponseTime(final ErdcRetainedParameterInfo parameterInfo,
                                        final ErdcBase erdcBase,
                                        final Map<Long, ErdcParameter> existingParameters) {
    // An existing parameter is returned unchanged; in Add or Clone mode prepareForSave has nulled
    // the timer's id, so a new one is built.
    if (parameterInfo.getErdcParameterId() != null && existingParameters.containsKey(parameterInfo.getErdcParameterId())) {
      return existingParameters.get(parameterInfo.getErdcParameterId());
    }

    final ErdcParameter parameter = createErdcParameter(erdcBase);
    parameter.setGuiBasic(true);
    parameter.setControlOptions("width: 50px");
    parameter.setDataType(ErdcDataType.INTEGER);
    parameter.setGuiType(getGuiType("integer"));
    parameter.setUnits("ms");
    parameter.setShortDescription("Response time");
    parameter.setLongDescription("Response time in ms");
    parameter.setName("timer");
    return parameter;
  }

  private ErdcParameter getErdcParameter(final OidBlock oidBlock,
                                         final ErdcBase erdcBase,
                                         final Map<Long, ErdcParameter> existingParameters) {
    final ErdcParameter parameter;
    // Reused parameters keep their stored data type and GUI type; only units and descriptions are
    // refreshed from the block below.
    if (oidBlock.getErdcParameterId() != null && existingParameters.containsKey(oidBlock.getErdcParameterId())) {
      parameter = existingParameters.get(oidBlock.getErdcParameterId());
    } else {
      parameter = createErdcParameter(erdcBase);
      parameter.setGuiBasic(false);
      parameter.setControlOptions("");

      final MibNode mibNode = MibCache.getInstance().get(oidBlock.getOid());
      final DataType dataType = oidBlock.getDataType();
      // Data type comes from the MIB node while the GUI type comes from the block's DataType
      // alone. For example, an Integer OID that is a table column becomes RANGED but still gets
      // the integer GUI type.
      parameter.setDataType(getErdcDataType(mibNode, dataType));
      parameter.setGuiType(getGuiType(dataType));
    }
    parameter.setUnits(oidBlock.getUnit());
    parameter.setShortDescription(oidBlock.getName());
    parameter.setLongDescription(oidBlock.getDescription());
    return parameter;
  }

  private ErdcDataType getErdcDataType(final MibNode mibNode,
                                       final DataType dataType) {
    // Table-column status takes precedence over the chosen DataType, so any table column is RANGED
    // whatever its type.
    if (mibNode.isTableColumn()) {
      return ErdcDataType.RANGED;
    } else if (dataType == DataType.Integer) {
      return ErdcDataType.INTEGER;
    } else {
      return ErdcDataType.STRING;
    }
  }

  private SnmpPollerConfig getSnmpPollerConfig(final OidBlock oidBlock,
                                               final ErdcParameter parameter,
                                               final Map<Long, SnmpPollerConfig> existingConfigs,
                                               final Long entityId) {
    final SnmpPollerConfig config;

    // A config is matched through the block's parameter id, not its OID, so changing a block's OID
    // updates the same config row.
    if (oidBlock.getErdcParameterId() != null && existingConfigs.containsKey(oidBlock.getErdcParameterId())) {
      config = existingConfigs.get(oidBlock.getErdcParameterId());
    } else {
      config = new SnmpPollerConfig();
      // When this runs from updateErdcParameters, saveParameterInfo has already saved the
      // parameter, so getId() is read after that save.
      config.setErdcParameterId(parameter.getId());
    }

    config.setOid(oidBlock.getOid());
    config.setDataType(oidBlock.getDataType());
    config.setDataTypeHandling(oidBlock.getDataTypeHandling());
    config.setRowLabels(oidBlock.getRowLabels());

    // A null row-label choice clears any column stored earlier. InterfaceNames resolves the column
    // from the entity's device config, and TableColumn takes the column the user entered.
    if (oidBlock.getRowLabels() == null) {
      config.setRowLabelTableColumn(null);
    } else {
      switch (oidBlock.getRowLabels()) {
        case InterfaceNames:
          config.setRowLabelTableColumn(getIfNameOid(entityId));
          break;
        case TableColumn:
          config.setRowLabelTableColumn(oidBlock.getRowLabelTableColumn());
          break;
      }
    }
    return config;
  }

  private void updateErdcParameters(final List<OidBlock> oidBlocks,
                                    final ErdcRetainedParameterInfo responseTime,
                                    final ErdcConfiguration erdcConfiguration,
                                    final Long entityId) {
    final Map<Long, ErdcParameter> existingParameters = getErdcParameters(erdcConfiguration);
    // Starts as every known parameter id; ids still used are removed below, and whatever is left
    // is deleted at the end.
    final Set<Long> remainingParameterIds = Sets.newHashSet(existingParameters.keySet());
    final Map<Long, SnmpPollerConfig> existingConfigs = getExistingConfigs(remainingParameterIds);

    // The retained-parameter and rule lists are rebuilt from the page on every save, so entries
    // for removed or changed blocks disappear.
    erdcConfiguration.getRetainedParameters().clear();
    erdcConfiguration.getSimpleRules().clear();

    int screenOrder = 1;
    for (final OidBlock oidBlock : oidBlocks) {
      final ErdcParameter parameter = getErdcParameter(oidBlock, erdcConfiguration.getErdcBase(), existingParameters);
      // Names are assigned by position even for reused parameters. With three blocks they become
      // snmp-poller-param-1 to -3 with screen orders 1 to 3.
      parameter.setName("snmp-poller-param-" + screenOrder);
      // The post-increment leaves screenOrder one past the last block. With three blocks the
      // response-time parameter gets order 4, and with none it gets 1.
      saveParameterInfo(oidBlock, screenOrder++, parameter, erdcConfiguration);
      remainingParameterIds.remove(parameter.getId());

      final SnmpPollerConfig config = getSnmpPollerConfig(oidBlock, parameter, existingConfigs, entityId);
      InstanceSaverCollection.save(config, session);
    }

    // The response-time parameter is always handled after the OID blocks, so it is placed last on
    // screen.
    final ErdcParameter parameter = getResponseTime(responseTime, erdcConfiguration.getErdcBase(), existingParameters);
    saveParameterInfo(responseTime, screenOrder, parameter, erdcConfiguration);
    remainingParameterIds.remove(parameter.getId());

    deleteUnusedParameters(remainingParameterIds);
  }

  private void saveParameterInfo(final ErdcRetainedParameterInfo parameterInfo,
                                 final int screenOrder,
                                 final ErdcParameter parameter,
                                 final ErdcConfiguration erdcConfiguration) {
    // Screen order is set before the save so it is stored with the parameter.
    parameter.setScreenOrder(screenOrder);
    final ErdcParameterSaver saver = new ErdcParameterSaver();
    saver.setErdcParameter(parameter);
    saver.save(session);

    addRetainedParameter(erdcConfiguration.getRetainedParameters(), parameterInfo, parameter);
    addSimpleRules(erdcConfiguration.getSimpleRules(), parameterInfo, parameter);
  }

  private void addRetainedParameter(final List<ErdcRetainedParameter> retainedParameters,
                                    final ErdcRetainedParameterInfo parameterInfo,
                                    final ErdcParameter parameter) {
    // Only parameters flagged for graphing become retained parameters.
    if (parameterInfo.isSaveForGraphing()) {
      final ErdcRetainedParameter retainedParameter = new ErdcRetainedParameter();
      retainedParameter.setParameter(parameter);
      retainedParameters.add(retainedParameter);
    }
  }

  private void addSimpleRules(final List<ERDCSimpleRule> rules,
                              final ErdcRetainedParameterInfo parameterInfo,
                              final ErdcParameter parameter) {
    // A null or negative comparison id means no rule. Warning and critical are checked
    // independently, so a parameter gets zero, one or two rules. The warning rule uses type 2 and
    // the critical rule type 3.
    if (parameterInfo.getComparisonRuleWarn() != null && parameterInfo.getComparisonRuleWarn() >= 0) {
      final ERDCSimpleRule warnRule = new ERDCSimpleRule();
      warnRule.setComparisonId(parameterInfo.getComparisonRuleWarn());
      warnRule.setRuleType(2);
      warnRule.setLiteral(parameterInfo.getComparisonValueWarn());
      warnRule.setParameter(parameter);
      rules.add(warnRule);
    }
    if (parameterInfo.getComparisonRuleCrit() != null && parameterInfo.getComparisonRuleCrit() >= 0) {
      final ERDCSimpleRule critRule = new ERDCSimpleRule();
      critRule.setComparisonId(parameterInfo.getComparisonRuleCrit());
      critRule.setRuleType(3);
      critRule.setLiteral(parameterInfo.getComparisonValueCrit());
      critRule.setParameter(parameter);
      rules.add(critRule);
    }
  }

  private void deleteUnusedParameters(final Collection<Long> parameterIds) {
    final BulkDeleter deleter = new BulkDeleter(session);
    // Every table that refers to the parameter by erdc_parameter_id is cleared before the
    // erdc_parameter rows themselves, which are deleted last.
    deleter.delete(parameterIds, new TableColumn("snmp_poller_config", "erdc_parameter_id"));
    deleter.delete(parameterIds, new TableColumn("simple_rule", "erdc_parameter_id"));
    deleter.delete(parameterIds, new TableColumn("erdc_retained_parameter", "erdc_parameter_id"));
    deleter.delete(parameterIds, new TableColumn("erdc_request_parameter", "erdc_parameter_id"));
    deleter.delete(parameterIds, new TableColumn("erdc_parameter", "erdc_parameter_id"));
  }

  private GuiTypeKey getGuiType(final DataType dataType) {
    // Only Integer maps to the integer GUI type; every other DataType falls back to the string GUI
    // type.
    if (dataType == DataType.Integer) {
      return getGuiType(ErdcDataType.INTEGER.getDataTypeName());
    } else {
      return getGuiType(ErdcDataType.STRING.getDataTypeName());
    }
  }

  private GuiTypeKey getGuiType(final String name) {
    if (!guiTypes.containsKey(name)) {
      final GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
      loader.setName(name);
      guiTypes.put(name, loader.load(session));
    }
    return guiTypes.get(name);
  }

  private String getIfNameOid(final Long entityId) {
    // Without an entity there is no device config to consult, so the default column OID is used.
    if (entityId == null) {
      return ".1.3.6.1.2.1.2.2.1.2";
    }

    if (!configs.containsKey(entityId)) {
      final NetworkDeviceConfigLoader loader = new NetworkDeviceConfigLoader(session);
      configs.put(entityId, loader.load(entityId));
    }
    final NetworkDeviceConfig config = configs.get(entityId);

    // The alternate OID is chosen only when a device config exists and reports isIfName; a missing
    // config gives the default.
    return (config != null && config.isIfName()) ? ".1.3.6.1.2.1.31.1.1.1.1" : ".1.3.6.1.2.1.2.2.1.2";
  }

  @Override
  protected void prepareForSave(final SnmpPollerPage page) {
    // Add and Clone both need a fresh base. The timer's id is nulled so getResponseTime builds a
    // new response-time parameter instead of reusing the source one.
    if (page.getErdcPageMode() == ErdcPageMode.Add || page.getErdcPageMode() == ErdcPageMode.Clone) {
      final ErdcBase erdcBase = createErdcBase();
      page.getErdcInstance().getConfiguration().setErdcBase(erdcBase);
      page.getSnmpPollerSection().getTimer().setErdcParameterId(null);
    }

    final Map<Integer, OidBlock> oidBlocksMap = page.getSnmpPollerSection().getOidBlocks();
    final List<OidBlock> oidBlocks;
    // A page without OID blocks still saves the response-time parameter and then removes every
    // other existing parameter.
    if (oidBlocksMap == null) {
      oidBlocks = Collections.emptyList();
    } else {
      oidBlocks = Lists.newArrayList(oidBlocksMap.values());
      // Map values have no reliable order; sorting by OidBlock's natural order fixes the sequence
      // that drives names and screen order.
      Collections.sort(oidBlocks);
    }

    updateErdcParameters(oidBlocks,
        page.getSnmpPollerSection().getTimer(),
        page.getErdcInstance().getConfiguration(),
        page.getErdcInstance().getEntityId());
  }
}
