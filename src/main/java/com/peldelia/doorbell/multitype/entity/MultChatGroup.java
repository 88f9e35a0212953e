/*
 * Extends ChatGroup with one extra int field, ExentType, held with a plain getter and setter.
 */
package com.peldelia.doorbell.multitype.entity;

import com.peldelia.doorbell.entity.ChatGroup;

public class MultChatGroup extends ChatGroup{

    private int ExentType;

    public int getExentType() {
        return ExentType;
    }

    public void setExentType(int exentType) {
        ExentType = exentType;
    }
}
