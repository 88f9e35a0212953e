/*
 * Ties the generic BaseService to SystemMessage entities with Long keys, using the Dao the caller
 * supplies.
 */
package com.peldelia.doorbell.greendao.service;

import com.peldelia.doorbell.entity.SystemMessage;

import org.greenrobot.greendao.AbstractDao;

public class SystemMessageService extends BaseService<SystemMessage, Long> {

    public SystemMessageService(AbstractDao dao) {
        super(dao);
    }
}
