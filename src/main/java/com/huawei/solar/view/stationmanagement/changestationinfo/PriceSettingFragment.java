/*
 * Shows and edits a station's electricity price on top of the creation step's price form.
 * setChangeStationInfo disables editing and asks the presenter for the station's price, and the
 * ChangeStationPriceInfo reply shows the station's own price, or defaultGridPrice when it has
 * none. setDefaultGridPrice may come before or after the view exists, and showDefaultPrice runs at
 * both points, so the domain price label appears whichever happens last. updateInfo sends the
 * price that readPrice returns, and the UpdatePriceResultInfo reply only shows a message.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.ChangeStationPriceBean;
import com.huawei.solar.bean.stationmagagement.ChangeStationPriceInfo;
import com.huawei.solar.bean.stationmagagement.GridPrice;
import com.huawei.solar.bean.stationmagagement.UpdatePriceResult;
import com.huawei.solar.bean.stationmagagement.UpdatePriceResultInfo;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.ToastUtil;

/**
 * The price tab: the station's own price, or while it has none the grid price of its domain; edited
 * like the creation step and saved on its own.
 */
public class PriceSettingFragment extends com.huawei.solar.view.stationmanagement.PriceSettingFragment
        implements IChangeStationView {

    private ChangeStationPresenter changeStationPresenter;
    private ChangeStationInfo changeStationInfo;
    /**
     * Set from outside through setDefaultGridPrice; also the price shown when the station has no
     * own price.
     */
    private GridPrice defaultGridPrice;
    private TextView tvDefaultPrice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates the layout, so the label is looked up inside its view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvDefaultPrice = (TextView) view.findViewById(R.id.tv_default_price);
        showDefaultPrice();
        return view;
    }

    /**
     * Needs the views; reloads the station's price and leaves editing.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        // Before onCreateView the form is missing, so the station is only stored and no price is
        // requested.
        if (changeStationInfo != null && getView() != null) {
            canEdt(false);
            changeStationPresenter.requestStationPrice(changeStationInfo.getStationCode());
        }
    }

    /**
     * The grid price of the station's domain, shown beside the station's own; null when the domain
     * has none.
     */
    public void setDefaultGridPrice(GridPrice gridPrice) {
        defaultGridPrice = gridPrice;
        showDefaultPrice();
    }

    private void showDefaultPrice() {
        // Either value missing means nothing to show yet; a later null gridPrice does not hide a
        // label already shown, which keeps its old text.
        if (tvDefaultPrice != null && defaultGridPrice != null) {
            tvDefaultPrice.setVisibility(View.VISIBLE);
            tvDefaultPrice.setText(getString(R.string.price_domain_default, defaultGridPrice.getPrice()));
        }
    }

    public void canEdt(boolean canEdt) {
        canEdit = canEdt;
        // enableAll also runs after every price load, so the form follows canEdit again once a
        // price is shown.
        enableAll();
    }

    /**
     * Saves the price the save button checked.
     */
    public void updateInfo() {
        GridPrice gridPrice = readPrice();
        // A null from readPrice means nothing is sent and no reply arrives.
        if (gridPrice != null) {
            // Needs a non-null station from setChangeStationInfo, otherwise getStationCode throws
            // a NullPointerException.
            changeStationPresenter.updateStationPrice(changeStationInfo.getStationCode(), gridPrice);
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (!isAdded()) {
            return;
        }
        if (baseEntity instanceof ChangeStationPriceInfo) {
            ChangeStationPriceBean bean = ((ChangeStationPriceInfo) baseEntity).getChangeStationPriceBean();
            // A missing bean and a missing data object both count as no own price.
            GridPrice own = bean == null ? null : bean.getData();
            // With no own price and a domain price of 0.5, 0.5 is shown; if defaultGridPrice is
            // null as well, showPrice gets null.
            showPrice(own != null ? own : defaultGridPrice);
            enableAll();
        } else if (baseEntity instanceof UpdatePriceResultInfo) {
            UpdatePriceResult result = ((UpdatePriceResultInfo) baseEntity).getUpdatePriceResult();
            if (result != null && result.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.save_success));
            } else {
                // A reply without a result body shows the net_error text, since there is no server
                // message to show.
                ToastUtil.showMessage(result == null ? getString(R.string.net_error) : result.getMessage());
            }
        }
    }
}
