<?xml version="1.0" encoding="UTF-8"?>
<!--
  ReportWIO, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportWIO (base/display/report/wio):
  report/header (title, datestart, dateend, dailyhours, threshold),
  wio_table/entity rows (name, wio_max, wio_min, wio_avg)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
