/*
 * Static network probes: classify the current connection, detect IPv4 and IPv6 reachability,
 * resolve host names, and time TCP and UDP exchanges with a server. Failures are logged and become
 * sentinel values ("NONE", "-1", "0;-1") instead of exceptions. Ping payloads that start with a
 * marker prefix are decoded from hex by hexToBytes. getNetworkType calls isSpecial5G, which reads
 * SdkManager's context, and getIpStackType also stores the local IPv6 address in
 * SdkManager.clientIpv6.
 */
package com.fensavio.transceiver.transceivertool.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.fensavio.transceiver.SdkManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class NetworkUtils {

    /**
     * The checks run in priority order. With no available active network the result is "NONE".
     * Wi-Fi comes before Ethernet, Ethernet before the vendor 5G check, and that check before the
     * mobile subtype table. Both CONNECTED and CONNECTING count as in use.
     */
    public static String getNetworkType(Context context) {
        String netType = "NONE";
        if (context == null) {
            return netType;
        }
        try {
            ConnectivityManager ConnMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (ConnMgr == null) {
                return netType;
            }
            NetworkInfo activeInfo = ConnMgr.getActiveNetworkInfo();
            if (activeInfo == null || !activeInfo.isAvailable()) {
                return netType;
            }
            NetworkInfo info = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                NetworkInfo.State wifiState = info.getState();
                if (wifiState != null
                        && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                    netType = "WIFI";
                    return netType;
                }
            }

            info = ConnMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (info != null) {
                NetworkInfo.State mobileState = info.getState();
                if (mobileState != null
                        && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                    netType = "ETHERNET";
                    return netType;
                }
            }

            //判断是否是5G网络
            if (isSpecial5G()) {
                 // This path is reached only when neither Wi-Fi nor Ethernet is in use and the
                 // brand-specific check in isSpecial5G succeeds.
                 return "5G";
            }

            info = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                NetworkInfo.State mobileState = info.getState();
                String strSubTypeName = info.getSubtypeName();
                if (mobileState != null
                        && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                    // 子类型取自当前活动网络
                    switch (activeInfo.getSubtype()) {
                        // The generation is taken from the active network's subtype, not from the
                        // TYPE_MOBILE info. For example, NETWORK_TYPE_HSPAP gives "3G" and
                        // NETWORK_TYPE_LTE gives "4G".
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return "5G";
                        default:
                            // For subtype codes not listed above, the subtype name decides: the
                            // three named families map to "3G" and anything else to "MOBILE".
                            if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || strSubTypeName.equalsIgnoreCase("WCDMA")
                                    || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                return "3G";
                            } else {
                                return "MOBILE";
                            }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when mobile data is absent or not connected, or after an exception, so the
        // result stays "NONE".
        return netType;
    }

    /**
     * A DatagramSocket connect sends no packet; a connect that does not throw shows that the local
     * stack can route to that address family. Each family adds its own weight, +1 for IPv4 and +10
     * for IPv6, so the sum tells them apart. For example, both succeeding gives 11, which maps to
     * "INET46".
     */
    public static String getIpStackType() {
        DatagramSocket sock4 = null;
        DatagramSocket sock6 = null;
        int socketCode = 0;
        try {
            sock4 = new DatagramSocket();
            sock4.connect(new InetSocketAddress("1.1.1.1", 6666));
            if (sock4.isConnected()) {
                socketCode += 1;
            }
        } catch (Exception e) {
            Logger.error("ENQSDK", e.toString());
        } finally {
            if (sock4 != null) {
                sock4.close();
            }
        }

        try {
            sock6 = new DatagramSocket();
            sock6.connect(new InetSocketAddress("[2402:4e00:31:801::406]", 6666));
            if (sock6.isConnected()) {
                socketCode += 10;
                // The local address text looks like "/2001:db8::5:40000". The code removes the
                // slash, then cuts from the last colon to drop the port, which leaves
                // "2001:db8::5".
                String ipv6address = sock6.getLocalSocketAddress().toString().replace("/", "");
                if (ipv6address.lastIndexOf(":") > 0) {
                    ipv6address = ipv6address.substring(0, ipv6address.lastIndexOf(":"));
                }
                SdkManager.getInstance().clientIpv6 = ipv6address;
            }
        } catch (Exception e) {
            Logger.error("ENQSDK", e.toString());
        } finally {
            if (sock6 != null) {
                sock6.close();
            }
        }

        switch (socketCode) {
            case 1:
                return "INET4";
            case 10:
                return "INET6";
            case 11:
                return "INET46";
            case 0:
            default:
                return "NONE";
        }
    }

    /**
     * Returns each resolved address in text form, or an empty list if resolution throws.
     */
    public static ArrayList<String> resolveAllAddresses(String paramString) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            InetAddress[] allIps = InetAddress.getAllByName(paramString);
            for (InetAddress ip : allIps) {
                list.add(ip.getHostAddress());
            }
        } catch (Exception e) {
            Logger.error("ENQSDK", e.toString());
        }
        return list;
    }

    /**
     * tcp连接测试，测量连接耗时及每次数据收发耗时
     */
    public static ArrayList<String> tcpPing(String serverIP, int port, int plen, String content) {
        // The first element is the connect time in ms, or "-1" after which the method returns at
        // once. It is followed by plen entries of "writeMs;replyMs", or "0;-1" for an attempt that
        // threw.
        ArrayList<String> rtt_out_list_data = new ArrayList<String>();
        Socket sock = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            long t1 = System.currentTimeMillis();
            sock = new Socket();
            sock.setSoTimeout(1500);
            InetSocketAddress inetSocketAddress = new InetSocketAddress(serverIP, port);
            // The socket is newly created and so not yet connected, which means this branch always
            // runs. Both connect and each read are capped at 1500 ms.
            if (!sock.isConnected()) {
                sock.connect(inetSocketAddress, 1500);
            }
            long t3 = System.currentTimeMillis();
            rtt_out_list_data.add(String.valueOf(t3 - t1));
        } catch (Exception e) {
            Logger.error("ENQSDK", "connect ERROR:" + e.toString());
            rtt_out_list_data.add("-1");
            if (sock != null) {
                try {
                    sock.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return rtt_out_list_data;
        }
        byte[] sendcontentBytes = content.getBytes();

        // A payload starting with the seven-character prefix is sent as the bytes its hex tail
        // encodes, for example "*#9527#0A0B" becomes {0x0A, 0x0B}. Otherwise the string's bytes in
        // the platform charset are sent.
        if (content.startsWith("*#9527#") && content.length() > 7) {
            sendcontentBytes = hexToBytes(content.substring(7));
        }
        // An empty byte array is only logged here; the send loop still runs.
        if (sendcontentBytes.length == 0) {
            Logger.error("ENQSDK", "contentBytes generate error");
        }
        for (int i = 0; i < plen; i++) {
            try {
                long t1 = System.currentTimeMillis();
                out = sock.getOutputStream();
                out.write(sendcontentBytes);
                long t2 = System.currentTimeMillis();

                byte[] bytes = new byte[1024];
                in = sock.getInputStream();
                // A single read of up to 1024 bytes; the first chunk of any reply ends the timing.
                // At end of stream read returns -1 without throwing, so a time is still recorded.
                in.read(bytes);
                long t3 = System.currentTimeMillis();

                // t2-t1 measures only the write call, while t3-t2 is the wait for the first reply
                // bytes.
                rtt_out_list_data.add(String.format(Locale.getDefault(), "%d;%d", t2 - t1, t3 - t2));
            } catch (Exception e) {
                rtt_out_list_data.add("0;-1");
                Logger.error("ENQSDK", "send/receive ERROR:" + e.toString());
            }
        }
        // Only the streams from the last iteration are held here; closing them and then the socket
        // releases the connection.
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            sock.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtt_out_list_data;
    }

    /**
     * udp连接测试，只进行 数据收发耗时测试
     */
    public static ArrayList<String> udpPing(String serverIP, int port, int plen, String content) {
        // UDP has no connect phase, so "0" fills the connect slot and each RTT is prefixed with
        // "0;" to match tcpPing's layout. For example, RTTs ["12","-1"] become
        // ["0","0;12","0;-1"].
        ArrayList<String> rtt_out_list_data = new ArrayList<String>();
        rtt_out_list_data.add("0");
        ArrayList<String> sendAndReceiveRttList = udpPingTimeout(serverIP, port, plen, content, 1500);
        for (String rtt : sendAndReceiveRttList) {
            rtt_out_list_data.add(String.format("0;%s", rtt));
        }
        return rtt_out_list_data;
    }

    /**
     * Reads two hex digits per byte, in either case: "0aFF" gives {0x0A, (byte)0xFF}. An odd or
     * shorter-than-two length, or any non-hex character, gives an empty array.
     */
    public static byte[] hexToBytes(String polynomialStr) {
        int len = polynomialStr.length();
        if (len < 2 || len % 2 == 1) {
            return new byte[0];
        }
        byte[] britstring;
        try {
            ByteBuffer buffer = ByteBuffer.allocate(len / 2);
            for (int w = 0; w < len; w += 2) {
                buffer.put((byte) Integer.parseInt("" + polynomialStr.charAt(w) + polynomialStr.charAt(w + 1), 16));
            }
            britstring = buffer.array();
        } catch (Exception e) {
            e.printStackTrace();
            britstring = new byte[0];
        }
        return britstring;
    }

    /**
     * Each ping uses a fresh socket. The timeout is used only if it lies strictly between 10 and
     * 3000 ms; otherwise 1500 is used. Each entry is the ms from after the send to the reply, or
     * "-1" on timeout or I/O error. Other exceptions add no entry, so the list can be shorter than
     * numberPing.
     */
    public static ArrayList<String> udpPingTimeout(String hostAddress, int port, int numberPing, String content, int timeout) {
        ArrayList<String> data = new ArrayList<String>();
        InetSocketAddress inetSocketAddress = new InetSocketAddress(hostAddress, port);
        byte[] sendcontentBytes = content.getBytes();

        if (content.startsWith("*#9527#") && content.length() > 7) {
            sendcontentBytes = hexToBytes(content.substring(7));
        }
        if (sendcontentBytes.length == 0) {
            Logger.error("ENQSDK", "contentBytes generate error");
        }
        DatagramPacket packetOut = new DatagramPacket(sendcontentBytes, sendcontentBytes.length);
        byte[] receiveBuffer = new byte[1024];
        DatagramPacket packetIn = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        for (int i = 0; i < numberPing; i++) {
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                if (timeout > 10 && timeout < 3000) {
                    sock.setSoTimeout(timeout);
                } else {
                    sock.setSoTimeout(1500);
                }
                if (!sock.isConnected()) {
                    // Connecting the datagram socket limits received packets to ones coming from
                    // the target address.
                    sock.connect(inetSocketAddress);
                }
                sock.send(packetOut);
                long t1 = System.currentTimeMillis();
                sock.receive(packetIn);
                long t2 = System.currentTimeMillis();
                data.add(String.valueOf(t2 - t1));
                sock.close();
            } catch (SocketTimeoutException e) {
                data.add("-1");
                Logger.error("ENQSDK", "send/receive ERROR:" + e.toString());
            } catch (IOException e) {
                data.add("-1");
                Logger.error("ENQSDK", "send/receive ERROR:" + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
        }
        return data;
    }

    /**
     * Brands are stored in lower case and compared with the lower-cased device brand.
     */
    private static HashSet<String> specialBrands
            = new HashSet<String>() {
        {
            add("huawei");
            add("honor");
        }
    };

    /**
     * Returns true only on Android Q or later, for a brand in specialBrands, with both location
     * and phone-state permissions granted, and when the vendor network type read by reflection
     * equals 20. Every other path, including any exception, returns false.
     */
    public static boolean isSpecial5G() {
        boolean isActiveMaybe5G = false;
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            Logger.info("ENQSDK", "context is null");
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Lower-casing lets "HUAWEI" or "Honor" match the set entries.
                String brand = DeviceInfo2.getInstance().getBrand().toLowerCase();
                if (specialBrands.contains(brand)) {
                    Logger.info("ENQSDK", String.format("%s begin to special 5g check", brand));
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager == null) {
                        return false;
                    }
                    if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            return false;
                        }
                        ServiceState serviceState = telephonyManager.getServiceState();
                        if (brand.contains("huawei") || brand.contains("honor")) {
                            // getHwNetworkType是非SDK接口
                            Method getHwNetworkType = ServiceState.class.getMethod("getHwNetworkType");
                            getHwNetworkType.setAccessible(true);
                            // invoke returns a boxed value. If the method is missing or the result
                            // is not an Integer, an exception is thrown, caught below, and the
                            // result stays false.
                            int hwNetworkType = (int) getHwNetworkType.invoke(serviceState);
                            if (hwNetworkType == 20) {
                                isActiveMaybe5G = true;
                            }
                        }
                    } else {
                        return false;
                    }
                } else {
                    return isActiveMaybe5G;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("ENQSDK", e.toString());
            }
        }
        return isActiveMaybe5G;
    }
}
