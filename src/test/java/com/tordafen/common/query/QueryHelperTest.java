/*
 * Drives QueryBuilder and QueryCondition through the service's assembled queries, and calls
 * QueryHelper directly to check the statements and values it builds. The five users are stored
 * once for the whole class, because no test here changes them; name1 and name2 share age 20, so
 * the secondary ordering can be seen.
 */
package com.tordafen.common.query;

import static org.junit.Assert.*;

import com.tordafen.common.commonService.ICommonService;
import com.tordafen.example.Users;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Assembled queries through the service on the example's wiring, and QueryHelper on its own. */
@SuppressWarnings({"deprecation", "rawtypes"})
public class QueryHelperTest {
    private static ClassPathXmlApplicationContext context;
    private static ICommonService service;

    @BeforeClass
    public static void load() {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        service = (ICommonService) context.getBean("commonService");
        service.executeHQL("delete from Users");
        String[] names = {"name1", "name2", "name3", "other4", "other5"};
        // The equal ages of name1 and name2 make the name asc order decide between them.
        int[] ages = {20, 20, 30, 40, 50};
        for (int i = 0; i < names.length; i++) {
            service.save(new Users(names[i], ages[i]));
        }
    }

    @AfterClass
    public static void close() {
        context.close();
    }

    private static String names(List list) {
        List<String> out = new ArrayList<String>();
        for (Object o : list) {
            out.add(((Users) o).getName());
        }
        return out.toString();
    }

    // Builds a condition on one property; prev is the connector that joins it to the condition
    // before it.
    private static QueryCondition condition(ConnectType prev, String property, CompareType compare, Param param) {
        QueryCondition c = new QueryCondition();
        c.setConnectPrev(prev);
        c.setPropertys(property);
        c.setConditions(compare);
        c.setParams(param);
        return c;
    }

    /** (age >= 20 and name like %name%, an empty id left out) or name = other5, by age desc, name asc */
    private static QueryBuilder users() {
        QueryCondition first = new QueryCondition();
        // The properties, comparisons and params are parallel arrays, and setConnet gives one
        // connector fewer, placed between them.
        first.setPropertys("age", "name", "id");
        first.setConditions(CompareType.GT_EQ, CompareType.LIKE, CompareType.EQ);
        // The blank id value is expected to be left out of the statement, as the printed text
        // below shows.
        first.setParams(new Param("20", PropertyType.INTEGER), new Param("name", PropertyType.STRING), new Param(" ", null));
        first.setConnet(ConnectType.AND, ConnectType.AND);
        QueryBuilder builder = new QueryBuilder();
        builder.setDomainName("Users");
        builder.setOtherName("u");
        // The second condition is joined with OR. Its placeholder is numbered param_3, because the
        // numbering counts the skipped id value.
        builder.setQueryConditions(first, condition(ConnectType.OR, "name", CompareType.EQ, new Param("other5", null)));
        builder.setOrderPropertys("age", "name");
        builder.setOrderType(OrderType.DESC, OrderType.ASC);
        return builder;
    }

    @Test
    public void runsAssembledQueries() {
        // name1, name2 and name3 pass the first group, and other5 passes the OR. Sorting by age
        // desc and then name asc gives other5, name3, name1, name2.
        assertEquals("[other5, name3, name1, name2]", names(service.findListAssembleHQL(users())));
        // Row 2 onward, two rows: name3 and name1.
        assertEquals("[name3, name1]", names(service.findListAssembleHQL(2, 2, users())));
        PageModel pm = new PageModel();
        pm.setPageSize(3);
        pm.setCurrentPage(2);
        // Four rows at size 3: page 2 starts at offset 3 and holds only name2.
        pm = service.findPageAssembleHQL(pm, users());
        assertEquals(4, pm.getTotalCount());
        assertEquals("[name2]", names(pm.getList()));

        QueryBuilder in = new QueryBuilder();
        in.setDomainName("Users");
        // An IN comparison takes a whole list as its value.
        in.setQueryConditions(condition(null, "name", CompareType.IN, new Param(Arrays.asList("name1", "other4"), null)));
        in.setOrderPropertys("id");
        in.setOrderType(OrderType.ASC);
        assertEquals("[name1, other4]", names(service.findListAssembleHQL(in)));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer so the printed statement can be read back. The
        // finally block restores it even if the call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            service.printAssembleHQL(users());
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("组装的HQL语句为:select u from Users  u where  (u.age >=  :param_0   and u.name like  :param_1  )"
                + " or   (u.name =  :param_3  ) order by   u.age  desc ,  u.name  asc "));
        // The LIKE value is wrapped in % signs, and the blank id value is absent from the printed
        // values.
        assertTrue(text, text.contains("HQL的参数为:20,%name%,other5"));
    }

    @Test
    public void bindsTheValuesOfTwoBuilders() {
        QueryBuilder u = new QueryBuilder();
        u.setDomainName("Users");
        u.setOtherName("u");
        u.setQueryConditions(condition(null, "name", CompareType.LIKE, new Param("name", null)));
        QueryBuilder v = new QueryBuilder();
        v.setDomainName("Users");
        v.setOtherName("v");
        // v only filters and is not selected. It is tied to u by id, so the two builders'
        // conditions apply to the same row.
        v.setReturn(false);
        v.setConnectOtherDomain("u");
        v.setConnectOtherPropertys("id");
        v.setConnectPropertys("id");
        v.setQueryConditions(condition(ConnectType.AND, "age", CompareType.GT, new Param("25", PropertyType.INTEGER)));
        // Only name3 both contains "name" and has an age over 25.
        assertEquals("[name3]", names(service.findListAssembleHQL(u, v)));
    }

    @Test
    public void assemblesPositionalAndLiteralStatements() {
        // With positional placeholders the result is a list of the statement followed by its
        // converted values as an Object[].
        List assembled = new QueryHelper().assembleHQL(false, users());
        assertEquals("select u from Users  u where  (u.age >=  ?   and u.name like  ?  ) or   (u.name =  ?  )"
                + " order by   u.age  desc ,  u.name  asc ", assembled.get(0));
        assertArrayEquals(new Object[] {20, "%name%", "other5"}, (Object[]) assembled.get(1));

        QueryBuilder quoted = users();
        // In the literal form, single quotes inside a value are doubled, so o'neil becomes
        // 'o''neil'.
        quoted.setQueryConditions(condition(null, "name", CompareType.EQ, new Param("o'neil", null)),
                condition(ConnectType.AND, "name", CompareType.LIKE, new Param("a'b", null)));
        assertEquals("select u from Users  u where  (u.name =  'o''neil'  ) and   (u.name like  '%a''b%' )"
                + " order by   u.age  desc ,  u.name  asc ", new QueryHelper().assembleHQLNotParam(false, quoted));

        QueryBuilder is = new QueryBuilder();
        is.setDomainName("Users");
        // Without an alias the statement uses o. The value "null" is written unquoted, while other
        // IS values are quoted.
        is.setQueryConditions(condition(null, "nickName", CompareType.IS_NOT, new Param("null", null)),
                condition(ConnectType.AND, "name", CompareType.IS, new Param("d'Arc", null)));
        assertEquals("select o from Users  o where  (o.nickName is not  null ) and   (o.name is  'd''Arc' )",
                new QueryHelper().assembleHQLNotParam(false, is));

        QueryBuilder in = new QueryBuilder();
        in.setDomainName("Users");
        in.setQueryConditions(condition(null, "name", CompareType.IN, new Param(new String[] {"name1", "other4"}, null)));
        in.setOrderPropertys("id");
        in.setOrderType(OrderType.ASC);
        List positional = new QueryHelper().assembleHQL(false, in);
        // The positional and literal forms of the same IN query are expected to return the same
        // rows.
        assertEquals("[name1, other4]", names(service.findListByHQL((String) positional.get(0), (Object[]) positional.get(1))));
        assertEquals("[name1, other4]", names(service.findListByHQL(new QueryHelper().assembleHQLNotParam(false, in))));
    }

    @Test
    public void adaptsParameterTypes() {
        QueryHelper helper = new QueryHelper();
        // Each string is converted to its PropertyType. STRING turns 7 into "7", and CHARACTER
        // keeps only the first character of "xy".
        assertArrayEquals(new Object[] {(short) 1, (byte) 2, 3, 4L, 5f, 6d, "7", 'x'}, helper.parameTypeAdapter(new Object[] {
                new Param("1", PropertyType.SHORT), new Param("2", PropertyType.BYTE), new Param("3", PropertyType.INTEGER),
                new Param("4", PropertyType.LONG), new Param("5", PropertyType.FLOAT), new Param("6", PropertyType.DOUBLE),
                new Param(7, PropertyType.STRING), new Param("xy", PropertyType.CHARACTER)}));
        // A collection is converted element by element into a list, and an array into an array.
        assertEquals(Arrays.asList(1, 2), helper.parameTypeAdapter(new Param(Arrays.asList("1", "2"), PropertyType.INTEGER)));
        assertArrayEquals(new Object[] {3L}, (Object[]) helper.parameTypeAdapter(new Param(new String[] {"3"}, PropertyType.LONG)));
        Object same = new StringBuilder("as is");
        // With no type, the very same object is returned.
        assertSame(same, helper.parameTypeAdapter(new Param(same, null)));
        // Values that are not Params pass through unchanged.
        assertArrayEquals(new Object[] {"plain", 8}, helper.parameTypeAdapter(new Object[] {"plain", 8}));
    }
}
