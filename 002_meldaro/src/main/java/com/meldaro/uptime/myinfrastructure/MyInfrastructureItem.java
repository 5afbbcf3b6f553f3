package com.meldaro.uptime.myinfrastructure;

/**
 * Display data shared by the groups and elements of the infrastructure tree: id, name and
 * description.
 */
public class MyInfrastructureItem
{
	/**
	 * The id is boxed and null until set. A null name is allowed, and
	 * MyInfrastructureInfoComparator sorts it first.
	 */
	private Long id;
	private String name;
	private String description;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
