package com.huawei.solar.presenter.maintaince.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.bean.defect.DefectListReq;
import com.huawei.solar.model.maintain.defect.DefectModel;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.maintaince.defects.IDefectListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads one page of defects in a stage. The list screen passes its stage (proc), deal result and
 * station name where the contract names the station id, device types and keyword; all go into a
 * DefectListReq, the times as text.
 */
public class DefectListPresenter extends BasePresenter<IDefectListView, DefectModel> implements IDefectListPresenter {

    private Gson gson = new Gson();

    public DefectListPresenter() {
        setModel(new DefectModel());
    }

    @Override
    public void requestList(int page, int pageSize, String procState, String dealResult, String sName,
                            long beginTime, long endTime) {
        // Demo mode sends no request; DefectDetail holds no simulated defects, so the page is empty.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            if (view != null) {
                view.requestListSuccess(new ArrayList<DefectDetail>());
            }
            return;
        }
        DefectListReq req = new DefectListReq(String.valueOf(page), String.valueOf(pageSize), dealResult, procState,
                sName, String.valueOf(beginTime), String.valueOf(endTime), null);
        model.requestDefectList(gson.toJson(req), new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.requestListFailed(MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.optBoolean("success")) {
                        view.requestListFailed(json.optString("message"));
                        return;
                    }
                    String list = new JSONReader(json.getJSONObject("data")).getJSONArray("list").toString();
                    List<DefectDetail> details = gson.fromJson(list, new TypeToken<List<DefectDetail>>() {
                    }.getType());
                    view.requestListSuccess(details);
                } catch (Exception e) {
                    view.requestListFailed(MyApplication.getContext().getString(R.string.req_fail));
                }
            }
        });
    }

    /**
     * Copying needs no request: the list opens the editor with the defect and "isCopy", and the
     * copy is saved from there as a new defect.
     */
    @Override
    public void copyDefect(DefectDetail defect) {
    }
}
