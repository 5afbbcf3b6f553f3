/*
 * Holds one action: an id, a display name and the fully qualified class name that ActionProfile
 * loads and instantiates when the action runs.
 */
package com.meldaro.uptime.base.notification;

public class Action {
	private Long id;
	private String classToRun;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Action() {
	}

	/**
	 * The name comes first and the class name second, and the id stays null until it is set.
	 */
	public Action(String name, String className) {
		this.name = name;
		this.classToRun = className;
	}

	public String getClassToRun() {
		return classToRun;
	}

	public void setClassToRun(String classToRun) {
		this.classToRun = classToRun;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
