/*
 * Edits one logger setting in a single text field, with the setting chosen by the title passed in
 * the launching intent. onCreate builds the screen, narrows the allowed input for that title and
 * registers HandleReceiver for seven reply actions. The save button, handled in onClick, validates
 * the text and calls one send method. Each send method shows loading, arms a 30-second
 * LoadingTimerTask and broadcasts the command bytes under action sendData. When the matching reply
 * arrives, HandleReceiver stops the loading and the timer, stores some values in LocalData,
 * returns the trimmed text as the result and finishes. onDestroy unregisters the receiver and
 * cancels any pending task.
 */
package com.huawei.solar.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.logger104.command.ConfigDeviceCommonAddrCommand;
import com.huawei.solar.logger104.command.ConfigDeviceEsnCommand;
import com.huawei.solar.logger104.command.ConfigDeviceModelCommand;
import com.huawei.solar.logger104.command.ConfigDeviceNameCommand;
import com.huawei.solar.logger104.command.ConfigDeviceTypeCommand;
import com.huawei.solar.logger104.command.ConfigIPCommand;
import com.huawei.solar.logger104.command.ConfigPhoneCommand;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.RegisterUtil;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputTextActivity extends PntBaseActivity implements View.OnClickListener{
    private static final String TAG = "InputTextActivity";
    /**
     * Displays the title extra given under KEY_TITLE.
     */
    public TextView tv_title;
    /**
     * title标题
     */
    public RelativeLayout rlTitle;
    /**
     * 标题上显示左边文字
     */
    public TextView tv_left;
    /**
     * 标题上显示右边文字
     */
    public TextView tv_right;
    /**
     * The single input field; its trimmed text is both what gets sent and what is returned as the
     * result.
     */
    private EditText mText;
    /**
     * Clear icon; onClick empties mText when it is tapped.
     */
    private ImageView mClear;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private HandleReceiver handleReceiver;
    /**
     * Intent extra keys under which the caller passes the setting title and current value; the
     * result intent uses the literal "text", which matches KEY_TEXT.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_TEXT = "text";
    /**
     * Mode selector compared against string resources in onCreate and onClick, so it must be set
     * and equal one of those titles for any input rule or save to apply.
     */
    private String title;
    /**
     * Timeout task for the command in flight; each send replaces it through initCfgLoadingTask,
     * and a reply or onDestroy cancels it.
     */
    private LoadingTimerTask cfgloadingTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_base);
            MyApplication.getApplication().addActivity(this);
            FrameLayout commonContainer = (FrameLayout) findViewById(R.id.common_container);
            rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
            tv_left = (TextView) findViewById(R.id.tv_left);
            // The left title text acts as back and finishes without setting a result.
            tv_left.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_right = (TextView) findViewById(R.id.tv_right);
            // The right title text is the save button handled in onClick.
            tv_right.setText(R.string.save);
            tv_right.setVisibility(View.VISIBLE);
            // Inflating into common_container must happen before the et_input_text and iv_clear
            // lookups, because those views exist only in the inflated layout.
            LayoutInflater.from(this).inflate(R.layout.activity_pnt_input_text,commonContainer);
            mText = (EditText) findViewById(R.id.et_input_text);
            mClear = (ImageView) findViewById(R.id.iv_clear);
            Intent intent = getIntent();
            title = intent.getStringExtra(KEY_TITLE);
            String text = intent.getStringExtra(KEY_TEXT);
            tv_title.setText(title);
            mText.setText(text);
            tv_right.setOnClickListener(this);
            mClear.setOnClickListener(this);

            // Each action matches one send method, and HandleReceiver treats its arrival as a
            // successful save.
            handleReceiver = new HandleReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("configDeviceName");
            filter.addAction("configDeviceEsn");
            filter.addAction("configDeviceModel");
            filter.addAction("configDeviceType");
            filter.addAction("configIp");
            filter.addAction("configCommonAddr");
            filter.addAction("configPhone");
            // Passing the permission means only broadcasters holding
            // com.huawei.solar.permission.BROADCAST can deliver these actions.
            registerReceiver(handleReceiver, filter, "com.huawei.solar.permission.BROADCAST", null);
            // Narrows keyboard input per mode; the name, model and type titles keep the layout's
            // default input.
            if (title.equals(getString(R.string.dev_esn_title))) {
                // ESN accepts only the characters in the esn_digits resource; setMaxEms limits the
                // field's width in ems, not the number of characters.
                mText.setKeyListener(DigitsKeyListener.getInstance(this.getResources().getString(R.string.esn_digits)));
                mText.setMaxEms(20);
            }else if (title.equals(getString(R.string.dev_ip_title))) {
                mText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Allows only digits and dots; isIP checks the full format on save.
                mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
            }else if (title.equals(getString(R.string.common_addr_title))) {
                // Same digit-and-dot filter as the IP mode; isCommonAddr decides validity on save.
                mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
            }else if (title.equals(getString(R.string.report_phone_title))) {
                mText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Each title branch trims the text, validates it and, if it passes, starts exactly
                // one send; a failed check shows a toast and sends nothing.
                if (title.equals(getString(R.string.dev_name_title))) {
                    String name = mText.getText().toString().trim();
                    if (name.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_name_not_null));
                        return;
                    }
                    // The length reported by RegisterUtil.bytesLenForString is compared with 20;
                    // name, ESN, model and type all share this limit.
                    if (RegisterUtil.bytesLenForString(name) > 20) {
                        ToastUtil.showMessage("设备名称超过要求的字节长度");
                        return;
                    }
                    sendDeviceNameCmd(name);
                }else if (title.equals(getString(R.string.dev_esn_title))) {
                    String esn = mText.getText().toString().trim();
                    if (esn.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_esn_not_null));
                        return;
                    }
                    if (RegisterUtil.bytesLenForString(esn) > 20) {
                        ToastUtil.showMessage("设备ESN超过要求的字节长度");
                        return;
                    }
                    sendDeviceEsnCmd(esn);
                }else if (title.equals(getString(R.string.dev_model_title))) {
                    String model = mText.getText().toString().trim();
                    if (model.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_version_not_null));
                        return;
                    }
                    if (RegisterUtil.bytesLenForString(model) > 20) {
                        ToastUtil.showMessage("设备型号超过要求的字节长度");
                        return;
                    }
                    sendDeviceModelCmd(model);
                }else if (title.equals(getString(R.string.dev_type_title))) {
                    String type = mText.getText().toString().trim();
                    if (type.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_type_not_null));
                        return;
                    }
                    if (RegisterUtil.bytesLenForString(type) > 20) {
                        ToastUtil.showMessage("设备类型超过要求的字节长度");
                        return;
                    }
                    sendDeviceTypeCmd(type);
                }else if(title.equals(getString(R.string.dev_ip_title))){
                    String ip = mText.getText().toString().trim();
                    if(isIP(ip)){
                        sendConfigIpCmd(ip);
                    }else{
                        Toast.makeText(mContext, R.string.ip_illegal,Toast.LENGTH_SHORT).show();
                    }
                }else if(title.equals(getString(R.string.common_addr_title))){
                    String commonAddr = mText.getText().toString().trim();
                    if(isCommonAddr(commonAddr)){
                        // Short.valueOf cannot overflow here because isCommonAddr only accepts 1
                        // to 254.
                        sendCommonAddrCmd(Short.valueOf(commonAddr));
                    }else{
                        Toast.makeText(mContext, R.string.pub_addr_in,Toast.LENGTH_SHORT).show();
                    }
                }else if(title.equals(getString(R.string.report_phone_title))){
                    String phone = mText.getText().toString().trim();
                    if(isMobileNO(phone)){
                        sendPhoneCmd(phone);
                    }else{
                        Toast.makeText(mContext, R.string.phone_illegal,Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_clear:
                // Clearing only empties the field; nothing is sent until save.
                mText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Handles every reply the same way: dismiss loading, cancel the timeout task, show a success
     * toast, set RESULT_OK with the trimmed field text under "text", then finish. Some cases also
     * persist the value in LocalData.
     */
    private class HandleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "configDeviceName":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    Toast.makeText(InputTextActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                    String devName = mText.getText().toString().trim();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra("text",devName));
                    // finish() only schedules the close, so the LocalData write after it still
                    // runs.
                    finish();
                    //保存成功后，把设备名称保存到本地
                    LocalData.getInstance().setDvName(devName);
                    break;
                case "configDeviceEsn":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    // The ESN stored locally comes from the reply extra, while the result text
                    // comes from the field.
                    String esn = intent.getStringExtra("esn");
                    Toast.makeText(InputTextActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                    //保存成功后，把ESN保存到本地
                    LocalData.getInstance().setEsn(esn);
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra("text",mText.getText().toString().trim()));
                    finish();
                    break;
                case "configDeviceModel":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    intent.getStringExtra("model");
                    Toast.makeText(InputTextActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra("text",mText.getText().toString().trim()));
                    finish();
                    break;
                case "configDeviceType":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    intent.getStringExtra("type");
                    Toast.makeText(InputTextActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra("text",mText.getText().toString().trim()));
                    finish();
                    break;
                case "configIp":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    // The stored IP is taken from the reply; the caller still receives the field
                    // text.
                    String ip = intent.getStringExtra("ip");
                    LocalData.getInstance().setLoggerIP(ip);
                    Toast.makeText(InputTextActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra("text",mText.getText().toString().trim()));
                    finish();
                    break;
                case "configCommonAddr":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    // Defaults to 1 when the reply has no commonAddr extra, and that default is
                    // then stored.
                    Short commonAddr = intent.getShortExtra("commonAddr", (short) 1);
                    LocalData.getInstance().setCommonAddress(commonAddr.shortValue());
                    Toast.makeText(InputTextActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra("text",mText.getText().toString().trim()));
                    finish();
                    break;
                case "configPhone":
                    dismissLoading();
                    cfgloadingTask.cancel();
                    String phone = intent.getStringExtra("phone");
                    LocalData.getInstance().setPhone(phone);
                    Toast.makeText(InputTextActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                    InputTextActivity.this.setResult(RESULT_OK,new Intent().putExtra("text",mText.getText().toString().trim()));
                    finish();
                    break;
                default:break;
            }
        }
    }

    /**
     * Send pattern shared by all seven senders: show loading, replace the timeout task and
     * schedule it 30000 ms (30 s) ahead, then broadcast the command bytes under extra and action
     * sendData. The reply comes back through HandleReceiver, which cancels the task. The
     * permission argument limits delivery to receivers holding it.
     */
    private void sendDeviceNameCmd(String devName) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30000L);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData",new ConfigDeviceNameCommand(devName).getDeviceNameBytes());
        sendBroadcast(intent,"com.huawei.solar.permission.BROADCAST");
    }

    /**
     * Same sequence as sendDeviceNameCmd, carrying the ESN command's bytes.
     */
    private void sendDeviceEsnCmd(String esn) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30000L);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData",new ConfigDeviceEsnCommand(esn).getDeviceEsnBytes());
        sendBroadcast(intent,"com.huawei.solar.permission.BROADCAST");
    }

    private void sendDeviceModelCmd(String model) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30000L);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData",new ConfigDeviceModelCommand(model).getDeviceModelBytes());
        sendBroadcast(intent,"com.huawei.solar.permission.BROADCAST");
    }

    private void sendDeviceTypeCmd(String type) {
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30000L);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData",new ConfigDeviceTypeCommand(type).getDeviceTypeBytes());
        sendBroadcast(intent,"com.huawei.solar.permission.BROADCAST");
    }

    /**
     * ipString has already passed isIP.
     */
    private void sendConfigIpCmd(String ipString){
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30000L);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData",new ConfigIPCommand(ipString).getCofigIPBytes());
        sendBroadcast(intent,"com.huawei.solar.permission.BROADCAST");
    }

    /**
     * Receives a value already range-checked by isCommonAddr, so it lies between 1 and 254.
     */
    private void sendCommonAddrCmd(short commonAddrString){
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30000L);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData",new ConfigDeviceCommonAddrCommand(commonAddrString).getConfigDeviceCommonAddrCommandBytes());
        sendBroadcast(intent,"com.huawei.solar.permission.BROADCAST");
    }

    /**
     * phoneString has already passed isMobileNO.
     */
    private void sendPhoneCmd(String phoneString){
        showLoading();
        initCfgLoadingTask();
        loadingTimer.schedule(cfgloadingTask, 30000L);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData",new ConfigPhoneCommand(phoneString).getConfigPhoneCommandBytes());
        sendBroadcast(intent,"com.huawei.solar.permission.BROADCAST");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate; cancelling the task keeps a pending timeout from
        // running after the activity is gone.
        unregisterReceiver(handleReceiver);
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        MyApplication.getApplication().removeActivity(this);
    }
    /**
     * Accepts a decimal integer strictly between 0 and 255. For example, "10" gives true, while
     * "0" and "255" give false. A non-number such as "1.2" throws NumberFormatException, which is
     * logged and yields false.
     */
    public boolean isCommonAddr(String commonAddr){
        boolean isCommonAddrTrue = false;
        int commonaddrInt ;
        try {
            commonaddrInt = Integer.valueOf(commonAddr);
            if(commonaddrInt>0 && commonaddrInt<255){
                isCommonAddrTrue = true;
            }
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

       return isCommonAddrTrue;
    }

    public boolean isIP(String addr){
        if(addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

        Pattern pat = Pattern.compile(rexp);

        Matcher mat = pat.matcher(addr);

        return mat.matches();
    }

    /**
     * Requires exactly 11 digits: a prefix of 13 plus any digit, 15 plus any digit except 4, or 18
     * plus 0 or 5 to 9, followed by eight more digits. "13812345678" passes, while "15412345678"
     * and "18112345678" fail.
     */
    public boolean isMobileNO(String mobiles) {

        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$");

        Matcher m = p.matcher(mobiles);

        return m.matches();

    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
    }

    /**
     * Cancels the previous task before replacing it, so a timeout armed by an earlier save cannot
     * still run. The new task is labeled with the config string followed by the current title.
     */
    private void initCfgLoadingTask(){
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        cfgloadingTask = new LoadingTimerTask(InputTextActivity.this.getString(R.string.config) + title);
    }
}
