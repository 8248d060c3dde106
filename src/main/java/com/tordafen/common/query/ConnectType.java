/*
 * Logical connectors that QueryCondition uses to join conditions.
 */
package com.tordafen.common.query;

/**
 * 逻辑运算枚举类
 *
 */
public enum ConnectType {
    AND, OR
}
