/*
 * Holds three independent PDF helpers. One copies every page of another PDF into the current
 * document, one rebuilds a font on the Chinese base font, and one renders an HTML file into a PDF
 * file with the org.xhtmlrenderer ITextRenderer. HeaderFooter and Page call the font helper from
 * their onEndPage methods before drawing text.
 */
package com.tordafen.tools.pdf.util;

import com.tordafen.tools.pdf.CN_font.FontChinese;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

public class PDFUtil {

	// 将pdf添加
	public void addToPdfUtil(PdfWriter writer, Document document, PdfReader reader) throws DocumentException {
		// Reader pages are numbered from 1 through n. Each one is imported as an Image and placed
		// at the origin of a freshly started page.
		int n = reader.getNumberOfPages();
		for (int i = 1; i <= n; i++) {
			document.newPage();
			PdfImportedPage page = writer.getImportedPage(reader, i);
			Image image = Image.getInstance(page);
			image.setAbsolutePosition(0, 0);
			document.add(image);
		}
	}

	public static Font toChieseFont(Font font) {
		Font newFont = null;
		// A null font yields the shared FontChinese.FONT itself. Otherwise a new Font keeps the
		// size, style, colour and any family name, but uses FontChinese.BSAE_FONT as its base
		// font.
		if (font == null) {
			newFont = FontChinese.FONT;
		} else {
			newFont = new Font(FontChinese.BSAE_FONT, font.getSize(), font.getStyle(), font.getColor());
			if (font.getFamilyname() != null) {
				newFont.setFamily(font.getFamilyname());
			}
		}
		return newFont;
	}

	public void HTML2OPDF(String htmlPath, String pdfPath, List<String> fontPaths) throws Exception {
		// The renderer loads its document by URL, so the HTML path is turned into a file URL
		// first.
		String url = new File(htmlPath).toURI().toURL().toString();
		OutputStream os = new FileOutputStream(pdfPath);
		try {
			ITextRenderer renderer = new ITextRenderer();
			ITextFontResolver fontResolver = renderer.getFontResolver();
			if (fontPaths != null && !fontPaths.isEmpty()) {
				URL classPath = getClass().getResource("/");
				for (String font : fontPaths) {
					// A path containing ":" (a drive letter) or starting with "/" is taken as absolute.
					// Other paths resolve against the classpath root. Fonts use Identity-H and are not
					// embedded.
					if (font.contains(":") || font.startsWith("/")) {
						fontResolver.addFont(font, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
					} else {
						fontResolver.addFont(classPath + "/" + font, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
					}
				}
			}
			// Fonts are registered before the document is set. layout must run before createPDF
			// writes to the stream.
			renderer.setDocument(url);
			renderer.layout();
			renderer.createPDF(os);
			System.gc();
		} finally {
			// closed on failure too, so the file is not left open
			os.close();
		}
		System.gc();
	}

}
