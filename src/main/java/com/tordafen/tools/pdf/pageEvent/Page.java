/*
 * Draws a page number, optionally followed by a total page count, in the header or footer of each
 * page. pageFormat marks the number with %d. The first %d becomes the current page, and a second
 * %d switches on total mode. In total mode a blank PdfTemplate is placed where the count goes, and
 * onEndPage measures the text around it so that alignment covers the whole line. onCloseDocument
 * writes the count into that one shared template when the document closes, so every page shows the
 * same value. Page numbers count from the page on which onEndPage first runs.
 */
package com.tordafen.tools.pdf.pageEvent;

import com.tordafen.tools.pdf.CN_font.FontChinese;
import com.tordafen.tools.pdf.util.PDFUtil;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

public class Page extends PdfPageEventHelper {
	public static final int HEADER = 1;
	public static final int FOOTER = 2;
	/**
	 * Used both as the split pattern and as a replaceFirst pattern; as a regex it matches the two
	 * characters literally.
	 */
	public final String splitChar = "%d";
	/**
	 * Set by onEndPage once a second %d is found; onCloseDocument fills the template only when
	 * this is true.
	 */
	boolean isTotal = false;
	PdfTemplate _totalTemplete;
	boolean isFirstPage = true;
	int beginPage = 1;
	private int position=FOOTER;// 默认页脚
	private String pageFormat = splitChar;// 默认只有页码
	private float relativeX = 0, relativeY = 0;// 相对于页面的横纵坐标
	private Font font = FontChinese.FONT;
	private float rotation = 0;
	private int align = Element.ALIGN_CENTER;
	/**
	 * Size of the template that holds the total count. totalPageWith is also the gap left between
	 * the text before the count and the text after it.
	 */
	private float totalPageWith = 20, totalPageHeight = 16;

	public Page() {
	}

	public Page(String pageFormat) {
		this.pageFormat = pageFormat;
	}

	public Page(int pos, String pageFormat, int align, float totalPageWith, float totalPageHeight) {
		this.position = pos;
		this.pageFormat = pageFormat;
		this.align = align;
		this.totalPageWith = totalPageWith;
		this.totalPageHeight = totalPageHeight;
	}

	public Page(int pos, String pageFormat, int align, Font font, float totalPageWith, float totalPageHeight) {
		this.position = pos;
		this.pageFormat = pageFormat;
		this.font = font;
		this.align = align;
		this.totalPageWith = totalPageWith;
		this.totalPageHeight = totalPageHeight;
	}

	public Page(int pos, String pageFormat, int align, Font font, float relativeX, float relativeY, float rotation,
			float totalPageWith, float totalPageHeight) {
		this.position = pos;
		this.pageFormat = pageFormat;
		this.relativeX = relativeX;
		this.relativeY = relativeY;
		this.font = font;
		this.rotation = rotation;
		this.align = align;
		this.totalPageWith = totalPageWith;
		this.totalPageHeight = totalPageHeight;
	}

	public void onEndPage(PdfWriter writer, Document document) {
		float pageBoxRight = 0, pageBoxTop = 0, pageBoxLeft = 0, pageBoxBottom = 0, x = 0, y = 0;
		//边界
		pageBoxRight = document.right();
		pageBoxLeft = document.left();
		pageBoxBottom = document.bottom();
		pageBoxTop = document.top();
		// 直接内容，相当于画笔
		PdfContentByte pdfContentByte = writer.getDirectContent();
		int currentPage = writer.getPageNumber();
		// The template and the starting page are fixed on the first call only. Example: if the
		// event first fires on writer page 3, beginPage is 3 and that page is numbered 3 + 1 - 3 =
		// 1.
		if (isFirstPage) {
			_totalTemplete = writer.getDirectContent().createTemplate(totalPageWith, totalPageHeight);
			beginPage = currentPage;
		}
		isFirstPage = false;
		int page = currentPage + 1 - beginPage;
		String[] strs = null;
		String temp = null;
		int length = 0;
		if (pageFormat != null) {
			// The field itself is overwritten with the trimmed text. Example: "Page %d of %d
			// pages" splits into "Page ", " of " and " pages" (length 3). temp becomes "Page
			// #page# of %d pages", which still holds %d, so total mode is taken. With a null
			// format, strs and temp stay null and only the number is drawn.
			pageFormat = pageFormat.trim();
			strs = pageFormat.split(splitChar);
			temp = pageFormat.replaceFirst(splitChar, "#page#");
			length = strs.length;
		}

		Font chineseFont = PDFUtil.toChieseFont(font);
		// A format ending in its second %d, such as "Page %d of %d", splits to length 2 because
		// trailing empty strings are dropped, so lastPhrase stays null.
		if (temp != null && temp.contains(splitChar)) {
			isTotal = true;
			StringBuffer buffer = new StringBuffer();
			if (length > 0) {
				buffer.append(strs[0]);
			}
			// f1
			buffer.append(page);
			if (length > 1) {
				buffer.append(strs[1]);
			}
			// f1
			Phrase firstPhrase = new Phrase(buffer.toString(), chineseFont);
			// f1
			float firstWith = ColumnText.getWidth(firstPhrase);
			// f3
			float lastWith = 0;
			Phrase lastPhrase = null;
			if (length > 2) {
				lastPhrase = new Phrase(strs[2], chineseFont);
				lastWith = ColumnText.getWidth(lastPhrase);
			}
			// The line width is the first text plus the template plus the last text. Example,
			// centred: left 36, right 559 and a width of 100 give x = (523 - 100) / 2 + 36 = 247.5
			// before relativeX.
			if (align == Element.ALIGN_RIGHT) {
				x = pageBoxRight - (firstWith + totalPageWith + lastWith) + relativeX;
			} else if (align == Element.ALIGN_LEFT) {
				x = pageBoxLeft + relativeX;
			} else {
				x = (pageBoxRight - pageBoxLeft - (firstWith + totalPageWith + lastWith)) / 2 + pageBoxLeft + relativeX;
			}
			if (this.position == HEADER) {
				y = pageBoxTop + relativeY;
			} else {
				y = pageBoxBottom + relativeY;
			}
			// 写第一部分f1
			ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_LEFT, firstPhrase, x, y, rotation);
			// 写模板
			x += firstWith;
			// The template is placed without rotation; only the text phrases use the rotation
			// value.
			pdfContentByte.addTemplate(_totalTemplete, x, y);
			// 写第三部分f3
			if (lastPhrase != null) {
				x += totalPageWith;
				ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_LEFT, lastPhrase, x, y, rotation);
			}
		} else {
			// Without a second %d, the number is wrapped by the text around one %d. With no %d at
			// all, the number is appended to the whole format. Example: "- %d -" gives "- 3 -",
			// and "Page" gives "Page3".
			StringBuffer buffer = new StringBuffer();
			if (length > 0) {
				buffer.append(strs[0]);
			}
			// f1
			buffer.append(page);
			if (length > 1) {
				buffer.append(strs[1]);
			}
			// f1
			Phrase phrase = new Phrase(buffer.toString(), chineseFont);
			// f1
			if (align == Element.ALIGN_RIGHT) {
				x = pageBoxRight - ColumnText.getWidth(phrase) + relativeX;
			} else if (align == Element.ALIGN_LEFT) {
				x = pageBoxLeft + relativeX;
			} else {
				System.out.println(ColumnText.getWidth(phrase));
				x = (pageBoxRight - pageBoxLeft - ColumnText.getWidth(phrase)) / 2 + pageBoxLeft + relativeX;
			}
			if (this.position == HEADER) {
				y = pageBoxTop + relativeY;
			} else {
				y = pageBoxBottom + relativeY;
			}
			ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_LEFT, phrase, x, y, rotation);
		}

	}

	@Override
	public void onCloseDocument(PdfWriter writer, Document document) {
		// The count written is the writer's page number at close minus beginPage. It is centred at
		// x 5 inside the template, in a Phrase without the configured font.
		if (this.isTotal) {
			ColumnText.showTextAligned(_totalTemplete, Element.ALIGN_CENTER,
					new Phrase(String.valueOf(writer.getPageNumber() - beginPage)), 5, 0, 0);
		}
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPageFormat() {
		return pageFormat;
	}

	public void setPageFormat(String pageFormat) {
		this.pageFormat = pageFormat;
	}

	public float getRelativeX() {
		return relativeX;
	}

	public void setRelativeX(float relativeX) {
		this.relativeX = relativeX;
	}

	public float getRelativeY() {
		return relativeY;
	}

	public void setRelativeY(float relativeY) {
		this.relativeY = relativeY;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public int getAlign() {
		return align;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public float getTotalPageWith() {
		return totalPageWith;
	}

	public void setTotalPageWith(float totalPageWith) {
		this.totalPageWith = totalPageWith;
	}

	public float getTotalPageHeight() {
		return totalPageHeight;
	}

	public void setTotalPageHeight(float totalPageHeight) {
		this.totalPageHeight = totalPageHeight;
	}
	
}
