/*
 * Immutable holder of the three MSA ids, made only through Builder so each id is set by name; any
 * id the builder never received stays null.
 */
package com.zenvovel.asdk.core.msa;

/**
 * desc MSA 设备标识（OAID、VAID、AAID）
 */
public class MsaIds {
    private final String oaid;
    private final String vaid;
    private final String aaid;

    private MsaIds(Builder builder) {
        oaid = builder.oaid;
        vaid = builder.vaid;
        aaid = builder.aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }

    /**
     * A Builder can be reused: build copies its current values into a new MsaIds, so later setter
     * calls do not affect ids already built.
     */
    public static class Builder {
        private String oaid;
        private String vaid;
        private String aaid;

        public Builder oaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder vaid(String vaid) {
            this.vaid = vaid;
            return this;
        }

        public Builder aaid(String aaid) {
            this.aaid = aaid;
            return this;
        }

        public MsaIds build() {
            return new MsaIds(this);
        }
    }
}
