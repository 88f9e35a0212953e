/*
 * Media message that carries a product id and an integer resolution through plain accessors;
 * resolution reads 0 until it is set.
 */
package com.peldelia.libhilinkwork.entity.aidl;

public class AIDLPrepareCallMsg extends AIDLBaseMediaMsg {
    private String productId;
    private int resolution;

    public AIDLPrepareCallMsg() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
