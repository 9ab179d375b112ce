/*
 * Carries the filters and paging for a device list request as a plain bean: five text filters, a
 * station id string, and page and pageSize ints, with no defaults or checks.
 */
package com.huawei.solar.bean.device;

public class DevListReq {

	private String devName;         //设备名称
	private String devESN;          //设备 ESN 号
	private String devVersion;      //软件版本
	private String devTypeId;       //设备类型
	private String stationName;     //电站名称
	/**
	 * Held as a single String; this class never splits or parses it.
	 */
	private String stationIds;		//按电站查询的电站id

	/**
	 * Both start at 0 and accept any int, including zero or negatives, so callers must set values
	 * the receiver accepts.
	 */
	private int page;
	private int pageSize;

	public String getStationIds() {
		return stationIds;
	}

	public void setStationIds(String stationIds) {
		this.stationIds = stationIds;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getDevTypeId() {
		return devTypeId;
	}

	public void setDevTypeId(String devTypeId) {
		this.devTypeId = devTypeId;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getDevESN() {
		return devESN;
	}

	public void setDevESN(String devESN) {
		this.devESN = devESN;
	}

	public String getDevVersion() {
		return devVersion;
	}

	public void setDevVersion(String devVersion) {
		this.devVersion = devVersion;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
