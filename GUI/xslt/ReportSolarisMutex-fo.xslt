<?xml version="1.0" encoding="UTF-8"?>
<!--
  ReportSolarisMutex, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportSolarisMutexException (base/display/report/solarismutex):
  report/header (title, datestart, dateend, dailyhours, threshold),
  smtx_table/entity rows (name, cpu_count, smtx_avg)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
