/*
 * Row object for the erdc_base table, filled by ErdcBaseMetaData, which matches each field to a
 * column by property name. classToRun is the key for ErdcBaseByClassToRunLoader.
 * ErdcBaseCollection compares it with fully qualified Java class names.
 */
package com.meldaro.uptime.base.erdc.instance;

public class ErdcBase {

    private Long erdcBaseId;
    /**
     * Read from class_to_run.
     */
    private String classToRun;
    /**
     * Read from the performance_type column.
     */
    private boolean performance;
    /**
     * Read from the is_external column.
     */
    private boolean external;
    private Integer erdcBaseTypeId;
    private String version;
    private String name;
    /**
     * Read from the class column, which EntityHasErdcInstanceByBaseLoader filters on and
     * ErdcBaseClassByEntityIdLoader returns.
     */
    private String className;

    public String getClassToRun() {
        return classToRun;
    }

    public Long getErdcBaseId() {
        return erdcBaseId;
    }

    public Integer getErdcBaseTypeId() {
        return erdcBaseTypeId;
    }

    public boolean isExternal() {
        return external;
    }

    public String getName() {
        return name;
    }

    public boolean isPerformance() {
        return performance;
    }

    public String getVersion() {
        return version;
    }

    public void setClassToRun(String classToRun) {
        this.classToRun = classToRun;
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    public void setErdcBaseTypeId(Integer erdcBaseTypeId) {
        this.erdcBaseTypeId = erdcBaseTypeId;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerformance(boolean performance) {
        this.performance = performance;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
