/*
 * Holds the payload's custom list; callers must check for a null or empty list before reading the
 * first entry's encoded string.
 */
package com.peldelia.libhilinkwork.entity;

import java.util.List;

/**
 * P2P通知消息的payload：custom[0].dophiGoBase为Base64编码的P2PPayLoadBean json
 */
public class P2PNotifyPayLoadEntity {

    private List<CustomBean> custom;

    public List<CustomBean> getCustom() {
        return custom;
    }

    public static class CustomBean {

        private String dophiGoBase;

        public String getDophiGoBase() {
            return dophiGoBase;
        }
    }
}
