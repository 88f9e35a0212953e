/*
 * Holds one entry of a multi-select list. The constructor sets the text and the selection; the
 * fixed flag starts false and changes only through setNecessary.
 */
package com.peldelia.libhilinkwork.entity;

/**
 * 多选弹窗的一项：str为显示文字，isSelect为是否选中，isNecessary为固定项（不可取消）
 */
public class ChooseeInfo {

    /**
     * Has no setter, so it is fixed after construction.
     */
    private String str;
    private boolean isSelect;
    private boolean isNecessary;

    public ChooseeInfo(String str, boolean isSelect) {
        this.str = str;
        this.isSelect = isSelect;
    }

    public String getStr() {
        return str;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }
}
