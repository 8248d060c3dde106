/*
 * Implements IPDFHandler on iText. HTML files and Velocity templates become PDFs through
 * PDFUtil.HTML2OPDF, existing PDFs are appended page-wise into an open writer through
 * PDFUtil.addToPdfUtil, and text lists become paragraph documents. The font paths collected by the
 * addFont methods sit in one list that every HTML conversion receives, so fonts must be added
 * before converting. One PDFUtil instance serves all calls.
 */
package com.tordafen.tools.pdf.itextImpl;

import com.tordafen.tools.pdf.IPDFHandler;
import com.tordafen.tools.pdf.util.PDFUtil;
import com.tordafen.tools.velocity.VelocityUtil;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 使用itextPdf实现
 */
public class PDFHandlerItextImpl implements IPDFHandler {
	/**
	 * Both addFont methods append here unchanged, so absolute and classpath entries are not told
	 * apart; setFonts swaps in the caller's list.
	 */
	private List<String> fonts = new ArrayList<String>();
	private PDFUtil pdfUtil = new PDFUtil();
	
	@Override
	public boolean createByVelocity(String packagePath, String modalName, String absolutePath, Map<String, Object> paramMap) {
		try{
			// The UUID and .html are appended straight to absolutePath, so /out/a.pdf gives a
			// sibling file like /out/a.pdf<uuid>.html and concurrent runs do not collide.
			String htmlPath = absolutePath + UUID.randomUUID().toString()+".html";
			VelocityUtil.createFile(packagePath, modalName, htmlPath, paramMap);
			pdfUtil.HTML2OPDF(htmlPath, absolutePath, fonts);
			// The intermediate HTML is deleted only after conversion succeeds; any earlier
			// exception goes to the catch, which prints it and returns false.
			new File(htmlPath).delete();
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean createByHTML(String htmlAbsolutePath, String absolutePath) {
		try{
			// Fonts registered so far are passed along; failures are printed and reported as false
			// instead of thrown.
			pdfUtil.HTML2OPDF(htmlAbsolutePath, absolutePath, fonts);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, PdfReader...otherPdfReader) throws BadElementException, DocumentException {
		// A null or empty argument does nothing; otherwise readers are appended in argument order.
		if(otherPdfReader!=null && otherPdfReader.length>0){
			for(PdfReader reader:otherPdfReader){
				pdfUtil.addToPdfUtil(mainwriter, mainDocument, reader);
			}
		}
	}

	@Override
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, FileInputStream...otherInputStream) throws BadElementException, DocumentException, IOException {
		if(otherInputStream!=null && otherInputStream.length>0){
			for(FileInputStream fis:otherInputStream){
				// Each stream is opened as a PdfReader and then handled like the reader overload.
				PdfReader reader = new PdfReader(fis);
				pdfUtil.addToPdfUtil(mainwriter, mainDocument, reader);
			}
		}
	}
	
	@Override
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, String...otherFilePath) throws FileNotFoundException, IOException, DocumentException {
		if(otherFilePath!=null && otherFilePath.length>0){
			for(String path:otherFilePath){
				PdfReader reader = new PdfReader(path);
				pdfUtil.addToPdfUtil(mainwriter, mainDocument, reader);
			}
		}
	}
	
	@Override
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, File...otherFile) throws BadElementException, DocumentException, IOException {
		if(otherFile!=null && otherFile.length>0){
			for(File file:otherFile){
				// Only the file's path is used, so this behaves as the path overload.
				PdfReader reader = new PdfReader(file.getPath());
				pdfUtil.addToPdfUtil(mainwriter, mainDocument, reader);
			}
		}
	}

	@Override
	public void mergePDF(String toAbsolutePath, String...mergeFilePaths) throws FileNotFoundException, IOException, DocumentException{
		//创建源文档，指定文档的大小
		Document mainDocument = new Document(new PdfReader(mergeFilePaths[0]).getPageSize(1));
		//创建源PdfWriter
		FileOutputStream out=new FileOutputStream(toAbsolutePath);
		// The page size above comes from page 1 of the first input, read before the output stream
		// opens, so an empty mergeFilePaths fails before the target file is created.
		PdfWriter mainwriter=PdfWriter.getInstance(mainDocument, out);
		try{
			//打开
			mainDocument.open();
			// Every input, the first included, is appended in order.
			for(int i=0;i<mergeFilePaths.length;i++){
				PdfReader pr = new PdfReader(mergeFilePaths[i]);
				pdfUtil.addToPdfUtil(mainwriter, mainDocument, pr);
			}
			//关闭
			mainDocument.close();
		}finally{
			// The stream is closed even when a merge step throws, while the document is closed
			// only on success.
			out.close();
		}
	}
	
	@Override
	public void mergePDF(PdfPageEventHelper[] events, String toAbsolutePath, String...mergeFilePaths)throws FileNotFoundException, IOException, DocumentException {
		//创建源文档，指定文档的大小
		Document mainDocument = new Document(new PdfReader(mergeFilePaths[0]).getPageSize(1));
		//创建源PdfWriter
		FileOutputStream out=new FileOutputStream(toAbsolutePath);
		PdfWriter mainwriter=PdfWriter.getInstance(mainDocument, out);
		// Events are registered before open so they apply from the first page; null means none.
		if(events!=null){
			for(PdfPageEventHelper event:events){
				mainwriter.setPageEvent(event);
			}
			
		}
		try{
			//打开
			mainDocument.open();
			for(int i=0;i<mergeFilePaths.length;i++){
				PdfReader pr = new PdfReader(mergeFilePaths[i]);
				pdfUtil.addToPdfUtil(mainwriter, mainDocument, pr);
			}
			//关闭
			mainDocument.close();
		}finally{
			out.close();
		}
	}
	
	@Override
	public void addFontAbsolutePath(String path) {
		fonts.add(path);
	}

	@Override
	public void addFontClassPath(String path) {
		fonts.add(path);
	}
	
	public List<String> getFonts() {
		return fonts;
	}

	public void setFonts(List<String> fonts) {
		this.fonts = fonts;
	}
    
    @Override
    public void createPDF(String filePath, PdfPageEventHelper[] event, List<String> contents, List<Boolean> isNewPage, List<Font> fonts){
        Document document = new Document();
        try{
        	PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filePath));
            // A null event array throws inside the try and is caught there, so no paragraphs are
            // written.
            for(PdfPageEventHelper eHelper : event){
            	writer.setPageEvent(eHelper);
            }
            
        	document.open();
        	Font font;
        	// Lists are matched by index: a missing font entry passes null to toChieseFont, and a
        	// missing flag means no break, so three contents with flags [false, true] break only
        	// after the second.
        	for(int i=0;i<contents.size();i++){
                font = null;
                if(fonts!=null&&i<fonts.size())
                	font = fonts.get(i);
                
                font = PDFUtil.toChieseFont(font);
                Paragraph paragraph = new Paragraph(contents.get(i),font);
                document.add(paragraph);
                if(isNewPage!=null&&i<isNewPage.size())
                	if(isNewPage.get(i))
                		document.newPage();
            }
        	
        	//被document添加的element接下来依次被document解析为PdfObjects；
        	//接着，这些PdfObjects被writer顺次写入到output；
        }catch(Exception e){
            e.printStackTrace();
        }
        // Close sits after the catch so the document is closed even when writing failed.
        document.close();
    }

    @Override
    public void createPDF(String filePath, PdfPageEventHelper[] event, List<String> contents, List<Boolean> isNewPage, List<Font> fonts,Rectangle pageSize,int marginLeft,int marginRight,int marginTop,int marginBottom){
        // Same as the other createPDF, but the page size and margins go to the Document in left,
        // right, top, bottom order.
        Document document = new Document(pageSize,marginLeft,marginRight,marginTop,marginBottom);
        try{
        	PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filePath));
            for(PdfPageEventHelper eHelper : event){
            	writer.setPageEvent(eHelper);
            }
            
        	document.open();
        	Font font;
        	for(int i=0;i<contents.size();i++){
                font = null;
                if(fonts!=null&&i<fonts.size())
                	font = fonts.get(i);
                
                // Every font, including null, goes through toChieseFont before use.
                font = PDFUtil.toChieseFont(font);
                Paragraph paragraph = new Paragraph(contents.get(i),font);
                document.add(paragraph);
                if(isNewPage!=null&&i<isNewPage.size())
                	if(isNewPage.get(i))
                		document.newPage();
            }
        	
        	//被document添加的element接下来依次被document解析为PdfObjects；
        	//接着，这些PdfObjects被writer顺次写入到output；
        }catch(Exception e){
            e.printStackTrace();
        }
        document.close();
    }
}
