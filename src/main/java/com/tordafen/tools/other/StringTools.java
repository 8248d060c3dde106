/*
 * Static, stateless helpers for quoting comma lists for SQL, turning underscore names into camel
 * case, emitting getter/setter source, blank checks, random digit strings and left-padding.
 */
package com.tordafen.tools.other;

import org.apache.commons.lang.math.RandomUtils;

/***
 * 字符串操作工具类
 *
 */
public class StringTools {

	/**
	 * 
	 * 为字符串添加单引号
	 *     形如:param1,param2,param3
	 *  将其修改为形如'param1','param2','param3'形式,以适合DB
	 * @param id
	 * @return
	 */
	public static String FormatForDB(String id){
		String s="";
		// Quoting the whole input, then turning each comma into quote-comma-quote, gives 'a','b'
		// for a,b.
		s="'"+id+"'";
		return s.replaceAll(",", "','");
	}
	
	/**
	 * 将字符串格式换换为java的属性格式
	 * 如:
	 *     student_id 转换为studentId
	 * @param text
	 * @return
	 */
	public static String changePropertyToJavaFormat(String text)
	{
		// Lowercasing first makes STUDENT_ID give studentId; text without an underscore is only
		// lowercased.
		text=text.toLowerCase();
		String[] strs=text.split("_");
		String dealStr="";
		if(strs.length>1)
		{
			dealStr=strs[0];
			for(int i=1;i<strs.length;i++)
			{
				dealStr+=(strs[i].substring(0,1).toUpperCase()+strs[i].substring(1,strs[i].length()));
			}
			return dealStr;
		}
		else
		{
			dealStr=text;
			return dealStr;
		}
	}
	
	/**
	 * 创建get，set方法
	 * 如:
	 *    studentId    对应get/setStudentId
	 * @param val
	 * @param type
	 * @return
	 */
	public static StringBuffer createGetSetMethod(String val,String type)
	{
		StringBuffer stringBuffer = new StringBuffer();
		// For studentId and String this emits getStudentId and setStudentId, then three blank
		// lines.
		stringBuffer.append("    public "+type+"  get"+toUpperFirstCase(val)+"()\n");
		stringBuffer.append("     {\n");
		stringBuffer.append("         return "+val+";\n");
		stringBuffer.append("     }\n");
		stringBuffer.append("    public void  set"+toUpperFirstCase(val)+"("+type+" "+val+")\n");
		stringBuffer.append("     {\n");
		stringBuffer.append("        this."+val+"="+val+";\n");
		stringBuffer.append("     }\n");
		stringBuffer.append("\n\n\n");
		return stringBuffer;
	}
	
	/**
	 * 将字符串的首字母大写
	 * @param text
	 * @return
	 */
	public static String toUpperFirstCase(String text)
	{
		text=(text.substring(0,1).toUpperCase()+text.substring(1,text.length()));
		return text;
	}
	
	/**
	 * 首字母小写
	 * @param text
	 * @return
	 */
	public static String toLowFirstCase(String text)
	{
		text=(text.substring(0,1).toLowerCase()+text.substring(1,text.length()));
		return text;
	}
	
	/**
	 * 传入的字符串中的所有值都为空时为空
	 * @param strs
	 * @return
	 */
	public static boolean isAllEmpty(String ...strs){
		// Only a non-null, non-blank value clears the flag, so zero arguments give true.
		boolean flag = true;
		for(String s: strs){
			if(s!=null && !"".equals(s.trim())){
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * @param strs
	 * @return
	 */
	public static boolean isOneEmpty(String ...strs){
		// True once any argument is null or blank; zero arguments give false.
		boolean flag = false;
		for(String s: strs){
			if(s==null || "".equals(s.trim())){
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * 创建指定长度的随机数字字符串
	 * @param digCount
	 * @return
	 */
	public static String createRandomStr(int digCount)
	{
		String random="";
		for(int i=0;i<digCount;i++)
		{
			// One digit 0-9 per step: a count of 3 gives text like 407, and a count below 1 gives
			// an empty string.
			random+=RandomUtils.nextInt(10);
		}
		return random;
	}
	
	public static int createRandomNumber(int digCount){
		String random="";
		for(int i=0;i<digCount;i++)
		{
			random+=RandomUtils.nextInt(10);
		}
		// Parsing drops leading zeros, so a drawn 042 returns 42.
		return Integer.parseInt(random);
	}
	/**
	 * 
	 * @param resource 字符串
	 * @param prefixStr  填补的字符
	 * @param length  指定的长度
	 * @return
	 */
	
	public static String makeUpStr(String resource,String prefixStr,int length){
		if(resource==null)return resource;
		String s="";
		// The prefix is added once per missing character: (7, 0, 3) gives 007, and a resource
		// already at length comes back unchanged.
		for(int i=0;i<length-resource.length();i++){
			s+=prefixStr;
		}
		return s+resource;
	}

}
