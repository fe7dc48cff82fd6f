package com.cyridor.yun.common.base.common.ad;

/** What the caller asks the ad core for: the ad position. */
public class XYAdRequest {
    private final String positionId;

    public XYAdRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
