/*
 * Stand-in for the data logger the app builds a station with (a device that can't be had here). A plain TCP server
 * on 127.0.0.1 (port 8899, the port the app connects to, unless another is given; 0 takes a free one, as the tests
 * do) that reads the 104-style frames the app's logger104 commands build and answers each one as the app's
 * AutoStationService reads it, keeping what was set so a later query reads it back: the logger's name, ESN, model,
 * type, IP, common address, reporting phone, server address, communication mode, versions, and the second-line devices
 * under it with their byte order and baud rate.
 *
 * A frame is 0x68, the length of the rest, four control bytes, then (unless the length is 4: a U or S frame) type,
 * qualifier, two transmission-cause bytes (low first), the common address (two bytes) and three information-object
 * address bytes, then the payload. Queries come with cause 0x90 and are answered with 0x91, settings come with 0x92 and
 * are answered with 0x93 echoing what was set; the build commands use their own causes (see answer()). A U test frame
 * (heartbeat) is confirmed. Every frame received is logged by its code (cause bytes and type in hex, e.g. "9000b8",
 * or "u43" for a U frame) in received.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoggerDevice {

    /** The port PntBaseActivity connects to. */
    public static final int PORT = 8899;

    /** A device under the logger as the logger keeps it (25 bytes on the wire). */
    public static class SecondDevice {
        public int modbusAddr;
        public String esn;
        public int signPoint;
        public int port;
        public int protocolType;
        /** Byte-order code (0 big endian, 1 little endian) and baud rate of the device's line. */
        public int endian;
        public int baudRate = 9600;

        public SecondDevice(int modbusAddr, String esn, int signPoint, int port, int protocolType) {
            this.modbusAddr = modbusAddr;
            this.esn = esn;
            this.signPoint = signPoint;
            this.port = port;
            this.protocolType = protocolType;
        }
    }

    public volatile String name = "";
    public volatile String esn;
    public volatile String model = "PNLogger-A";
    public volatile String type = "104";
    public volatile byte[] ip = {127, 0, 0, 1};
    public volatile int runState;
    public volatile String deviceVersion = "V1";
    public volatile int commonAddr = 1;
    public volatile int maxConnect = 40;
    public volatile String phone = "13800000000";
    public volatile int communicationMode;
    public volatile String serverAddress = "127.0.0.1";
    public volatile int serverPort = 2404;
    /** Program version and the one it can roll back to, major first; all zero for none. */
    public volatile byte[] version = {1, 2, 3};
    public volatile byte[] lastVersion = {1, 2, 2};
    /** What a query of the initialisation state reports: 1 lets a build go on, 0 refuses it. */
    public volatile int initStatus = 1;
    /** The import's final state: 4 complete, 5 failed. */
    public volatile int importResult = 4;
    /** Station (id 32, name 20, longitude and latitude 4 bytes each) and main station (IP, port) as sent. */
    public volatile byte[] station = new byte[0];
    public volatile byte[] mainStation = new byte[6];
    public final List<SecondDevice> devices = new CopyOnWriteArrayList<>();
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final ServerSocket serverSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final Map<Socket, Integer> pageCursor = new ConcurrentHashMap<>();
    /** A setting of second-line devices after any other command starts a new list. */
    private volatile boolean newDeviceList = true;

    public LoggerDevice(int port, String esn) throws IOException {
        this.esn = esn;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public LoggerDevice start() {
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    final Socket client = serverSocket.accept();
                    clients.add(client);
                    Thread reader = new Thread(() -> serve(client), "logger-device-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "logger-device");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                if (in.readUnsignedByte() != 0x68) {
                    continue;
                }
                byte[] body = new byte[in.readUnsignedByte()];
                in.readFully(body);
                for (byte[] reply : answer(client, body)) {
                    synchronized (out) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            clients.remove(client);
            pageCursor.remove(client);
        }
    }

    /** The replies to one frame (body = everything after the start byte and the length). */
    List<byte[]> answer(Socket client, byte[] body) {
        List<byte[]> replies = new ArrayList<>();
        if (body.length == 4) {
            int control = body[0] & 0xff;
            received.add(String.format("u%02x", control));
            if (control == 0x43) {
                replies.add(new byte[]{0x68, 0x04, (byte) 0x83, 0x00, 0x00, 0x00});
            }
            return replies;
        }
        if (body.length < 13) {
            return replies;
        }
        int type = body[4] & 0xff;
        int cause = body[6] & 0xff;
        int causeHigh = body[7] & 0xff;
        received.add(String.format("%02x%02x%02x", cause, causeHigh, type));
        byte[] data = Arrays.copyOfRange(body, 13, body.length);
        boolean setsDevices = type == 0xc4 && cause == 0x92;
        if (!setsDevices) {
            newDeviceList = true;
        }
        if (cause == 0x90) {
            byte[] reply = query(client, type, causeHigh, data, replies);
            if (reply != null) {
                replies.add(frame(type == 0xd8 ? 0x90 : 0x91, 0, type, reply));
            }
        } else if (cause == 0x92) {
            byte[] reply = set(type, data);
            if (reply != null) {
                replies.add(frame(0x93, causeHigh, type, reply));
            }
        } else if (cause == 0x06 && type == 0xbd) {
            replies.add(frame(0x07, 0, type, new byte[]{(byte) initStatus}));
        } else if (cause == 0x8c && type == 0xc5) {
            replies.add(frame(0x8c, 0, type, new byte[]{2}));
            replies.add(frame(0x8c, 0, type, new byte[]{(byte) importResult}));
        } else if (cause == 0x8b && type == 0xc3) {
            // the station is validated; state 8 asks for the second-line devices
            replies.add(frame(0x8b, 0, type, new byte[]{8}));
        } else if (cause == 0x8d && type == 0xc3) {
            replies.add(frame(0x8e, 0, type, new byte[]{(byte) 0x8d}));
        }
        return replies;
    }

    /** The payload answering a query, or null for none; second-line devices page into replies themselves. */
    private byte[] query(Socket client, int type, int causeHigh, byte[] data, List<byte[]> replies) {
        switch (type) {
            case 0xb5:
                return ip.clone();
            case 0xb6: {
                SecondDevice device = device(data[0]);
                return new byte[]{data[0], (byte) (device == null ? 0 : device.endian)};
            }
            case 0xb7: {
                SecondDevice device = device(data[0]);
                int baud = device == null ? 0 : device.baudRate;
                return new byte[]{data[0], (byte) baud, (byte) (baud >> 8), (byte) (baud >> 16)};
            }
            case 0xb8:
                return new byte[]{(byte) commonAddr, (byte) (commonAddr >> 8)};
            case 0xb9:
                return new byte[]{version[2], version[1], version[0], lastVersion[2], lastVersion[1], lastVersion[0]};
            case 0xbc:
                return text(phone, 11);
            case 0xc0:
                return deviceInfo();
            case 0xc1:
                return Arrays.copyOf(station, 60);
            case 0xc2:
                return mainStation.clone();
            case 0xc4:
                replies.add(devicePage(client, causeHigh == 1));
                return null;
            case 0xc6:
                return new byte[]{(byte) communicationMode};
            case 0xc8: {
                byte[] reply = Arrays.copyOf(text(serverAddress, 30), 32);
                reply[30] = (byte) serverPort;
                reply[31] = (byte) (serverPort >> 8);
                return reply;
            }
            case 0xd8:
                return new byte[]{(byte) maxConnect};
            default:
                return null;
        }
    }

    /** Up to five devices a page (cause 0x94), then the end of the list (0x95); a start query begins again. */
    private byte[] devicePage(Socket client, boolean restart) {
        int from = restart ? 0 : pageCursor.getOrDefault(client, 0);
        if (from >= devices.size()) {
            pageCursor.put(client, 0);
            return frame(0x95, 0, 0xc4, new byte[]{0});
        }
        int to = Math.min(from + 5, devices.size());
        byte[] payload = new byte[0];
        for (SecondDevice device : devices.subList(from, to)) {
            payload = concat(payload, deviceBytes(device));
        }
        pageCursor.put(client, to);
        return frame(0x94, from == 0 ? 1 : 0, 0xc4, payload);
    }

    /** Applies a setting and returns what the reply echoes, or null to refuse it (no reply). */
    private byte[] set(int type, byte[] data) {
        switch (type) {
            case 0xb5:
                ip = Arrays.copyOf(data, 4);
                return ip.clone();
            case 0xb6: {
                SecondDevice device = device(data[0]);
                if (device == null) {
                    return null;
                }
                device.endian = data[1];
                return Arrays.copyOf(data, 2);
            }
            case 0xb7: {
                SecondDevice device = device(data[0]);
                if (device == null) {
                    return null;
                }
                device.baudRate = (data[1] & 0xff) | (data[2] & 0xff) << 8 | (data[3] & 0xff) << 16;
                return Arrays.copyOf(data, 4);
            }
            case 0xb8:
                commonAddr = (data[0] & 0xff) | (data[1] & 0xff) << 8;
                return Arrays.copyOf(data, 2);
            case 0xba:
                // only the version kept for rollback can be returned to
                if (!Arrays.equals(new byte[]{data[2], data[1], data[0]}, lastVersion)
                        || Arrays.equals(lastVersion, new byte[3])) {
                    return null;
                }
                version = lastVersion;
                lastVersion = new byte[3];
                return Arrays.copyOf(data, 3);
            case 0xbc:
                phone = string(data, 0, data.length);
                return data.clone();
            case 0xc0:
                name = string(data, 0, 20);
                esn = string(data, 20, 20);
                model = string(data, 40, 20);
                this.type = string(data, 60, 20);
                return deviceInfo();
            case 0xc1:
                station = data.clone();
                return Arrays.copyOf(station, 60);
            case 0xc2:
                mainStation = Arrays.copyOf(data, 6);
                return mainStation.clone();
            case 0xc4:
                if (newDeviceList) {
                    devices.clear();
                    newDeviceList = false;
                }
                for (int i = 0; i + 25 <= data.length; i += 25) {
                    devices.add(new SecondDevice(data[i] & 0xff, string(data, i + 1, 20),
                            (data[i + 21] & 0xff) | (data[i + 22] & 0xff) << 8, data[i + 23] & 0xff, data[i + 24] & 0xff));
                }
                return data.clone();
            case 0xc6:
                communicationMode = data[0];
                return new byte[]{data[0]};
            case 0xc8:
                serverAddress = string(data, 0, 30);
                serverPort = (data[30] & 0xff) | (data[31] & 0xff) << 8;
                return Arrays.copyOf(data, 32);
            case 0xd0:
                esn = string(data, 0, 20);
                return text(esn, 20);
            case 0xd1:
                this.type = string(data, 0, 20);
                return text(this.type, 20);
            case 0xd2:
                model = string(data, 0, 20);
                return text(model, 20);
            case 0xd3:
                name = string(data, 0, 20);
                return text(name, 20);
            default:
                return null;
        }
    }

    private SecondDevice device(byte addr) {
        for (SecondDevice device : devices) {
            if ((byte) device.modbusAddr == addr) {
                return device;
            }
        }
        return null;
    }

    private byte[] deviceInfo() {
        byte[] info = concat(text(name, 20), text(esn, 20), text(model, 20), text(type, 20), ip,
                new byte[]{(byte) runState}, text(deviceVersion, 3));
        return info;
    }

    private static byte[] deviceBytes(SecondDevice device) {
        return concat(new byte[]{(byte) device.modbusAddr}, text(device.esn, 20),
                new byte[]{(byte) device.signPoint, (byte) (device.signPoint >> 8), (byte) device.port,
                        (byte) device.protocolType});
    }

    private byte[] frame(int cause, int causeHigh, int type, byte[] payload) {
        byte[] head = {0x68, (byte) (13 + payload.length), 0, 0, 0, 0, (byte) type, 1, (byte) cause, (byte) causeHigh,
                (byte) commonAddr, (byte) (commonAddr >> 8), 0, 0, 0};
        return concat(head, payload);
    }

    private static byte[] text(String s, int length) {
        return Arrays.copyOf(s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8), length);
    }

    private static String string(byte[] data, int from, int length) {
        int end = Math.min(from + length, data.length);
        int stop = from;
        while (stop < end && data[stop] != 0) {
            stop++;
        }
        return new String(data, from, stop - from, StandardCharsets.UTF_8);
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }

    /** Runs the device until killed: LoggerDevice [port] [esn]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        LoggerDevice device = new LoggerDevice(port, args.length > 1 ? args[1] : "PNL0001").start();
        System.out.println("data logger stand-in on 127.0.0.1:" + device.port());
    }
}
