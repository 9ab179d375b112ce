/*
 * Keeps one TCP connection to a station and runs workers around it. onStartCommand starts a
 * ConnectThread, which connects with a 30-second timeout, broadcasts the result, starts a
 * MessageThread that repeatedly hands the input stream to the subclass's handleData, and schedules
 * the heartbeat. Outgoing bytes pass from sendMessage through the one-slot SendMessageThread to
 * ConnectThread.sendMessage, which stamps preSendMsgTime so the heartbeat only fills silences. The
 * shared stopFlag ends the receive loop and the heartbeat.
 */
package com.huawei.solar.logger104.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.huawei.solar.logger104.command.UCommand;
import com.huawei.solar.logger104.globs.GlobsConstant;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.utils.pnlogger.ActivityController;
import com.huawei.solar.utils.pnlogger.ModbusUtil;
import com.huawei.solar.view.pnlogger.PntBaseActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * 命令数据接收发送服务基础类
 */
public abstract class BaseCommandService extends Service {
    private static final String TAG = "BaseCommandService";

    /**
     * 线程运行标志
     */
    protected boolean stopFlag = false;
    /**
     * This value is copied into every disconnect broadcast. onDestroy clears it so that the socket
     * closure caused by stopping does not bring up the reconnect dialog.
     */
    protected boolean isShowConnect = true;

    /**
     * 心跳定时handler
     */
    private Handler heartBeatHandler = new Handler();
    //默认30秒每次发送心跳包
    private static final long HEART_BEAT_RATE = 30 * 1000;
    private ConnectThread connectThread;
    private MessageThread messageThread;
    /**
     * Written by whichever thread sends and read by the heartbeat. It is set before the write, so
     * a failed write still counts as traffic.
     */
    protected long preSendMsgTime;
    protected int frameLength;
    private UCommand uCommand;

    /**
     * 发送消息线程
     */
    private SendMessageThread sendMessageThread;

    /**
     * 心跳定时线程
     */
    private Runnable heartBeatThread = new Runnable() {
        // Reschedules itself so that a U command goes out only after 30 seconds without any send.
        // If the last send was 10 seconds ago, it waits the remaining 20000 ms and checks again;
        // at 30 seconds or more, it sends and waits a full 30 seconds.
        public void run() {
            // 服务停止时移除定时器
            if (stopFlag) {
                heartBeatHandler.removeCallbacks(heartBeatThread);
            } else {
                // 如果最后发送的时间大于30秒则发送心跳
                long detal = System.currentTimeMillis() - preSendMsgTime;
                if (detal >= HEART_BEAT_RATE) {
                    if (uCommand == null) {
                        uCommand = new UCommand();
                    }
                    sendMessage(uCommand.getUCommandBytes());
                    heartBeatHandler.postDelayed(this, HEART_BEAT_RATE);
                } else {
                    long delay = HEART_BEAT_RATE - detal;
                    heartBeatHandler.postDelayed(this, delay);
                }
            }
        }
    };

    /**
     * MessageThread calls this again and again on the connection's stream; any exception it lets
     * escape is taken as a lost connection.
     */
    protected abstract void handleData(DataInputStream reader) throws Exception;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays 0 when the system restarts the service without an Intent, in which case no
        // connection is attempted.
        int returnValue = 0;
        if (null != intent) {
            int port = intent.getIntExtra(GlobsConstant.LOGGER_104_PORT, 2434);
            String ip = intent.getStringExtra(GlobsConstant.LOGGER_104_IP);
            // 建立连接线程
            if (connectThread != null) {
                // Cleared before closing so that the old MessageThread, whose blocked read fails
                // when the socket closes, sees it is no longer current and exits without a
                // disconnect broadcast.
                messageThread = null;
                connectThread.closeCon();
            }
            connectThread = new ConnectThread(port, ip);
            connectThread.start();
            returnValue = super.onStartCommand(intent, flags, startId);
        }

        return returnValue;
    }

    /**
     * 第一次进行发送
     */
    public void firstSendCommand() {

    }

    public void first1_1SendCommand() {

    }


    /**
     * 发送消息
     *
     * @param msg 发送的消息
     */
    public void sendMessage(byte[] msg) {
        if (sendMessageThread == null) {
            sendMessageThread = new SendMessageThread();
            sendMessageThread.setStopFlag(false);
            sendMessageThread.start();
        }

        // The thread holds a single slot, so if two messages are set before it takes the first,
        // only the second is sent.
        sendMessageThread.setMsg(msg);
    }

    /**
     * 循环将待发送消息交给连接线程发送
     */
    class SendMessageThread extends Thread {
        /**
         * Volatile because setMsg and the run loop touch these from different threads. This
         * stopFlag is separate from the service's, so connectServer resetting that one does not
         * restart this loop.
         */
        private volatile byte[] msg;
        private volatile boolean stopFlag;

        @Override
        public void run() {
            while (!stopFlag) {
                if (connectThread != null && msg != null) {
                    // Taken before writing, so a message set while this one is written (after its reply came) stays.
                    byte[] next;
                    synchronized (this) {
                        next = msg;
                        msg = null;
                    }
                    connectThread.sendMessage(next);
                }
            }
        }

        public synchronized void setMsg(byte[] msg) {
            this.msg = msg;
        }

        public void setStopFlag(boolean stopFlag) {
            this.stopFlag = stopFlag;
        }
    }

    class MessageThread extends Thread {

        private DataInputStream reader;

        public MessageThread(DataInputStream reader) {
            this.reader = reader;
        }

        public void run() {
            while (!stopFlag) {
                try {
                    handleData(reader);
                } catch (Exception e) {
                    // Ends this loop after the first read failure. A reader closed by a new start
                    // ends quietly, leaving the flag and the dialog to the new connection.
                    if (messageThread != this) {
                        break;
                    }
                    // Setting the flag here also makes the heartbeat remove itself on its next
                    // run.
                    stopFlag = true;
                    Intent intent = new Intent(GlobsConstant.ACTION_DISCONNECTED);
                    intent.putExtra("isShowConnect", isShowConnect);
                    sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
                    Log.e(TAG, "MessageThread", e);
                }
            }
        }

    }

    /**
     * Reads one frame header and leaves the stream just past the information object address. After
     * the start byte come the length byte and four control bytes. A longer frame then has type,
     * qualifier, two cause bytes, two common-address bytes and three address bytes, 13 bytes
     * counted by the length, so frameLength minus 13 bytes remain for the caller. The result is
     * the cause hex followed by the type hex, the form of the CommandType codes.
     */
    protected String parseCommon(DataInputStream reader) throws Exception {
        //跳过数据直到读到起始字节0x68
        byte xx68 = reader.readByte();
        while (xx68 != GlobsConstant.FRAME_START_SYMBOL) {
            xx68 = reader.readByte();
        }

        frameLength = reader.readByte();
        //控制域
        reader.readShort();
        //控制域
        reader.readShort();
        //如果报文长度为4 表示为S帧
        if (frameLength == 0x04) {
            return "S";
        }

        //帧类型
        byte[] type = new byte[1];
        reader.readFully(type);

        //可变类型限定词
        reader.readByte();

        //传送原因
        byte[] transCode = new byte[2];
        reader.readFully(transCode);

        //应用服务数据单元公共地址
        byte[] commonAddr = new byte[2];
        reader.readFully(commonAddr);

        //信息体地址
        byte[] msgAddr = new byte[3];
        reader.readFully(msgAddr);

        String controlType = ModbusUtil.toHex(type);
        String transCodeHex = ModbusUtil.toHex(transCode);
        String hex = transCodeHex + controlType;

        return hex;
    }

    protected String byteToIP(byte[] ipBytes) {
        // Uses only the first four bytes. Each goes into the low byte of a two-byte buffer whose
        // high byte stays 0 before conversion, and the four results are joined with dots.
        byte[] temp = new byte[2];
        temp[0] = 0;
        temp[1] = ipBytes[0];
        int ip1 = ModbusUtil.registerToShort(temp);
        temp[1] = ipBytes[1];
        int ip2 = ModbusUtil.registerToShort(temp);
        temp[1] = ipBytes[2];
        int ip3 = ModbusUtil.registerToShort(temp);
        temp[1] = ipBytes[3];
        int ip4 = ModbusUtil.registerToShort(temp);
        String ip = String.valueOf(ip1) + "." + String.valueOf(ip2) + "." + String.valueOf(ip3) + "." + String.valueOf(ip4);
        return ip;
    }


    class ConnectThread extends Thread {
        private int port;
        private String ip;
        private Socket socket;
        private DataInputStream reader;
        private DataOutputStream writer;

        public ConnectThread(int port, String ip) {
            this.port = port;
            this.ip = ip;
        }

        public void run() {
            super.run();

            try {
                //显示连接超时等待框
                PntBaseActivity aty = ActivityController.getCurrentActivity();
                // The loading indicator is shown while connecting, then dismissed and shown again
                // while waiting for the station. ConnectBroadcastReceiver dismisses it when the
                // ACTION_CONNECT broadcast arrives.
                aty.showHandlerLoading();
                boolean flag = connectServer(port, ip);
                //超时完成
                aty.dismissHandlerLoading();
                //开始等待基站回复，等待状态改变
                aty.showHandlerLoading();
                // 发送连接结果广播
                Intent intent = new Intent(GlobsConstant.ACTION_CONNECT);
                intent.putExtra(GlobsConstant.KEY_CONNECT, flag);
                sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
                //发送心跳包线程30秒后开启
                heartBeatHandler.postDelayed(heartBeatThread, HEART_BEAT_RATE);

                // The heartbeat is scheduled whether or not the connection succeeded. A failed
                // attempt becomes an exception only so that the catch below logs it.
                if (flag) {
                    Log.i(TAG, "成功连接! " + socket.hashCode() + socket);
                } else {
                    throw new Exception("与服务器连接失败!");
                }

            } catch (Exception exc) {
                Log.e(TAG, "错误 " + socket.hashCode() + socket, exc);
            }
        }

        /**
         * 连接服务器
         *
         * @param port 端口号
         * @param ip   IP地址
         * @return 连接结果
         */
        public boolean connectServer(int port, String ip) {
            try {
                closeCon();

                socket = new Socket();
                SocketAddress socketAddress = new InetSocketAddress(ip, port);
                socket.connect(socketAddress, 30000);

                reader = new DataInputStream(socket.getInputStream());
                writer = new DataOutputStream(socket.getOutputStream());

                // Reset before the receive thread starts, because a previous failure or stop may
                // have left it true, and the loop would then exit at once.
                stopFlag = false;

                //单独开启消息接收线程
                messageThread = new MessageThread(reader);
                messageThread.start();

                return true;

            } catch (Exception e) {
                Log.e(TAG, "socket error", e);
                Log.e(TAG, "与端口号为：" + port + "    IP地址为：" + ip + "   的服务器连接失败!");

                return false;
            }
        }

        /**
         * 发送消息
         */
        private void sendMessage(byte[] msg) {
            // When the connection failed, writer is still null; the write's exception is caught
            // and logged, and the message is dropped.
            preSendMsgTime = System.currentTimeMillis();
            Log.i(TAG, "sendMessage " + bytes2hex(msg));
            try {
                writer.write(msg);
                writer.flush();
            } catch (Exception e) {
                Log.e(TAG, "sendMessage bytes", e);
            }
        }

        /**
         * 关闭连接
         */
        public void closeCon() {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
                if (socket != null) {
                    socket.close();
                    Log.i(TAG, "socket连接关闭");
                }
            } catch (Exception e) {
                Log.e(TAG, "socket连接关闭", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "自动建点Service停止");

        // isShowConnect must be cleared before the socket is closed. Closing triggers a read
        // failure that sends a disconnect broadcast carrying this value.
        stopFlag = true;
        isShowConnect = false;

        if (sendMessageThread != null) {
            sendMessageThread.setStopFlag(true);
        }

        try {
            if (connectThread != null) {
                connectThread.closeCon();
            }
        } catch (Exception e) {
            Log.e(TAG, "socket Close error", e);
        }

        super.onDestroy();
    }

    public static String bytes2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        // Reads the array as one unsigned number, prints it in base 16, then groups the digits in
        // pairs with a space only between pairs: {0x68, 0x04, 0x43} gives "680443" and then "68 04
        // 43".
        tmp = new BigInteger(1, bytes).toString(16);
        // 每两个字符之间用空格分隔
        for (int j = 0; j < tmp.length() - 1; j += 2) {
            sb.append(tmp.substring(j, j + 2));
            if (j + 2 < tmp.length() - 1) {
                sb.append(" ");
            }
        }

        String str = sb.toString();
        String string = str.toUpperCase();
        return string;
    }


    public static String byte2hex(byte bytes) {
        byte[] bytes1 = new byte[1];
        bytes1[0] = bytes;
        // Signum 1 treats the byte as unsigned, so (byte) 0xC0 gives "c0" rather than a negative
        // value. 0x05 gives "5", which is padded below to "05".
        String result = new BigInteger(1, bytes1).toString(16);
        // 用0补齐至2位
        if (result.length() == 1)
            result = "0" + result;

        result = result.toUpperCase();
        return result;
    }
}
