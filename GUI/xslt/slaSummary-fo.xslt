<?xml version="1.0" encoding="UTF-8"?>
<!--
  slaSummary, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportSlaSummary (sla/report):
  report/header (title, datestart, dateend, compliancePeriod), sla (name, description/descriptionLine,
  targetPercent, timePeriod/periodEntry[@name], compliancePeriodType, charts, periods/period[@bold]
  rows (date, sloName, minutesDown, percentUp))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
