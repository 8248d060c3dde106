/*
 * Holds one group of query conditions: how the group links to the previous one, plus arrays of
 * property names, comparison types, Param values and connectors. It is a plain holder with no
 * logic of its own. Its varargs setters keep the caller's array itself, so later edits to that
 * array show up here.
 */
package com.tordafen.common.query;

/**
 * 查询条件设置类
 * connectPrev:与上一个条件的关系（AND和OR）
 * propertys:属性
 * conditions:条件
 * params:参数
 * connet:连接（与propertys匹配）
 *
 */

public class QueryCondition {

    private ConnectType connectPrev; //与上一个条件的关系（AND和OR）
    private String[] propertys;      //属性
    private CompareType[] conditions;     //条件
    private Param[] params;               //参数
    private ConnectType[] connet;         //连接（与propertys匹配）


    public ConnectType getConnectPrev() {
        return connectPrev;
    }


    public void setConnectPrev(ConnectType connectPrev) {
        this.connectPrev = connectPrev;
    }


    public String[] getPropertys() {
        return propertys;
    }


    public void setPropertys(String... propertys) {
        this.propertys = propertys;
    }


    public CompareType[] getConditions() {
        return conditions;
    }


    public void setConditions(CompareType... conditions) {
        this.conditions = conditions;
    }


    public Param[] getParams() {
        return params;
    }


    public void setParams(Param... params) {
        this.params = params;
    }


    public ConnectType[] getConnet() {
        return connet;
    }


    public void setConnet(ConnectType... connet) {
        this.connet = connet;
    }


}
