/*
 * Ties the generic BaseService to User entities with Long keys, over the supplied Dao.
 */
package com.peldelia.doorbell.greendao.service;

import com.peldelia.doorbell.entity.User;

import org.greenrobot.greendao.AbstractDao;

public class UserService extends BaseService<User, Long> {

    public UserService(AbstractDao dao) {
        super(dao);
    }

}
