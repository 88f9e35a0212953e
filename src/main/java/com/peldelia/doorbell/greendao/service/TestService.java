/*
 * Ties the generic BaseService to Test entities with Long keys, over the supplied Dao.
 */
package com.peldelia.doorbell.greendao.service;

import com.peldelia.doorbell.entity.Test;

import org.greenrobot.greendao.AbstractDao;

public class TestService extends BaseService<Test, Long> {

    public TestService(AbstractDao dao) {
        super(dao);
    }

}
