/*
 * Response model for a list of shared users, extending HttpResult, whose counts arrive as strings
 * and are parsed on demand. The guest count comes from the list size when a list is present, and
 * otherwise from the GuestCount string. Free slots are GuestMax minus the list size, never below
 * zero. GuestListBean equality rests only on a non-empty GuestID, which is what lets removeGuest
 * drop an entry by ID. Status lists the codes that GuestListBean.getStatus returns.
 */
package com.cydara.entity;

import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述： 获取共享用户的实体类
 */
public class GetGuestListResult extends HttpResult implements Serializable {

    /**
     * Counts are kept as strings; GuestMax defaults to "10", so an object whose max was never set
     * still allows ten guests.
     */
    private String GuestCount = "0";
    private String GuestMax = "10";
    private ArrayList<GuestListBean> GuestList;
    private int CanShareCount;

    /**
     * The list size wins over GuestCount whenever the list exists: a list of 3 with GuestCount "5"
     * returns 3. Without a list, a non-numeric or null GuestCount is logged and 0 is returned.
     */
    public int getGuestCount() {
        if (GuestList != null) {
            return GuestList.size();
        }
        int count = 0;
        try {
            count = Integer.parseInt(GuestCount);
        } catch (NumberFormatException e) {
            LogUtils.e("cydara", "NumberFormatException getGuestCount error :" + GuestCount);
        }

        return count;
    }

    public void setGuestCount(String guestCount) {
        GuestCount = guestCount;
    }

    public ArrayList<GuestListBean> getGuestList() {
        return GuestList;
    }


    public void setGuestList(ArrayList<GuestListBean> guestList) {
        GuestList = guestList;
    }

    /**
     * A GuestMax that does not parse as a decimal int is logged and yields 0, which also makes
     * getCanShareCount return 0.
     */
    public int getGuestMax() {
        int MaxCount = 0;
        try {
            MaxCount = Integer.parseInt(GuestMax);
        } catch (NumberFormatException e) {
            LogUtils.e("cydara", "NumberFormatException getGuestMax error :" + GuestMax);
        }

        return MaxCount;
    }

    public void setGuestMax(String guestMax) {
        GuestMax = guestMax;
    }

    public int getCanShareCount() {
        // Computed on each call: GuestMax "10" with 4 guests gives 6, and GuestMax "2" with 3
        // guests gives 0. Without a list the whole max counts as free; GuestCount is not
        // consulted.
        return Math.max(getGuestMax() - (GuestList == null ? 0 : GuestList.size()), 0);
    }

    public void setCanShareCount(int canShareCount) {
        CanShareCount = canShareCount;
    }

    /**
     * ArrayList.remove relies on GuestListBean.equals, so the first entry with the same non-empty
     * GuestID is removed, and a bean with an empty ID matches nothing.
     */
    public void removeGuest(GuestListBean bean) {
        if (GuestList != null && GuestList.size() > 0) {
            GuestList.remove(bean);
        }
    }

    /**
     * GuestMax and the share count are left out of the output.
     */
    @Override
    public String toString() {
        return "GetGuestListResult{" +
                super.toString() +
                "GuestCount='" + GuestCount + '\'' +
                ", GuestList=" + GuestList +
                '}';
    }

    /**
     * One guest entry; numeric values are stored as strings and converted in their getters.
     */
    public static class GuestListBean implements Serializable {

        private String GuestID;
        private String ImageID;
        private String ImageURL;
        private String Permission;
        private String Name;
        private String CreateTime;
        private String Status;
        private String NickName;
        private String SupportPermission;

        public String getGuestID() {
            return GuestID;
        }

        public void setGuestID(String guestID) {
            GuestID = guestID;
        }

        public String getImageID() {
            return ImageID;
        }

        public void setImageID(String imageID) {
            ImageID = imageID;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

        /**
         * Permission must hold a decimal long, because the NumberFormatException from parsing is
         * not caught here.
         */
        public long getPermission() {
            return Long.parseLong(Permission);
        }

        public void setPermission(String permission) {
            Permission = permission;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        /**
         * A null or non-numeric Status reads as 0, the same as Status.DEFAUlT.
         */
        public int getStatus() {
            try {
                return Integer.parseInt(Status);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        /**
         * Falls back to 0 when SupportPermission is null or not a decimal long.
         */
        public long getSupportPermission() {
            long support;
            try {
                support = Long.parseLong(SupportPermission);
            } catch (NumberFormatException e) {
                support = 0;
            }
            return support;
        }

        public void setSupportPermission(String supportPermission) {
            SupportPermission = supportPermission;
        }

        /**
         * Beans are equal only when both GuestIDs are non-empty and identical, and every other
         * field is ignored; a bean with an empty ID is not even equal to itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            } else if (obj instanceof GuestListBean) {
                GuestListBean setting = (GuestListBean) obj;
                if (TextUtils.isEmpty(GuestID) || TextUtils.isEmpty(setting.GuestID)) {
                    return false;
                }
                return this.GuestID.equals(setting.getGuestID());
            }

            return false;
        }

        /**
         * Stays consistent with equals: equal beans share a non-empty GuestID and so share its
         * hash, while empty IDs all hash to 0.
         */
        @Override
        public int hashCode() {
            if (TextUtils.isEmpty(GuestID)) {
                return 0;
            }
            return this.GuestID.hashCode();
        }


        @Override
        public String toString() {
            return "GuestListBean{" +
                    "GuestID='" + GuestID + '\'' +
                    ", ImageID='" + ImageID + '\'' +
                    ", ImageURL='" + ImageURL + '\'' +
                    ", Permission='" + Permission + '\'' +
                    ", Name='" + Name + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Status='" + Status + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", SupportPermission='" + SupportPermission + '\'' +
                    '}';
        }

    }

    /**
     * Codes that getStatus can return; 0 is also what it falls back to for values it cannot parse.
     */
    public static class Status {
        public static final int DEFAUlT = 0;
        public static final int NEW_ADD = 1;
        public static final int ALREADY_PULL = 2;
        public static final int READ = 3;
        public static final int REJECT = 4;
        public static final int IGNORE = 5;
    }
}
