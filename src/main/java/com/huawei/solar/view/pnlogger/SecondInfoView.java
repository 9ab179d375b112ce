/*
 * Builds one editable row for a device behind a data logger and turns it back into a
 * SecondLineDevice. A row is filled either from a chosen SignPointInfo and address (a new row) or
 * from a SecondLineDevice the logger reported. getData reads the text fields and spinner back,
 * while the type id and protocol byte live in fields because no view holds them. The host wires
 * delete, slide and batch-check listeners through the setters, and onClick routes scan and type
 * taps to the hosting activity.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.SignPointInfo;
import com.huawei.solar.logger104.bean.SecondLineDevice;

import java.util.List;

/**
 * One row of SecondActivity's list of second-line devices: name, ESN (typed or scanned), Modbus
 * address, device type (picked on another screen) and the logger port, in a row that slides open
 * a delete action and shows a check box in batch mode. Unfilled fields read back as
 * Integer.MIN_VALUE (address), Long.MIN_VALUE (type) and -128 (port). Taps on the scan icon and the
 * type go to the hosting activity when it is an OnSecondInfoViewItemClickListener, with the row's
 * index in its parent.
 */
public class SecondInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * Port value getData reports when the spinner has nothing selected; real ports are one-based
     * spinner positions.
     */
    private static final int NO_PORT = -128;

    public EditText etDevName;
    public EditText editESN;
    public EditText editAddr;
    public TextView tvDevType;
    public Spinner spConnPort;
    private final SlideDeleteView slideDeleteView;
    private final CheckBox cbBatchDel;
    private final TextView tvDelete;
    /**
     * Id of the chosen device type; stays Long.MIN_VALUE until initData or setSignPointFlag sets
     * it.
     */
    private long signPointFlag = Long.MIN_VALUE;
    /**
     * Protocol code as a byte; 0 until set, and also when the code text is not an integer.
     */
    private byte protocolType;

    public SecondInfoView(Context context, int position) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_pnlogger_second_info, this, true);
        slideDeleteView = (SlideDeleteView) findViewById(R.id.sdv_second_info);
        etDevName = (EditText) findViewById(R.id.et_dev_name);
        editESN = (EditText) findViewById(R.id.et_dev_esn);
        editAddr = (EditText) findViewById(R.id.et_modbus_addr);
        tvDevType = (TextView) findViewById(R.id.tv_dev_type);
        spConnPort = (Spinner) findViewById(R.id.sp_conn_port);
        cbBatchDel = (CheckBox) findViewById(R.id.cb_batch_del);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        // The delete view carries this row as its tag, so one shared delete listener can find the
        // row from the clicked view.
        tvDelete.setTag(this);
        // Port choices come from the pnt_conn_port string array, with position 0 meaning port 1.
        ArrayAdapter<String> ports = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.pnt_conn_port));
        ports.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spConnPort.setAdapter(ports);
        findViewById(R.id.iv_scan_esn).setOnClickListener(this);
        tvDevType.setOnClickListener(this);
    }

    /**
     * A new row: the given type (none when null) and Modbus address.
     */
    public void initData(SignPointInfo signPointInfo, int modbusAddr) {
        if (signPointInfo != null) {
            tvDevType.setText(signPointInfo.getCode());
            setSignPointFlag(signPointInfo.getId());
            setProtocolCode(signPointInfo.getProtocolCode());
        }
        // Integer.MIN_VALUE means no address, and the field is then left empty for the user to
        // fill.
        if (modbusAddr != Integer.MIN_VALUE) {
            editAddr.setText(String.valueOf(modbusAddr));
        }
    }

    /**
     * A row for a device the logger reported; its type is looked up among the known types by id.
     */
    public void initData(List<SignPointInfo> signPointInfos, SecondLineDevice device) {
        etDevName.setText(device.getDeviceName());
        editESN.setText(device.getDeviceESN());
        editAddr.setText(String.valueOf(device.getModbusAddr()));
        // Flag and protocol are copied even when no known type matches, so getData hands back the
        // device's own type.
        signPointFlag = device.getSignPointFlag();
        protocolType = device.getProtocolType();
        // With a null list or no matching id, the type label keeps whatever the layout shows.
        if (signPointInfos != null) {
            for (SignPointInfo info : signPointInfos) {
                if (info.getId() == device.getSignPointFlag()) {
                    tvDevType.setText(info.getCode());
                    break;
                }
            }
        }
        // Ports are one-based on the device and zero-based in the spinner: port 3 selects position
        // 2, and port 0 or one past the list keeps the current selection.
        int port = device.getConnPort() - 1;
        if (port >= 0 && port < spConnPort.getCount()) {
            spConnPort.setSelection(port);
        }
    }

    public SecondLineDevice getData() {
        int addr;
        try {
            // An empty or non-numeric address, such as "" or "12a", becomes Integer.MIN_VALUE, the
            // same no-address marker initData uses.
            addr = Integer.parseInt(editAddr.getText().toString().trim());
        } catch (NumberFormatException e) {
            addr = Integer.MIN_VALUE;
        }
        // Position 0 gives port 1, position 2 gives port 3, and -1 (no selection) gives NO_PORT.
        int port = spConnPort.getSelectedItemPosition() < 0 ? NO_PORT : spConnPort.getSelectedItemPosition() + 1;
        return new SecondLineDevice(addr, editESN.getText().toString().trim(), signPointFlag, port, protocolType,
                etDevName.getText().toString().trim());
    }

    public EditText getEditAddr() {
        return editAddr;
    }

    public void setSignPointFlag(long signPointFlag) {
        this.signPointFlag = signPointFlag;
    }

    public void setProtocolCode(String protocolCode) {
        try {
            // Parsed as an int and then cast, so only the low eight bits survive: "300" becomes
            // 44.
            protocolType = (byte) Integer.parseInt(protocolCode);
        } catch (NumberFormatException e) {
            protocolType = 0;
        }
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        tvDelete.setOnClickListener(listener);
    }

    public void setOnSlideStateChangeListener(SlideDeleteView.OnSlideStateChangeListener listener) {
        slideDeleteView.setOnSlideDeleteListener(listener);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        cbBatchDel.setOnCheckedChangeListener(listener);
    }

    public void setShowBatchDelCheckBox(boolean isShow) {
        cbBatchDel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Hiding the box also unchecks it, so the row starts unchecked the next time batch mode
        // opens.
        if (!isShow) {
            cbBatchDel.setChecked(false);
        }
    }

    public void setSelectDelCheckBox(boolean isSelect) {
        cbBatchDel.setChecked(isSelect);
    }

    public boolean isDelStatus() {
        // A row counts for batch delete only while its box is both shown and checked.
        return cbBatchDel.getVisibility() == View.VISIBLE && cbBatchDel.isChecked();
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored unless the context listens for row clicks and the row sits in a
        // ViewGroup.
        if (!(getContext() instanceof OnSecondInfoViewItemClickListener) || !(getParent() instanceof ViewGroup)) {
            return;
        }
        OnSecondInfoViewItemClickListener listener = (OnSecondInfoViewItemClickListener) getContext();
        ViewGroup parent = (ViewGroup) getParent();
        // The index counts every child of the parent, and the activity uses it to tell which row
        // was tapped.
        int index = parent.indexOfChild(this);
        if (v.getId() == R.id.iv_scan_esn) {
            listener.onItemScanClick(parent, this, v, index);
        } else if (v.getId() == R.id.tv_dev_type) {
            listener.onItemDevTypeClick(parent, this, v, index);
        }
    }
}
