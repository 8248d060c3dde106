package com.tordafen.common.commonService;

import com.tordafen.common.query.PageModel;
import com.tordafen.common.query.QueryBuilder;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 基于hql查询的通用service接口
 */

public interface ICommonService {

    //save方法 保存持久化对象
    public void save(Object obj);

    //update方法 更新持久化对象
    public void update(Object obj);

    //saveOrUpdate方法 更新或者保存持久化对象
    public void saveOrUpdate(Object obj);

    //delete方法 删除持久化对象
    public void delete(Object obj);

    //saveOrUpdateBacth方法 批量保存或者更新对象
    public void saveOrUpdateBacth(Collection objs);

    //deleteBacth方法 批量删除持久化对象
    public void deleteBacth(Collection objs);

    //find方法 根据主键和持久化类得到对应的持久化对象
    public <T, K extends Serializable> T findById(K id, T t);

    //find方法 根据主键和实体全名返回持久化对象
    public <K extends Serializable> Object findById(K id, String entityFullName);

    //executeHQL方法 执行删除或更新
    @Deprecated
    public boolean executeHQL(String hql);

    //executeHQL方法 执行HQL语句(注意参数显示指定数组)
    public boolean executeHQL(String hql, Object... param);

    //entityHQL 实体查询
    @Deprecated
    public Object entityHQL(String hql);

    //entityHQL 实体查询带参数
    public Object entityHQL(String hql, Object... param);

    //listHQL 列表查询
    @Deprecated
    public List findListByHQL(String hql);

    //listHQL 列表带参数
    public List findListByHQL(String hql, Object... param);

    //listHQL limit 限制查询
    @Deprecated
    public List findLimiteListByHQL(String hql, int start, int num);

    //listHQL limit 限制查询带参数
    public List findLimiteListByHQL(String hql, int start, int num, Object... param);

    //分页查询
    @Deprecated
    public PageModel findPageByHQL(String hql, PageModel pm);

    //分页查询(带参数)
    public PageModel findPageByHQL(String hql, PageModel pm, Object... param);

    //SQL执行sql语句
    @Deprecated
    public boolean executeNativeSQL(String sql);

    //执行SQL(带参数)
    public boolean executeNativeSQL(String sql, Object... param);

    //SQL实体查询
    @Deprecated
    public Object entityNativeSQL(String sql);

    //SQL实体查询(带参数)
    public Object entityNativeSQL(String sql, Object... param);

    //SQL列表查询
    @Deprecated
    public List findListByNativeSQL(String sql);

    //SQL列表查询(带参数)
    public List findListByNativeSQL(String sql, Object... param);

    //SQL分页查询
    @Deprecated
    public PageModel findPageByNativeSQL(String sql, PageModel pm);

    //SQL分页查询(带参数)
    public PageModel findPageByNativeSQL(String sql, PageModel pm, Object... param);

    //SQL范围查询
    @Deprecated
    public List findLimiteListByNativeSQL(String queryString, int offset, int length);

    //SQL范围查询(带参数)
    public List findLimiteListByNativeSQL(String queryString, int offset, int length, Object... param);

    //根据条件组装查询
    public List findListAssembleHQL(QueryBuilder... queryBuilders);

    //根据条件组装分页查询
    public PageModel findPageAssembleHQL(PageModel pm, QueryBuilder... queryBuilders);

    //根据条件组装limite查询
    public List findListAssembleHQL(int start, int size, QueryBuilder... queryBuilders);

    //组装HQL后在控制台打印输出组装后的具体SQL语句
    public void printAssembleHQL(QueryBuilder... queryBuilders);
}
