package com.meldaro.uptime.orchestrator;

/**
 * One named, typed input value that an orchestrator action passes to its workflow; a row of
 * vmo_action_input (see VmoActionInputTable).
 */
public class VmoActionInput {
  private Long id;
  private Long vmoActionId;
  private String name;
  private String value;
  private String type;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getVmoActionId() {
    return vmoActionId;
  }

  public void setVmoActionId(Long vmoActionId) {
    this.vmoActionId = vmoActionId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Inventory types ("VC:...") hold an object id whose orchestrator object must be looked up
   * before the workflow runs; other types hold the value itself.
   */
  public boolean requiresLookup() {
    // A null type needs no lookup. The prefix check is case-sensitive, so a type starting "vc:"
    // needs no lookup either.
    return type != null && type.startsWith("VC:");
  }
}
