/*
 * Walks through the library once from top to bottom. It loads the Spring wiring, saves four users,
 * prints a plain, a typed, a paged and an assembled query, then writes a two-paragraph PDF and
 * closes the context. Each step depends only on the rows saved at the start.
 */
package com.tordafen.example;

import com.lowagie.text.pdf.PdfPageEventHelper;
import com.tordafen.common.commonService.ICommonService;
import com.tordafen.common.query.CompareType;
import com.tordafen.common.query.OrderType;
import com.tordafen.common.query.PageModel;
import com.tordafen.common.query.Param;
import com.tordafen.common.query.PropertyType;
import com.tordafen.common.query.QueryBuilder;
import com.tordafen.common.query.QueryCondition;
import com.tordafen.tools.pdf.IPDFHandler;
import com.tordafen.tools.pdf.itextImpl.PDFHandlerItextImpl;
import com.tordafen.tools.pdf.pageEvent.Page;

import java.io.File;
import java.util.Arrays;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * A caller of the library: wires it with applicationContext.xml (H2 in memory), stores and queries Users
 * through ICommonService, and writes a PDF with PDFHandlerItextImpl.
 */
public class Example {

    public static void main(String[] args) {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        ICommonService service = (ICommonService) context.getBean("commonService");

        service.save(new Users("name1", 18));
        service.save(new Users("name2", 25));
        service.save(new Users("name3", 32));
        // The Chinese name also shows that the stored text comes back unchanged.
        service.save(new Users("张三", 40));
        System.out.println("saved: " + service.findListByHQL("from Users order by id"));

        System.out.println("age > 20: "
                + service.findListByHQL("from Users where age > ? order by id", new Param("20", PropertyType.INTEGER)));

        PageModel pm = new PageModel();
        pm.setPageSize(3);
        pm.setCurrentPage(2);
        // The printout reads pm itself and not the returned value, so it relies on the call
        // filling the object that was passed in.
        service.findPageByHQL("from Users order by id", pm);
        // Four rows at size 3 make (4+2)/3 = 2 pages, and page 2 holds the fourth row.
        System.out.println("page " + pm.getCurrentPage() + " of " + pm.getTotalPage() + " (" + pm.getTotalCount()
                + " rows): " + pm.getList());

        QueryCondition condition = new QueryCondition();
        condition.setPropertys("name");
        condition.setConditions(CompareType.LIKE);
        // The tests show that LIKE wraps the value in % signs, so name1, name2 and name3 match,
        // printed by age descending.
        condition.setParams(new Param("name", PropertyType.STRING));
        QueryBuilder builder = new QueryBuilder();
        builder.setDomainName("Users");
        builder.setOtherName("u");
        builder.setQueryConditions(condition);
        builder.setOrderPropertys("age");
        builder.setOrderType(OrderType.DESC);
        System.out.println("assembled query: " + service.findListAssembleHQL(builder));

        File pdf = new File("target", "example.pdf");
        // Creates the target folder so the PDF can be written on a clean checkout.
        pdf.getParentFile().mkdirs();
        IPDFHandler handler = new PDFHandlerItextImpl();
        // The page event prints the current page and the total page count through the two %d. Each
        // paragraph gets one break flag, and the font list is null.
        handler.createPDF(pdf.getPath(), new PdfPageEventHelper[] { new Page("第%d页 共%d页") },
                Arrays.asList("你好，世界！这是一个中文段落。", "第二页"), Arrays.asList(true, false), null);
        System.out.println("PDF written: " + pdf.getAbsolutePath());
        context.close();
    }
}
