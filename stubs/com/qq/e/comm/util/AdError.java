package com.qq.e.comm.util;

/** Stand-in for GDT (Tencent Youlianghui) AdError: why no ad came. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The no-fill of an empty placement. */
    public static AdError noFill(String posId) {
        return new AdError(stub.ads.AdStage.NO_FILL, "no ad for posId '" + posId + "'");
    }
}
