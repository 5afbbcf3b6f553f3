package com.meldaro.uptime.base.display.reportlibrary;

/**
 * What the report library index shows of one published report file: where it is, its display
 * name, the date it was published and the user who published it.
 */
public class PublishedReportInfo {
	private String year;
	private String month;
	/**
	 * The URI, display name and user name are plain strings, null until set.
	 */
	private String uri;
	private String displayName;
	private String userName;
	/**
	 * The date is held as text that is already formatted. Nothing is formatted here.
	 */
	private String formattedDate;
	/**
	 * This is 0 until setRowIndex is called.
	 */
	private int rowIndex;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFormattedDate() {
		return formattedDate;
	}

	public void setFormattedDate(String formattedDate) {
		this.formattedDate = formattedDate;
	}

	/**
	 * The row the report takes in the index table.
	 */
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
}
