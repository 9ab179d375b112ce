/*
 * Decodes replies from a data logger into broadcasts and drives a chained configuration sequence.
 * handleData reads a reply flag through the inherited parseCommon and passes the rest of the
 * stream to one parse method per flag, which mostly rebroadcast fixed-width fields under the
 * com.huawei.solar.permission.BROADCAST permission. The inner receiver works the other way:
 * sendData writes bytes out through sendMessage, and start stores device, station and
 * master-station settings plus a downstream-device list in fields that later reply handlers read.
 * Downstream devices are sent in batches of at most nine, each acknowledgement sending the next,
 * while queried devices arrive in pages gathered until an end reply.
 */
package com.huawei.solar.logger104.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.huawei.solar.logger104.bean.BaudRateInfo;
import com.huawei.solar.logger104.bean.DeviceInfo;
import com.huawei.solar.logger104.bean.EndianInfo;
import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.logger104.bean.StationInfo;
import com.huawei.solar.logger104.command.QueryDeviceCommand;
import com.huawei.solar.logger104.command.QuerySecondLineDeviceCommand;
import com.huawei.solar.logger104.command.SendDeviceCommand;
import com.huawei.solar.logger104.command.SendMainStationCommand;
import com.huawei.solar.logger104.command.SendSecondLineDeviceCommand;
import com.huawei.solar.logger104.command.SendStationCommand;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.logger104.utils.RegisterUtil;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 处理数采返回的指令信息
 */
public class AutoStationService extends BaseCommandService {

    private static final String TAG = "AutoStationService";

    /**
     * 需要发送的下联设备总数
     */
    private int length;

    /**
     * 指令头部长度
     */
    private final int CommandHeadLength = 13;

    /**
     * 单个下联设备的长度
     */
    private final int SecondDeviceCommandLength = 25;

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the service's.
     */
    private MyReceiver myReceiver;

    /**
     * 设备信息
     */
    private String deviceName;
    /**
     * These values come from the extras of the last start broadcast and are read back by
     * parseQueryDevice when it builds the SendDeviceCommand; they stay null until a start arrives.
     */
    private String deviceESN;
    private String deviceModel;
    private String deviceType;
    private String deviceIp;
    private String deviceVersion;
    /**
     * 站点信息
     */
    private String stationId;
    /**
     * Station fields are filled by a start broadcast and read when the device-setting
     * acknowledgement (9300c0) arrives, to build the StationInfo that is sent next.
     */
    private String stationName;
    /**
     * Longitude and latitude default to 115.2354 and 30.5784 when the start intent omits them.
     */
    private double longitude;
    private double latitude;
    /**
     * 主控信息
     */
    private String stationIp;
    /**
     * Defaults to 2404 when absent from the start intent; stationIp and this port feed
     * SendMainStationCommand once the station-setting acknowledgement (9300c1) arrives.
     */
    private int stationPort;
    /**
     * 自动化流程是否开始
     */
    private boolean isStarted = false;
    /**
     * 下联设备集合
     */
    private List<SecondLineDevice> secondLineDeviceListFromPnt = new ArrayList<>();
    /**
     * 每条命令最多发送的下联设备个数
     */
    private final int configLineDeviceSigleCount = 9;
    /**
     * 已经发了几次
     */
    private int sendedCount = 0;
    /**
     * 总共需要发送的次数
     */
    private int sendCount;
    /**
     * 当前批次发送的下联设备个数
     */
    private int batchCount;
    /**
     * UI界面发过来的需要设置给A数采的下联设备
     */
    List<SecondLineDevice> secondLineDeviceList = new ArrayList<>();

    /**
     * Registers the receiver with a permission string, so only broadcasters holding
     * com.huawei.solar.permission.BROADCAST reach it; the four actions added to the filter are the
     * only ones onReceive sees.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "AutoStationService onCreate()");
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // start1.1 and queryPhone are registered, but onReceive does nothing for them.
        filter.addAction("sendData");
        filter.addAction("queryPhone");
        filter.addAction("start");
        filter.addAction("start1.1");
        registerReceiver(myReceiver, filter, "com.huawei.solar.permission.BROADCAST", null);
    }

    /**
     * 流程中用来接收对应的命令的接收类
     */
    public class MyReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread for each matching broadcast and writes the same fields that
         * handleData's parsers later read, which is how start settings reach the reply handlers.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The byte payload is fetched for every action, but only the sendData case uses it.
            byte[] configData = intent.getByteArrayExtra("sendData");
            Log.i(TAG, "======" + action);
            switch (action) {
                // 如果是发送数据就发出命令
                case "sendData":
                    //是否清空查询返回的下联设备数据
                    boolean isClearSecondLineInfos = intent.getBooleanExtra("isClearsecondLineInfos",false);
                    // Clearing only on request lets successive pages from parseSecondLineInfo keep
                    // accumulating: its own sendData broadcast omits this extra, which therefore
                    // defaults to false.
                    if(isClearSecondLineInfos) {
                        secondLineDeviceListFromPnt.clear();
                    }
                    sendMessage(configData);
                    break;
                // 自动流程开始
                case "start":
                    // Setting isStarted makes the next device-query reply act on the stored
                    // settings instead of only broadcasting them; both counters reset so batching
                    // restarts at the first device.
                    isStarted = true;
                    sendedCount = 0;
                    sendCount = 0;
                    //数采的基本信息
                    deviceName = intent.getStringExtra("deviceName");
                    deviceESN = intent.getStringExtra("deviceESN");
                    deviceModel = intent.getStringExtra("deviceModel");
                    deviceType = intent.getStringExtra("deviceType");
                    deviceIp = intent.getStringExtra("deviceIp");
                    deviceVersion = intent.getStringExtra("deviceVersion");
                    //要创建的站点的信息
                    stationName = intent.getStringExtra("stationName");
                    stationIp = intent.getStringExtra("stationIp");
                    stationId = intent.getStringExtra("stationId");
                    stationPort = intent.getIntExtra("stationPort", 2404);
                    longitude = intent.getDoubleExtra("stationLongitude", 115.2354);
                    latitude = intent.getDoubleExtra("stationLatitude", 30.5784);
                    // Replaces the batch source list; first1_1SendCommand takes its size as
                    // length, so the list must be in place before that call.
                    secondLineDeviceList = (List<SecondLineDevice>) intent.getSerializableExtra("devicesInfos");
                    // Sends the first batch of downstream devices at once, without waiting for a
                    // build-station reply.
                    first1_1SendCommand();
                    break;
                case "start1.1":
                    break;
                case "queryPhone":
                    break;

            }
        }
    }

    /**
     * Reads the reply flag, announces it, then routes the remaining bytes by flag; each parser
     * consumes only its own payload fields from the position parseCommon leaves. Spaces are
     * stripped and case lowered, so a flag such as "91 00 C0" would become "9100c0" and match a
     * case below.
     */
    @Override
    protected void handleData(DataInputStream dataInputStream) throws Exception {
        String flag = parseCommon(dataInputStream).replace(" ", "").toLowerCase();

        Log.i(TAG, "------唯一标识符: " + flag);

        // Every frame, parsed or not, is first announced as a success broadcast carrying the flag
        // string; the 8b00c3 and 8c00c5 handlers then send a second success broadcast with an int
        // status and a commandFlag extra.
        Intent intentsuccess = new Intent("success");
        intentsuccess.putExtra("success", flag);
        sendBroadcast(intentsuccess,"com.huawei.solar.permission.BROADCAST");

        switch (flag) {
            // Handled differently depending on isStarted: either broadcast to the UI or used as
            // the first step of the setting chain.
            case "9100c0":
                Log.i(TAG, "↓------反馈查询设备信息");
                parseQueryDevice(dataInputStream);
                break;
            // The three acknowledgements 9300c0, 9300c1 and 9300c2 form a chain: device settings
            // acknowledged send station settings, station settings acknowledged send
            // master-station settings.
            case "9300c0":
                Log.i(TAG, "↓------反馈设置设备信息");
                parseSettingSuccessDevice(dataInputStream);
                break;
            case "9300c1":
                Log.i(TAG, "↓------反馈设置站点信息");
                parseSettingSuccessStation(dataInputStream);
                break;
            case "9300c2":
                Log.i(TAG, "↓------反馈设置主站信息");
                parseSettingSuccessControl(dataInputStream);
                break;
            case "8b00c3":
                Log.i(TAG, "↓------反馈建站结果");
                parseBuildStation(flag, dataInputStream);
                break;
            // Both flag variants share one handler, which reads batchCount records, so batchCount
            // must still match the batch last sent.
            case "9300c4":
            case "9301c4":
                Log.i(TAG, "↓------反馈设置下联设备");
                parseSecondLineDeviceInfo(dataInputStream);
                break;
            case "8c00c5":
                Log.i(TAG, "↓------反馈下联设备信息状态/导表信息");
                parseImportTable(flag, dataInputStream);
                break;
            case "9100b5":
                Log.i(TAG, "↓------反馈查询设备ip");
                parseDeviceIP(dataInputStream);
                break;
            case "9100b6":
                Log.i(TAG, "↓------反馈查询设备大小端");
                parseEndian(dataInputStream);
                break;
            case "9100b7":
                Log.i(TAG, "↓------反馈查询设备波特率");
                parseBaudRate(dataInputStream);
                break;
            case "9100bc":
                Log.i(TAG, "↓------反馈查询上报号码");
                parsePhone(dataInputStream);
                break;
            case "9100b9":
                Log.i(TAG, "↓------反馈查询版本号");
                parseVersion(dataInputStream);
                break;
            case "9100b8":
                Log.i(TAG, "↓------反馈查询公共地址");
                parseCommonAddr(dataInputStream);
                break;
            // Each page reply lands here and requests the next page; 9500c4 closes the sequence
            // and hands the gathered list on.
            case "9400c4":
            case "9401c4":
                Log.i(TAG, "↓------反馈查询下联设备");
                parseSecondLineInfo(dataInputStream);
                break;
            case "9300d3":
                Log.i(TAG, "↓------反馈配置设备名称");
                parseConfigDeviceName(dataInputStream);
                break;
            case "9300d0":
                Log.i(TAG, "↓------反馈配置设备ESN");
                parseConfigDeviceESN(dataInputStream);
                break;
            case "9300d2":
                Log.i(TAG, "↓------反馈配置设备型号");
                parseConfigDeviceModel(dataInputStream);
                break;
            case "9300d1":
                Log.i(TAG, "↓------反馈配置设备类型");
                parseConfigDeviceType(dataInputStream);
                break;
            case "9300b5":
                Log.i(TAG, "↓------反馈配置设备ip");
                parseConfigIp(dataInputStream);
                break;
            case "9300b8":
                Log.i(TAG, "↓------反馈配置公共地址");
                parseConfigCommonAddr(dataInputStream);
                break;
            case "9300bc":
                Log.i(TAG, "↓------反馈配置上报号码");
                parseConfigPhone(dataInputStream);
                break;
            case "9300ba":
                Log.i(TAG, "↓------反馈回滚版本");
                parseVersionRollbackCommonAddr(dataInputStream);
                break;
            case "9300b6":
                Log.i(TAG, "↓------反馈设置大小端");
                parseConfigEndian(dataInputStream);
                break;
            case "9300b7":
                Log.i(TAG, "↓------反馈设置波特率");
                parseConfigBaudrate(dataInputStream);
                break;
            case "9500c4":
                Log.i(TAG, "↓------反馈查询下联设备，分页结束");
                parseReportEnd(dataInputStream);
                break;
            case "9100c6":
                Log.i(TAG, "↓------反馈查询通信方式");
                parseQueryCommunicationMode(dataInputStream);
                break;
            case "9300c6":
                Log.i(TAG, "↓------反馈配置通信方式");
                parseConfigCommunicationMode(dataInputStream);
                break;
            case "0700bd":
                Log.i(TAG, "↓------反馈查询初始化状态");
                parseQueryInitStatus(dataInputStream);
                break;
            case "9400bd":
                Log.i(TAG, "↓------上报初始化状态");
                parseReportInitStatus(dataInputStream);
                break;
            case "9100c8":
                parseQuerySrvIp(dataInputStream);
                Log.i(TAG, "↓------反馈查询服务器ip/域名");
                break;
            case "9300c8":
                parseConfigSrvIp(dataInputStream);
                Log.i(TAG, "↓------反馈配置服务器ip/域名");
                break;
            case "9000d8":
                Log.e(TAG, "↓------反馈查询数采下联设备最大连接数");
                parseDeviceMaxConnectNum(dataInputStream);
                break;
            // Unknown flags are only logged; no payload bytes are consumed here.
            default:
                Log.i(TAG, "↓------未解析");
                break;
        }

    }

    /**
     * 解析设备信息
     *
     * @param dataInputStream 数据流
     * @throws Exception 读取可能产生了异常
     */
    private void parseQueryDevice(DataInputStream dataInputStream) throws Exception {

        // Reply layout read in order: name, ESN, model and type at 20 bytes each, a 4-byte IP, one
        // type byte and a 3-byte version, 88 bytes in all; each later read happens only when the
        // previous read returned a nonzero count.
        byte[] b = new byte[20];
        if (dataInputStream.read(b) != 0) {
            byte[] deviceESN = new byte[20];
            if (dataInputStream.read(deviceESN) != 0) {
                byte[] deviceModel = new byte[20];
                if (dataInputStream.read(deviceModel) != 0) {
                    byte[] deviceType = new byte[20];
                    if (dataInputStream.read(deviceType) != 0) {
                        byte[] deviceIP = new byte[4];
                        if (dataInputStream.read(deviceIP) != 0) {
                            byte type = dataInputStream.readByte();
                            byte[] deviceVersion = new byte[3];
                            if (dataInputStream.read(deviceVersion) != 0) {
                                // String.trim removes every char up to U+0020 at either end, which
                                // includes zero padding in the fixed-width fields.
                                String deviceName = new String(b).trim();
                                String deviceEsnStr = new String(deviceESN).trim();
                                String deviceModelStr = new String(deviceModel).trim();
                                String deviceTypeStr = new String(deviceType).trim();
                                String deviceIpStr = byteToIP(deviceIP);
                                String deviceVersionStr = new String(deviceVersion).trim();
                                // During the automatic flow the reply is not broadcast: type 0
                                // leads to pushing the stored settings, type 1 stops the service,
                                // and any other value sends nothing.
                                if (isStarted) {
                                    switch (type) {
                                        case 0:
                                            // 按界面传入的信息设置设备
                                            DeviceInfo dataCollect = new DeviceInfo(this.deviceName, this.deviceESN, this.deviceModel, this.deviceType, deviceIp, (byte) 0, this.deviceVersion);
                                            sendMessage(new SendDeviceCommand(dataCollect).getSendDeviceCommandBytes());
                                            break;
                                        case 1:
                                            stopSelf();
                                            break;
                                        default:
                                            break;
                                    }
                                    // Reset after a single reply, whatever its type, so later
                                    // device queries go back to being broadcast.
                                    isStarted = false;
                                } else {
                                    // Outside the flow the decoded reply is broadcast as a
                                    // DeviceInfo under the deviceInfo action.
                                    DeviceInfo deviceInfo = new DeviceInfo(deviceName, deviceEsnStr, deviceModelStr, deviceTypeStr, deviceIpStr, type, deviceVersionStr);
                                    Intent intent = new Intent("deviceInfo");
                                    intent.putExtra("deviceInfo", deviceInfo);
                                    sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设备信息设置成功
     *
     * @param dataInputStream 数据流
     * @throws Exception 读取可能产生了异常
     */
    private void parseSettingSuccessDevice(DataInputStream dataInputStream) throws Exception {
        // Consumes the same 88-byte layout that parseQueryDevice reads, keeping the stream aligned
        // before the next command is sent.
        byte[] b = new byte[20];
        if (dataInputStream.read(b) != 0) {
            byte[] deviceESN = new byte[20];
            if (dataInputStream.read(deviceESN) != 0) {
                byte[] deviceModel = new byte[20];
                if (dataInputStream.read(deviceModel) != 0) {
                    byte[] deviceType = new byte[20];
                    if (dataInputStream.read(deviceType) != 0) {
                        byte[] deviceIP = new byte[4];
                        if (dataInputStream.read(deviceIP) != 0) {
                            byte type = dataInputStream.readByte();
                            byte[] deviceVersion = new byte[3];
                            if (dataInputStream.read(deviceVersion) != 0) {
                                new DeviceInfo(new String(b).trim(), new String(deviceESN).trim(), new String(deviceModel).trim(), new String(deviceType).trim(), byteToIP(deviceIP), type, new String(deviceVersion));
                                //说明设置成功了，接着设置站点信息
                                StationInfo stationInfo = new StationInfo(stationId, stationName, longitude, latitude);
                                AutoStationService.this.sendMessage(new SendStationCommand(stationInfo).getSendStationCommandBytes());
                                Log.i(TAG, "发送站点信息命令");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 站点设置成功
     *
     * @param dataInputStream 数据流
     */
    private void parseSettingSuccessStation(DataInputStream dataInputStream) throws Exception {
        // Echo layout: 32-byte station number, 20-byte name, then longitude and latitude at 4
        // bytes each.
        byte[] stationNo = new byte[32];
        if (dataInputStream.read(stationNo) != 0) {
            byte[] stationName = new byte[20];
            if (dataInputStream.read(stationName) != 0) {
                byte[] longitude = new byte[4];
                if (dataInputStream.read(longitude) != 0) {
                    byte[] latitude = new byte[4];
                    if (dataInputStream.read(latitude) != 0) {
                        // Coordinates arrive scaled by 10000, so a raw 1152354 becomes 115.2354.
                        StationInfo stationInfo = new StationInfo(new String(stationNo).trim(), new String(stationName).trim(), ModbusUtil.registersToInt(longitude) / 10000.0, ModbusUtil.registersToInt(latitude) / 10000.0);
                        //说明设备、站点设置成功，接着设置主站
                        SendMainStationCommand mainStationCommand = new SendMainStationCommand(stationIp, stationPort);
                        sendMessage(mainStationCommand.getSendDeviceCommandBytes());
                    }
                }
            }
        }
    }

    /**
     * 主站设置成功
     *
     * @param dataInputStream 数据流
     */
    private void parseSettingSuccessControl(DataInputStream dataInputStream) throws Exception {
        // Reads the 4-byte IP and 2-byte port echo; no further command is sent from this reply.
        byte[] stationIP = new byte[4];
        if (dataInputStream.read(stationIP) != 0) {
            byte[] port = new byte[2];
            if (dataInputStream.read(port) != 0) {
                String ip = byteToIP(stationIP);
                int port1 = ModbusUtil.registerToShort(port);
            }
        }
    }

    /**
     * 建站成功
     *
     * @param flag            指令标识
     * @param dataInputStream 数据流
     * @throws Exception 读取可能产生了异常
     */
    private void parseBuildStation(String flag, DataInputStream dataInputStream) throws Exception {
        // Reads one status byte and reports it together with the flag; only status 8 starts
        // sending downstream devices.
        byte b = dataInputStream.readByte();
        Log.i(TAG, "state:" + b);
        Intent intentsuccess = new Intent("success");
        intentsuccess.putExtra("commandFlag", flag);
        intentsuccess.putExtra("success", (int) b);
        sendBroadcast(intentsuccess,"com.huawei.solar.permission.BROADCAST");
        //状态为8时开始分批发送下联设备
        if (b == 8) {
            // Recomputes length and sendCount from the current list but passes sendedCount as it
            // stands, so batching begins wherever earlier sends left the counter.
            length = secondLineDeviceList.size();
            //计算要发送几次
            sendCount = calculateSendCount();
            SecondLineDevice[] batchArray = fitSecondLine2(sendedCount);
            // This first batch passes the extra true argument to SendSecondLineDeviceCommand,
            // which later batches in parseSecondLineDeviceInfo omit.
            sendMessage(new SendSecondLineDeviceCommand(batchArray, true).getSendSecondLineDeviceCommandBytes());
        }
    }

    /**
     * 计算发送次数
     * @return 发送次数
     */
    private int calculateSendCount(){
        // Ceiling of length / 9 with a floor of one: 9 gives 1, 18 gives 2, 20 gives 20 / 9 = 2
        // plus 1 = 3, and 0 also gives 1, so an empty list still yields one empty batch.
        int count;
        if (length <= configLineDeviceSigleCount) {
            count = 1;
        } else {
            if (length % configLineDeviceSigleCount == 0) {
                count = length / configLineDeviceSigleCount;
            } else {
                count = length / configLineDeviceSigleCount + 1;
            }
        }
        return count;
    }


    /**
     * 拟合下联设备
     *
     * @param sendedCount 已经发送的次数
     * @return 拟合后的下联设备组成的数组
     */
    private SecondLineDevice[] fitSecondLine2(int sendedCount) {
        //每批最多configLineDeviceSigleCount个，最后一批取剩余的个数
        if (length < configLineDeviceSigleCount) {
            // Lists under nine go out as a single batch; an empty list gives a zero-length batch.
            batchCount = length;
        } else if ((sendedCount + 1) * configLineDeviceSigleCount > length) {
            // Last partial batch: with 20 devices and sendedCount 2, 3 * 9 = 27 > 20, so 20 - 18 =
            // 2 devices remain.
            batchCount = length - sendedCount * configLineDeviceSigleCount;
        } else {
            // Full batch; with exactly nine devices this branch runs once, since (0 + 1) * 9 > 9
            // is false.
            batchCount = configLineDeviceSigleCount;
        }

        // batchCount is kept in a field because parseSecondLineDeviceInfo reads exactly that many
        // records from the acknowledgement.
        SecondLineDevice[] batchArray = new SecondLineDevice[batchCount];
        StringBuffer stringBuffer = new StringBuffer("提交给数采的点表标识：");
        for (int i = 0; i < batchCount; i++) {
            // The parameter, which shadows the field, selects the window: batch n covers list
            // indexes 9n through 9n + batchCount - 1.
            SecondLineDevice tempSecondLineDevice = secondLineDeviceList.get(i + sendedCount * configLineDeviceSigleCount);
            // Each entry is rebuilt into a new SecondLineDevice from the list item's getters.
            batchArray[i] = new SecondLineDevice(tempSecondLineDevice.getModbusAddr(), tempSecondLineDevice.getDeviceESN(), tempSecondLineDevice.getSignPointFlag(), tempSecondLineDevice.getConnPort(), tempSecondLineDevice.getProtocolType(), tempSecondLineDevice.getDeviceName());
            stringBuffer.append(" ").append(secondLineDeviceList.get(i + sendedCount * configLineDeviceSigleCount).getSignPointFlag());
        }
        Log.i(TAG, stringBuffer.toString());
        // The field, not the parameter, advances here, so each call moves on by one batch; callers
        // pass the field's current value.
        this.sendedCount++;

        return batchArray;
    }

    /**
     * 解析II 下联设备信息
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseSecondLineDeviceInfo(DataInputStream dataInputStream) throws Exception {
        // The local list shadows the field of the same name and only counts the echoed records for
        // the log. Each record is 25 bytes: Modbus address, 20-byte ESN, 2-byte sign point flag,
        // port and protocol type.
        List<SecondLineDevice> secondLineDeviceList = new ArrayList<>();
        for (int i = 0; i < batchCount; i++) {
            byte modbusAddr = dataInputStream.readByte();
            byte[] deviceESN = new byte[20];
            if (dataInputStream.read(deviceESN) == 0) {
                return;
            }
            short signPointFlag = dataInputStream.readShort();
            byte connPort = dataInputStream.readByte();
            byte protocolType = dataInputStream.readByte();
            SecondLineDevice secondLineDevice = new SecondLineDevice(modbusAddr, new String(deviceESN), signPointFlag, connPort, protocolType,null);
            secondLineDeviceList.add(secondLineDevice);

        }
        Log.i(TAG, "------反馈配置的下联设备个数: " + secondLineDeviceList.size());
        //还有未发送的批次时继续发送下一批
        if (sendedCount != sendCount) {
            SecondLineDevice[] batchArray = fitSecondLine2(sendedCount);
            sendMessage(new SendSecondLineDeviceCommand(batchArray).getSendSecondLineDeviceCommandBytes());
        } else {
            //下联设备全部设置完毕，通知UI界面
            Intent intentsuccess = new Intent("secondLineInfo");
            // The secondLineInfo broadcast carries no extras; it only signals that all batches
            // were acknowledged.
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 导表结果
     *
     * @param flag            指令标识
     * @param dataInputStream 数据流
     */
    private void parseImportTable(String flag, DataInputStream dataInputStream) throws Exception {
        // Reports the single status byte as an int together with the flag, under the same success
        // action handleData already used for the bare flag.
        byte b = dataInputStream.readByte();
        Intent intentsuccess = new Intent("success");
        intentsuccess.putExtra("commandFlag", flag);
        Log.i(TAG, "------下联设备信息状态/导表信息:" + b);
        intentsuccess.putExtra("success", (int) b);
        sendBroadcast(intentsuccess,"com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 设备IP查询
     *
     * @param dataInputStream 数据流
     */
    private void parseDeviceIP(DataInputStream dataInputStream) throws Exception {
        // The four raw address bytes are formatted by the inherited byteToIP.
        byte[] deviceIP = new byte[4];
        if (dataInputStream.read(deviceIP) != 0) {
            Intent intentsuccess = new Intent("queryIp");
            intentsuccess.putExtra("queryIp", byteToIP(deviceIP));
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 设备大小端查询
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseEndian(DataInputStream dataInputStream) throws Exception {
        // The previous and current settings are reported twice: as an "old===now" string on the
        // success action, sent here without the permission argument, and as an EndianInfo under
        // queryEndian.
        byte old = dataInputStream.readByte();
        byte now = dataInputStream.readByte();
        Intent o = new Intent("success");
        o.putExtra("success", old + "===" + now);
        sendBroadcast(o);

        Intent intentsuccess = new Intent("queryEndian");
        EndianInfo endianInfo = new EndianInfo(old, now);
        intentsuccess.putExtra("endian", endianInfo);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");

    }

    /**
     * 设备波特率查询
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseBaudRate(DataInputStream dataInputStream) throws Exception {
        byte old = dataInputStream.readByte();
        byte[] baudAry = new byte[3];
        if (dataInputStream.read(baudAry) != 0) {
            // The three bytes are reversed behind a zero byte, so received {a, b, c} becomes {0,
            // c, b, a} before ModbusUtil converts the four bytes to an int.
            byte[] baudAryNew = new byte[4];
            baudAryNew[0] = 0;
            baudAryNew[1] = baudAry[2];
            baudAryNew[2] = baudAry[1];
            baudAryNew[3] = baudAry[0];
            int baudRate = ModbusUtil.registersToInt(baudAryNew);
            Log.i(TAG, "------查询波特率命令   " + Arrays.toString(baudAry) + "(" + baudRate + ")");
            Intent o = new Intent("success");
            o.putExtra("success", old + "===" + baudRate);
            sendBroadcast(o, "com.huawei.solar.permission.BROADCAST");

            Intent intentsuccess = new Intent("queryBaudrate");
            // The BaudRateInfo receives the raw three bytes in arrival order, not the converted
            // int.
            BaudRateInfo baudRateInfo = new BaudRateInfo(old, baudAry);
            intentsuccess.putExtra("baudrate", baudRateInfo);
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 上报号码查询
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parsePhone(DataInputStream dataInputStream) throws Exception {
        // The 11-byte number is not trimmed, so any padding bytes remain in the string.
        byte[] phone = new byte[11];
        if (dataInputStream.read(phone) != 0) {

            String phone1 = new String(phone);

            Intent o = new Intent("success");
            o.putExtra("success", phone1);
            sendBroadcast(o, "com.huawei.solar.permission.BROADCAST");

            Intent intentsuccess = new Intent("queryPhone");
            intentsuccess.putExtra("phone", phone1);
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }


    /**
     * 版本号查询
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseVersion(DataInputStream dataInputStream) throws Exception {
        byte version1 = dataInputStream.readByte();
        byte version2 = dataInputStream.readByte();
        byte version3 = dataInputStream.readByte();
        // Byte order is reversed for display, the third byte printed first.
        String version = byte2hex(version3) + "." + byte2hex(version2) + "." + byte2hex(version1);

        byte lastVersion1 = dataInputStream.readByte();
        byte lastVersion2 = dataInputStream.readByte();
        byte lastVersion3 = dataInputStream.readByte();

        String lastVersion;
        // An all-zero previous version is sent as an empty string, so the extra ends with the "|"
        // separator and nothing after it.
        if (lastVersion1 == 0x00 && lastVersion2 == 0x00 && lastVersion3 == 0x00) {
            lastVersion = "";
        } else {
            lastVersion = byte2hex(lastVersion3) + "." + byte2hex(lastVersion2) + "." + byte2hex(lastVersion1);
        }

        Intent intentsuccess = new Intent("queryVersion");
        intentsuccess.putExtra("versionInfo", version + "|" + lastVersion);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 下联设备查询II
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseSecondLineInfo(DataInputStream dataInputStream) throws Exception {
        List<SecondLineDevice> secondLineDeviceList = new ArrayList<>();

        //总长度
        int allLength = ModbusUtil.makeWord((byte) 0x00, frameLength);
        //本帧中下联设备的个数
        int secondLineNumber = (allLength - CommandHeadLength) / SecondDeviceCommandLength;

        // The device count is derived from the frame size: with a total of 238, (238 - 13) / 25 =
        // 9 records; integer division ignores any leftover bytes.
        for (int i = 0; i < secondLineNumber; i++) {
            byte modbusAddr = dataInputStream.readByte();
            byte[] deviceESN = new byte[20];
            if (dataInputStream.read(deviceESN) == 0) {
                return;
            }
            //信号量标识
            byte[] signPoint = new byte[2];
            // The two sign point bytes are stored in reverse order of arrival before
            // registerToShort converts them.
            signPoint[1] = dataInputStream.readByte();
            signPoint[0] = dataInputStream.readByte();
            short signPoint1 = ModbusUtil.registerToShort(signPoint);
            byte connPort = dataInputStream.readByte();

            // The regex strips every character other than letters, digits, dot and underscore,
            // which removes padding from the 20-byte ESN.
            Log.i(TAG, "----connPort" + connPort + "----modbusAddr" + modbusAddr + "-------esn" + new String(deviceESN).replaceAll("[^._0-9a-zA-Z]{1}", ""));
            byte protocolType = dataInputStream.readByte();
            // The address is widened with unsignedByteToInt so raw values above 127 stay positive.
            SecondLineDevice secondLineDevice = new SecondLineDevice(ModbusUtil.unsignedByteToInt(modbusAddr), new String(deviceESN).replaceAll("[^._0-9a-zA-Z]{1}", ""), signPoint1, connPort, protocolType,null);
            secondLineDeviceList.add(secondLineDevice);
        }
        Log.i(TAG, "------cur device count: " + secondLineDeviceList.size());
        //先放到集合中，分页结束时再统一发给UI界面，并继续查询下一页
        secondLineDeviceListFromPnt.addAll(secondLineDeviceList);
        // Requests the next page by broadcasting to this service's own receiver, whose sendData
        // case writes the query through sendMessage.
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", new QuerySecondLineDeviceCommand().getQuerySecondLineDeviceCommandBytes());
        sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 下联设备查询II，帧分页结束
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseReportEnd(DataInputStream dataInputStream) throws Exception {
        // The single payload byte is consumed and ignored.
        dataInputStream.readByte();
        //发送查询下联设备成功的广播，UI展示
        Intent intentsuccess = new Intent("querySecondLine");
        Bundle bundle = new Bundle();
        Log.i(TAG, "------all device count: " + secondLineDeviceListFromPnt.size());
        // The whole accumulated list goes out as one Serializable extra; it is not cleared here,
        // so a later query without the clear flag appends to it.
        bundle.putSerializable("secondLineInfos", (Serializable) secondLineDeviceListFromPnt);
        intentsuccess.putExtras(bundle);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 公共地址查询
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseCommonAddr(DataInputStream dataInputStream) throws Exception {
        byte size1 = dataInputStream.readByte();
        byte size2 = dataInputStream.readByte();
        // size2, read second, is passed to makeWord as its first argument and size1 as its second.
        int commonAddr = ModbusUtil.makeWord(size2, size1);

        Intent intentsuccess = new Intent("queryCommonAddr");
        intentsuccess.putExtra("commonAddr", commonAddr);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 配置设备名称
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigDeviceName(DataInputStream dataInputStream) throws Exception {
        // Each config reply echoes the value just written; the 20-byte text is trimmed and
        // rebroadcast under an action named for the field.
        byte[] deviceName = new byte[20];
        if (dataInputStream.read(deviceName) != 0) {
            Intent intentsuccess = new Intent("configDeviceName");
            intentsuccess.putExtra("name", new String(deviceName).trim());
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 配置设备ESN
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigDeviceESN(DataInputStream dataInputStream) throws Exception {
        byte[] deviceESN = new byte[20];
        if (dataInputStream.read(deviceESN) != 0) {
            Intent intentsuccess = new Intent("configDeviceEsn");
            intentsuccess.putExtra("esn", new String(deviceESN).trim());
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 配置设备型号
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigDeviceModel(DataInputStream dataInputStream) throws Exception {
        byte[] deviceModel = new byte[20];
        if (dataInputStream.read(deviceModel) != 0) {
            Intent intentsuccess = new Intent("configDeviceModel");
            intentsuccess.putExtra("model", new String(deviceModel).trim());
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 配置设备类型
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigDeviceType(DataInputStream dataInputStream) throws Exception {
        byte[] deviceType = new byte[20];
        if (dataInputStream.read(deviceType) != 0) {
            Intent intentsuccess = new Intent("configDeviceType");
            // The type value is put under the extra key model, the same key the model reply uses,
            // so receivers tell the two apart by action.
            intentsuccess.putExtra("model", new String(deviceType).trim());
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 配置IP
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigIp(DataInputStream dataInputStream) throws Exception {
        byte[] configip = new byte[4];
        if (dataInputStream.read(configip) != 0) {
            Intent intentsuccess = new Intent("configIp");
            intentsuccess.putExtra("ip", byteToIP(configip));
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }

    }

    /**
     * 配置公共地址
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigCommonAddr(DataInputStream dataInputStream) throws Exception {
        byte size1 = dataInputStream.readByte();
        byte size2 = dataInputStream.readByte();
        int commonAddr = ModbusUtil.makeWord(size2, size1);

        Intent intentsuccess = new Intent("configCommonAddr");
        // Sent as a short, unlike the int extra of the query reply, so a receiver has to read it
        // with the short getter.
        intentsuccess.putExtra("commonAddr", (short) commonAddr);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 配置上报号码
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigPhone(DataInputStream dataInputStream) throws Exception {
        byte[] phone = new byte[11];
        if (dataInputStream.read(phone) != 0) {
            String configPhone = new String(phone);

            Intent intentsuccess = new Intent("configPhone");
            intentsuccess.putExtra("phone", configPhone);
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 反馈回滚版本
     *
     * @param dataInputStream 数据流
     */
    private void parseVersionRollbackCommonAddr(DataInputStream dataInputStream) throws Exception {
        byte size1 = dataInputStream.readByte();
        byte size2 = dataInputStream.readByte();
        byte size3 = dataInputStream.readByte();

        // Three version bytes read in order are shown third byte first, as in parseVersion.
        String version = byte2hex(size3) + "." + byte2hex(size2) + "." + byte2hex(size1);

        Intent intentsuccess = new Intent("versionRollback");
        intentsuccess.putExtra("versionInfo", version);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 配置大小端
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigEndian(DataInputStream dataInputStream) throws Exception {
        byte[] endian = new byte[2];
        // The 2-byte echo is consumed to keep the stream aligned; the broadcast carries no extras.
        if (dataInputStream.read(endian) != 0) {
            Intent intentsuccess = new Intent("configEndian");
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 配置波特率
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigBaudrate(DataInputStream dataInputStream) throws Exception {
        byte[] baudrate = new byte[4];
        // The 4-byte echo is consumed to keep the stream aligned; the broadcast carries no extras.
        if (dataInputStream.read(baudrate) != 0) {
            Intent intentsuccess = new Intent("configBaudrate");
            sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
        }
    }

    /**
     * 查询通信方式
     *
     * @param dataInputStream 数据流
     */
    private void parseQueryCommunicationMode(DataInputStream dataInputStream) throws Exception {
        byte communicationMode = dataInputStream.readByte();
        Intent intentsuccess = new Intent("queryCommunicationMode");
        // The mode is put as a byte extra, so receivers need the byte getter to read it.
        intentsuccess.putExtra("communicationMode", communicationMode);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 配置通信方式
     *
     * @param dataInputStream 数据流
     */
    private void parseConfigCommunicationMode(DataInputStream dataInputStream) throws Exception {
        byte communicationMode = dataInputStream.readByte();
        Intent intentsuccess = new Intent("configCommunicationMode");
        intentsuccess.putExtra("communicationMode", communicationMode);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 查询当前的初始化状态
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseQueryInitStatus(DataInputStream dataInputStream) throws Exception {
        byte initStatus = dataInputStream.readByte();
        Intent intentsuccess = new Intent("queryInitStatus");
        intentsuccess.putExtra("initStatus", initStatus);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    /**
     * 上报当前的初始化状态
     *
     * @param dataInputStream 数据流
     * @throws Exception
     */
    private void parseReportInitStatus(DataInputStream dataInputStream) throws Exception {
        // Same single-byte layout as the 0700bd query reply, but broadcast under a separate
        // reportInitStatus action.
        byte initStatus = dataInputStream.readByte();
        Intent intentsuccess = new Intent("reportInitStatus");
        intentsuccess.putExtra("initStatus", initStatus);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    @Override
    public void firstSendCommand() {
        // Sends the device query whose 9100c0 reply is handled by parseQueryDevice, which either
        // broadcasts it or, after a start, begins the setting chain.
        byte[] data = new QueryDeviceCommand().getQueryDeviceBytes();
        sendMessage(data);
        Log.i(TAG, "firstSendCommand:" + ModbusUtil.toHex(data));
    }

    @Override
    public void first1_1SendCommand() {
        // Shares calculateSendCount and fitSecondLine2 with parseBuildStation; a start resets
        // sendedCount first, so this sends batch 0, and the next batch follows only after the
        // 9300c4 or 9301c4 acknowledgement.
        length = secondLineDeviceList.size();
        //计算要发送几次
        sendCount = calculateSendCount();
        SecondLineDevice[] batchArray = fitSecondLine2(sendedCount);
        // Built without the true argument that parseBuildStation passes for its first batch.
        byte[] data = new SendSecondLineDeviceCommand(batchArray).getSendSecondLineDeviceCommandBytes();
        Log.e(AutoStationService.class.getName(), "发送下联设备到A数采" + " 数据长度:" + data.length);
        sendMessage(data);
    }

    /**
     * 查询服务器IP
     *
     * @param dataInputStream 数据流
     * @throws Exception 读取可能产生了异常
     */
    private void parseQuerySrvIp(DataInputStream dataInputStream) throws Exception {

        // The reply carries a 30-byte address or domain text followed by a 2-byte port decoded by
        // RegisterUtil.registerToPort.
        byte[] b = new byte[30];
        if (dataInputStream.read(b) != 0) {
            byte[] port = new byte[2];
            if (dataInputStream.read(port) != 0) {
                String ip = new String(b).trim();
                int srvPort = RegisterUtil.registerToPort(port);
                Intent intentsuccess = new Intent("querySrvIp");
                intentsuccess.putExtra("querySrvIp", ip);
                intentsuccess.putExtra("querySrvPort", srvPort);
                // Sent without the permission argument, unlike most broadcasts here.
                sendBroadcast(intentsuccess);
            }
        }
    }

    /**
     * 配置服务器IP
     *
     * @param dataInputStream 数据流
     * @throws Exception 读取可能产生了异常
     */
    private void parseConfigSrvIp(DataInputStream dataInputStream) throws Exception {
        //返回的ip和端口只读取，不使用
        byte[] ip = new byte[30];
        dataInputStream.read(ip);
        byte[] port = new byte[2];
        dataInputStream.read(port);
        Intent intentsuccess = new Intent("configSrvIp");
        sendBroadcast(intentsuccess);
    }

    /**
     * 查询数采下联设备最大连接数
     *
     * @param dataInputStream 数据流
     */
    private void parseDeviceMaxConnectNum(DataInputStream dataInputStream) throws Exception {
        byte max = dataInputStream.readByte();
        Intent intentsuccess = new Intent("device_max_connect_num");
        // Masking with 0xff turns the signed byte into 0 to 255, so a raw -1 becomes 255.
        intentsuccess.putExtra("max_connect_num", max & 0xff);
        sendBroadcast(intentsuccess, "com.huawei.solar.permission.BROADCAST");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; Android reports a leaked receiver if a
        // registered receiver outlives its service.
        unregisterReceiver(myReceiver);
    }

}
