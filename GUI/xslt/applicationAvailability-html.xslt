<?xml version="1.0" encoding="UTF-8"?>
<!--
  applicationAvailability, as an HTML page: the XML that its generator builds,
  ReportApplicationAvailability (base/display/report/appavail):
  report/header (title, datestart, dateend), service-status (title, service rows (service-name,
  ok, warn, crit, maint, unknown))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
