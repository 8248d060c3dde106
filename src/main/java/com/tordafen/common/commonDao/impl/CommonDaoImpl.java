/*
 * Implements the generic DAO on top of Spring's HibernateTemplate and the current Hibernate
 * session. Entity writes and id lookups go straight to the template, while HQL and native SQL
 * strings run either inside HibernateCallback blocks, where failures propagate as Spring
 * exceptions, or directly on getSession(), where failures are printed and a null or empty result
 * is returned. Positional values are bound by index through setParameters(Query,Object[]), and
 * named values through the String[] overload, which also expands collections and arrays. Every
 * paging method follows one flow: count into the PageModel when its total is zero, fetch one
 * window, and if that window is empty step the current page back once and fetch again.
 */
package com.tordafen.common.commonDao.impl;

import com.tordafen.common.commonDao.ICommonDao;
import com.tordafen.common.query.PageModel;
import com.tordafen.common.query.Param;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * @ClassName: CommonDaoImpl
 * @功能：数据库操作接口实现类
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class CommonDaoImpl extends HibernateDaoSupport implements ICommonDao {
	// Type tags for the page-fetch helpers: the native-SQL methods pass TYPE_SQL and the HQL
	// methods pass TYPE_HQL.
	private final static String TYPE_SQL ="SQL";//sql标识
	private final static String TYPE_HQL ="HQL";//hql标识
	public void save(Object obj) {
		getHibernateTemplate().save(obj);
	}

	public void update(Object obj) {
		// merge copies obj's state onto the persistent instance and returns that instance, which
		// is dropped here, so obj itself does not become attached to the session.
		getHibernateTemplate().merge(obj);
	}
	
	public void saveOrUpdate(Object obj) {
		getHibernateTemplate().saveOrUpdate(obj);
	}

	public void delete(Object obj) {
		getHibernateTemplate().delete(obj);
	}

	@SuppressWarnings("unchecked")
	public void saveOrUpdateBacth(Collection objs) {
		// A null or empty collection is a no-op, whereas deleteBacth hands its collection straight
		// to deleteAll.
		if(objs!=null && !objs.isEmpty()){
			getHibernateTemplate().saveOrUpdateAll(objs);
		}
	}

	public void deleteBacth(Collection objs) {
		getHibernateTemplate().deleteAll(objs);
	}

	// Only t's runtime class chooses the entity; its field values are ignored. Any exception,
	// including a null t, is printed and null is returned, so null means either no row or a
	// failure.
	public <T, K extends Serializable> T findById(K id, T t) {
		try {
			return (T)getHibernateTemplate().get(t.getClass(), id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public <K extends Serializable> Object findById(K id,String entityFullName) {
		Object obj = null;
		try {
			// The class is resolved from its fully qualified name; an unknown name throws
			// ClassNotFoundException, which is caught, so obj stays null.
			obj = getHibernateTemplate().get(Class.forName(entityFullName), id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Deprecated
	public boolean executeHQL(final String hql){
		Object obj = getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				session.createQuery(hql).executeUpdate();
				// true is returned only after executeUpdate completes; a failure propagates out of
				// execute as an exception.
				return true;
			}
		});
		return (Boolean)obj;
	}
	
	// Binding happens only when values are passed. For example, executeHQL("delete from Users
	// where id=?", 5) binds 5 at index 0 and then runs the update.
	public boolean executeHQL(final String hql,final Object... param){
		Object obj = getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException{
				Query query = session.createQuery(hql);
				if(param != null && param.length>0){
					query = setParameters(query,param);
				}
				query.executeUpdate();
				return true;
			}
		});
		return (Boolean)obj;
	}
	
	@Deprecated
	public Object entityHQL(final String hql){
		Object n =null;
		try {
			n = getSession().createQuery(hql).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}
	
	public Object entityHQL(final String hql ,final Object...param){
		Object n =null;
		try {
			Query query = getSession().createQuery(hql);
			if(param != null && param.length>0){
				query = setParameters(query,param);
			}
			n = query.uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}
	
	@Deprecated
	public List findListByHQL(String hql){
		// As a fixed-arity call this overload is chosen when only a string is passed, and its
		// errors propagate, unlike the varargs overload, which swallows them.
		return getHibernateTemplate().find(hql);
	}
	
	public List findListByHQL(final String hql ,final Object... param){
		// The list starts empty, so a failed query returns an empty list rather than null.
		List list =new ArrayList();
		try {
			Query query = getSession().createQuery(hql);
			if(param != null && param.length>0){
				query = setParameters(query,param);
			}
			list= query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	// paramName[i] names the slot for param[i], so paramName must be at least as long as param; a
	// shorter array throws an index error, which is caught, and the empty list is returned.
	public List findListByHQLParamName(final String hql,String[] paramName,Object... param){
		List list =new ArrayList();
		try {
			Query query = getSession().createQuery(hql);
			if(param != null && param.length>0){
				query = setParameters(query,paramName,param);
			}
			list= query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Deprecated
	public List findLimiteListByHQL(String hql,int beginIndex,int rowNumber){
		// beginIndex is 1-based here; subtracting 1 gives the zero-based offset used by
		// setFirstResult. For example, beginIndex 1 with rowNumber 10 returns rows 0 to 9.
		return getPageResultHQL(hql, (beginIndex-1), rowNumber,TYPE_HQL);
	}
	
	public List findLimiteListByHQL(String hql,int beginIndex,int rowNumber,Object... param){
		return getPageResultHQL(hql, (beginIndex-1), rowNumber,TYPE_HQL,param);
	}
	
	public List findLimiteListByHQLParamName(String hql,int beginIndex,int rowNumber,String[] paramName,Object... param){
		return getPageResultHQLParamName(hql, (beginIndex-1), rowNumber,TYPE_HQL,paramName,param);
	}
	
	@Deprecated
	public PageModel findPageByHQL(String hql,PageModel pm){
		// A total of zero means "not yet counted", so a PageModel reused across pages is counted
		// once, while a query with no rows is recounted on every call.
		if(pm.getTotalCount()==0){
			pm.setTotalCount(countRecordHQL(hql));
		}
		if(pm.getTotalCount()>0){
			List list = getPageResultHQL(hql, pm.getBeginIndex(), pm.getPageSize(),TYPE_HQL);
			if(list.isEmpty()){
				// One step back and one retry only. For example, currentPage 4 becomes 3, or
				// becomes getTotalPage() if that is smaller. getBeginIndex() is read again after
				// setCurrentPage, and if the retry is also empty, the empty list is stored.
				int currentPage = pm.getCurrentPage()-1;
				if(currentPage>pm.getTotalPage()) currentPage=pm.getTotalPage();
				pm.setCurrentPage(currentPage);
				list = getPageResultHQL(hql, pm.getBeginIndex(), pm.getPageSize(),TYPE_HQL);
			}
			pm.setList(list);
		}else{
			// With no rows the current page is set to 0 and the list in pm is left unchanged.
			pm.setCurrentPage(0);
		}
		return pm;
	}
	
	// The same param array is bound to both the count query and the page query. The count query
	// keeps only the text after the first "from" and before "order by", so every ? must sit in
	// that part for the indexes to line up.
	public PageModel findPageByHQL(String hql,PageModel pm,Object... param){
		if(pm.getTotalCount()==0){
			pm.setTotalCount(countRecordHQL(hql,param));
		}
		if(pm.getTotalCount()>0){
			List list = getPageResultHQL(hql, pm.getBeginIndex(), pm.getPageSize(),TYPE_HQL,param);
			if(list.isEmpty()){
				int currentPage = pm.getCurrentPage()-1;
				if(currentPage>pm.getTotalPage()) currentPage=pm.getTotalPage();
				pm.setCurrentPage(currentPage);
				list = getPageResultHQL(hql, pm.getBeginIndex(), pm.getPageSize(),TYPE_HQL,param);
			}
			pm.setList(list);
		}else{
			pm.setCurrentPage(0);
		}
		return pm;
	}
	
	@Deprecated
	public boolean executeNativeSQL(final String sql){
		Object obj = getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// Runs the raw SQL as an update with no binding; the true result means
				// executeUpdate returned without throwing.
				session.createSQLQuery(sql).executeUpdate();
				return true;
			}
		});
		return (Boolean)obj;
	}
	
	public boolean executeNativeSQL(final String sql,final Object... param){
		Object obj = getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException{
				Query query = session.createSQLQuery(sql);
				if(param != null && param.length>0){
					query = setParameters(query,param);
				}
				query.executeUpdate();
				return true;
			}
		});
		return (Boolean)obj;
	}
	
	@Deprecated
	public Object entityNativeSQL(final String sql){
		Object n =null;
		try {
			n = getSession().createSQLQuery(sql).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}
	
	// A native query without a mapped entity yields a scalar for a single column, or an Object[]
	// row for several columns.
	public Object entityNativeSQL(final String sql,final Object... param){
		Object n =null;
		try {
			Query query = getSession().createSQLQuery(sql);
			if(param != null && param.length>0){
				query = setParameters(query,param);
			}
			n = query.uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}
	
	@Deprecated
	public List findListByNativeSQL(final String sql){
		// executeFind requires the callback to return a List, and exceptions surface as Spring
		// data-access exceptions.
		List list  = getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		return list;
	}
	
	public List findListByNativeSQL(final String sql,final Object... param){
		List list  = getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createSQLQuery(sql);
				if(param != null && param.length>0){
					query = setParameters(query,param);
				}
				return query.list();
			}
		});
		return list;
	}
	
	@Deprecated
	public PageModel findPageByNativeSQL(String sql,PageModel pm){
		if(pm.getTotalCount()==0){
			pm.setTotalCount(countRecordNativeSQL(sql));
		}
		if(pm.getTotalCount()>0){
			List list = getPageResultHQL(sql, pm.getBeginIndex(), pm.getPageSize(),TYPE_SQL);
			if(list.isEmpty()){
				int currentPage = pm.getCurrentPage()-1;
				if(currentPage>pm.getTotalPage()) currentPage=pm.getTotalPage();
				pm.setCurrentPage(currentPage);
				list = getPageResultHQL(sql, pm.getBeginIndex(), pm.getPageSize(),TYPE_SQL);
			}
			pm.setList(list);
		}else{
			pm.setCurrentPage(0);
		}
		return pm;
	}
	
	public PageModel findPageByNativeSQL(String sql,PageModel pm,Object... param){
		if(pm.getTotalCount()==0){
			pm.setTotalCount(countRecordNativeSQL(sql,param));
		}
		if(pm.getTotalCount()>0){
			List list = getPageResultHQL(sql, pm.getBeginIndex(), pm.getPageSize(),TYPE_SQL,param);
			if(list.isEmpty()){
				int currentPage = pm.getCurrentPage()-1;
				if(currentPage>pm.getTotalPage()) currentPage=pm.getTotalPage();
				pm.setCurrentPage(currentPage);
				list = getPageResultHQL(sql, pm.getBeginIndex(), pm.getPageSize(),TYPE_SQL,param);
			}
			pm.setList(list);
		}else{
			pm.setCurrentPage(0);
		}
		return pm;
	}
	
	@Deprecated
	public List findLimiteListByNativeSQL(String sql,int beginIndex,int rowNumber){
		// The same 1-based to 0-based conversion as the HQL variant.
		return getPageResultHQL(sql, (beginIndex-1), rowNumber,TYPE_SQL);
	}
	
	public List findLimiteListByNativeSQL(String sql,int beginIndex,int rowNumber,Object... param){
		return getPageResultHQL(sql, (beginIndex-1), rowNumber,TYPE_SQL,param);
	}
	
	// If the query has no word "from", index [1] throws and the count falls back to 0, the same
	// value as an empty result. Because of the limit of 2, only the first "from" is cut, so a
	// "from" inside a select-clause subquery would be cut instead.
	public int countRecordHQL(final String hql){
		int n = 0;
		String hql2 ="";
		try {
			hql2+="select count(*) ";
			hql2+=" from  ";
			hql2+=hql.split("(?i)\\bfrom\\b",2)[1];
			// The count query keeps everything after the first word "from" in any case and drops
			// everything from the first "order by" on, since ordering does not change a count.
			// Example: "from Users u where u.age>? order by u.id" becomes "select count(*)  from
			// Users u where u.age>?".
			hql2 = hql2.split("(?i)\\sorder\\s+by\\s")[0];
			n=countOf(this.getSession().createQuery(hql2));
		} catch (Exception e) {
			e.printStackTrace();
			n=0;
		}
		return n;
	}
	
	// The values are bound to the rewritten count query, so their order must match the
	// placeholders that remain after the rewrite.
	public int countRecordHQL(final String hql, final Object... param){
		int n = 0;
		String hql2 ="";
		try {
			hql2+="select count(*) ";
			hql2+=" from  ";
			hql2+=hql.split("(?i)\\bfrom\\b",2)[1];
			hql2 = hql2.split("(?i)\\sorder\\s+by\\s")[0];
			Query query = this.getSession().createQuery(hql2);
			if(param != null && param.length>0){
				query = setParameters(query,param);
			}
			n= countOf(query);
		} catch (Exception e) {
			e.printStackTrace();
			n=0;
		}
		return n;
	}
	
	// Named binding is used for the count, so names that appear only in a dropped order-by part
	// would fail to bind; that error is caught and yields 0.
	public int countRecordHQLParamName(final String hql, String[] paramName,final Object... param){
		int n = 0;
		String hql2 ="";
		try {
			hql2+="select count(*) ";
			hql2+=" from  ";
			hql2+=hql.split("(?i)\\bfrom\\b",2)[1];
			hql2 = hql2.split("(?i)\\sorder\\s+by\\s")[0];
			Query query = this.getSession().createQuery(hql2);
			if(param != null && param.length>0){
				query = setParameters(query,paramName,param);
			}
			n= countOf(query);
		} catch (Exception e) {
			e.printStackTrace();
			n=0;
		}
		return n;
	}
	
	// The native count uses the same rewrite. Its single value is read through Number in countOf,
	// so any numeric type the driver returns works.
	public int countRecordNativeSQL(final String sql){
		int n = 0;
		String sql2 ="";
		try {
			sql2+="select count(*) ";
			sql2+=" from  ";
			sql2+=sql.split("(?i)\\bfrom\\b",2)[1];
			sql2 = sql2.split("(?i)\\sorder\\s+by\\s")[0];
			n=countOf(this.getSession().createSQLQuery(sql2));
		} catch (Exception e) {
			e.printStackTrace();
			n=0;
		}
		return n;
	}
	
	public int countRecordNativeSQL(String sql, final Object... param){
		int n = 0;
		String sql2 ="";
		try {
			sql2+="select count(*) ";
			sql2+=" from  ";
			sql2+=sql.split("(?i)\\bfrom\\b",2)[1];
			sql2 = sql2.split("(?i)\\sorder\\s+by\\s")[0];
			Query query = this.getSession().createSQLQuery(sql2);
			if(param != null && param.length>0){
				query = setParameters(query,param);
			}
			n=countOf(query);
		} catch (Exception e) {
			e.printStackTrace();
			n=0;
		}
		return n;
	}
	
	//count查询的结果：顶层有group by时每组一行，记录数为行数，否则为count(*)的值
	private static int countOf(Query query){
		// Runs the count query; without a group by the list holds one row containing the count.
		List counts=query.list();
		// The regex matches only when the text after "group by" has no unbalanced parentheses, so
		// a group by inside a subquery, such as "... in (select b from B group by b)", does not
		// count as top-level. For "... group by u.dept" with 3 groups, the result is 3 rows.
		return query.getQueryString().matches("(?is).*\\sgroup\\s+by\\s[^()]*(\\([^()]*\\)[^()]*)*")?counts.size():((Number)counts.get(0)).intValue();
	}
	
	// Here beginIndex is already a zero-based offset and pageSize is the maximum number of rows;
	// both are set on the query before list().
	public List getPageResultHQL(final String hql,final int beginIndex, final int pageSize,final String type){
	List list  = getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query;
				// Only TYPE_SQL selects a native query; any other type, null included, runs as HQL.
				if(TYPE_SQL.equals(type)){
					query = session.createSQLQuery(hql).setMaxResults(pageSize).setFirstResult(beginIndex);
				}else{
					query =  session.createQuery(hql).setMaxResults(pageSize).setFirstResult(beginIndex);
				}
				return query.list();
			}
		});
	return list;
	}
	
	// Values are bound before the row window is set; both branches use the same positional
	// binding.
	public List getPageResultHQL(final String hql,final int beginIndex, final int pageSize,final String type,final Object... param){
		List list  = getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query;
				if(TYPE_SQL.equals(type)){
					 query = session.createSQLQuery(hql);
					 if(param != null && param.length>0){
						 query = setParameters(query,param);
						}
					 query.setMaxResults(pageSize).setFirstResult(beginIndex);
				}else{
					query =  session.createQuery(hql);
					 if(param != null && param.length>0){
						 query = setParameters(query,param);
						}
					 query.setMaxResults(pageSize).setFirstResult(beginIndex);
				}
				return query.list();
			}
		});
		return list;
	}
	
	// Named-parameter version of the window fetch; paramName pairs with param by index, as in
	// setParameters.
	public List getPageResultHQLParamName(final String hql,final int beginIndex,final int pageSize,final String type,
			final String[] paramName,final Object... param){
		List list  = getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query;
				if(TYPE_SQL.equals(type)){
					query = session.createSQLQuery(hql);
					if(param != null && param.length>0){
						 query = setParameters(query,paramName,param);
						}
					query.setMaxResults(pageSize).setFirstResult(beginIndex);
				}else{
					query =  session.createQuery(hql);
					if(param != null && param.length>0){
						 query = setParameters(query,paramName,param);
						}
					query.setMaxResults(pageSize).setFirstResult(beginIndex);
				}
				return query.list();
			}
		});
		return list;
	}
	
	//设置query参数
	public Query setParameters(Query query, Object[] param){
		if(param != null){
			for (int i = 0; i < param.length; i++) {
				// Positions are zero-based, so param[0] fills the first ?. The same query object
				// is returned, so callers can reassign it.
				query.setParameter(i, param[i]);
			}
			return query;
		}
		return query;
	}
	
	//setParameters带别名参数
	public Query setParameters(Query query, String[] paramName, Object[] param){
		if(param != null){
			for (int i = 0; i < param.length; i++) {
				Object par =param[i];
				// A Collection or an object array is expanded for clauses such as "in (:ids)".
				// Null fails the isArray test and is bound as a single value, and an array must
				// hold objects to pass the Object[] cast.
				if(par instanceof Collection){
					query.setParameterList(paramName[i], (Collection)par);
				}else if(par!=null&&par.getClass().isArray()){
					query.setParameterList(paramName[i], (Object[])par);
				}else{
					query.setParameter(paramName[i], par);
				}
			}
			return query;
		}
		return query;
	}
		
	//Java参数类型适配问题
	public Type[] typeAdapter(Object[] param) throws SQLException{
		List<Type> list = new ArrayList<Type>();
		// This empty array only gives toArray its element type; an empty param array yields an
		// empty Type array, and a null one yields null.
		Type[] types = {};
		int i = 0;
		if(param != null){
			for (Object obj : param) {
				i++;
				if(obj==null) throw new SQLException("param参数空指针异常，第"+i+"个值是空值。");
				String clazzName = obj.getClass().getName();
				if("java.lang.String".equals(clazzName)){
					list.add(Hibernate.STRING);
				}else if("java.lang.Integer".equals(clazzName)){
					list.add(Hibernate.INTEGER);
				}else if("java.lang.Long".equals(clazzName)){
					list.add(Hibernate.LONG);
				}else if("java.lang.Short".equals(clazzName)){
					list.add(Hibernate.SHORT);
				}else if("java.lang.Byte".equals(clazzName)){
					list.add(Hibernate.BYTE);
				}else if("java.lang.Float".equals(clazzName)){
					list.add(Hibernate.FLOAT);
				}else if("java.lang.Double".equals(clazzName)){
					list.add(Hibernate.DOUBLE);
				}else if("java.lang.Character".equals(clazzName)){
					list.add(Hibernate.CHARACTER);
				}else if("java.lang.Boolean".equals(clazzName)){
					list.add(Hibernate.BOOLEAN);
				}else{
					throw new SQLException("传入查询的类型不对，param参数类型只允许是java的基本类型，如：int，Integer，String等");
				}
			}
			return list.toArray(types);
		}
		return null;
	}

	public void executeProcedure(String procedureName, Param... params) {
		Session session=this.getSession();
		session.getNamedQuery(procedureName);
		
	}

	// Same paging flow as findPageByHQL, with named binding for both the count query and the page
	// query.
	public PageModel findPageByHQLParamName(String hql, PageModel pm,
			String[] paramName, Object... param) {
		if(pm.getTotalCount()==0){
			pm.setTotalCount(countRecordHQLParamName(hql,paramName,param));
		}
		if(pm.getTotalCount()>0){
			List list = getPageResultHQLParamName(hql, pm.getBeginIndex(), pm.getPageSize(),TYPE_HQL,paramName,param);
			if(list.isEmpty()){
				int currentPage = pm.getCurrentPage()-1;
				if(currentPage>pm.getTotalPage()) currentPage=pm.getTotalPage();
				pm.setCurrentPage(currentPage);
				list = getPageResultHQLParamName(hql, pm.getBeginIndex(), pm.getPageSize(),TYPE_HQL,paramName,param);
			}
			pm.setList(list);
		}else{
			pm.setCurrentPage(0);
		}
		return pm;
	}

	public List test() {
		String hql="from Users where   name like ? ";
		List list =new ArrayList();
		try {
			Query query = getSession().createQuery(hql);
			// The pattern "%name%" is fixed, so this matches names containing the literal text
			// "name". Errors are printed and an empty list is returned.
			query.setParameter(0, "%name%");
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
