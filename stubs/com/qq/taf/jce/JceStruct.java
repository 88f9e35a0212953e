// Stand-in for Tencent's JCE (TARS) struct base class, used by the TPNS routing structs; not served by any registry.
package com.qq.taf.jce;

public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream stream);

    public abstract void readFrom(JceInputStream stream);

    public void display(StringBuilder builder, int level) {
    }

    public void displaySimple(StringBuilder builder, int level) {
    }
}
