/*
 * Holds a home-watch setting made of an enable flag, a motion sensitivity and a plan, where the
 * plan is a mode plus a list of start/end time sections. It serializes as enable, then
 * sensitivity, then the plan's mode, then one start/end pair per section. Encoding nests: the
 * outer getSettingData appends LookHomePlan.getSettingData, which appends each
 * LookHomeTimeSection.getSettingData. Decoding reads the two ints at offsets 0 and 4 and hands the
 * remaining bytes to the existing plan, which splits them into sections. The plan and section
 * types are inner classes, so they are created through an instance of the outer class.
 */
package com.peldelia.libhilinkwork.message.p2p.attributes;

import com.peldelia.libhilinkwork.utils.Utils;

//看家相关设置属性
public class AttributesLookHomeInfoSetting {

    private int mLookHomeEnable;
    private int mMotionDetectSensitivity;
    private LookHomePlan mLookHomePlan;

    /**
     * Starts both int fields and the plan mode at Integer.MAX_VALUE and gives the plan no section
     * list. Until a list is set, getDefaultStartTime and getDefaultEndTime throw, while
     * getSettingData encodes the plan as its mode alone.
     */
    public AttributesLookHomeInfoSetting() {
        mLookHomeEnable = Integer.MAX_VALUE;
        mMotionDetectSensitivity = Integer.MAX_VALUE;
        mLookHomePlan = new LookHomePlan(Integer.MAX_VALUE, null);
    }

    /**
     * Builds a plan with mode 0 and exactly one section from startTime to endTime.
     */
    public AttributesLookHomeInfoSetting(int mLookHomeEnable
            , int mMotionDetectSensitivity, short startTime, short endTime) {
        this.mLookHomeEnable = mLookHomeEnable;
        this.mMotionDetectSensitivity = mMotionDetectSensitivity;
        LookHomeTimeSection[] lookHomeTimeSection = new LookHomeTimeSection[1];
        lookHomeTimeSection[0] = new LookHomeTimeSection(startTime, endTime);
        mLookHomePlan = new LookHomePlan(0, lookHomeTimeSection);
    }

    public int getLookHomeEnable() {
        return mLookHomeEnable;
    }

    public void setLookHomeEnable(int mLookHomeEnable) {
        this.mLookHomeEnable = mLookHomeEnable;
    }

    public int getMotionDetectSensitivity() {
        return mMotionDetectSensitivity;
    }

    public void setMotionDetectSensitivity(int mMotionDetectSensitivity) {
        this.mMotionDetectSensitivity = mMotionDetectSensitivity;
    }

    public LookHomePlan getLookHomePlan() {
        return mLookHomePlan;
    }

    public void setLookHomePlan(LookHomePlan mLookHomePlan) {
        this.mLookHomePlan = mLookHomePlan;
    }

    /**
     * Replaces the whole plan, not just its times, with mode 0 and a single section, so any
     * earlier mode or extra sections are lost.
     */
    public void setLookHomeTime(short startTime, short endTime) {
        LookHomeTimeSection[] lookHomeTimeSection = new LookHomeTimeSection[1];
        lookHomeTimeSection[0] = new LookHomeTimeSection(startTime, endTime);
        setLookHomePlan(new LookHomePlan(0, lookHomeTimeSection));
    }

    /**
     * Needs a non-null plan, because the plan's own encoding is appended after the enable and
     * sensitivity fields.
     */
    public byte[] getSettingData() {
        byte[] enable = Utils.intToBytes(mLookHomeEnable);
        byte[] sensitivity = Utils.intToBytes(mMotionDetectSensitivity);
        byte[] plan = mLookHomePlan.getSettingData();
        byte[] result = new byte[enable.length + sensitivity.length + plan.length];
        System.arraycopy(enable, 0, result, 0, enable.length);
        System.arraycopy(sensitivity, 0, result, enable.length, sensitivity.length);
        System.arraycopy(plan, 0, result, enable.length + sensitivity.length, plan.length);
        return result;
    }

    /**
     * Decodes the rest into the current plan object in place, so that plan must be non-null. Input
     * shorter than 8 bytes cannot supply the two header fields.
     */
    public void setSettingData(byte[] data) {
        this.mLookHomeEnable = Utils.bytesToInt(data, 0);

        this.mMotionDetectSensitivity = Utils.bytesToInt(data, 4);

        byte[] plan = new byte[data.length - 8];
        System.arraycopy(data, 8, plan, 0, plan.length);
        mLookHomePlan.setSettingData(plan);
    }


    /**
     * Encodes one time section as the start value followed by the end value; setSettingData reads
     * them back from offsets 0 and 2.
     */
    public class LookHomeTimeSection {
        public short startTime;
        public short endTime;

        public LookHomeTimeSection(short startTime, short endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public byte[] getSettingData() {
            byte[] startTime = Utils.shortToByte2(this.startTime);
            byte[] endTime = Utils.shortToByte2(this.endTime);
            byte[] result = new byte[startTime.length + endTime.length];
            System.arraycopy(startTime, 0, result, 0, startTime.length);
            System.arraycopy(endTime, 0, result, startTime.length, endTime.length);
            return result;
        }

        public void setSettingData(byte[] data) {
            startTime = Utils.byte2ToShort(data, 0);
            endTime = Utils.byte2ToShort(data, 2);
        }
    }

    public class LookHomePlan {

        private int mLookHomeMode;
        private LookHomeTimeSection[] mTimeSectionList;

        public LookHomePlan(int mLookHomeMode, LookHomeTimeSection[] mTimeSectionList) {
            this.mLookHomeMode = mLookHomeMode;
            this.mTimeSectionList = mTimeSectionList;
        }

        public int getmLookHomeMode() {
            return mLookHomeMode;
        }

        public void setmLookHomeMode(int mLookHomeMode) {
            this.mLookHomeMode = mLookHomeMode;
        }

        public LookHomeTimeSection[] getmTimeSectionList() {
            return mTimeSectionList;
        }

        public void setmTimeSectionList(LookHomeTimeSection[] mTimeSectionList) {
            this.mTimeSectionList = mTimeSectionList;
        }

        /**
         * Returns the first section's start widened to int. It throws if the list is null or
         * empty.
         */
        public int getDefaultStartTime() {
            return mTimeSectionList[0].startTime;
        }

        /**
         * Same access rule as getDefaultStartTime, but for the first section's end.
         */
        public int getDefaultEndTime() {
            return mTimeSectionList[0].endTime;
        }

        /**
         * Reserves 4 bytes per section and places section i at itemData.length times i, which
         * lines up with the 4-byte stride that setSettingData reads back. For example, two
         * sections add 8 bytes after the mode. A null list encodes as the mode alone.
         */
        public byte[] getSettingData() {
            byte[] mode = Utils.intToBytes(this.mLookHomeMode);
            byte[] timeSection;
            if (this.mTimeSectionList != null) {
                timeSection = new byte[this.mTimeSectionList.length * 4];
                for (int i = 0; i < this.mTimeSectionList.length; i++) {
                    byte[] itemData = this.mTimeSectionList[i].getSettingData();
                    System.arraycopy(itemData, 0, timeSection, itemData.length * i, itemData.length);
                }
            } else {
                timeSection = new byte[0];
            }
            byte[] result = new byte[mode.length + timeSection.length];
            System.arraycopy(mode, 0, result, 0, mode.length);
            System.arraycopy(timeSection, 0, result, mode.length, timeSection.length);
            return result;
        }

        public void setSettingData(byte[] data) {
            mLookHomeMode = Utils.bytesToInt(data, 0);
            // The section count is (data.length - 4) / 4. A 14-byte input yields the mode plus 2
            // sections at offsets 4 and 8, and drops the last 2 bytes. A 4-byte input gives an
            // empty list rather than null.
            mTimeSectionList = new LookHomeTimeSection[(data.length - 4) / 4];
            for (int i = 0; i < (data.length - 4) / 4; i++) {
                short start = Utils.byte2ToShort(data, 4 + 4 * i);
                short end = Utils.byte2ToShort(data, 6 + 4 * i);

                LookHomeTimeSection timeSection = new LookHomeTimeSection(start, end);
                mTimeSectionList[i] = timeSection;
            }
        }
    }
}
