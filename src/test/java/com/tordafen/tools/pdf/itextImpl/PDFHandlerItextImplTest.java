/*
 * Writes real PDF files into a temporary folder through PDFHandlerItextImpl, then reads them back
 * with iText's PdfReader for page counts and sizes and with PDFBox for text. This covers creating
 * PDFs with page events, merging, appending, HTML and Velocity conversion, and PDFUtil's font
 * conversion. The html test depends on the DejaVu font file existing at the fixed system path.
 */
package com.tordafen.tools.pdf.itextImpl;

import static org.junit.Assert.*;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.tordafen.tools.pdf.CN_font.FontChinese;
import com.tordafen.tools.pdf.IPDFHandler;
import com.tordafen.tools.pdf.pageEvent.HeaderFooter;
import com.tordafen.tools.pdf.pageEvent.Page;
import com.tordafen.tools.pdf.util.PDFUtil;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** PDF creation, conversion and merging through PDFHandlerItextImpl, its page events and PDFUtil. */
public class PDFHandlerItextImplTest {
    private static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
    /**
     * Creating or merging without any page events.
     */
    private static final PdfPageEventHelper[] NO_EVENTS = new PdfPageEventHelper[0];

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final IPDFHandler handler = new PDFHandlerItextImpl();

    /** The text of one page, without white space. */
    private static String text(File pdf, int page) throws IOException {
        PDDocument document = PDDocument.load(pdf);
        try {
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setStartPage(page);
            stripper.setEndPage(page);
            // Sorting by position keeps header, body and footer in their order on the page.
            stripper.setSortByPosition(true);
            // Removing all white space makes the assertions independent of line breaks, so "Page 2
            // of 3" reads as Page2of3.
            return stripper.getText(document).replaceAll("\\s", "");
        } finally {
            // The document is closed even if extracting the text fails.
            document.close();
        }
    }

    private static int pages(File pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf.getPath());
        int n = reader.getNumberOfPages();
        reader.close();
        return n;
    }

    /** A PDF with one paragraph a page. */
    private File pdf(String name, String... paragraphs) throws IOException {
        File file = new File(folder.getRoot(), name);
        Boolean[] breaks = new Boolean[paragraphs.length];
        // A break after every paragraph puts each one on its own page.
        Arrays.fill(breaks, true);
        handler.createPDF(file.getPath(), NO_EVENTS, Arrays.asList(paragraphs), Arrays.asList(breaks), null);
        return file;
    }

    @Test
    public void createsPdfWithChineseTextAndPageEvents() throws IOException {
        File file = new File(folder.getRoot(), "new.pdf");
        PdfPageEventHelper[] events = {new Page("第%d页 共%d页"),
                new HeaderFooter(HeaderFooter.HEADER, Element.ALIGN_LEFT, "页眉", null, 0, 10, 0)};
        // There are three paragraphs but only two flags and one font, and three pages are still
        // expected.
        handler.createPDF(file.getPath(), events, Arrays.asList("中文段落", "第二段", "第三段"),
                Arrays.asList(true, true), Arrays.asList(new Font(Font.HELVETICA, 14)));
        assertEquals(3, pages(file));
        String[] paragraphs = {"中文段落", "第二段", "第三段"};
        for (int page = 1; page <= 3; page++) {
            String text = text(file, page);
            assertTrue(text, text.startsWith("页眉" + paragraphs[page - 1]));
            // The footer reads 第N页共3页 once white space is stripped.
            assertTrue(text, text.endsWith("第" + page + "页共3页"));
        }

        File a5 = new File(folder.getRoot(), "a5.pdf");
        // This overload adds a page size and four margins; null break flags still give one page.
        handler.createPDF(a5.getPath(), NO_EVENTS, Arrays.asList("小页"), null, null, PageSize.A5, 20, 20, 30, 30);
        PdfReader reader = new PdfReader(a5.getPath());
        assertEquals(PageSize.A5.getWidth(), reader.getPageSize(1).getWidth(), 0.01);
        assertEquals(PageSize.A5.getHeight(), reader.getPageSize(1).getHeight(), 0.01);
        assertEquals("小页", text(a5, 1));

        // The size, style and color are expected to be kept while the base font becomes the shared
        // Chinese one; null gives the shared FONT itself.
        Font chinese = PDFUtil.toChieseFont(new Font(Font.HELVETICA, 15, Font.BOLD, Color.RED));
        assertSame(FontChinese.BSAE_FONT, chinese.getBaseFont());
        assertEquals(15, chinese.getSize(), 0);
        assertEquals(Font.BOLD, chinese.getStyle());
        assertEquals(Color.RED, chinese.getColor());
        assertSame(FontChinese.FONT, PDFUtil.toChieseFont(null));
    }

    @Test
    public void mergesAndAppendsPdfs() throws Exception {
        File two = pdf("two.pdf", "one", "two");
        File three = pdf("three.pdf", "three");
        File merged = new File(folder.getRoot(), "merged.pdf");
        // Two pages plus one page make 3, with the second file's page last.
        handler.mergePDF(merged.getPath(), two.getPath(), three.getPath());
        assertEquals(3, pages(merged));
        assertEquals("three", text(merged, 3));

        File numbered = new File(folder.getRoot(), "numbered.pdf");
        handler.mergePDF(new PdfPageEventHelper[] {new Page(Page.FOOTER, "Page %d of %d", Element.ALIGN_RIGHT, 20, 16)},
                numbered.getPath(), two.getPath(), three.getPath());
        // Page 2 holds its body text followed by the footer added during the merge.
        assertEquals("twoPage2of3", text(numbered, 2));

        File appended = new File(folder.getRoot(), "appended.pdf");
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(appended));
        document.open();
        handler.addToPDF(writer, document, new PdfReader(two.getPath()));
        handler.addToPDF(writer, document, new FileInputStream(three));
        handler.addToPDF(writer, document, two);
        // Each source form is added once: reader, stream, File and path. Adding two twice and
        // three twice gives 2+1+2+1 = 6 pages.
        handler.addToPDF(writer, document, three.getPath());
        // Closing finishes the file before its pages are counted.
        document.close();
        assertEquals(6, pages(appended));
        assertEquals("three", text(appended, 6));
    }

    @Test
    public void convertsHtmlWithAddedFonts() throws IOException {
        File html = folder.newFile("page.html");
        Files.write(html.toPath(), "<html><body style=\"font-family: 'DejaVu Sans'\"><p>Hello HTML</p></body></html>".getBytes("UTF-8"));
        File plain = new File(folder.getRoot(), "plain.pdf");
        assertTrue(handler.createByHTML(html.getPath(), plain.getPath()));
        assertEquals("HelloHTML", text(plain, 1));

        File withFont = new File(folder.getRoot(), "font.pdf");
        handler.addFontAbsolutePath(DEJAVU);
        assertTrue(handler.createByHTML(html.getPath(), withFont.getPath()));
        PDDocument document = PDDocument.load(withFont);
        String font = document.getPage(0).getResources().getFont(
                document.getPage(0).getResources().getFontNames().iterator().next()).getName();
        document.close();
        assertTrue(font, font.contains("DejaVuSans"));

        // The unreadable path stays registered with the handler, so every later conversion is
        // expected to return false rather than throw.
        handler.addFontAbsolutePath(DEJAVU + ".missing");
        assertFalse(handler.createByHTML(html.getPath(), new File(folder.getRoot(), "none.pdf").getPath()));
    }

    @Test
    public void convertsVelocityTemplates() throws IOException {
        File templates = folder.newFolder("templates");
        Files.write(new File(templates, "list.vm").toPath(),
                "<html><body><p>$title</p>#foreach($item in $items)<p>item $item</p>#end</body></html>".getBytes("UTF-8"));
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("title", "Fruit");
        values.put("items", Arrays.asList("apple", "pear"));
        File output = folder.newFolder("output");
        File pdf = new File(output, "list.pdf");
        assertTrue(handler.createByVelocity(templates.getPath(), "list.vm", pdf.getPath(), values));
        assertEquals("Fruititemappleitempear", text(pdf, 1));
        // The output folder is expected to hold only the PDF, with nothing else written next to
        // it.
        assertEquals(Arrays.asList("list.pdf"), Arrays.asList(output.list()));
    }
}
