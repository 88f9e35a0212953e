// Stand-in for the Leyou FusionSDK ad SDK, which no public registry serves. It links no ad network:
// an ad request description, kept as given.
package com.leyou.fusionsdk.model;

public class AdCode {
    private final String codeId;
    private final int imgWidth;
    private final int imgHeight;
    private final float expressWidth;
    private final float expressHeight;

    private AdCode(Builder builder) {
        codeId = builder.codeId;
        imgWidth = builder.imgWidth;
        imgHeight = builder.imgHeight;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int imgWidth;
        private int imgHeight;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            this.imgWidth = width;
            this.imgHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
