<?xml version="1.0" encoding="UTF-8"?>
<!--
  CPUUtilizationRatio, as an HTML page: the XML that its generator builds,
  ReportCPUUtilizationRatio (base/display/report/cpuratio):
  report/header (title, datestart, dateend, dailyhours, threshold),
  utilratio_table/entity rows (name, cpu_sys, cpu_usr, cpu_ratio)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
