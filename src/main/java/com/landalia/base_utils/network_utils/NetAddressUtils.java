/*
 * IPv4 conversions between InetAddress, dotted strings and int values packed with the first octet
 * in the lowest byte, plus lookups of the device's own addresses. intToIp and intToInetAddress
 * reverse ipToIntValue, and the two getIntentAddress variants read WifiManager and DhcpInfo int
 * fields and decode them in that same low-byte-first order.
 */
package com.landalia.base_utils.network_utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetAddressUtils {

    /**
     * 把InetAddress转换成1个int整数(低字节在前)
     *
     * @param
     * @return
     */
    public static int ipToIntValue(InetAddress addr) {
        if (addr == null) {
            return 0;
        }
        // The packing reads only the first four bytes, so it expects an IPv4 address.
        byte[] ips = addr.getAddress();
        int ip = ((ips[3] & 0xff) << 24) | ((ips[2] & 0xff) << 16) | ((ips[1] & 0xff) << 8) | (ips[0] & 0xff);
        return ip;
    }

    /**
     * 把4段IP地址转换成1个int整数(第一段在最低字节)
     *
     * @param
     * @return
     */
    public static int ipToIntValue(String ipString) {
        if (TextUtils.isEmpty(ipString)) {
            return 0;
        }
        int intip = 0;
        try {
            // getByName also accepts host names, so a non-literal string may trigger a lookup; any
            // failure leaves the result at 0.
            InetAddress addr = InetAddress.getByName(ipString);
            byte[] ips = addr.getAddress();
            intip = ((ips[3] & 0xff) << 24) | ((ips[2] & 0xff) << 16) | ((ips[1] & 0xff) << 8) | (ips[0] & 0xff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intip;
    }

    /**
     * 获取当前IP
     *
     * @param
     * @return
     */
    public static InetAddress getCurrentNetAddress() {
        InetAddress address = null;
        try {
            // Resolves the device's own host name; on failure the error is printed and null is
            // returned.
            address = InetAddress.getLocalHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }


    /**
     * 获取当前IP
     *
     * @param
     * @return
     */
    public static String getIP(Context c) {

        try {
            // Walks every interface and each of its addresses in enumeration order and returns the
            // first non-loopback one, which may be IPv6 or link-local; null when none is found or
            // the enumeration fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIthe = intf.getInetAddresses(); enumIthe.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIthe.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }

        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String intToIp(int i) {

        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }

    //获得局域网的广播地址

    public static InetAddress getIntentAddress(Context context) throws IOException {

        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = manager.getDhcpInfo();

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;//知道广播地址是如何计算的就能明白这里是如何计算的了
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {

            // Byte k takes bits 8k to 8k+7, so the lowest byte becomes the first octet.
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }

    //  把当前wifi IP的最后一段替换为addr，比如addr填255可获得x.x.x.255
    public static String getIntentAddress(Context context, String addr) throws IOException {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            // Only asks for Wi-Fi to be enabled; the code does not wait for a connection before
            // reading connection info.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ip = intToIp(wifiInfo.getIpAddress());

        String ipADdr = ip.substring(0, ip.lastIndexOf(".") + 1) + addr;
        return ipADdr;
    }

    // int转化成InetAddress
    public static InetAddress intToInetAddress(int hostAddress) {
        // Same low-byte-first order as intToIp.
        byte[] addressBytes = {(byte) (0xff & hostAddress), (byte) (0xff & (hostAddress >> 8)), (byte) (0xff & (hostAddress >> 16)), (byte) (0xff & (hostAddress >> 24))};

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            // getByAddress fails only on an illegal array length, and this array always has four
            // bytes, so this branch is treated as unreachable.
            throw new AssertionError();
        }
    }


}
