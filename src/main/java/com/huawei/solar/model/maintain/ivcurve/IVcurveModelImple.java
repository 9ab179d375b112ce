/*
 * Declares the IV curve diagnosis calls: devices and tasks; creating and stopping tests and
 * updating devices; string faults and their statistics; single and compared string curves; failure
 * causes and task progress. Each answers through a Callback, and the interface does not extend
 * BaseModel, so no cancel methods come with it.
 */
package com.huawei.solar.model.maintain.ivcurve;

import com.huawei.solar.bean.ivcurve.ComparedBean;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IV曲线诊断请求
 */
public interface IVcurveModelImple {

    /**
     * Needs no parameters, only the callback.
     */
    void requestDevList(Callback callback);

    void requestListTask(Map<String, String> param, Callback callback); // 任务列表

    void requestCheckDev(Map<String, String> param, Callback callback); // 更新设备

    void creatTaskIV(Map<String, String> param, Callback callback); // 新建测试

    void requestStationFault(Map<String, String> param, Callback callback); // 组串故障列表

    void requestBasicInfor(Map<String, String> param, Callback callback); // 电站故障信息

    void requestStopTask(long taskId, Callback callback); // 停止任务

    void requestListFault(Map<String, String> param, Callback callback);

    void requestStationList(long taskId, Callback callback); // 任务的电站

    /**
     * Its map values are Long, unlike the String maps most calls here take.
     */
    void requestListTaskResult(Map<String, Long> param, Callback callback);

    void requestFaultStatics(Map<String, String> param, Callback callback);

    void requestStringIV(Map<String, String> param, Callback callback); // 单个组串IV

    void requestIVCompared(Map<String, List<ComparedBean>> param, Callback callback); // 全部组串IV

    void requestFailCause(HashMap<String, Integer> param, Callback callback);

    void requestTaskProcess(Map<String, String> param, Callback callback);
}
