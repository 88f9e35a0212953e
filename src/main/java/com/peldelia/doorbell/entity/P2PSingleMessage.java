/*
 * Models a message with an id, alarmType, title, body and a list of CustomBean entries. Each
 * CustomBean nests a DophiGoBean, which in turn holds a DataBean with cmdType, triggerType,
 * deviceID and timestamp. The classes are plain holders whose only logic is in toString. Those
 * methods chain down the nesting, so printing the outer message shows the first CustomBean's
 * nested data. Unlike the result classes, none of these types extends DHBaseResult.
 */
package com.peldelia.doorbell.entity;

import java.util.List;

public class P2PSingleMessage {

    /**
     * Reads 0 until set.
     */
    private int mesgid;
    /**
     * The underscore is kept in both the field and the accessor names, so anything that binds by
     * name must use that exact spelling.
     */
    private String sender_server;
    private int alarmType;
    private String title;
    private String body;
    /**
     * May be null or empty. getCustom returns the stored list itself and gives no default.
     */
    private List<CustomBean> custom;

    public int getMesgid() {
        return mesgid;
    }

    public void setMesgid(int mesgid) {
        this.mesgid = mesgid;
    }

    public String getSender_server() {
        return sender_server;
    }

    public void setSender_server(String sender_server) {
        this.sender_server = sender_server;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<CustomBean> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomBean> custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        // Prints only the first CustomBean when the list has at least one element, so a list of
        // three shows just element 0. A null list prints as null, and an empty list uses the
        // list's own toString, which is [] for an ArrayList.
        return "P2PSingleMessage{" +
                "mesgid=" + mesgid +
                ", sender_server='" + sender_server + '\'' +
                ", alarmType=" + alarmType +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", custom=" + (custom != null && custom.size() >= 1 ? custom.get(0).toString() : custom) +
                '}';
    }

    public static class CustomBean {
        /**
         * The field is capitalised as DophiGo and DophiGoBase, so binding by name must match that
         * case exactly.
         */
        private DophiGoBean DophiGo;
        private String DophiGoBase;

        public DophiGoBean getDophiGo() {
            return DophiGo;
        }

        public void setDophiGo(DophiGoBean DophiGo) {
            this.DophiGo = DophiGo;
        }

        public String getDophiGoBase() {
            return DophiGoBase;
        }

        public void setDophiGoBase(String DophiGoBase) {
            this.DophiGoBase = DophiGoBase;
        }

        @Override
        public String toString() {
            // The explicit null check gives the same text as plain concatenation would, so an
            // unset value prints as DophiGo=null.
            return "CustomBean{" +
                    "DophiGo=" + (DophiGo == null ? "null" : DophiGo.toString()) +
                    ", DophiGoBase='" + DophiGoBase + '\'' +
                    '}';
        }

        public static class DophiGoBean {
            private DataBean data;
            /**
             * Reads 0 until set.
             */
            private int source;

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            @Override
            public String toString() {
                return "DophiGoBean{" +
                        "data=" + (data == null ? "null" : data.toString()) +
                        ", source=" + source +
                        '}';
            }

            public static class DataBean {
                private int cmdType;
                private int triggerType;
                private String deviceID;
                /**
                 * An int, so values above 2147483647 cannot be held. The class does not fix a
                 * unit.
                 */
                private int timestamp;

                public int getCmdType() {
                    return cmdType;
                }

                public void setCmdType(int cmdType) {
                    this.cmdType = cmdType;
                }

                public int getTriggerType() {
                    return triggerType;
                }

                public void setTriggerType(int triggerType) {
                    this.triggerType = triggerType;
                }

                public String getDeviceID() {
                    return deviceID;
                }

                public void setDeviceID(String deviceID) {
                    this.deviceID = deviceID;
                }

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }

                @Override
                public String toString() {
                    // Only deviceID is wrapped in quotes, so a null deviceID prints as
                    // deviceID='null'.
                    return "DataBean{" +
                            "cmdType=" + cmdType +
                            ", triggerType=" + triggerType +
                            ", deviceID='" + deviceID + '\'' +
                            ", timestamp=" + timestamp +
                            '}';
                }
            }
        }
    }
}
