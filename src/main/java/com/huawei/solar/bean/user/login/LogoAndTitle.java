/*
 * Reads branding and registration details from a server response into fields. The logo, title,
 * logo update time, filing number and installer registration come from the nested "data" object,
 * while buildCode is read from the top level. parseJson returns true once these are set, and the
 * accessors expose them. setServerRet keeps the return code, which toString prints alongside the
 * text fields.
 */
package com.huawei.solar.bean.user.login;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;

import org.json.JSONObject;

public class LogoAndTitle extends BaseEntity {

	private String logo;
	
	private String title;
	
	private String logoUpdataTime;

	private String filingNo;
	private String installerRegister;
	/**
	 * Stays -1 until a parsed response carries a top-level buildCode, and there is no setter to
	 * change it otherwise.
	 */
	private int buildCode = -1;

	@Override
	public boolean parseJson(JSONObject jsonObj) throws Exception {
		// A response without "data" throws before any field changes; a null jsonObj fails on this
		// call as well.
		if(!jsonObj.has("data")){
			throw new Exception();
		}
		JSONObject dataJson = jsonObj.getJSONObject("data");
		JSONReader reader = new JSONReader(dataJson);
		logo = reader.getString("logo");


		title = reader.getString("title");

		logoUpdataTime = reader.getString("logoUpdataTime");


		filingNo = reader.getString("filingNo");


		installerRegister = reader.getString("installerRegister");
		// buildCode sits at the top level, beside "data"
		if(jsonObj.has("buildCode")) {
			// The cast expects a JSON string such as "12", which Integer.valueOf turns into 12. A
			// numeric JSON value throws ClassCastException, and non-digit text throws
			// NumberFormatException, both after the "data" fields were already set.
			String buildCode = (String) jsonObj.get("buildCode");
			this.buildCode = Integer.valueOf(buildCode);
		}
		return true;
	}

	@Override
	public boolean fillSimulationData(Object obj) {
		return false;
	}

	@Override
	public void setServerRet(ServerRet serverRet) {
		mRetCode = serverRet;
	}

	ServerRet mRetCode;

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitleLogo(String title) {
		this.title = title;
	}

	/**
	 * @return the logo
	 */
	public String getLogo() {
		return logo;
	}

	/**
	 * @param logo the logo to set
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * @return the logoUpdataTime
	 */
	public String getLogoUpdataTime() {
		return logoUpdataTime;
	}

	/**
	 * @param logoUpdataTime the logoUpdataTime to set
	 */
	public void setLogoUpdataTime(String logoUpdataTime) {
		this.logoUpdataTime = logoUpdataTime;
	}

	public String getFilingNo() {
		return filingNo;
	}

	public void setFilingNo(String filingNo) {
		this.filingNo = filingNo;
	}

	public String getInstallerRegister() {
		return installerRegister;
	}

	public void setInstallerRegister(String installerRegister) {
		this.installerRegister = installerRegister;
	}

	@Override
	public String toString() {
		return "LogoAndTitle{" +
				"logo='" + logo + '\'' +
				", title='" + title + '\'' +
				", logoUpdataTime='" + logoUpdataTime + '\'' +
				", filingNo='" + filingNo + '\'' +
				", installerRegister='" + installerRegister + '\'' +
				", mRetCode=" + mRetCode +
				'}';
	}

	public int getBuildCode() {
		return buildCode;
	}
}
