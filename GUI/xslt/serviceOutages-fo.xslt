<?xml version="1.0" encoding="UTF-8"?>
<!--
  serviceOutages, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportServiceOutages (base/display/report/svcout):
  report/header (title, datestart, dateend, globalsort, sortfield, sortdirection), entity
  (displayname, outage-list/outage rows (datetime, state, servicename, message, displayname, duration))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
