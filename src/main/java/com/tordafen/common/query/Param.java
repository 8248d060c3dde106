/*
 * Pairs one query argument with an optional PropertyType; both are set only in the constructor and
 * are only read afterwards.
 */
package com.tordafen.common.query;

/**
 * 查询参数：参数值及其类型
 * value:参数值（可以是集合或数组）
 * type:参数类型，为null时按原值使用
 */
public class Param {

    private Object value;        //参数值
    private PropertyType type;   //参数类型

    public Param(Object value, PropertyType type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public PropertyType getType() {
        return type;
    }
}
