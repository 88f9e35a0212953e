/*
 * Holds the look-home (arming) mode setting and converts it to and from a byte layout: a 4-byte
 * header (enable flag, plan count, two reserve bytes) followed by 8-byte plan records. The inner
 * LookHomePlan packs a plan's begin and end times into one int and serializes each record.
 * getSettingData walks the plan list to build the buffer. setSettingData parses the header and
 * then appends one LookHomePlan per 8-byte block. The overall sensitivity has no header byte of
 * its own and is stored inside the reserve short.
 */
package com.peldelia.doorbell.message.p2p.attributes;

import com.peldelia.doorbell.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttributesLookHomeInfoSetting {
    private byte mLookHomeEnable;        // 看家模式使能
    private byte mPlanCount;        // 计划项数
    /**
     * The first of the two bytes produced from this short doubles as allSensitivity.
     * setAllSensitivity writes it there and setSettingData reads it back, so the sensitivity goes
     * out at offset 2 of the header.
     */
    private short mReserve;             // 预留
    private byte allSensitivity;       // 应用于所有计划的布防灵敏度
    private List<LookHomePlan> mLookHomePlanList;

    public AttributesLookHomeInfoSetting() {
        // The list starts empty, but getSettingData sizes its buffer from mPlanCount. Set the
        // count to the number of plans before serializing.
        mLookHomeEnable = (byte) 0x7F;
        mPlanCount = (byte) 0x7F;
        mLookHomePlanList = new ArrayList<>();
    }

    public AttributesLookHomeInfoSetting(byte lookHomeEnable, byte planCount, List<LookHomePlan> lookHomePlanList) {
        this.mLookHomeEnable = lookHomeEnable;
        this.mPlanCount = planCount;
        this.mLookHomePlanList = lookHomePlanList;

    }

    /**
     * 单个看家模式设置
     */
    public AttributesLookHomeInfoSetting(byte lookHomeEnable, byte sensitivity, int secondOfDay) {
        this.mLookHomeEnable = lookHomeEnable;
        // The count is fixed at 1 to match the single plan added below. secondOfDay is used as the
        // raw packed plan word, not shifted into the begin-time bits.
        mPlanCount = 1;
        mReserve = 0x00;
        mLookHomePlanList = new ArrayList<>();
        mLookHomePlanList.add(new LookHomePlan(secondOfDay, sensitivity));
    }

    public byte getmLookHomeEnable() {
        return mLookHomeEnable;
    }

    public void setmLookHomeEnable(byte mLookHomeEnable) {
        this.mLookHomeEnable = mLookHomeEnable;
    }

    public byte getmPlanCount() {
        return mPlanCount;
    }

    public void setmPlanCount(byte mPlanCount) {
        this.mPlanCount = mPlanCount;
    }

    public short getmReserve() {
        return mReserve;
    }

    public void setmReserve(short mReserve) {
        this.mReserve = mReserve;
    }

    public byte getAllSensitivity() {
        return allSensitivity;
    }

    public void setAllSensitivity(byte allSensitivity) {
        this.allSensitivity = allSensitivity;
        // Round-trips the reserve through its two-byte form so only the first byte changes and the
        // second reserve byte keeps its value.
        byte[] bytes = Utils.shortToByte2(mReserve);
        bytes[0] = allSensitivity;
        mReserve = Utils.byte2ToShort(bytes, 0);
    }

    public List<LookHomePlan> getmLookHomePlanList() {
        return mLookHomePlanList;
    }

    public void setmLookHomePlanList(List<LookHomePlan> mLookHomePlanList) {
        this.mLookHomePlanList = mLookHomePlanList;
    }

    public LookHomePlan getFirstLookHomePlan() {
        if (null != mLookHomePlanList && mLookHomePlanList.size() > 0) {
            return mLookHomePlanList.get(0);
        }
        return null;
    }

    public byte[] getSettingData() {
        // The buffer size comes from mPlanCount, not from the list. For example, a count of 2
        // gives 2*8+4 = 20 bytes, with plans at offsets 4 and 12. The loop writes every list
        // entry, so the count must equal the list size.
        byte[] result = new byte[mPlanCount * 8 + 4];
        result[0] = mLookHomeEnable;
        result[1] = mPlanCount;
        byte[] bytes = Utils.shortToByte2(mReserve);
        System.arraycopy(bytes, 0, result, 2, bytes.length);
        for (int index = 0; index < mLookHomePlanList.size(); index++) {
            LookHomePlan lookHomePlan = mLookHomePlanList.get(index);
            bytes = lookHomePlan.getSettingData();
            System.arraycopy(bytes, 0, result, index * bytes.length + 4, bytes.length);
        }
        return result;
    }

    public void setSettingData(byte[] value) {
        mLookHomeEnable = value[0];
        mPlanCount = value[1];
        byte[] reseverBytes = new byte[2];
        System.arraycopy(value, 2, reseverBytes, 0, reseverBytes.length);
        mReserve = Utils.byte2ToShort(reseverBytes, 0);
        byte[] alLSensitiveByte = Utils.shortToByte2(mReserve);
        // Derives the sensitivity from the first reserve byte, mirroring how setAllSensitivity
        // stores it.
        allSensitivity = alLSensitiveByte[0];

        byte[] tempData = new byte[8];
        // Reads whole 8-byte records from offset 4 until fewer than 8 bytes remain. For example, a
        // 21-byte value yields two plans and the last 5 bytes are ignored. mPlanCount is not used
        // to bound the loop, and plans are appended to whatever the list already holds.
        for (int index = 4; index + tempData.length <= value.length; index += tempData.length) {
            System.arraycopy(value, index, tempData, 0, tempData.length);
            LookHomePlan lookHomePlan = new LookHomePlan(tempData);
            mLookHomePlanList.add(lookHomePlan);
        }
    }

    @Override
    public String toString() {
        return "AttributesLookHomeInfoSetting{" +
                "mLookHomeEnable=" + mLookHomeEnable +
                ", mPlanCount=" + mPlanCount +
                ", mReserve=" + mReserve +
                ", mLookHomePlanList=" + mLookHomePlanList +
                '}';
    }

    /**
     * A non-static inner class, so each plan is created against an enclosing setting instance.
     * setSettingData relies on this when it builds plans.
     */
    public class LookHomePlan {
        private int mPlanItem;                  //计划
        private byte mSensitivity;                //布防灵敏度
        /**
         * Never serialized, and left null by the byte-array constructor. Only toString shows it.
         */
        private byte[] mReserve;               //保留

        /**
         * 添加看家模式计划
         *
         * @param planItem       : 包括了开始时间和结束时间
         * @param aHomeSensitive : 布防灵敏度
         */
        public LookHomePlan(int planItem, byte aHomeSensitive) {
            this.mPlanItem = planItem;
            this.mSensitivity = aHomeSensitive;
            this.mReserve = new byte[3];
        }

        /**
         * 添加看家模式计划
         *
         * @param beginSecond    : 计划每天的开始时间
         * @param endSecond      : 计划每天的结束时间
         * @param aHomeSensitive : 布防灵敏度
         */
        public LookHomePlan(int beginSecond, int endSecond, byte aHomeSensitive) {
            // 低7位固定为0x7F，开始时间从bit7起，结束时间从bit18起
            mPlanItem = (beginSecond << 7) | 0x7F | (endSecond << 18);
            this.mSensitivity = aHomeSensitive;
            this.mReserve = new byte[3];
        }

        public LookHomePlan(byte[] lookHomePlanBytes) {
            setSettingData(lookHomePlanBytes);
        }

        public int getmPlanItem() {
            return mPlanItem;
        }

        public void setmPlanItem(int mPlanItem) {
            this.mPlanItem = mPlanItem;
        }

        public byte getmSensitivity() {
            return mSensitivity;
        }

        public void setmSensitivity(byte mSensitivity) {
            this.mSensitivity = mSensitivity;
        }

        public int getBeginTime() {
            // The begin time sits in bits 7 to 17, so it must be 0 to 2047 to read back unchanged.
            // For example, begin 10 and end 20 pack to 5244287, (5244287>>7)&0x7FF gives 10, and
            // (5244287>>18)&0x7FF gives 20.
            return (mPlanItem >> 7) & 0x7FF;  //11bit
        }

        public int getEndTime() {
            return (mPlanItem >> 18) & 0x7FF; //11bit
        }

        public byte[] getSettingData() {
            // Lays out the 8-byte record that setSettingData reads: the plan word from offset 0
            // and the sensitivity at offset 4. The trailing bytes are left zero.
            byte[] planBytes = Utils.intToBytes(mPlanItem);
            byte[] result = new byte[8];
            System.arraycopy(planBytes, 0, result, 0, planBytes.length);
            result[4] = mSensitivity;
            return result;
        }

        public void setSettingData(byte[] value) {
            // The input must hold at least 5 bytes: the plan word at 0 and the sensitivity at 4.
            mPlanItem = Utils.bytesToInt(value, 0);
            mSensitivity = value[4];
        }

        @Override
        public String toString() {
            return "LookHomePlan{" +
                    "mPlanItem=" + mPlanItem +
                    ", mSensitivity=" + mSensitivity +
                    ", mReserve=" + Arrays.toString(mReserve) +
                    '}';
        }
    }
}
