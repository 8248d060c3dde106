/*
 * Value types that a query property can be declared as.
 */
package com.tordafen.common.query;

/**
 * 查询用的属性类型
 *
 */
public enum PropertyType {
    STRING, INTEGER, LONG, SHORT, BYTE, FLOAT, DOUBLE, CHARACTER
}
