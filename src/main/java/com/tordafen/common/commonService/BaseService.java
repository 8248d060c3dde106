/*
 * Holds the data-access object, set through setCommonDao, that subclasses reach via getCommonDao
 * for their persistence calls.
 */
package com.tordafen.common.commonService;

import com.tordafen.common.commonDao.ICommonDao;

public class BaseService {
    public ICommonDao commonDao;

    public ICommonDao getCommonDao() {
        return commonDao;
    }

    public void setCommonDao(ICommonDao commonDao) {
        this.commonDao = commonDao;
    }
}
