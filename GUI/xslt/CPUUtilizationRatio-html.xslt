<?xml version="1.0" encoding="UTF-8"?>
<!--
  CPUUtilizationRatio: the XML that ReportCPUUtilizationRatio (base/display/report/cpuratio) builds, as an HTML page.
  report/header (title, datestart, dateend, dailyhours, threshold),
  utilratio_table/entity rows (name, cpu_sys, cpu_usr, cpu_ratio)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
