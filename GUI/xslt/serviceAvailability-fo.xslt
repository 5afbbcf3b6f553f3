<?xml version="1.0" encoding="UTF-8"?>
<!--
  serviceAvailability, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportServiceAvailability (base/display/report/servavail):
  report/header (title, datestart, dateend), service-status per system (title, service and
  service-hostcheck rows (service-name, ok, warn, crit, maint, unknown))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
