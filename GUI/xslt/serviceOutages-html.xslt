<?xml version="1.0" encoding="UTF-8"?>
<!--
  serviceOutages, as an HTML page: the XML that its generator builds,
  ReportServiceOutages (base/display/report/svcout):
  report/header (title, datestart, dateend, globalsort, sortfield, sortdirection), entity
  (displayname, outage-list/outage rows (datetime, state, servicename, message, displayname, duration))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
