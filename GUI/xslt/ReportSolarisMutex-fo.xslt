<?xml version="1.0" encoding="UTF-8"?>
<!--
  ReportSolarisMutex: the XML that ReportSolarisMutexException (base/display/report/solarismutex) builds, as XSL-FO for the PDF output.
  report/header (title, datestart, dateend, dailyhours, threshold),
  smtx_table/entity rows (name, cpu_count, smtx_avg)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
