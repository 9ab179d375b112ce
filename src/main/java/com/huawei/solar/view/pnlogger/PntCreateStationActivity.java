/*
 * Collects a station's fields across this screen and three sub-screens, then has
 * CreateStationPresenter create it from getStationArgs. initView asks for the domain tree, and
 * generatorDomain stores it; only then can the domain picker open. A chosen domain is in turn
 * needed for the price screen and for creating. Sub-screen results arrive in onActivityResult
 * keyed by request code, while the photo path goes to the presenter and the uploaded id comes back
 * through getUploadRes. success sets RESULT_OK, which makes PVSettingActivity reload its station
 * list.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.CreateStationArgs;
import com.huawei.solar.bean.pnlogger.DomainInfo;
import com.huawei.solar.bean.pnlogger.PntDomainInfo;
import com.huawei.solar.bean.pnlogger.PricetotalBean;
import com.huawei.solar.presenter.pnlogger.CreateStationPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.List;

/**
 * A new station inside the logger flow: name, capacity and address typed here, the domain chosen
 * in DomainSelectActivity (from the user's domain tree, read on opening), the price periods set
 * in PriceSettingActivity, a photo picked and uploaded at once, and the logger's site. "OK" sends
 * it and returns RESULT_OK once created.
 */
public class PntCreateStationActivity extends BaseActivity<CreateStationPresenter> implements ICreateStationView,
        View.OnClickListener {
    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_DOMAIN = 0x130;
    private static final int REQUEST_PRICE = 0x131;
    private static final int REQUEST_PICTURE = 0x132;

    private EditText etName;
    private EditText etCapacity;
    private EditText etAddr;
    private TextView tvDomain;
    private TextView tvPrice;
    private TextView tvPicture;
    private LoadingDialog loadingDialog;
    /**
     * Domain tree from generatorDomain; null until the presenter replies, and the domain picker
     * stays closed until then.
     */
    private PntDomainInfo pntDomainInfo;
    /**
     * Domain returned by DomainSelectActivity; its id feeds both the price screen and
     * getStationArgs.
     */
    private DomainInfo selectedDomain;
    /**
     * Price periods from PriceSettingActivity; null when never set.
     */
    private List<PricetotalBean> prices;
    /**
     * Id returned by the photo upload; stays null if no photo was uploaded successfully.
     */
    private String stationPic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnt_create_station;
    }

    @Override
    protected CreateStationPresenter setPresenter() {
        return new CreateStationPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.pnt_create_station);
        tv_right.setText(R.string.sure);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_station_name);
        etCapacity = (EditText) findViewById(R.id.et_station_capacity);
        etAddr = (EditText) findViewById(R.id.et_station_addr);
        tvDomain = (TextView) findViewById(R.id.tv_station_domain);
        tvPrice = (TextView) findViewById(R.id.tv_station_price);
        tvPicture = (TextView) findViewById(R.id.tv_station_picture);
        tvDomain.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvPicture.setOnClickListener(this);
        presenter.getDomainInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Only the name and domain are checked; capacity and address may be empty. The
                // domain check keeps selectedDomain non-null when createStation runs.
                if (etName.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.pnt_station_name_empty));
                } else if (selectedDomain == null) {
                    ToastUtil.showMessage(getString(R.string.pnt_select_domain_first));
                } else {
                    presenter.createStation();
                }
                break;
            case R.id.tv_station_domain:
                // The picker gets the whole tree; without a start domain there is nothing to
                // choose from.
                if (pntDomainInfo == null || pntDomainInfo.getStartDomain() == null) {
                    ToastUtil.showMessage(getString(R.string.pnt_domain_not_loaded));
                } else {
                    startActivityForResult(new Intent(this, DomainSelectActivity.class)
                            .putExtra("startDomain", pntDomainInfo), REQUEST_DOMAIN);
                }
                break;
            case R.id.tv_station_price:
                if (selectedDomain == null) {
                    ToastUtil.showMessage(getString(R.string.pnt_select_domain_first));
                } else {
                    // Prices are set per domain, so the domain must be chosen first.
                    startActivityForResult(new Intent(this, PriceSettingActivity.class)
                            .putExtra("domainId", selectedDomain.getId()), REQUEST_PRICE);
                }
                break;
            case R.id.tv_station_picture:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_PICTURE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the earlier choice; for example, backing out of the
        // domain picker leaves the previous domain selected.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_DOMAIN:
                DomainInfo domain = (DomainInfo) data.getSerializableExtra("selectedDomainInfo");
                if (domain != null) {
                    selectedDomain = domain;
                    tvDomain.setText(domain.getName());
                }
                break;
            case REQUEST_PRICE:
                prices = data.getParcelableArrayListExtra("price");
                // The label shows the period count; a null list shows 0.
                tvPrice.setText(getString(R.string.pnt_price_periods, prices == null ? 0 : prices.size()));
                break;
            case REQUEST_PICTURE:
                // the presenter compresses and uploads the picked file
                presenter.uploadStationFile(picturePath(data.getData()));
                break;
            default:
                break;
        }
    }

    /**
     * An album pick gives a content URI whose DATA column is the file; a file URI is the file itself.
     */
    private String picturePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only the DATA column is requested.
        Cursor c = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        // With no cursor, as for a file URI, the URI's own path is used.
        if (c == null) {
            return uri.getPath();
        }
        try {
            // An empty cursor gives null, and finally closes the cursor on every path.
            return c.moveToFirst() ? c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void fail() {
        ToastUtil.showMessage(getString(R.string.pnt_create_station_failed));
    }

    @Override
    public void failId() {
        ToastUtil.showMessage(getString(R.string.pnt_domain_not_loaded));
    }

    @Override
    public void success() {
        ToastUtil.showMessage(getString(R.string.request_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void generatorDomain(int code, PntDomainInfo pntDomainInfo) {
        // Storing a tree with a start domain is what lets the domain picker open.
        this.pntDomainInfo = pntDomainInfo;
    }

    /**
     * An empty id means the upload failed; the photo is then left out.
     */
    @Override
    public void getUploadRes(String msg) {
        // The loading dialog closes on both outcomes. A failed upload keeps any stationPic from an
        // earlier successful upload.
        dismissDialog();
        if (msg == null || msg.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.pnt_picture_upload_failed));
        } else {
            stationPic = msg;
            tvPicture.setText(R.string.pnt_picture_uploaded);
        }
    }

    @Override
    public CreateStationArgs getStationArgs() {
        // Built fresh on each call from the current field values. Latitude and longitude are the
        // strings ScanActivity stored from the map pick; for example, 30.5 is stored as "30.5".
        CreateStationArgs args = new CreateStationArgs();
        args.setStationName(etName.getText().toString().trim());
        args.setCapacity(etCapacity.getText().toString().trim());
        args.setStationAddr(etAddr.getText().toString().trim());
        args.setDomainId(selectedDomain.getId());
        args.setStationPic(stationPic);
        args.setLatitude(LocalData.getInstance().getLat());
        args.setLongitude(LocalData.getInstance().getLon());
        args.setPriceList(prices);
        return args;
    }
}
