/*
 * Builds HQL query text from one or more QueryBuilder descriptions in three forms: named
 * parameters, positional "?" parameters, or values written into the statement as quoted literals.
 * Each assemble method walks the builders once and fills separate buffers for the select list, the
 * from list, join equalities, filter groups and ordering. It then joins them in a fixed order:
 * select, from, where (joins first, then filters after "and"), order by. Filter values first go
 * through parameTypeAdapter, which converts them by the Param's PropertyType. Every assemble call
 * overwrites the instance's hql field, so any earlier result is replaced.
 */
package com.tordafen.common.query;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Description: HQL语句工具，使用该工具类可以将我们提供的信息组装成标准的HQL格式并
 * 通过<code>assembleHQLNotParam</code>来获取HQL语句（非参数方式）,<code>assembleHQL</code>(来获取位置参数的HQL语句）,<code>assembleHQLParamName</code>(来获取参数化的HQL语句）</p>
 */
public class QueryHelper {
	/**
	 * Holds the statement from the most recent assemble call and stays empty until one runs.
	 */
	private String hql="";
	/**
	 * Holds the values from the most recent parameterised call; assembleHQLNotParam does not touch
	 * it, so it may still hold values from an earlier call.
	 */
	private Object[] params=null;
	
	/**
	 * Parameter names are this prefix plus a running number, for example param_0 or param_3; the
	 * field is static and not final, so a change affects every instance.
	 */
	static String paramNamePrefix="param_";

	/**
	 * <p>Description:将QieryBuilder对象组装成完整的HQL语句,且采用命名参数
	 * 的方式组装,使用了命名参数的方式,此方法还将HQL语句以及语句的参数名放到了List中，其中hql语句在first位置，参数值在second位置，语句中的参数名在third位置
	 * 							 </p>
	 * @param printable 是否打印组装的HQL语句及参数
	 * @param queryBuilders  
	 */
	public List assembleHQLParamName(boolean printable, QueryBuilder ... queryBuilders ){
		List list=new ArrayList();
		StringBuffer hql=new StringBuffer();
		StringBuffer returnBF=new StringBuffer();
		StringBuffer tableBF=new StringBuffer();
		StringBuffer orderBF=new StringBuffer();
		StringBuffer otherCondictionBF=new StringBuffer();
		StringBuffer conditionBF=new StringBuffer();
		List paramList=new ArrayList();
		List<String> paramName=new ArrayList<String>();
		// Counts every property slot, skipped ones included, and runs across all builders and
		// conditions, so names are unique within one statement but may have gaps.
		int paramNum=0;//用于表示参数的位置
		
		// With no builders, nothing is appended and the returned list holds an empty string and
		// two empty arrays.
		if(queryBuilders==null||queryBuilders.length==0){
			
		}else{
			for(QueryBuilder builder:queryBuilders){
				// Only builders flagged as returning add their alias to the select list; if none
				// is flagged, the statement starts directly with " from".
				if(builder.isReturn()){//说明此表里面的对象是需要返回的
					if(returnBF.length()!=0){
						returnBF.append(" , ");
					}
					returnBF.append(builder.getOtherName());
				}
				
				if(tableBF.length()!=0){
					tableBF.append(" , ");
				}
				// Each builder adds "Domain alias", comma-separated, so several builders produce a
				// cross-join form that the join equalities then restrict.
				tableBF.append(builder.getDomainName()).append("  ").append(builder.getOtherName());
				
				//处理关联属性
				if(builder.getConnectOtherDomain()!=null&&builder.getConnectOtherDomain().length>0){
					int connectIndex=0;
					for(Object connectOther:builder.getConnectOtherDomain()){
						if(otherCondictionBF.length()>0){
							otherCondictionBF.append(" and ");
						}
						otherCondictionBF.append("  "+connectOther+"."+builder.getConnectOtherPropertys()[connectIndex]+"="+builder.getOtherName()+"."+builder.getConnectPropertys()[connectIndex]+"  ");
						connectIndex++;
					}
				}
				
				//处理order语句的部分
				if(builder.getOrderPropertys()!=null&&builder.getOrderPropertys().length>0){
					int orderIndex=0;
					for(Object order:builder.getOrderPropertys()){
						if(orderBF.length()>0){
							orderBF.append(",");
						}
						// orderType is read at the same index as orderPropertys, and its enum name
						// is lowercased, so a constant named DESC yields "o.name  desc".
						orderBF.append("  "+builder.getOtherName()+"."+order+"  "+builder.getOrderType()[orderIndex].name().toLowerCase()+" ");
						orderIndex++;
					}
				}
				//处理查询条件
				QueryCondition[] queryConditions=builder.getQueryConditions();
				if(queryConditions!=null&&queryConditions.length>0){
					for(QueryCondition qeCondition:queryConditions){//循环每一个onQueryCondition
						StringBuffer subCondiction=new StringBuffer();
						String[] propertys=qeCondition.getPropertys();
						CompareType[] conditions=qeCondition.getConditions();
						Param[]  params=qeCondition.getParams();
						ConnectType[] connet=qeCondition.getConnet();
						if(propertys!=null&&propertys.length>0){
							for(int p=0;p<propertys.length;p++){
								// A null Param, a null value or a value whose text is blank makes
								// the property drop out entirely, so empty form filters add no
								// restriction.
								if(params[p]==null||params[p].getValue()==null||"".equals(params[p].getValue().toString().trim())){
									
								}else{
									String tempProperty=propertys[p];
									int tempLength=tempProperty.length();
									// Puts the alias after every "(" so a function call like
									// lower(name) becomes lower(u.name); if the length did not
									// change there was no parenthesis and the alias is prefixed
									// instead, giving u.name.
									tempProperty=tempProperty.replace("(", "("+builder.getOtherName()+".");
									if(tempLength==tempProperty.length()){
										tempProperty=builder.getOtherName()+"."+tempProperty;
									}
									// The branches below test the operator text by substring in
									// order, and the first match wins, so an operator containing
									// "is" never reaches the like or in branches.
									String oparetor=QueryBuilder.transformToOperator(conditions[p]);
									//参数类型处理
									Object value=parameTypeAdapter(params[p]);
									if(oparetor.contains("is")){
										tempProperty+=" "+oparetor+" :"+paramNamePrefix+paramNum+" ";
										paramList.add(value);
									}else if(oparetor.contains("like")){
										tempProperty+=" "+oparetor+"  :"+paramNamePrefix+paramNum+"  ";
										// The value is wrapped in % on both sides, so like always
										// matches anywhere in the text and the bound value becomes
										// a String.
										paramList.add("%"+value+"%");
									}else if(oparetor.contains("in")){
										// The whole collection or array is bound to a single named
										// parameter inside parentheses, leaving the list expansion
										// to the query layer.
										tempProperty+=" "+oparetor+"  (:"+paramNamePrefix+paramNum+") ";
										paramList.add(value);
									}else{
										tempProperty+=" "+oparetor+"  :"+paramNamePrefix+paramNum+"  ";
										paramList.add(value);
									}
									// Names are added in step with paramList, so index i of the
									// names array always matches index i of the values array.
									paramName.add(paramNamePrefix+paramNum);
									
									if(subCondiction.length()>0){
										// The connector before property p is taken from
										// connet[p-1] even if earlier properties were skipped;
										// with properties 0, 1 and 2 where 1 is blank, 0 and 2 are
										// joined by connet[1].
										subCondiction.append(" "+connet[p-1].name().toLowerCase()+" ");
									}
									subCondiction.append(tempProperty);
								}
								// Incremented outside the else branch, so a skipped slot still
								// uses up its number; if property 1 of 3 is blank, the names are
								// param_0 and param_2.
								paramNum++;
							}
							
							if(subCondiction.length()>0){
								if(conditionBF.length()>0){
									// getConnectPrev joins this group to the previous non-empty
									// group; for the first group that produced text it is ignored,
									// and each group is wrapped in parentheses.
									conditionBF.append(" "+qeCondition.getConnectPrev().name().toLowerCase()+"  ");
								}
								conditionBF.append(" ("+subCondiction.toString()+")");
							}
							
						}
						
					}
				}
			}
			
			//通过各个组件的部分构成HQL语句
			
			if(returnBF.length()>0){
				hql.append("select ").append(returnBF);
			}
			hql.append(" from ").append(tableBF);
			
			if(otherCondictionBF.length()>0){
				// Join equalities come first and the whole filter section is attached with "and",
				// so joins always restrict the result regardless of or connectors inside the
				// filters.
				hql.append(" where ").append(otherCondictionBF);
				if(conditionBF.length()>0){
					hql.append(" and  ").append(conditionBF);
				}
			}else{
				if(conditionBF.length()>0){
					hql.append(" where ").append(conditionBF);
				}
			}
			
			if(orderBF.length()>0){
				hql.append(" order by ").append(orderBF);
			}
			
		}
		
		if(printable){
			System.out.println("组装的HQL语句为:"+hql.toString());
			String par="HQL的参数为:";
			if(paramList.size()>0){
				for(Object obj:paramList){
					par+=obj.toString()+",";
				}
				// Removes the trailing comma left by the loop; this only runs when at least one
				// value was collected.
				par=par.substring(0, par.length()-1);
				System.out.println(par);
			}
			
		}
		String tempHql=hql.toString();
		Object[] paramObj=paramList.toArray();
		// The result is stored on the instance before being returned, so getHql and getParams
		// reflect this call afterwards.
		this.setHql(tempHql);
		this.setParams(paramObj);
		
		// Index 0 is the HQL string, index 1 the Object[] of values and index 2 the String[] of
		// names, in matching order.
		list.add(tempHql);//0
		list.add(paramObj);//1
		
		//添加参数
		list.add(paramName.toArray(new String[0]));//2
		
		return list;
	}
	
	
	/**
	 * <p>Description:将QueryBuilder组装成完整的HQL语句（采用?位置参数），返回的List中hql语句在first位置，参数值在second位置
	 * 							 </p>
	 * @param printable 是否打印组装的HQL语句及参数
	 * @param queryBuilders  
	 */
	public List assembleHQL(boolean printable, QueryBuilder ... queryBuilders ){
		// Follows the same steps as assembleHQLParamName, except that every value is bound by
		// position with "?" and no names are produced, so the order of paramList is the binding
		// order.
		List list=new ArrayList();
		StringBuffer hql=new StringBuffer();
		StringBuffer returnBF=new StringBuffer();
		StringBuffer tableBF=new StringBuffer();
		StringBuffer orderBF=new StringBuffer();
		StringBuffer otherCondictionBF=new StringBuffer();
		StringBuffer conditionBF=new StringBuffer();
		List paramList=new ArrayList();
		
		if(queryBuilders==null||queryBuilders.length==0){
			
		}else{
			for(QueryBuilder builder:queryBuilders){
				if(builder.isReturn()){//说明此表里面的对象是需要返回的
					if(returnBF.length()!=0){
						returnBF.append(" , ");
					}
					returnBF.append(builder.getOtherName());
				}
				
				if(tableBF.length()!=0){
					tableBF.append(" , ");
				}
				tableBF.append(builder.getDomainName()).append("  ").append(builder.getOtherName());
				
				//处理关联属性
				if(builder.getConnectOtherDomain()!=null&&builder.getConnectOtherDomain().length>0){
					int connectIndex=0;
					for(Object connectOther:builder.getConnectOtherDomain()){
						if(otherCondictionBF.length()>0){
							otherCondictionBF.append(" and ");
						}
						otherCondictionBF.append("  "+connectOther+"."+builder.getConnectOtherPropertys()[connectIndex]+"="+builder.getOtherName()+"."+builder.getConnectPropertys()[connectIndex]+"  ");
						connectIndex++;
					}
				}
				
				//处理order语句的部分
				if(builder.getOrderPropertys()!=null&&builder.getOrderPropertys().length>0){
					int orderIndex=0;
					for(Object order:builder.getOrderPropertys()){
						if(orderBF.length()>0){
							orderBF.append(",");
						}
						orderBF.append("  "+builder.getOtherName()+"."+order+"  "+builder.getOrderType()[orderIndex].name().toLowerCase()+" ");
						orderIndex++;
					}
				}
				//处理查询条件
				QueryCondition[] queryConditions=builder.getQueryConditions();
				if(queryConditions!=null&&queryConditions.length>0){
					for(QueryCondition qeCondition:queryConditions){//循环每一个onQueryCondition
						StringBuffer subCondiction=new StringBuffer();
						String[] propertys=qeCondition.getPropertys();
						CompareType[] conditions=qeCondition.getConditions();
						Param[]  params=qeCondition.getParams();
						ConnectType[] connet=qeCondition.getConnet();
						if(propertys!=null&&propertys.length>0){
							for(int p=0;p<propertys.length;p++){
								if(params[p]==null||params[p].getValue()==null||"".equals(params[p].getValue().toString().trim())){
									
								}else{
									String tempProperty=propertys[p];
									int tempLength=tempProperty.length();
									tempProperty=tempProperty.replace("(", "("+builder.getOtherName()+".");
									if(tempLength==tempProperty.length()){
										tempProperty=builder.getOtherName()+"."+tempProperty;
									}
									String oparetor=QueryBuilder.transformToOperator(conditions[p]);
									//参数类型处理
									Object value=parameTypeAdapter(params[p]);
									if(oparetor.contains("is")){
										tempProperty+=" "+oparetor+"  ? ";
										paramList.add(value);
									}else if(oparetor.contains("like")){
										tempProperty+=" "+oparetor+"  ?  ";
										paramList.add("%"+value+"%");
									}else if(oparetor.contains("in")){
										//每个值一个?，集合或数组逐个绑定
										Collection values=inValues(value);
										tempProperty+=" "+oparetor+"  ("+StringUtils.repeat("?", ",", values.size())+")  ";
										// Elements are added one by one, so the positions after
										// this in list stay aligned with their "?" marks.
										paramList.addAll(values);
									}else{
										tempProperty+=" "+oparetor+"  ?  ";
										paramList.add(value);
									}
									if(subCondiction.length()>0){
										subCondiction.append(" "+connet[p-1].name().toLowerCase()+" ");
									}
									subCondiction.append(tempProperty);
								}
								
							}
							
							if(subCondiction.length()>0){
								if(conditionBF.length()>0){
									conditionBF.append(" "+qeCondition.getConnectPrev().name().toLowerCase()+"  ");
								}
								conditionBF.append(" ("+subCondiction.toString()+")");
							}
							
						}
						
					}
				}
			}
			
			//通过各个组件的部分构成HQL语句
			
			if(returnBF.length()>0){
				hql.append("select ").append(returnBF);
			}
			hql.append(" from ").append(tableBF);
			
			if(otherCondictionBF.length()>0){
				hql.append(" where ").append(otherCondictionBF);
				if(conditionBF.length()>0){
					hql.append(" and  ").append(conditionBF);
				}
			}else{
				if(conditionBF.length()>0){
					hql.append(" where ").append(conditionBF);
				}
			}
			
			if(orderBF.length()>0){
				hql.append(" order by ").append(orderBF);
			}
			
		}
		
		if(printable){
			System.out.println("组装的HQL语句为:"+hql.toString());
			String par="HQL的参数为:";
			if(paramList.size()>0){
				for(Object obj:paramList){
					par+=obj.toString()+",";
				}
				par=par.substring(0, par.length()-1);
				System.out.println(par);
			}
			
		}
		String tempHql=hql.toString();
		Object[] paramObj=paramList.toArray();
		this.setHql(tempHql);
		this.setParams(paramObj);
		
		// Only two entries are returned here: the statement and the positional values.
		list.add(tempHql);
		list.add(paramObj);
		
		return list;
	}
	
	/**
	 * <p>Description:直接将QueryBuilder组装成完整的HQL语句（没有参数化），直接即可执行
	 * 							 </p>
	 * @param printable 是否打印组装的HQL语句
	 * @param queryBuilders  
	 */
	public String assembleHQLNotParam(boolean printable, QueryBuilder ... queryBuilders ){
		// Follows the same steps but writes every value into the text, so the result needs no
		// binding and params is left untouched.
		StringBuffer hql=new StringBuffer();
		StringBuffer returnBF=new StringBuffer();
		StringBuffer tableBF=new StringBuffer();
		StringBuffer orderBF=new StringBuffer();
		StringBuffer otherCondictionBF=new StringBuffer();
		StringBuffer conditionBF=new StringBuffer();
		
		if(queryBuilders==null||queryBuilders.length==0){
			
		}else{
			for(QueryBuilder builder:queryBuilders){
				if(builder.isReturn()){//说明此表里面的对象是需要返回的
					if(returnBF.length()!=0){
						returnBF.append(" , ");
					}
					returnBF.append(builder.getOtherName());
				}
				
				if(tableBF.length()!=0){
					tableBF.append(" , ");
				}
				tableBF.append(builder.getDomainName()).append("  ").append(builder.getOtherName());
				
				//处理关联属性
				if(builder.getConnectOtherDomain()!=null&&builder.getConnectOtherDomain().length>0){
					int connectIndex=0;
					for(Object connectOther:builder.getConnectOtherDomain()){
						if(otherCondictionBF.length()>0){
							otherCondictionBF.append(" and ");
						}
						otherCondictionBF.append("  "+connectOther+"."+builder.getConnectOtherPropertys()[connectIndex]+"="+builder.getOtherName()+"."+builder.getConnectPropertys()[connectIndex]+"  ");
						connectIndex++;
					}
				}
				
				//处理order语句的部分
				if(builder.getOrderPropertys()!=null&&builder.getOrderPropertys().length>0){
					int orderIndex=0;
					for(Object order:builder.getOrderPropertys()){
						if(orderBF.length()>0){
							orderBF.append(",");
						}
						orderBF.append("  "+builder.getOtherName()+"."+order+"  "+builder.getOrderType()[orderIndex].name().toLowerCase()+" ");
						orderIndex++;
					}
				}
				//处理查询条件
				QueryCondition[] queryConditions=builder.getQueryConditions();
				if(queryConditions!=null&&queryConditions.length>0){
					for(QueryCondition qeCondition:queryConditions){//循环每一个onQueryCondition
						StringBuffer subCondiction=new StringBuffer();
						String[] propertys=qeCondition.getPropertys();
						CompareType[] conditions=qeCondition.getConditions();
						Param[]  params=qeCondition.getParams();
						ConnectType[] connet=qeCondition.getConnet();
						if(propertys!=null&&propertys.length>0){
							for(int p=0;p<propertys.length;p++){
								if(params[p]==null||params[p].getValue()==null||"".equals(params[p].getValue().toString().trim())){
									
								}else{
									String tempProperty=propertys[p];
									int tempLength=tempProperty.length();
									tempProperty=tempProperty.replace("(", "("+builder.getOtherName()+".");
									if(tempLength==tempProperty.length()){
										tempProperty=builder.getOtherName()+"."+tempProperty;
									}
									String oparetor=QueryBuilder.transformToOperator(conditions[p]);
									//参数类型处理
									Object value=parameTypeAdapter(params[p]);
									if(oparetor.contains("is")){
										//is后只跟null或empty（可带not），其他值同样转义后加引号
										String isValue=String.valueOf(value).trim();
										// A value matching null or empty, optionally preceded by
										// not and in any case, is written bare, for example "is
										// not null"; anything else is quoted with single quotes
										// doubled, so O'Brien becomes 'O''Brien'.
										tempProperty+=" "+oparetor+"  "+(isValue.matches("(?i)(not\\s+)?(null|empty)")?isValue:"'"+isValue.replace("'", "''")+"'")+" ";
									}else if(oparetor.contains("like")){
										//转义单引号，避免拼接的值破坏语句
										tempProperty+=" "+oparetor+"  '%"+String.valueOf(value).trim().replace("'", "''")+"%' ";
									}else if(oparetor.contains("in")){
										// Every element is quoted as text, numbers included, so
										// the values 1 and 2 become ('1','2').
										StringBuffer inBF=new StringBuffer();
										for(Object inValue:inValues(value)){
											if(inBF.length()>0){
												inBF.append(",");
											}
											inBF.append("'"+String.valueOf(inValue).trim().replace("'", "''")+"'");
										}
										tempProperty+=" "+oparetor+"  ("+inBF+")  ";
									}else{
										// Other operators also quote the trimmed value, so a
										// numeric comparison compares against a string literal
										// such as '5'.
										tempProperty+=" "+oparetor+"  '"+String.valueOf(value).trim().replace("'", "''")+"'  ";
									}
									if(subCondiction.length()>0){
										subCondiction.append(" "+connet[p-1].name().toLowerCase()+" ");
									}
									subCondiction.append(tempProperty);
								}
								
							}
							
							if(subCondiction.length()>0){
								if(conditionBF.length()>0){
									conditionBF.append(" "+qeCondition.getConnectPrev().name().toLowerCase()+"  ");
								}
								conditionBF.append(" ("+subCondiction.toString()+")");
							}
							
						}
						
					}
				}
			}
			
			//通过各个组件的部分构成HQL语句
			
			if(returnBF.length()>0){
				hql.append("select ").append(returnBF);
			}
			hql.append(" from ").append(tableBF);
			
			if(otherCondictionBF.length()>0){
				hql.append(" where ").append(otherCondictionBF);
				if(conditionBF.length()>0){
					hql.append(" and  ").append(conditionBF);
				}
			}else{
				if(conditionBF.length()>0){
					hql.append(" where ").append(conditionBF);
				}
			}
			
			if(orderBF.length()>0){
				hql.append(" order by ").append(orderBF);
			}
			
		}
		
		if(printable){
			System.out.println("组装的HQL语句为:"+hql.toString());
		}
		String tempHql=hql.toString();
		this.setHql(tempHql);
		
		return tempHql;
	}
	
	/**
	 * <p>Description:将合适的类型转换为合适类型的数据 
	 * 							 </p>
	 * @param param
	 * @return  
	 */
	public Object parameTypeAdapter(Param param){
		// A null value gives null. A Collection gives a new ArrayList of converted elements, and
		// an array gives an Object[], so callers must accept both shapes.
		Object value=param.getValue();
		PropertyType type=param.getType();
		Object obj=null;
		if(value==null){
			
		}else if(value instanceof Collection){//如果是集合类型
			Collection cll=(Collection)value;
			Collection newCll=new ArrayList();
			for(Object temp:cll){
				newCll.add(changeType(temp, type));
			}
			obj=newCll;
		}else if(value.getClass().isArray()){//如果是数组类型（也可以是基本类型的数组）
			Collection newCll=new ArrayList();
			for(int i=0;i<Array.getLength(value);i++){
				newCll.add(changeType(Array.get(value, i), type));
			}
			obj=newCll.toArray();
		}else{//如果为其他类型
			obj=changeType(value, type);
		}
		
		return obj;
	}
	
	//in的值：集合或数组的各个元素，其他值只有它自己
	private Collection inValues(Object value){
		if(value instanceof Collection){
			return (Collection)value;
		}
		// Object[] values are wrapped as a list, and any other single value becomes a one-element
		// list, so an in test with a scalar gets one placeholder or literal.
		return value instanceof Object[]?Arrays.asList((Object[])value):Collections.singletonList(value);
	}
	
	/**
	 * Converts through the value's text, so a null element fails on toString, and text such as
	 * "12a" with INTEGER throws NumberFormatException.
	 */
	private Object changeType(Object value,PropertyType type){
		String valStr=value.toString();
		Object obj;
		// Without a type, the value is returned unchanged.
		if(type==null){
			obj=value;
		}else{
			switch (type){
				case SHORT:obj=new Short(valStr);break;
				case BYTE:obj=new Byte(valStr);break;
				case INTEGER:obj=new Integer(valStr);break;
				case LONG :obj=new Long(valStr);break;
				case FLOAT :obj=new Float(valStr);break;
				case DOUBLE:obj=new Double(valStr);break;
				case STRING:obj=valStr;break;
				case CHARACTER :{
					// CHARACTER keeps only the first character; an empty text makes the array
					// access fail.
					obj=valStr.toCharArray()[0];
					break;
				}
				// Any other PropertyType constant leaves the value as it was.
				default:obj=value;
			}
		}
		return obj;
		
	}
	
	/**
	 * Converts each Param in a mixed array and passes other entries through as they are; a null
	 * array gives an empty Object[].
	 */
	public Object[] parameTypeAdapter(Object[] params){
		List list=new ArrayList();
		if(params!=null){
			for(Object par:params){
				if(par instanceof Param){
					Param param=(Param)par;
					list.add(parameTypeAdapter(param));
				}else{
					list.add(par);
				}
				
			}
		}
		return list.toArray();
	}
	
	public String getHql() {
		return hql;
	}

	public void setHql(String hql) {
		this.hql = hql;
	}

	public Object[] getParams() {
		return params;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

}
