<?xml version="1.0" encoding="UTF-8"?>
<!--
  Shared by the reports' -html.xslt stylesheets (each imports this file): renders the XML a report
  generator builds (uptimereport/report, one or more) as a plain HTML page. For each report: the
  header's title; the header's other values as a label/value table; then its content as the XML's
  own shape has it:
  - an element holding only text (or attributes) is a value: label/value table;
  - an element holding only values is a row: rows of one name form a table whose columns are the
    first row's attributes and children; a lone row is shown as a heading and a label/value table;
  - a deeper element is a section: a heading, then its content in the same way;
  - a chart (chart/img/url + querystring) is an image from the front end.
  A report stylesheet may override the modes "heading" or "data" for its own elements.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="yes"/>

	<xsl:variable name="reports" select="/uptimereport/report | /report"/>

	<xsl:template match="/">
		<html>
			<head>
				<title><xsl:value-of select="$reports[1]/header/title"/></title>
				<style type="text/css">
					body { font-family: Verdana, sans-serif; font-size: 10pt; }
					table { border-collapse: collapse; margin: 4px 0 12px 0; }
					th, td { border: 1px solid #999999; padding: 2px 6px; text-align: left; }
					th { background-color: #E0E0E0; }
				</style>
			</head>
			<body>
				<xsl:for-each select="$reports">
					<h1><xsl:value-of select="header/title"/></h1>
					<xsl:call-template name="values">
						<xsl:with-param name="values" select="header/*[not(self::title)]"/>
					</xsl:call-template>
					<xsl:apply-templates select="." mode="data"/>
				</xsl:for-each>
			</body>
		</html>
	</xsl:template>

	<!-- The content of an element: its values, its row tables, its sections, in that order. -->
	<xsl:template match="*" mode="data">
		<xsl:call-template name="values">
			<xsl:with-param name="values" select="*[not(*)]"/>
		</xsl:call-template>
		<xsl:for-each select="*[* and not(*/*) and not(self::header)]">
			<xsl:if test="not(preceding-sibling::*[* and not(*/*)][local-name() = local-name(current())])">
				<xsl:call-template name="rows">
					<xsl:with-param name="rows" select="../*[* and not(*/*)][local-name() = local-name(current())]"/>
				</xsl:call-template>
			</xsl:if>
		</xsl:for-each>
		<xsl:apply-templates select="*[*/*]" mode="section"/>
	</xsl:template>

	<xsl:template match="header" mode="section"/>

	<xsl:template match="*" mode="section">
		<h2><xsl:apply-templates select="." mode="heading"/></h2>
		<xsl:apply-templates select="." mode="data"/>
	</xsl:template>

	<xsl:template match="chart" mode="section">
		<xsl:for-each select="img">
			<p><img src="{url}{querystring}" alt="chart"/></p>
		</xsl:for-each>
	</xsl:template>

	<!-- A heading: the element's name, then its own name or title where it has one. -->
	<xsl:template match="*" mode="heading">
		<xsl:value-of select="local-name()"/>
		<xsl:for-each select="(@name | name[not(*)] | title[not(*)] | displayname[not(*)])[1]">
			<xsl:text>: </xsl:text><xsl:value-of select="."/>
		</xsl:for-each>
	</xsl:template>

	<xsl:template name="values">
		<xsl:param name="values"/>
		<xsl:if test="$values">
			<table>
				<xsl:for-each select="$values">
					<tr><th><xsl:value-of select="local-name()"/></th><td><xsl:apply-templates select="." mode="cell"/></td></tr>
				</xsl:for-each>
			</table>
		</xsl:if>
	</xsl:template>

	<!-- Rows of one name: a table whose columns are the first row's attributes and children. -->
	<xsl:template name="rows">
		<xsl:param name="rows"/>
		<xsl:choose>
			<xsl:when test="count($rows) = 1">
				<h3><xsl:apply-templates select="$rows" mode="heading"/></h3>
				<xsl:call-template name="values">
					<xsl:with-param name="values" select="$rows/@* | $rows/*"/>
				</xsl:call-template>
			</xsl:when>
			<xsl:otherwise>
				<table>
					<tr>
						<xsl:for-each select="$rows[1]/@* | $rows[1]/*">
							<th><xsl:value-of select="local-name()"/></th>
						</xsl:for-each>
					</tr>
					<xsl:for-each select="$rows">
						<xsl:variable name="row" select="."/>
						<tr>
							<xsl:for-each select="$rows[1]/@*">
								<xsl:variable name="column" select="local-name()"/>
								<td><xsl:value-of select="$row/@*[local-name() = $column]"/></td>
							</xsl:for-each>
							<xsl:for-each select="$rows[1]/*">
								<xsl:variable name="column" select="local-name()"/>
								<xsl:variable name="index" select="count(preceding-sibling::*[local-name() = $column]) + 1"/>
								<td><xsl:apply-templates select="$row/*[local-name() = $column][$index]" mode="cell"/></td>
							</xsl:for-each>
						</tr>
					</xsl:for-each>
				</table>
			</xsl:otherwise>
		</xsl:choose>
	</xsl:template>

	<!-- A cell: the element's text, its attributes where it has no text, or its children's values. -->
	<xsl:template match="*" mode="cell">
		<xsl:choose>
			<xsl:when test="*">
				<xsl:for-each select="*">
					<xsl:if test="position() &gt; 1">; </xsl:if>
					<xsl:value-of select="local-name()"/>: <xsl:apply-templates select="." mode="cell"/>
				</xsl:for-each>
			</xsl:when>
			<xsl:when test="normalize-space(.) = '' and @*">
				<xsl:for-each select="@*">
					<xsl:if test="position() &gt; 1">, </xsl:if>
					<xsl:value-of select="local-name()"/>=<xsl:value-of select="."/>
				</xsl:for-each>
			</xsl:when>
			<xsl:otherwise>
				<xsl:value-of select="normalize-space(.)"/>
			</xsl:otherwise>
		</xsl:choose>
	</xsl:template>
</xsl:stylesheet>
