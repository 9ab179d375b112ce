/*
 * Request message for the defect list. It carries paging, result, state, name, time range and
 * extra filters, all as strings. The values are set through the eight-argument constructor or
 * through individual setters.
 */
package com.huawei.solar.bean.defect;

/***
 *缺陷请求的消息
 */
public class DefectListReq
{

    /** 页码 **/
    private String page;

    /** 每页记录数 **/
    private String pageSize;

    /** 处理结果 **/
    private String dealResult;

    /** 状态 **/
    private String procState;

    /**
     * Name filter. Its accessors are getsName and setsName, following the JavaBeans naming pattern
     * for a field whose second letter is upper case.
     */
    private String sName;

    /**
     * Start and end of the record-time filter, kept as text in whatever format the caller passes.
     */
    private String startTimeS;
    private String startTimeE;
    
    private String params;

    /**
     * Owner filter. The eight-argument constructor does not set it, so callers must call
     * setOwnerId after constructing.
     */
    private String ownerId;

    /**
     * Leaves every field null so callers can fill them with setters.
     */
    public DefectListReq()
    {

    }

    /**
     * 构造函数
     * @param page 页码
     * @param pageSize 每页记录数
     * @param dealResult 处理结果
     * @param procState 状态
     * @param sName 名称
     * @param startTimeS 记录时间s
     * @param startTimeE 记录时间e
     * @param params 其他参数
     */
    public DefectListReq(String page, String pageSize, String dealResult, String procState, String sName,
        String startTimeS, String startTimeE, String params)
    {
        // Numbers stay as strings, so a first page of twenty rows is passed as "1" and "20";
        // ownerId remains null here.
        this.page = page;
        this.pageSize = pageSize;
        this.dealResult = dealResult;
        this.procState = procState;
        this.sName = sName;
        this.startTimeS = startTimeS;
        this.startTimeE = startTimeE;
        this.params = params;
    }

    public String getPage()
    {
        return page;
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public String getDealResult()
    {
        return dealResult;
    }

    public void setDealResult(String dealResult)
    {
        this.dealResult = dealResult;
    }

    public String getProcState()
    {
        return procState;
    }

    public void setProcState(String procState)
    {
        this.procState = procState;
    }

    public String getsName()
    {
        return sName;
    }

    public void setsName(String sName)
    {
        this.sName = sName;
    }

    public String getStartTimeS()
    {
        return startTimeS;
    }

    public void setStartTimeS(String startTimeS)
    {
        this.startTimeS = startTimeS;
    }

    public String getStartTimeE()
    {
        return startTimeE;
    }

    public void setStartTimeE(String startTimeE)
    {
        this.startTimeE = startTimeE;
    }

    public String getParams()
    {
        return params;
    }

    public void setParams(String params)
    {
        this.params = params;
    }

    public void setOwnerId(String ownerId)
    {
        this.ownerId = ownerId;
    }

    public String getOwnerId()
    {
        return ownerId;
    }
}
