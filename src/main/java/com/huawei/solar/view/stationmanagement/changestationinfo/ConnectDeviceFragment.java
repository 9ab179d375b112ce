/*
 * Edits which devices a station is bound to, reusing the creation step's devList, adapter,
 * llAddDevice and canEdit from its parent. setChangeStationInfo disables editing and asks the
 * presenter for the station's devices, and the DevList reply rebuilds devList and records the same
 * ids in boundIds. updateInfo compares the current list with boundIds and sends the added and
 * removed ids in one request. The ResultInfo reply tells ChangeStationInfoActivity whether it
 * worked, then reloads on success or reopens editing on failure; any other reply goes to the
 * parent's getData.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import android.view.View;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.bean.stationmagagement.UpdateStationDeviceReq;
import com.huawei.solar.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit tab of a station's devices: lists the devices bound to it; while editing, devices are
 * added by ESN and removed from the list, and saving binds the added ones and frees the removed.
 */
public class ConnectDeviceFragment extends com.huawei.solar.view.stationmanagement.ConnectDeviceFragment {

    /**
     * Null until setChangeStationInfo stores a station; ownStationCode answers null while it is
     * missing.
     */
    private ChangeStationInfo changeStationInfo;
    /**
     * Ids of the devices bound when the list was last loaded.
     */
    private List<String> boundIds = new ArrayList<>();

    /**
     * Needs the views; reloads the devices and leaves editing.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        // Before onCreateView the parent's views are missing, so the station is only stored and
        // nothing is loaded.
        if (changeStationInfo != null && getView() != null) {
            canEdt(false);
            changeStationPresenter.requestStationDevs(changeStationInfo.getStationCode());
        }
    }

    public void canEdt(boolean canEdt) {
        canEdit = canEdt;
        llAddDevice.setVisibility(canEdt ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String ownStationCode() {
        return changeStationInfo == null ? null : changeStationInfo.getStationCode();
    }

    /**
     * Binds the devices added since the last load and frees those removed.
     */
    public void updateInfo() {
        // Both lists hold ids as strings, so removeAll compares them with equals.
        List<String> ids = new ArrayList<>();
        for (SubDev dev : devList) {
            ids.add(String.valueOf(dev.getId()));
        }
        // Set differences by id: with boundIds [1, 2] and the list now holding 2 and 3, added is
        // [3] and removed is [1]; an unchanged list sends both empty.
        List<String> added = new ArrayList<>(ids);
        added.removeAll(boundIds);
        List<String> removed = new ArrayList<>(boundIds);
        removed.removeAll(ids);
        changeStationPresenter.updateBindDevs(new UpdateStationDeviceReq(changeStationInfo.getStationCode(), added, removed));
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        // Devices are saved through updateInfo, not through the shared args, so this tab adds
        // nothing to them and never blocks a save.
        return true;
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (!isAdded()) {
            return;
        }
        if (baseEntity instanceof DevList) {
            // Both are cleared together so boundIds matches the list exactly as loaded; any edits
            // not yet saved are discarded.
            devList.clear();
            boundIds.clear();
            for (DevBean bean : ((DevList) baseEntity).getList()) {
                SubDev dev = new SubDev();
                // Long.valueOf and Integer.valueOf throw NumberFormatException when the id or type
                // id is not a decimal number.
                dev.setId(Long.valueOf(bean.getDevId()));
                dev.setBusiName(bean.getDevName());
                dev.setEsnCode(bean.getDevEsn());
                dev.setDevTypeId(Integer.valueOf(bean.getDevTypeId()));
                dev.setStationCode(bean.getStationCode());
                devList.add(dev);
                boundIds.add(bean.getDevId());
            }
            adapter.notifyDataSetChanged();
        } else if (baseEntity instanceof ResultInfo) {
            ResultInfo result = (ResultInfo) baseEntity;
            // The cast holds only while the host is ChangeStationInfoActivity; any other host
            // throws ClassCastException.
            ChangeStationInfoActivity activity = (ChangeStationInfoActivity) getActivity();
            activity.saveConnectDevice(result.isSuccess());
            if (result.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.save_success));
                // Reloading makes the saved list the new baseline in boundIds and leaves editing.
                setChangeStationInfo(changeStationInfo);
            } else {
                ToastUtil.showMessage(result.getRetMsg());
                // Editing stays open with the same list, so the user can try again.
                canEdt(true);
            }
        } else {
            super.getData(baseEntity);
        }
    }
}
