/*
 * Checks the common service and dao against the example's wiring. The Spring context is loaded
 * once per class, while the @Before step empties the Users table and stores five users with ages
 * 10 to 50 before every test, so each test starts from the same rows. The rows and stored helpers
 * render the results as text, so each assertion compares one string.
 */
package com.tordafen.common.commonService.impl;

import static org.junit.Assert.*;

import com.tordafen.common.commonDao.impl.CommonDaoImpl;
import com.tordafen.common.commonService.ICommonService;
import com.tordafen.common.query.PageModel;
import com.tordafen.common.query.Param;
import com.tordafen.common.query.PropertyType;
import com.tordafen.example.Users;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The data-access calls of the service and the dao on the example's wiring. */
@SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
public class CommonServiceImplTest {
    // Shared by all tests: it is opened in load and closed in close.
    private static ClassPathXmlApplicationContext context;
    private static ICommonService service;
    private static CommonDaoImpl dao;
    // Refilled before every test, in id order, so users.get(i) is the user stored from names[i].
    private List<Users> users;

    @BeforeClass
    public static void load() {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        service = (ICommonService) context.getBean("commonService");
        dao = (CommonDaoImpl) context.getBean("commonDao");
    }

    @AfterClass
    public static void close() {
        context.close();
    }

    @Before
    public void fill() {
        // Deleting first keeps the counts exact, because other tests add and change rows.
        service.executeHQL("delete from Users");
        String[] names = {"name1", "name2", "name3", "other4", "other5"};
        for (int i = 0; i < names.length; i++) {
            // The ages come out as 10, 20, 30, 40 and 50.
            service.save(new Users(names[i], 10 * (i + 1)));
        }
        users = service.findListByHQL("from Users order by id");
    }

    /** Users as name:age, anything else as its text, joined by commas. */
    private static String rows(List list) {
        List<String> out = new ArrayList<String>();
        for (Object o : list) {
            // Rows from scalar queries, such as select name or select age, are not Users, so they
            // are printed as their plain value.
            out.add(o instanceof Users ? ((Users) o).getName() + ":" + ((Users) o).getAge() : String.valueOf(o));
        }
        return out.toString();
    }

    private static String stored() {
        return rows(service.findListByHQL("from Users order by id"));
    }

    private static PageModel page(int currentPage, int pageSize) {
        PageModel pm = new PageModel();
        pm.setCurrentPage(currentPage);
        pm.setPageSize(pageSize);
        return pm;
    }

    @Test
    public void storesAndRemovesEntities() {
        users.get(0).setAge(11);
        service.update(users.get(0));
        users.get(1).setName("renamed");
        service.saveOrUpdate(users.get(1));
        service.saveOrUpdate(new Users("new", 60));
        service.delete(users.get(2));
        // An empty batch is expected to change nothing.
        service.saveOrUpdateBacth(Collections.emptyList());
        // The expected order assumes that the newly saved row gets the highest id. name3 is gone
        // because it was deleted.
        assertEquals("[name1:11, renamed:20, other4:40, other5:50, new:60]", stored());

        List batch = Arrays.asList(new Users("b1", 1), new Users("b2", 2));
        service.saveOrUpdateBacth(batch);
        assertEquals("[name1:11, renamed:20, other4:40, other5:50, new:60, b1:1, b2:2]", stored());
        // The batch objects got their ids when they were saved, so deleteBacth can remove those
        // same rows.
        service.deleteBacth(batch);
        assertEquals("[name1:11, renamed:20, other4:40, other5:50, new:60]", stored());
    }

    @Test
    public void findsById() {
        Integer id = users.get(1).getId();
        assertEquals("name2", service.findById(id, new Users()).getName());
        assertEquals("name2", ((Users) service.findById(id, Users.class.getName())).getName());
        // An entity name that is not known is expected to give null rather than an exception.
        assertNull(service.findById(id, "com.tordafen.example.Nobody"));
    }

    @Test
    public void runsHqlWithPositionalValues() {
        assertTrue(service.executeHQL("update Users set age = ? where name = ?", 99, "name1"));
        assertEquals(99, ((Users) service.entityHQL("from Users where name = ?", "name1")).getAge().intValue());
        // All five ages exceed 0, and with several matches entityHQL is expected to return null.
        assertNull(service.entityHQL("from Users where age > ?", 0));
        // The string "40" is converted to an Integer by its type, so the comparison is numeric.
        // After the update, name1 (99), other4 and other5 match.
        assertEquals("[name1:99, other4:40, other5:50]",
                rows(service.findListByHQL("from Users where age >= ? order by id", new Param("40", PropertyType.INTEGER))));
    }

    @Test
    public void runsHqlWithNamedValues() {
        // The named parameter takes a whole list, which fills the in clause with the ids of the
        // first and third users.
        List found = dao.findListByHQLParamName("from Users where id in (:ids) order by id", new String[] {"ids"},
                Arrays.asList(users.get(0).getId(), users.get(2).getId()));
        assertEquals("[name1:10, name3:30]", rows(found));
    }

    @Test
    public void ranksAndPagesHql() {
        // The tests treat the first number as the 1-based first row and the second as the row
        // count. So (1,2) gives rows 1 and 2, and (2,2) gives rows 2 and 3.
        assertEquals("[name1:10, name2:20]", rows(service.findLimiteListByHQL("from Users order by id", 1, 2)));
        assertEquals("[name2:20, name3:30]", rows(service.findLimiteListByHQL("from Users where age > ? order by id", 2, 2,
                new Param("5", PropertyType.INTEGER))));
        // Ages over 15 leave name2, name3, other4 and other5. Starting at row 2 with one row gives
        // name3.
        assertEquals("[name3:30]", rows(dao.findLimiteListByHQLParamName("from Users where age > :a order by id", 2, 1,
                new String[] {"a"}, 15)));

        // Page 2 at size 2 starts at offset 2, which gives name3 and other4. Five rows make 3
        // pages.
        PageModel pm = service.findPageByHQL("from Users order by id", page(2, 2));
        assertEquals(5, pm.getTotalCount());
        assertEquals(3, pm.getTotalPage());
        assertEquals("[name3:30, other4:40]", rows(pm.getList()));

        // All five rows match, so there are 3 pages. Page 10 is expected to be pulled back to the
        // last page, 3, which holds only other5.
        pm = service.findPageByHQL("from Users where age > ? order by id", page(10, 2), 5);
        assertEquals(3, pm.getCurrentPage());
        assertEquals("[other5:50]", rows(pm.getList()));

        // With no match, the page is expected to come back as 0 and the list as null, so callers
        // must check the list for null.
        pm = service.findPageByHQL("from Users where age > ?", page(1, 2), 100);
        assertEquals(0, pm.getCurrentPage());
        assertNull(pm.getList());

        pm = service.findPageByHQL("SELECT u.age FROM Users u WHERE u.age > ? GROUP BY u.age ORDER BY u.age", page(2, 2), 15);
        // The total counts the groups and not the raw rows: the ages 20, 30, 40 and 50 make 4
        // groups.
        assertEquals(4, pm.getTotalCount());
        assertEquals("[40, 50]", rows(pm.getList()));

        // This is the same paging with a named parameter. Ages over 15 give 4 rows, and page 1
        // holds the first two.
        pm = dao.findPageByHQLParamName("from Users where age > :a order by id", page(1, 2), new String[] {"a"}, 15);
        assertEquals(4, pm.getTotalCount());
        assertEquals("[name2:20, name3:30]", rows(pm.getList()));
    }

    @Test
    public void runsNativeSql() {
        assertTrue(service.executeNativeSQL("update Users set age = ? where name = ?", 77, "name2"));
        assertEquals(77, ((Number) service.entityNativeSQL("select age from Users where name = ?", "name2")).intValue());
        // After the update name2 is 77, so it now passes age > 30.
        assertEquals("[name2, other4, other5]", rows(service.findListByNativeSQL("select name from Users where age > ? order by id", 30)));
        assertEquals("[name2, name3]", rows(service.findLimiteListByNativeSQL("select name from Users order by id", 2, 2)));

        // The typed Param also works for native SQL. name2 (77), other4 and other5 make 3 rows,
        // and page 2 at size 2 holds other5.
        PageModel pm = service.findPageByNativeSQL("select name from Users where age >= ? order by id", page(2, 2),
                new Param("40", PropertyType.INTEGER));
        assertEquals(3, pm.getTotalCount());
        assertEquals("[other5]", rows(pm.getList()));
    }

    @Test
    public void countsAdaptsTypesAndRunsTheOtherDaoCalls() throws SQLException {
        // The order by clause is expected not to disturb the count.
        assertEquals(5, dao.countRecordHQL("from Users order by id"));
        // A malformed statement is expected to count 0 rather than throw.
        assertEquals(0, dao.countRecordHQL("from Users where"));
        assertEquals(3, dao.countRecordHQLParamName("from Users where age > :a", new String[] {"a"}, 25));
        assertEquals(3, dao.countRecordNativeSQL("select * from Users where age > ?", 25));
        assertEquals(5, dao.countRecordNativeSQL("select * from Users ORDER BY id"));

        // typeAdapter maps each Java value to its Hibernate type, position by position.
        assertArrayEquals(new Object[] {Hibernate.INTEGER, Hibernate.STRING, Hibernate.LONG},
                dao.typeAdapter(new Object[] {1, "s", 2L}));
        // null and Date values are both expected to be refused with SQLException.
        for (Object bad : new Object[] {null, new Date()}) {
            try {
                dao.typeAdapter(new Object[] {"s", bad});
                fail("accepted " + bad);
            } catch (SQLException expected) {
            }
        }

        // The name resolves to the @NamedQuery declared on Users. An unknown name is expected to
        // throw.
        dao.executeProcedure("Users.byName");
        try {
            dao.executeProcedure("Users.none");
            fail("found an unknown named query");
        } catch (RuntimeException expected) {
        }
        List named = dao.test();
        // The order of the returned rows is not relied on, so they are sorted by id first. The ids
        // are small, so subtracting them cannot overflow.
        Collections.sort(named, (a, b) -> ((Users) a).getId() - ((Users) b).getId());
        assertEquals("[name1:10, name2:20, name3:30]", rows(named));
    }
}
