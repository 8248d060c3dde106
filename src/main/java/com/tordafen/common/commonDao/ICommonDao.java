package com.tordafen.common.commonDao;

import com.tordafen.common.query.PageModel;
import com.tordafen.common.query.Param;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * @功能：数据库操作接口定义
 */
@SuppressWarnings("unchecked")
public interface ICommonDao {

	/**
	 * @功能：保存单个对象，新增数据
	 */
	public void save(Object obj);
	
	/**
	 * @功能：修改单个对象，更新数据
	 */
	public void update(Object obj);
	
	/**
	 * @功能：保存或修改单个对象，新增或更新数据
	 */
	public void saveOrUpdate(Object obj);
	
	/**
	 * @功能：删除某个对象
	 */
	public void delete(Object obj);
	
	/**
	 * @功能：批量保存或修改实体，新增或更新数据
	 */
	public void saveOrUpdateBacth(Collection objs);

	/**
	 * @功能：批量删除实体
	 */
	public void deleteBacth(Collection objs);
	
	/**
	 * @功能：根据id主键查询对象
	 */
	public <T,K extends Serializable> T findById(K id,T t);
	
	/**
	 * @功能：根据id主键查询对象, 如果类不在同一个包下不方便传class的情况下，用该方法
	 */
	public <K extends Serializable> Object findById(K id, String entityFullName);
	
	
	
	/**
	 * @功能：执行单个更新类型的hql语句，如：update或delete等，参数写死，不做参数传值绑定
	 * <p>慎用该方法，除非百分百确定不拼接参数，否则极大可能出现sql注入风险。</p>
	 * @param hql:要执行的hql语言字符串
	 * @return true：成功
	 */
	@Deprecated
	public boolean executeHQL(String hql);
	/**
	 * @功能：执行单个更新类型的hql语句，如：update或delete等
	 * <p>该方法支持参数替换，能防止sql注入。</p>
	 * <p>如果传进参数"name='张三',age='18'"的情况下，请用下面方法：</p>
	 * <p><b>因为传进来参数会当做全部参数替换，分割符不起作用，所以别这样传</b></p>
	 * @return true：成功
	 * @from Users where name=? and age = ?
	 * executeHQL(hql, "张三","18")
	 */
	public boolean executeHQL(String hql, Object...param);
	
	/**
	 * @功能：通过hql查询语句查找单个实体
	 * <p>慎用该方法，除非百分百确定不拼接参数，否则极大可能出现sql注入风险。</p>
	 * @param hql 查询语句
	 * @return 成功则返回查询到的实体对象；失败返回null；
	 */
	@Deprecated
	public Object entityHQL(String hql);
	/**
	 * @功能：通过自定义参数传递，通过hql查询语句查找单个实体
	 * <p>该方法支持参数替换，能防止sql注入。</p>
	 * <p>如果传进参数"name='张三',age='18'"的情况下，请用下面方法：</p>
	 * <p><b>因为传进来参数会当做全部参数替换，分割符不起作用，所以别这样传</b></p>
	 * @return 
	 * @from Users where name=? and age = ?
	 * entityHQL("from Users where name=? and age = ?", "张三","18")
	 */
	public Object entityHQL(String hql, Object...param);
	
	/**
	 * @功能：执行HQL查询语句，返回所有数据列表，默认查询无参数传递
	 * <p>慎用该方法，除非百分百确定不拼接参数，否则极大可能出现sql注入风险。</p>
	 * @param hql查询语句
	 * @return
	 */
	@Deprecated
	public List findListByHQL(String hql);
	
	/**
	 * @功能：执行HQL查询语句，返回所有数据列表，自定义参数传递
	 * <p>该方法支持参数替换，能防止sql注入。</p>
	 * <p>如果传进参数"name='张三',age='18'"的情况下，请用下面方法：</p>
	 * <p><b>因为传进来参数会当做全部参数替换，分割符不起作用，所以别这样传</b></p>
	 * @return 
	 * @from Users where name=? and age = ?
	 * findListByHQL("from Users where name=? and age = ?", "张三","18")
	 */
	public List findListByHQL(String hql, Object... param);
	
	/**
	 * @功能：执行HQL查询语句，返回所有数据列表，自定义参数传递
	 * @param String hql 查询语句
	 * @param Object... param可变参数数组
	 * @return 
	 * <p>该方法支持参数替换，能防止sql注入。</p>
	 * <p>如果传进参数name='张三',age='18'的情况下，请用下面方法：</p>
	 * <p><b>因为传进来参数会当做全部参数替换，分割符不起作用，所以别这样传</b></p>
	 * @example：
	 * <pre>
	 * StringBuffer stb = new StringBuffer();
	 * stb.append("from Users where name=:a or age =:b and id=:c");
	 * String[] param = {"a","b","c"};
	 * findListByHQLParamName(stb.toString(), param, "张三","18",3);
	 * </pre>
	 * 
	 */
	public List findListByHQLParamName(String hql, String[] paramName, Object... param);
	
	/**
	 *@功能：执行HQL查询语句，返回指定行数据列表，默认不带参数传递
	 * <p>慎用该方法，除非百分百确定不拼接参数，否则极大可能出现sql注入风险。</p>
	 * @param hql：执行的hql语句
	 * @param beginIndex：开始行数
	 * @param rowNumber：获取行数
	 * @return
	 */
	@Deprecated
	public List findLimiteListByHQL(String hql,int beginIndex,int rowNumber);
	
	/**
	 * @功能：执行HQL查询语句，返回指定行数据列表，自定义传送参数
	 * <p>该方法支持参数替换，能防止sql注入。</p>
	 * <p>如果传进参数"name='张三',age='18'"的情况下，请用下面方法：</p>
	 * <p><b>因为传进来参数会当做全部参数替换，分割符不起作用，所以别这样传</b></p>
	 * @param hql：执行的hql语句
	 * @param beginIndex：开始行数
	 * @param rowNumber：获取行数
	 * @param param：可变参数集合
	 * @return 
	 * <p>通过hql查询语句，如：from Users；参数int beginIndex开始行数；int rowNumber获取行数</p>
	 * <strong>返回：</strong>Users实体集合.
	 */
	public List findLimiteListByHQL(String hql,int beginIndex,int rowNumber,Object... param);
	
	/**
	 * @功能：执行HQL查询语句，返回指定行数据列表，自定义传送参数
	 * @param String hql 查询语句
	 * @param String[] paramName 参数表命数组
	 * @param Object... param可变参数数组
	 * @return 
	 * <p>通过hql查询语句，如：from Users；参数int beginIndex开始行数；int rowNumber获取行数</p>
	 * <strong>返回：</strong>Users实体集合.
	 * <p><b>该方法支持参数替换，能防止sql注入。</p>
	 *  <p>如果传进参数name='张三',age='18'的情况下，请用下面方法：</p>
	 * <p><b>因为传进来参数会当做全部参数替换，分割符不起作用，所以别这样传</b></p>
	 * @Example
	 * <pre>
	 * StringBuffer stb = new StringBuffer();
	 * stb.append("from Users where name=:a or age =:b and id=:c");
	 * String[] param = {"a","b","c"};findLimiteListByHQLParamName(hql, 2,2, param, "张三","18",3)
	 * </pre>
	 */
	public List findLimiteListByHQLParamName(String hql,int beginIndex,int rowNumber,String[] paramName,Object... param);
	
	/**
	 * @功能：执行HQL查询语句，返回model分页对象，默认不带参数传递
	 * <p>慎用该方法，除非百分百确定不拼接参数，否则极大可能出现sql注入风险。</p>
	 * @param hql：查询的hql语句
	 * @param pm：model分页对象
	 * @return 集合 List<Object>
	 */
	@Deprecated
	public PageModel findPageByHQL(String hql,PageModel pm);

	/**
	 * @功能：执行HQL查询语句，返回model分页对象，自定义传送参数
	 * @param hql：执行的hql语句
	 * @param pm：分页model对象
	 * @param param：自定义传送参数
	 * @sql:传进的hql查询语句不需要带分页的字符串，会在内部帮你执行分页查询功能
	 * @return model分页对象，存在数据集合 List<Object>
	 * <br>因为传进来参数会当做全部参数替换，分割符不起作用，所以别这样传,防止sql注入。</p>
	 * @example findPageByHQL("from Users as u where u.userName like ? or u.id = ? ", pageModel, "%王%", 5); 
	 */
	public PageModel findPageByHQL(String hql,PageModel pm,Object... param);
	
	/**
	 * @功能：执行HQL查询语句，返回model分页对象，自定义传送参数
	 * @param String hql 查询语句
	 * @param pm：分页model对象
	 * @param String[] 参数名称
	 * @param param：自定义传送参数
	 * @return model分页对象，存在数据集合 List<Object>
	 * <br><br><b>该方法支持参数替换，能防止sql注入。</p>
	 * @example：
	 * <pre>
	 * String[] paramName = {"q","id"}; //参数名称与hql中的命名参数一一对应
	 * findPageByHQLParamName("from Users where userName like :q and id=:id", pm, paramName, "%n%", 3);
	 * </pre>
	 */
	public PageModel findPageByHQLParamName(String hql,PageModel pm,String[] paramName,Object... param);
	
	/**
	 * @功能：执行sql原生语句，如：update或delete等，不做参数绑定
	 * <p>慎用该方法，极大可能出现sql注入风险。</p>
	 * @param sql:执行语言字符串
	 * @sql:注意：如果是批量新增方法，里面要用“;”分隔符才行，
	 */
	@Deprecated
	public boolean executeNativeSQL(String sql);
	
	/**
	 * @功能：执行sql原生语句，如：update或delete等
	 * @param sql:执行语言字符串
	 * @param param：可变长度数组值
	 * @sql:注意：如果是批量新增方法，里面要用“;”分隔符才行，
	 */
	public boolean executeNativeSQL(String sql,Object... param);

	/**
	 * @功能：通过原生sql查询语句查找单个实体
	 * <p>慎用该方法，除非百分百确定不拼接参数，否则极大可能出现sql注入风险。</p>
	 * @param sql 查询语句
	 * @return 成功则返回查询到的实体对象；失败返回null；
	 */
	@Deprecated
	public Object entityNativeSQL(String sql);
	
	/**
	 * @功能：通过自定义参数传递，通过sql原生查询语句查找单个实体
	 */
	public Object entityNativeSQL(String sql,Object... param);
	
	/**
	 * @功能：执行SQL查询语句，返回数据类集合(sql原生语句)
	 * <p>如果在hibernate.cfg.xml中,<property name="show_sql">true</property>设置为true，
	 * 则可以在控制台中看到数据库sql查询语句的，但是该sql语句不具备真实的执行能力，
	 * 而是用于调试或提供参考的sql语句;而且<b>不支持分页查询</b></p>
	 * @param sql:需要执行的SQL查询语句（查询生成的列名与 model 类属性名称要一致）
	 * @return Object[] 集合
	 */
	@Deprecated
	public List findListByNativeSQL(String sql);
	
	/**
	 * @功能：执行SQL查询语句，返回数据类集合(sql原生语句)
	 * <p>如果在hibernate.cfg.xml中,<property name="show_sql">true</property>设置为true，
	 * 则可以在控制台中看到数据库sql查询语句的，但是该sql语句不具备真实的执行能力，
	 * 而是用于调试或提供参考的sql语句;而且<b>不支持分页查询</b></p>
	 * @param sql:需要执行的SQL查询语句（查询生成的列名与 model 类属性名称要一致）
	 * @param param：参数
	 * @return Object[] 集合
	 * @sql select u.id as id, u.user_name as userName, u.pass_word from users as u where u.user_name= ? and u.pass_word = ?
	 */
	public List findListByNativeSQL(String sql,Object... param);
	
	/**
	 * @功能：执行SQL查询语句，返回model分页对象(sql原生语句)
	 * <p>如果在hibernate.cfg.xml中,<property name="show_sql">true</property>设置为true，
	 * 则可以在控制台中看到数据库sql查询语句的，但是该sql语句不具备真实的执行能力，
	 * 而是用于调试或提供参考的sql语句;</p>
	 * @param sql:需要执行的SQL查询语句（查询生成的列名与 model 类属性名称要一致）
	 * @param pm：分页model对象
	 * @return PageModel分页对象
	 */
	@Deprecated
	public PageModel  findPageByNativeSQL(String sql,PageModel pm);
	
	/**
	 * @功能：执行SQL查询语句，返回model分页对象(sql原生语句)
	 * <p>如果在hibernate.cfg.xml中,<property name="show_sql">true</property>设置为true，
	 * 则可以在控制台中看到数据库sql查询语句的，但是该sql语句不具备真实的执行能力，
	 * 而是用于调试或提供参考的sql语句;</p>
	 * @param sql:需要执行的SQL查询语句（查询生成的列名与 model 类属性名称要一致）
	 * @param pm：分页model对象
	 * @param param：参数
	 * @return PageModel分页对象
	 * @sql select u.id as id, u.user_name as userName, u.pass_word from users as u where u.user_name= ? and u.pass_word = ?
	 */
	public PageModel  findPageByNativeSQL(String sql,PageModel pm,Object... param);
	
	/**
	 * @功能：执行sql原生SQL语句，返回指定行数据列表
	 * <p>如果在hibernate.cfg.xml中,<property name="show_sql">true</property>设置为true，
	 * 则可以在控制台中看到数据库sql查询语句的，但是该sql语句不具备真实的执行能力，
	 * 而是用于调试或提供参考的sql语句;</p>
	 * @param sql:需要执行的SQL查询语句（查询生成的列名与 model 类属性名称要一致）
	 * @param beginIndex：开始行数
	 * @param rowNumber：获取行数
	 * @return Object[] 数据集合list
	 *  @sql：select u.id as id, u.user_name as userName, u.pass_word from users as u where u.user_name= ? and u.pass_word = ?
	 */
	@Deprecated
	public List findLimiteListByNativeSQL(String sql,int beginIndex,int rowNumber);
	
	/**
	 * @功能：执行sql原生SQL语句，返回指定行数据列表
	 * <p>如果在hibernate.cfg.xml中,<property name="show_sql">true</property>设置为true，
	 * 则可以在控制台中看到数据库sql查询语句的，但是该sql语句不具备真实的执行能力，
	 * 而是用于调试或提供参考的sql语句;</p>
	 * @param sql:需要执行的SQL查询语句（查询生成的列名与 model 类属性名称要一致）
	 * @param beginIndex：开始行数
	 * @param rowNumber：获取行数
	 * @param param：参数
	 * @return Object[] 数据集合list
	 *  @sql：select u.id as id, u.user_name as userName, u.pass_word from users as u where u.user_name= ? and u.pass_word = ?
	 */
	public List findLimiteListByNativeSQL(String sql,int beginIndex,int rowNumber,Object... param);
	
	/**
	 * @功能：通过存储过程名称获取命名查询（目前并不执行，params未使用）
	 * @param procedureName：存储过程名称
	 * @param params 参数名称
	 */
	public void executeProcedure(String procedureName,Param...params);
	
	/**
	 * @功能：测试方法，按名称模糊查询Users
	 * @return Users集合
	 */
	public List test();
}
