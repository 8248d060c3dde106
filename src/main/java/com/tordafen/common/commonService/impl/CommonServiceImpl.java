/*
 * Implements the generic query service by forwarding each call to the data-access object inherited
 * from BaseService. The parameterised forms first run their varargs array through a fresh
 * QueryHelper's parameTypeAdapter and hand the DAO that result. The forms without parameters pass
 * the statement through unchanged. The assemble methods instead have QueryHelper build a
 * statement, values and names from QueryBuilder objects, then run it through the DAO's
 * named-parameter methods. Every method except printAssembleHQL calls getCommonDao(), so
 * setCommonDao must run first or those calls throw NullPointerException.
 */
package com.tordafen.common.commonService.impl;

import com.tordafen.common.commonService.BaseService;
import com.tordafen.common.commonService.ICommonService;
import com.tordafen.common.query.PageModel;
import com.tordafen.common.query.QueryBuilder;
import com.tordafen.common.query.QueryHelper;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 基于hql查询的通用service接口的实现类
 */

public class CommonServiceImpl extends BaseService implements ICommonService {
    private String TYPE_HQL = "hql"; //TYPE_HQL 代表HQL语句
    private String TYPE_SQL = "sql"; //TYPE_SQL 代表SQL语句

    //save方法 保存持久化对象
    public void save(Object obj) {
        this.getCommonDao().save(obj);
    }

    //update方法 更新持久化对象
    public void update(Object obj) {
        this.getCommonDao().update(obj);
    }

    //saveOrUpdate方法 更新或者保存持久化对象
    public void saveOrUpdate(Object obj) {
        this.getCommonDao().saveOrUpdate(obj);
    }

    //delete方法 删除持久化对象
    public void delete(Object obj) {
        this.getCommonDao().delete(obj);
    }

    //saveOrUpdateBacth方法 批量保存或者更新对象
    public void saveOrUpdateBacth(Collection objs) {
        this.getCommonDao().saveOrUpdateBacth(objs);
    }

    //deleteBacth方法 批量删除持久化对象
    public void deleteBacth(Collection objs) {
        this.getCommonDao().deleteBacth(objs);
    }

    //find方法 根据主键和持久化类得到对应的持久化对象
    public <T, K extends Serializable> T findById(K id, T t) {
        // T is inferred from the second argument, so the caller gets the entity back typed as the
        // static type of t without a cast; t itself is only forwarded to the DAO.
        return this.getCommonDao().findById(id, t);
    }

    //find方法 根据主键和实体全名返回持久化对象
    public <K extends Serializable> Object findById(K id, String entityFullName) {
        return this.getCommonDao().findById(id, entityFullName);
    }

    //executeHQL方法 执行删除或者更新HQL语句
    @Deprecated
    public boolean executeHQL(String hql) {
        // A call that passes only the statement resolves to this deprecated overload, because Java
        // picks a method without varargs before it considers the varargs one.
        return this.getCommonDao().executeHQL(hql);
    }

    //executeHQL方法 执行删除或者更新HQL语句(带参数)
    public boolean executeHQL(String hql, Object... param) {
        // The varargs array goes to a new QueryHelper's parameTypeAdapter, and its result reaches
        // the DAO instead of the raw arguments; all the parameterised forwarders below do the
        // same.
        return this.getCommonDao().executeHQL(hql, new QueryHelper().parameTypeAdapter(param));
    }

    //HQL实体查询
    @Deprecated
    public Object entityHQL(String hql) {
        return this.getCommonDao().entityHQL(hql);
    }

    //HQL实体查询(带参数)
    public Object entityHQL(String hql, Object... param) {
        return this.getCommonDao().entityHQL(hql, new QueryHelper().parameTypeAdapter(param));
    }

    //HQL列表查询
    @Deprecated
    public List findListByHQL(String hql) {
        return this.getCommonDao().findListByHQL(hql);
    }

    //HQL列表查询(带参数)
    public List findListByHQL(String hql, Object... param) {
        return this.getCommonDao().findListByHQL(hql, new QueryHelper().parameTypeAdapter(param));
    }

    //HQL范围查询
    @Deprecated
    public List findLimiteListByHQL(String queryString, int offset, int length) {
        // offset and length go to the DAO untouched, so this layer checks no range and negative
        // values arrive at the DAO as given.
        return this.getCommonDao().findLimiteListByHQL(queryString, offset, length);
    }

    //HQL范围查询(带参数)
    public List findLimiteListByHQL(String queryString, int offset, int length, Object... param) {
        return this.getCommonDao().findLimiteListByHQL(queryString, offset, length, new QueryHelper().parameTypeAdapter(param));
    }

    //分页查询
    @Deprecated
    public PageModel findPageByHQL(String hql, PageModel pm) {
        return this.getCommonDao().findPageByHQL(hql, pm);
    }

    //分页查询(带参数)
    public PageModel findPageByHQL(String hql, PageModel pm, Object... param) {
        return this.getCommonDao().findPageByHQL(hql, pm, new QueryHelper().parameTypeAdapter(param));
    }

    //SQL执行sql语句
    @Deprecated
    public boolean executeNativeSQL(String sql) {
        return this.getCommonDao().executeNativeSQL(sql);
    }

    //执行SQL(带参数)
    public boolean executeNativeSQL(String sql, Object... param) {
        return this.getCommonDao().executeNativeSQL(sql, new QueryHelper().parameTypeAdapter(param));
    }

    //SQL实体查询
    @Deprecated
    public Object entityNativeSQL(String sql) {
        return this.getCommonDao().entityNativeSQL(sql);
    }

    //SQL实体查询(带参数)
    public Object entityNativeSQL(String sql, Object... param) {
        return this.getCommonDao().entityNativeSQL(sql, new QueryHelper().parameTypeAdapter(param));
    }

    //SQL列表查询
    @Deprecated
    public List findListByNativeSQL(String sql) {
        return this.getCommonDao().findListByNativeSQL(sql);
    }

    //SQL列表查询(带参数)
    public List findListByNativeSQL(String sql, Object... param) {
        return this.getCommonDao().findListByNativeSQL(sql, new QueryHelper().parameTypeAdapter(param));
    }

    //SQL分页查询
    @Deprecated
    public PageModel findPageByNativeSQL(String sql, PageModel pm) {
        return this.getCommonDao().findPageByNativeSQL(sql, pm);
    }

    //SQL分页查询(带参数)
    public PageModel findPageByNativeSQL(String sql, PageModel pm, Object... param) {
        return this.getCommonDao().findPageByNativeSQL(sql, pm, new QueryHelper().parameTypeAdapter(param));
    }

    //SQL范围查询
    @Deprecated
    public List findLimiteListByNativeSQL(String queryString, int offset, int length) {
        return this.getCommonDao().findLimiteListByNativeSQL(queryString, offset, length);
    }

    //SQL范围查询(带参数)
    public List findLimiteListByNativeSQL(String queryString, int offset, int length, Object... param) {
        return this.getCommonDao().findLimiteListByNativeSQL(queryString, offset, length, new QueryHelper().parameTypeAdapter(param));
    }

    //查询包含join连接的HQL语句
    public List findListAssembleHQL(QueryBuilder... queryBuilders) {
        // assembleHQLParamName returns a three-slot list read by position: slot 0 is the statement
        // (taken with toString), slot 1 the parameter values, slot 2 the matching parameter names;
        // the casts throw ClassCastException if a slot holds another type.
        List list = new QueryHelper().assembleHQLParamName(false, queryBuilders);
        String hql = list.get(0).toString();
        Object[] objs = (Object[]) list.get(1);
        String[] paramName = (String[]) list.get(2);
        // Values and names go to a named-parameter DAO method, unlike the positional forwarders
        // above.
        return this.getCommonDao().findListByHQLParamName(hql, paramName, objs);
    }

    //分页查询包含Join连接的HQL语句
    public PageModel findPageAssembleHQL(PageModel pm, QueryBuilder... queryBuilders) {
        // Decodes the same three slots as findListAssembleHQL, then pages the result by pm.
        List list = new QueryHelper().assembleHQLParamName(false, queryBuilders);
        String hql = list.get(0).toString();
        Object[] objs = (Object[]) list.get(1);
        String[] paramName = (String[]) list.get(2);
        return this.getCommonDao().findPageByHQLParamName(hql, pm, paramName, objs);
    }

    //范围查询包含join连接的方法
    public List findListAssembleHQL(int start, int size, QueryBuilder... queryBuilders) {
        List list = new QueryHelper().assembleHQLParamName(false, queryBuilders);
        String hql = list.get(0).toString();
        Object[] objs = (Object[]) list.get(1);
        String[] paramName = (String[]) list.get(2);
        // start and size take the place of offset and length used by the range queries above.
        return this.getCommonDao().findLimiteListByHQLParamName(hql, start, size, paramName, objs);
    }

    //组装HQL后在控制台打印输出组装后的具体SQL语句
    public void printAssembleHQL(QueryBuilder... queryBuilders) {
        // Passing true instead of false is the only difference from the query methods; the
        // returned list is discarded and the DAO is never touched, so this works even without a
        // commonDao.
        new QueryHelper().assembleHQLParamName(true, queryBuilders);
    }
}
