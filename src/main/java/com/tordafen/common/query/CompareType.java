package com.tordafen.common.query;

/**
 * 比较运算枚举类
 */
public enum CompareType {

    /**
     * Every constant needs a case in QueryBuilder.transformToOperator, which otherwise returns an
     * empty string.
     */
    EQ,          //等于
    NOT_EQ,      //不等于
    GT,          // 大于
    GT_EQ,       //大于等于
    LT,          //小于
    LT_EQ,       // 小于等于
    LIKE,        // like
    NOT_LIKE,    //not like
    IS,          // is
    IS_NOT,      //is not
    IN,          //in
    NOT_IN,      //not in
}
