package com.huawei.solar.utils.dealelectricityprice;

/**
 * A time or date span in milliseconds, compared by ElectricityPriceUtils.
 */
public class Period {
	private long startTime;
	private long endTime;

	public Period(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
