package com.huawei.solar.bean.device;

/**
 * Every field is a String that Gson fills by reflection, matched to the JSON key with exactly the
 * same name and case. JSON numbers and booleans arrive as their text, so 9600 becomes "9600",
 * 9600.0 stays "9600.0" and true becomes "true". A key that is absent or holds null leaves the
 * field null. Nothing in this class converts, checks or defaults a value.
 */
public  class DeviceInfoBean {
	
	/**
	 * Each field name is also the JSON key it reads, so renaming a field changes which key fills
	 * it. A mismatch raises no error; the field just stays null. Keep the implicit no-argument
	 * constructor so Gson can create the object the usual way.
	 */
	private String areaId;
	
	private String intervalAddress;
	
	private String intervalFrom;
	
	private String hostAddress;
	
	private String corpid;
	
	private String parentId;
	
	private String busiCode;
	
	private String busiName;
	
	private String deleteMillionTime;
	
	private String kksCode;
	
	private String interval;
	
	private String recvAddr;
	
	private String parentEsnCode;
	
	/**
	 * Latitude and longitude are kept as the received text, so any numeric use has to parse them
	 * first. Double.parseDouble throws on null and on an empty string, so check both before
	 * converting.
	 */
	private String latitude;
	
	private String endian;
	
	private String simcode;
	
	private String networkingType;
	
	private String locId;
	
	private String progressState;
	
	private String domainId;
	
	/**
	 * Identifiers here are Strings, so compare them with equals, not ==. Textual forms also
	 * differ: "42" and "042" count as different ids.
	 */
	private String id;
	
	private String dbShardingIdRaw;
	
	/**
	 * Key matching is case-sensitive, so a key spelled devChangeEsn would not fill this field.
	 */
	private String devChangeESN;
	
	/**
	 * Date and time fields are stored verbatim with no format check. Any parsing, ordering or
	 * arithmetic on them is up to the caller.
	 */
	private String createDate;
	
	private String matrixId;
	
	private String endDate;
	
	private String longitude;
	
	private String softwareVersion;
	
	private String twoLevelDomain;
	
	private String esnCode;
	
	/**
	 * Despite the is prefix, this is text, not a boolean. JSON true gives "true" and JSON 1 gives
	 * "1", and the two do not compare equal. The same holds for isStandard, isLogicDelete and the
	 * support and have fields.
	 */
	private String isOperation;
	
	private String dataFrom;
	
	private String devTypeId;
	
	private String pn;
	
	private String pvNum;
	
	private String secondChallengeCode;
	
	private String neVersion;
	
	private String brackState;
	
	private String createUser;
	
	private String brackTypeNumber;
	
	private String supportIVLicense;
	
	private String devRegistCode;
	
	private String assemblyType;
	
	/**
	 * Port, rate and count values are text. A value sent as 502.0 arrives as "502.0", which
	 * Integer.parseInt rejects.
	 */
	private String portNumber;
	
	private String joinType;
	
	private String isStandard;
	
	private String devCharacterSec;
	
	private String updateDate;
	
	private String iemsNo;
	
	private String voltageClass;
	
	private String powerCode;
	
	private String dbShardingIdKpi;
	
	private String targetVersion;
	
	private String stationName;
	
	/**
	 * Capacity is text as received, so parse it before summing or comparing. "10" sorts before "9"
	 * as a String.
	 */
	private String capacity;
	
	private String devCharacter;
	
	private String venderName;
	
	private String baudrate;
	
	private String stationCode;
	
	private String updateUser;
	
	private String beginDate;
	
	private String supportSubscribe;
	
	private String protocolAddr;
	
	private String maxDevNum;
	
	private String parentTypeId;
	
	private String virIp;
	
	private String devCom;
	
	private String virPort;
	
	private String modelVersionCode;
	
	private String linkHost;
	
	private String supportIVScan;
	
	private String haveOptChild;
	
	private String isLogicDelete;
	
	private String lastSyncTime;
	
	private String relatedDevId;

	/**
	 * @return the areaId
	 */
	public String getAreaId() {
		// Returns null when the JSON had no areaId key or held null there. The same holds for
		// every getter in this class.
		return areaId;
	}

	/**
	 * @param areaId
	 *            the areaId to set
	 */
	public void setAreaId(String areaId) {
		// Gson writes fields directly and skips setters, so a check added to any setter never runs
		// on parsed data.
		this.areaId = areaId;
	}

	/**
	 * @return the intervalAddress
	 */
	public String getIntervalAddress() {
		return intervalAddress;
	}

	/**
	 * @param intervalAddress
	 *            the intervalAddress to set
	 */
	public void setIntervalAddress(String intervalAddress) {
		this.intervalAddress = intervalAddress;
	}

	/**
	 * @return the intervalFrom
	 */
	public String getIntervalFrom() {
		return intervalFrom;
	}

	/**
	 * @param intervalFrom
	 *            the intervalFrom to set
	 */
	public void setIntervalFrom(String intervalFrom) {
		this.intervalFrom = intervalFrom;
	}

	/**
	 * @return the hostAddress
	 */
	public String getHostAddress() {
		return hostAddress;
	}

	/**
	 * @param hostAddress
	 *            the hostAddress to set
	 */
	public void setHostAddress(String hostAddress) {
		this.hostAddress = hostAddress;
	}

	/**
	 * @return the corpid
	 */
	public String getCorpid() {
		return corpid;
	}

	/**
	 * @param corpid
	 *            the corpid to set
	 */
	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	/**
	 * @return the parentId
	 */
	public String getParentId() {
		return parentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * @return the busiCode
	 */
	public String getBusiCode() {
		return busiCode;
	}

	/**
	 * @param busiCode
	 *            the busiCode to set
	 */
	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	/**
	 * @return the busiName
	 */
	public String getBusiName() {
		return busiName;
	}

	/**
	 * @param busiName
	 *            the busiName to set
	 */
	public void setBusiName(String busiName) {
		this.busiName = busiName;
	}

	/**
	 * @return the deleteMillionTime
	 */
	public String getDeleteMillionTime() {
		return deleteMillionTime;
	}

	/**
	 * @param deleteMillionTime
	 *            the deleteMillionTime to set
	 */
	public void setDeleteMillionTime(String deleteMillionTime) {
		this.deleteMillionTime = deleteMillionTime;
	}

	/**
	 * @return the kksCode
	 */
	public String getKksCode() {
		return kksCode;
	}

	/**
	 * @param kksCode
	 *            the kksCode to set
	 */
	public void setKksCode(String kksCode) {
		this.kksCode = kksCode;
	}

	/**
	 * @return the interval
	 */
	public String getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(String interval) {
		this.interval = interval;
	}

	/**
	 * @return the recvAddr
	 */
	public String getRecvAddr() {
		return recvAddr;
	}

	/**
	 * @param recvAddr
	 *            the recvAddr to set
	 */
	public void setRecvAddr(String recvAddr) {
		this.recvAddr = recvAddr;
	}

	/**
	 * @return the parentEsnCode
	 */
	public String getParentEsnCode() {
		return parentEsnCode;
	}

	/**
	 * @param parentEsnCode
	 *            the parentEsnCode to set
	 */
	public void setParentEsnCode(String parentEsnCode) {
		this.parentEsnCode = parentEsnCode;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the endian
	 */
	public String getEndian() {
		return endian;
	}

	/**
	 * @param endian
	 *            the endian to set
	 */
	public void setEndian(String endian) {
		this.endian = endian;
	}

	/**
	 * @return the simcode
	 */
	public String getSimcode() {
		return simcode;
	}

	/**
	 * @param simcode
	 *            the simcode to set
	 */
	public void setSimcode(String simcode) {
		this.simcode = simcode;
	}

	/**
	 * @return the networkingType
	 */
	public String getNetworkingType() {
		return networkingType;
	}

	/**
	 * @param networkingType
	 *            the networkingType to set
	 */
	public void setNetworkingType(String networkingType) {
		this.networkingType = networkingType;
	}

	/**
	 * @return the locId
	 */
	public String getLocId() {
		return locId;
	}

	/**
	 * @param locId
	 *            the locId to set
	 */
	public void setLocId(String locId) {
		this.locId = locId;
	}

	/**
	 * @return the progressState
	 */
	public String getProgressState() {
		return progressState;
	}

	/**
	 * @param progressState
	 *            the progressState to set
	 */
	public void setProgressState(String progressState) {
		this.progressState = progressState;
	}

	/**
	 * @return the domainId
	 */
	public String getDomainId() {
		return domainId;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the dbShardingIdRaw
	 */
	public String getDbShardingIdRaw() {
		return dbShardingIdRaw;
	}

	/**
	 * @param dbShardingIdRaw
	 *            the dbShardingIdRaw to set
	 */
	public void setDbShardingIdRaw(String dbShardingIdRaw) {
		this.dbShardingIdRaw = dbShardingIdRaw;
	}

	/**
	 * @return the devChangeESN
	 */
	public String getDevChangeESN() {
		return devChangeESN;
	}

	/**
	 * @param devChangeESN
	 *            the devChangeESN to set
	 */
	public void setDevChangeESN(String devChangeESN) {
		this.devChangeESN = devChangeESN;
	}

	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the matrixId
	 */
	public String getMatrixId() {
		return matrixId;
	}

	/**
	 * @param matrixId
	 *            the matrixId to set
	 */
	public void setMatrixId(String matrixId) {
		this.matrixId = matrixId;
	}

	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the softwareVersion
	 */
	public String getSoftwareVersion() {
		return softwareVersion;
	}

	/**
	 * @param softwareVersion
	 *            the softwareVersion to set
	 */
	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	/**
	 * @return the twoLevelDomain
	 */
	public String getTwoLevelDomain() {
		return twoLevelDomain;
	}

	/**
	 * @param twoLevelDomain
	 *            the twoLevelDomain to set
	 */
	public void setTwoLevelDomain(String twoLevelDomain) {
		this.twoLevelDomain = twoLevelDomain;
	}

	/**
	 * @return the esnCode
	 */
	public String getEsnCode() {
		return esnCode;
	}

	/**
	 * @param esnCode
	 *            the esnCode to set
	 */
	public void setEsnCode(String esnCode) {
		this.esnCode = esnCode;
	}

	/**
	 * @return the isOperation
	 */
	public String getIsOperation() {
		return isOperation;
	}

	/**
	 * @param isOperation
	 *            the isOperation to set
	 */
	public void setIsOperation(String isOperation) {
		this.isOperation = isOperation;
	}

	/**
	 * @return the dataFrom
	 */
	public String getDataFrom() {
		return dataFrom;
	}

	/**
	 * @param dataFrom
	 *            the dataFrom to set
	 */
	public void setDataFrom(String dataFrom) {
		this.dataFrom = dataFrom;
	}

	/**
	 * @return the devTypeId
	 */
	public String getDevTypeId() {
		return devTypeId;
	}

	/**
	 * @param devTypeId
	 *            the devTypeId to set
	 */
	public void setDevTypeId(String devTypeId) {
		this.devTypeId = devTypeId;
	}

	/**
	 * @return the pn
	 */
	public String getPn() {
		return pn;
	}

	/**
	 * @param pn
	 *            the pn to set
	 */
	public void setPn(String pn) {
		this.pn = pn;
	}

	/**
	 * @return the pvNum
	 */
	public String getPvNum() {
		return pvNum;
	}

	/**
	 * @param pvNum
	 *            the pvNum to set
	 */
	public void setPvNum(String pvNum) {
		this.pvNum = pvNum;
	}

	/**
	 * @return the secondChallengeCode
	 */
	public String getSecondChallengeCode() {
		return secondChallengeCode;
	}

	/**
	 * @param secondChallengeCode
	 *            the secondChallengeCode to set
	 */
	public void setSecondChallengeCode(String secondChallengeCode) {
		this.secondChallengeCode = secondChallengeCode;
	}

	/**
	 * @return the neVersion
	 */
	public String getNeVersion() {
		return neVersion;
	}

	/**
	 * @param neVersion
	 *            the neVersion to set
	 */
	public void setNeVersion(String neVersion) {
		this.neVersion = neVersion;
	}

	/**
	 * @return the brackState
	 */
	public String getBrackState() {
		return brackState;
	}

	/**
	 * @param brackState
	 *            the brackState to set
	 */
	public void setBrackState(String brackState) {
		this.brackState = brackState;
	}

	/**
	 * @return the createUser
	 */
	public String getCreateUser() {
		return createUser;
	}

	/**
	 * @param createUser
	 *            the createUser to set
	 */
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * @return the brackTypeNumber
	 */
	public String getBrackTypeNumber() {
		return brackTypeNumber;
	}

	/**
	 * @param brackTypeNumber
	 *            the brackTypeNumber to set
	 */
	public void setBrackTypeNumber(String brackTypeNumber) {
		this.brackTypeNumber = brackTypeNumber;
	}

	/**
	 * @return the supportIVLicense
	 */
	public String getSupportIVLicense() {
		return supportIVLicense;
	}

	/**
	 * @param supportIVLicense
	 *            the supportIVLicense to set
	 */
	public void setSupportIVLicense(String supportIVLicense) {
		this.supportIVLicense = supportIVLicense;
	}

	/**
	 * @return the devRegistCode
	 */
	public String getDevRegistCode() {
		return devRegistCode;
	}

	/**
	 * @param devRegistCode
	 *            the devRegistCode to set
	 */
	public void setDevRegistCode(String devRegistCode) {
		this.devRegistCode = devRegistCode;
	}

	/**
	 * @return the assemblyType
	 */
	public String getAssemblyType() {
		return assemblyType;
	}

	/**
	 * @param assemblyType
	 *            the assemblyType to set
	 */
	public void setAssemblyType(String assemblyType) {
		this.assemblyType = assemblyType;
	}

	/**
	 * @return the portNumber
	 */
	public String getPortNumber() {
		return portNumber;
	}

	/**
	 * @param portNumber
	 *            the portNumber to set
	 */
	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * @return the joinType
	 */
	public String getJoinType() {
		return joinType;
	}

	/**
	 * @param joinType
	 *            the joinType to set
	 */
	public void setJoinType(String joinType) {
		this.joinType = joinType;
	}

	/**
	 * @return the isStandard
	 */
	public String getIsStandard() {
		return isStandard;
	}

	/**
	 * @param isStandard
	 *            the isStandard to set
	 */
	public void setIsStandard(String isStandard) {
		this.isStandard = isStandard;
	}

	/**
	 * @return the devCharacterSec
	 */
	public String getDevCharacterSec() {
		return devCharacterSec;
	}

	/**
	 * @param devCharacterSec
	 *            the devCharacterSec to set
	 */
	public void setDevCharacterSec(String devCharacterSec) {
		this.devCharacterSec = devCharacterSec;
	}

	/**
	 * @return the updateDate
	 */
	public String getUpdateDate() {
		return updateDate;
	}

	/**
	 * @param updateDate
	 *            the updateDate to set
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * @return the iemsNo
	 */
	public String getIemsNo() {
		return iemsNo;
	}

	/**
	 * @param iemsNo
	 *            the iemsNo to set
	 */
	public void setIemsNo(String iemsNo) {
		this.iemsNo = iemsNo;
	}

	/**
	 * @return the voltageClass
	 */
	public String getVoltageClass() {
		return voltageClass;
	}

	/**
	 * @param voltageClass
	 *            the voltageClass to set
	 */
	public void setVoltageClass(String voltageClass) {
		this.voltageClass = voltageClass;
	}

	/**
	 * @return the powerCode
	 */
	public String getPowerCode() {
		return powerCode;
	}

	/**
	 * @param powerCode
	 *            the powerCode to set
	 */
	public void setPowerCode(String powerCode) {
		this.powerCode = powerCode;
	}

	/**
	 * @return the dbShardingIdKpi
	 */
	public String getDbShardingIdKpi() {
		return dbShardingIdKpi;
	}

	/**
	 * @param dbShardingIdKpi
	 *            the dbShardingIdKpi to set
	 */
	public void setDbShardingIdKpi(String dbShardingIdKpi) {
		this.dbShardingIdKpi = dbShardingIdKpi;
	}

	/**
	 * @return the targetVersion
	 */
	public String getTargetVersion() {
		return targetVersion;
	}

	/**
	 * @param targetVersion
	 *            the targetVersion to set
	 */
	public void setTargetVersion(String targetVersion) {
		this.targetVersion = targetVersion;
	}

	/**
	 * @return the stationName
	 */
	public String getStationName() {
		return stationName;
	}

	/**
	 * @param stationName
	 *            the stationName to set
	 */
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	/**
	 * @return the capacity
	 */
	public String getCapacity() {
		return capacity;
	}

	/**
	 * @param capacity
	 *            the capacity to set
	 */
	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	/**
	 * @return the devCharacter
	 */
	public String getDevCharacter() {
		return devCharacter;
	}

	/**
	 * @param devCharacter
	 *            the devCharacter to set
	 */
	public void setDevCharacter(String devCharacter) {
		this.devCharacter = devCharacter;
	}

	/**
	 * @return the venderName
	 */
	public String getVenderName() {
		return venderName;
	}

	/**
	 * @param venderName
	 *            the venderName to set
	 */
	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}

	/**
	 * @return the baudrate
	 */
	public String getBaudrate() {
		return baudrate;
	}

	/**
	 * @param baudrate
	 *            the baudrate to set
	 */
	public void setBaudrate(String baudrate) {
		this.baudrate = baudrate;
	}

	/**
	 * @return the stationCode
	 */
	public String getStationCode() {
		return stationCode;
	}

	/**
	 * @param stationCode
	 *            the stationCode to set
	 */
	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}

	/**
	 * @return the updateUser
	 */
	public String getUpdateUser() {
		return updateUser;
	}

	/**
	 * @param updateUser
	 *            the updateUser to set
	 */
	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	/**
	 * @return the beginDate
	 */
	public String getBeginDate() {
		return beginDate;
	}

	/**
	 * @param beginDate
	 *            the beginDate to set
	 */
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * @return the supportSubscribe
	 */
	public String getSupportSubscribe() {
		return supportSubscribe;
	}

	/**
	 * @param supportSubscribe
	 *            the supportSubscribe to set
	 */
	public void setSupportSubscribe(String supportSubscribe) {
		this.supportSubscribe = supportSubscribe;
	}

	/**
	 * @return the protocolAddr
	 */
	public String getProtocolAddr() {
		return protocolAddr;
	}

	/**
	 * @param protocolAddr
	 *            the protocolAddr to set
	 */
	public void setProtocolAddr(String protocolAddr) {
		this.protocolAddr = protocolAddr;
	}

	/**
	 * @return the maxDevNum
	 */
	public String getMaxDevNum() {
		return maxDevNum;
	}

	/**
	 * @param maxDevNum
	 *            the maxDevNum to set
	 */
	public void setMaxDevNum(String maxDevNum) {
		this.maxDevNum = maxDevNum;
	}

	/**
	 * @return the parentTypeId
	 */
	public String getParentTypeId() {
		return parentTypeId;
	}

	/**
	 * @param parentTypeId
	 *            the parentTypeId to set
	 */
	public void setParentTypeId(String parentTypeId) {
		this.parentTypeId = parentTypeId;
	}

	/**
	 * @return the virIp
	 */
	public String getVirIp() {
		return virIp;
	}

	/**
	 * @param virIp
	 *            the virIp to set
	 */
	public void setVirIp(String virIp) {
		this.virIp = virIp;
	}

	/**
	 * @return the devCom
	 */
	public String getDevCom() {
		return devCom;
	}

	/**
	 * @param devCom
	 *            the devCom to set
	 */
	public void setDevCom(String devCom) {
		this.devCom = devCom;
	}

	/**
	 * @return the virPort
	 */
	public String getVirPort() {
		return virPort;
	}

	/**
	 * @param virPort
	 *            the virPort to set
	 */
	public void setVirPort(String virPort) {
		this.virPort = virPort;
	}

	/**
	 * @return the modelVersionCode
	 */
	public String getModelVersionCode() {
		return modelVersionCode;
	}

	/**
	 * @param modelVersionCode
	 *            the modelVersionCode to set
	 */
	public void setModelVersionCode(String modelVersionCode) {
		this.modelVersionCode = modelVersionCode;
	}

	/**
	 * @return the linkHost
	 */
	public String getLinkHost() {
		return linkHost;
	}

	/**
	 * @param linkHost
	 *            the linkHost to set
	 */
	public void setLinkHost(String linkHost) {
		this.linkHost = linkHost;
	}

	/**
	 * @return the supportIVScan
	 */
	public String getSupportIVScan() {
		return supportIVScan;
	}

	/**
	 * @param supportIVScan
	 *            the supportIVScan to set
	 */
	public void setSupportIVScan(String supportIVScan) {
		this.supportIVScan = supportIVScan;
	}

	/**
	 * @return the haveOptChild
	 */
	public String getHaveOptChild() {
		return haveOptChild;
	}

	/**
	 * @param haveOptChild
	 *            the haveOptChild to set
	 */
	public void setHaveOptChild(String haveOptChild) {
		this.haveOptChild = haveOptChild;
	}

	/**
	 * @return the isLogicDelete
	 */
	public String getIsLogicDelete() {
		return isLogicDelete;
	}

	/**
	 * @param isLogicDelete
	 *            the isLogicDelete to set
	 */
	public void setIsLogicDelete(String isLogicDelete) {
		this.isLogicDelete = isLogicDelete;
	}

	/**
	 * @return the lastSyncTime
	 */
	public String getLastSyncTime() {
		return lastSyncTime;
	}

	/**
	 * @param lastSyncTime
	 *            the lastSyncTime to set
	 */
	public void setLastSyncTime(String lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	/**
	 * @return the relatedDevId
	 */
	public String getRelatedDevId() {
		return relatedDevId;
	}

	/**
	 * @param relatedDevId
	 *            the relatedDevId to set
	 */
	public void setRelatedDevId(String relatedDevId) {
		this.relatedDevId = relatedDevId;
	}

}
