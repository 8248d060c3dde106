/*
 * Describes one entity taking part in an assembled query: its name and alias, the properties and
 * order types for sorting, whether it is returned, its join targets and join keys, and its
 * conditions. It is a plain holder except for transformToOperator, which turns a CompareType into
 * operator text. Each array setter takes varargs, so callers can list values inline or pass an
 * existing array.
 */
package com.tordafen.common.query;

/**
 * 查询语句构建类
 * 1、domainName:操作实体名称
 * 2、otherName：操作实体别名，默认为小写o(如 from DOMAIN_NAME o )
 * 3、orderPropertys：操作实体别名+点+属性名（如：order by o.xxx ）
 * 4、orderType：排序规则
 * 5、isReturn：是否需要返回
 * 6、connectOtherDomain：联接操作实体名称
 * 7、connectOtherPropertys：联接操作实体别名+点+属性名
 * 8、connectPropertys：联接依据
 * 9、queryConditions：查询条件
 *
 */

public class QueryBuilder {

    private String domainName;  //操作实体名称
    private String otherName = "o";       //操作实体别名，默认为小写o(如 from DOMAIN_NAME o )
    private Object[] orderPropertys;    //eg: a.xxx b.xxx2
    private OrderType[] orderType;      //排序规则
    /**
     * Defaults to true; only an explicit setReturn(false) clears it.
     */
    private boolean isReturn = true;    //是否需要返回
    private Object[] connectOtherDomain;//联接操作实体名称
    private Object[] connectOtherPropertys;//联接操作实体别名+点+属性名
    private Object[] connectPropertys;     //联接依据
    private QueryCondition[] queryConditions;  //查询条件

    /**
     * Maps each of the twelve CompareType constants to its operator keyword, e.g. NOT_IN gives
     * "not in" and NOT_EQ gives "<>"; a null type throws NullPointerException at the switch.
     */
    public static String transformToOperator(CompareType type) {
        String operator = "";
        switch (type) {
            case EQ:
                operator = "=";
                break;
            case NOT_EQ:
                operator = "<>";
                break;
            case GT:
                operator = ">";
                break;
            case GT_EQ:
                operator = ">=";
                break;
            case LT:
                operator = "<";
                break;
            case LT_EQ:
                operator = "<=";
                break;
            case LIKE:
                operator = "like";
                break;
            case NOT_LIKE:
                operator = "not like";
                break;
            case IS:
                operator = "is";
                break;
            case IS_NOT:
                operator = "is not";
                break;
            case IN:
                operator = "in";
                break;
            case NOT_IN:
                operator = "not in";
                break;
        }
        // Stays empty when no case matched, which happens for any CompareType constant added later
        // without its own case here.
        return operator;
    }


    public String getDomainName() {
        return domainName;
    }


    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }


    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public Object[] getOrderPropertys() {
        return orderPropertys;
    }


    /**
     * Keeps the array it receives rather than a copy: after setOrderPropertys(arr), later edits to
     * arr change this builder, and every array setter in this class works the same way.
     */
    public void setOrderPropertys(Object... orderPropertys) {
        this.orderPropertys = orderPropertys;
    }


    public OrderType[] getOrderType() {
        return orderType;
    }


    public void setOrderType(OrderType... orderType) {
        this.orderType = orderType;
    }


    public boolean isReturn() {
        return isReturn;
    }


    public void setReturn(boolean isReturn) {
        this.isReturn = isReturn;
    }


    public Object[] getConnectOtherDomain() {
        return connectOtherDomain;
    }


    public void setConnectOtherDomain(Object... connectOtherDomain) {
        this.connectOtherDomain = connectOtherDomain;
    }


    public Object[] getConnectOtherPropertys() {
        return connectOtherPropertys;
    }


    public void setConnectOtherPropertys(Object... connectOtherPropertys) {
        this.connectOtherPropertys = connectOtherPropertys;
    }


    public Object[] getConnectPropertys() {
        return connectPropertys;
    }


    public void setConnectPropertys(Object... connectPropertys) {
        this.connectPropertys = connectPropertys;
    }


    public QueryCondition[] getQueryConditions() {
        return queryConditions;
    }


    public void setQueryConditions(QueryCondition... queryConditions) {
        this.queryConditions = queryConditions;
    }


}
