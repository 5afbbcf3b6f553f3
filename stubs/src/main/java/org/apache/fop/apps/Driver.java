/*
 * Stand-in for org.apache.fop.apps.Driver of FOP 0.20.5 (that version is not served): a small
 * replacement handing on to the current FOP. The content handler it gives turns the XSL-FO events
 * it receives into a PDF on the output stream, with the base directory, font base directory and
 * fonts put in Configuration.
 */
package org.apache.fop.apps;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;
import org.apache.fop.configuration.FontInfo;
import org.apache.fop.configuration.FontTriplet;
import org.xml.sax.ContentHandler;

public class Driver {

	public static final int RENDER_PDF = 1;

	private static FopFactory factory;

	private Logger logger;
	private int renderer = RENDER_PDF;
	private OutputStream outputStream;

	public Driver() {
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public void setRenderer(int renderer) {
		// Anything but PDF throws in this stub, unlike FOP's Driver, which also drives AWT,
		// PostScript, print and other renderers.
		if (renderer != RENDER_PDF) {
			throw new IllegalArgumentException("Only the PDF renderer is supported: " + renderer);
		}
		this.renderer = renderer;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * A handler that renders the XSL-FO document it receives as PDF to the output stream.
	 */
	public ContentHandler getContentHandler() {
		try {
			Fop fop = getFactory().newFop(MimeConstants.MIME_PDF, outputStream);
			return fop.getDefaultHandler();
		} catch (Exception e) {
			if (logger != null) {
				logger.error("Unable to set up the PDF renderer", e);
			}
			throw new IllegalStateException("Unable to set up the PDF renderer", e);
		}
	}

	/** Drops the images the current factory holds. */
	public static synchronized void clearImageCache() {
		if (factory != null) {
			factory.getImageManager().getCache().clearCache();
		}
	}

	/**
	 * A factory of its own for each document, from the present configuration: FOP reads the parsed
	 * configuration when a document starts rendering, and documents rendered at once cannot share it.
	 */
	private static synchronized FopFactory getFactory() throws Exception {
		String config = buildConfiguration();
		String baseDir = Configuration.getStringValue("baseDir");
		URI base = new File(baseDir == null ? "." : baseDir).getAbsoluteFile().toURI();
		FopConfParser parser = new FopConfParser(new ByteArrayInputStream(config.getBytes("UTF-8")), base);
		factory = parser.getFopFactoryBuilder().build();
		return factory;
	}

	private static String buildConfiguration() {
		StringBuilder xml = new StringBuilder("<fop version=\"1.0\">");
		String fontBaseDir = Configuration.getStringValue("fontBaseDir");
		if (fontBaseDir != null) {
			String uri = new File(fontBaseDir).getAbsoluteFile().toURI().toString();
			xml.append("<font-base>").append(escape(uri.endsWith("/") ? uri : uri + "/")).append("</font-base>");
		}
		xml.append("<renderers><renderer mime=\"").append(MimeConstants.MIME_PDF).append("\"><fonts>");
		Object fonts = Configuration.getValue("fonts");
		if (fonts instanceof List) {
			for (Object o : (List<?>) fonts) {
				FontInfo font = (FontInfo) o;
				xml.append("<font kerning=\"").append(font.getKerning() ? "yes" : "no")
						.append("\" embed-url=\"").append(escape(relative(font.getEmbedFile()))).append("\">");
				for (FontTriplet triplet : font.getFontTriplets()) {
					xml.append("<font-triplet name=\"").append(escape(triplet.getName()))
							.append("\" style=\"").append(escape(triplet.getStyle()))
							.append("\" weight=\"").append(escape(triplet.getWeight())).append("\"/>");
				}
				xml.append("</font>");
			}
		}
		xml.append("</fonts></renderer></renderers></fop>");
		return xml.toString();
	}

	/** The old API gave font files from the font base directory with a leading slash. */
	private static String relative(String path) {
		return path.startsWith("/") ? path.substring(1) : path;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
