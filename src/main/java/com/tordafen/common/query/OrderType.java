package com.tordafen.common.query;

/**
 * order by 排序规则
 *
 *
 */
public enum OrderType {

    /**
     * Stored in QueryBuilder.orderType next to orderPropertys for order by.
     */
    DESC, ASC
}
