package com.tordafen.tools.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 
 * 对生成的PDF进行操作的接口
 *
 */
public interface IPDFHandler {
	
	/**
	 * 根据用velocity加载一个类路径下的模板文件
	 * @param packagePath 模板文件所在项目中的包路径(spring中的类路径方式)
	 * @param modalName 模板文件的名称
	 * @param absolutePath 生成的PDF文件的保存路径
	 * @param paramMap 加载到模板中的参数，在模板中可以取到
	 * @return
	 */
	public boolean createByVelocity(String packagePath, String modalName, String absolutePath, Map<String, Object> paramMap);
	
	/**
	 * 根据一个HTML文件的绝对路径生成PDF
	 * @param htmlAbsolutePath
	 * @param absolutePath
	 * @return
	 */
	public boolean createByHTML(String htmlAbsolutePath, String absolutePath);
	
	/**
	 * 将一个PDF文件合并到源文件中
	 * @param mainwriter   源PdfWriter
	 * @param mainDocument  源Document
	 * @param otherPdfReader   需要合并的PdfReader
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, PdfReader...otherPdfReader) throws BadElementException, DocumentException; 
	
	/**
	 *将一个PDF文件合并到源文件中
	 * @param mainwriter   源PdfWriter
	 * @param mainDocument  源Document
	 * @param otherInputStream   需要合并的PdfReader的InputStream
	 * @throws BadElementException
	 * @throws DocumentException
	 * @throws IOException
	 */
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, FileInputStream...otherInputStream) throws BadElementException, DocumentException, IOException;
	
	/**
	 * 将一个PDF文件合并到源文件中
	 * @param mainwriter
	 * @param mainDocument
	 * @param otherFile
	 * @throws BadElementException
	 * @throws DocumentException
	 * @throws IOException
	 */
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, File...otherFile) throws BadElementException, DocumentException, IOException ;
	
	/**
	 * 将一个PDF文件合并到源文件中
	 * @param mainwriter
	 * @param mainDocument
	 * @param otherFilePath
	 * @throws BadElementException
	 * @throws DocumentException
	 * @throws IOException
	 */
	public void addToPDF(PdfWriter mainwriter, Document mainDocument, String...otherFilePath) throws BadElementException, DocumentException, IOException ;
	
	/**
	 *将多个PDF文件合并为一个新的PDF文件
	 *  
	 * @param toAbsolutePath 最终的PDF文件的绝对路径
	 * @param mergeFilePaths 需要合并的文件的绝对路径
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws DocumentException
	 */
	public void mergePDF(String toAbsolutePath,String...mergeFilePaths)throws FileNotFoundException, IOException, DocumentException;
	
	/**
	 * 将多个PDF文件合并为一个新的PDF文件(增加了事件处理器，在在每页时间元素处执行相应的方法)
	 * @param events 加载到给个PdfWriter的事件处理器
	 * @param toAbsolutePath 最终的PDF文件的绝对路径
	 * @param mergeFilePaths 需要合并的文件的绝对路径
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws DocumentException
	 */
	public void mergePDF(PdfPageEventHelper[] events, String toAbsolutePath,String...mergeFilePaths)throws FileNotFoundException, IOException, DocumentException;
	
	/**
	 * 添加生成PDF文件的所需要的字体,字体文件在本地的绝对路径
	 * @param path
	 */
	public void addFontAbsolutePath(String path);
	
	/**
	 * 添加生成PDF文件的所需要的字体,字体文件在本项目的类路径中的相对路径
	 * @param path
	 */
	public void addFontClassPath(String path);
	
	/**
	 * 创建新的PDF文件
	 *    根据传入的 PdfPageEventHelper对每页页面元素进行处理
	 * 
	 * @param filePath 文件的保存路径
	 * @param event 加入到PDFWRITER 的PdfPageEventHelper
	 * @param contents 文本内容列表
	 * @param isNewPage 是否开新页，如果为真，则在添加相应的内容后添加一个新页
	 * @param fonts  字体列表
	 */
	public void createPDF(String filePath, PdfPageEventHelper[] event, List<String> contents, List<Boolean> isNewPage, List<Font> fonts);
	
	/**
	 * 
	 * 创建新的PDF文件
	 *    根据传入的 PdfPageEventHelper对每页页面元素进行处理
	 * 
	 * @param filePath 文件的保存路径
	 * @param event 加入到PDFWRITER 的PdfPageEventHelper
	 * @param contents 文本内容列表
	 * @param isNewPage 是否开新页，如果为真，则在添加相应的内容后添加一个新页
	 * @param fonts  字体列表
	 * @param pageSize   页面大小
	 * @param marginLeft
	 * @param marginRight
	 * @param marginTop
	 * @param marginBottom
	 */
	public void createPDF(String filePath, PdfPageEventHelper[] event, List<String> contents, List<Boolean> isNewPage, List<Font> fonts,Rectangle pageSize,int marginLeft,int marginRight,int marginTop,int marginBottom);
}
