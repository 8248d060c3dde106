/*
 * Draws one fixed line of text as a header or footer on each page as iText finishes it. The
 * constructors and setters fill the fields, and onEndPage then picks a reference box. That box is
 * either a named page box from the writer or the document's margin area. onEndPage offsets from
 * the box's left edge and from its top or bottom edge, then draws the phrase with the chosen
 * alignment and rotation. When no Phrase is supplied, one is built on the first page from the
 * content string, in the font converted by PDFUtil.toChieseFont, and reused for all later pages.
 */
package com.tordafen.tools.pdf.pageEvent;

import com.tordafen.tools.pdf.util.PDFUtil;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class HeaderFooter extends PdfPageEventHelper{
	public static final int HEADER=1;
	public static final int FOOTER=2;
	private float relativeX=0,relativeY=0;//相对于页面的横纵坐标
	private Font font=new Font();
	private String content="no header content set";
	private Phrase phrase=null;
	private float rotation=0;
	private String boxName=null;
	/**
	 * Only HEADER anchors to the top edge; any other value, FOOTER included, anchors to the bottom
	 * edge.
	 */
	private int position;
	private int align=Element.ALIGN_LEFT;
	
	/**
	 * Leaves font, content, offsets, rotation and alignment at their defaults, so the default
	 * content text is drawn left-aligned at the box's left edge until setters change them.
	 */
	public HeaderFooter(int position) {
		super();
		this.position=position;
	}

	public HeaderFooter(int pos,int align,Phrase phrase,Font font, float relativeX, float relativeY, float rotation) {
		this.relativeX = relativeX;
		this.relativeY = relativeY;
		this.font=font;
		this.phrase=phrase;
		this.rotation=rotation;
		this.position=pos;
		this.align=align;
	}

	public HeaderFooter(int pos,int align,Phrase phrase,Font font, float relativeX, float relativeY, float rotation,
			String boxName) {
		this.relativeX = relativeX;
		this.relativeY = relativeY;
		this.font=font;
		this.phrase=phrase;
		this.rotation=rotation;
		this.boxName=boxName;
		this.position=pos;
		this.align=align;
	}
	public HeaderFooter(int pos,int align,String content,Font font, float relativeX, float relativeY, float rotation) {
		this.relativeX = relativeX;
		this.relativeY = relativeY;
		this.font=font;
		this.content=content;
		this.rotation=rotation;
		this.position=pos;
		this.align=align;
	}

	public HeaderFooter(int pos,int align,String content,Font font, float relativeX, float relativeY, float rotation,
			String boxName) {
		this.relativeX = relativeX;
		this.relativeY = relativeY;
		this.font=font;
		this.content=content;
		this.rotation=rotation;
		this.boxName=boxName;
		this.position=pos;
		this.align=align;
	}
	public void onEndPage(PdfWriter writer, Document document) {
		float pageBoxTop=0,pageBoxBottom=0,pageBoxLeft=0,x=0,y=0;
		//如果使用了指定boxname
		if(boxName!=null&&!"".equals(boxName)){
			Rectangle pageBox=writer.getBoxSize(boxName);
			//左下角
			pageBoxLeft=pageBox.getLeft();
			pageBoxBottom=pageBox.getBottom();
			pageBoxTop=pageBox.getTop();
		}else{
			//左下角
			pageBoxLeft=document.left();
			pageBoxBottom=document.bottom();
			pageBoxTop=document.top();
		}
		PdfContentByte pdfContentByte=writer.getDirectContent();
		// Example: a footer with document.left() 36, document.bottom() 36, relativeX 10 and
		// relativeY -20 is drawn at x 46, y 16.
		x=pageBoxLeft+relativeX;
		if(this.position==HEADER){
			y=pageBoxTop+relativeY;
		}else{
			y=pageBoxBottom+relativeY;
		}
		// The built phrase is kept in the field, so content or font changed after the first page
		// no longer affect the output. When a Phrase was passed in, the font field is never
		// applied to it.
		if(phrase==null){
			this.font=PDFUtil.toChieseFont(font);
			phrase=new Phrase(this.content,font);
		}
		ColumnText.showTextAligned(pdfContentByte, this.align, phrase, x, y, this.rotation);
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Phrase getPhrase() {
		return phrase;
	}
	public void setPhrase(Phrase phrase) {
		this.phrase = phrase;
	}
	public float getRotation() {
		return rotation;
	}
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	public String getBoxName() {
		return boxName;
	}
	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}
	public int getAlign() {
		return align;
	}
	public void setAlign(int align) {
		this.align = align;
	}
	
	
	
	
}
