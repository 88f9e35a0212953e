/*
 * Wraps the system Wi-Fi and connectivity services as one lazily created instance bound to the
 * application context. It checks and enables Wi-Fi and reads the last scan results. It builds
 * open, WEP or WPA configurations and connects by replacing any saved configuration with the same
 * SSID. It also disconnects and removes networks and reports the current SSID, gateway and IP.
 * Integer IPv4 values from the platform hold the first octet in the lowest byte, which both
 * formatters unpack.
 */
package com.peldelia.doorbell.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.peldelia.doorbell.global.MyApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class WifiUtils
{
    /**
     * Cipher type codes that createWifiInfo accepts and getSecurity returns.
     */
    public static final int WIFICIPHER_NOPASS = 0;
    public static final int WIFICIPHER_WEP = 1;
    public static final int WIFICIPHER_WPA = 2;
    private static final String TAG = "WifiUtils";
    private static WifiUtils wifiutils = null;
    private WifiManager wifiManager;
    private Context         context;

    private WifiUtils (Context context)
    {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService (Context.WIFI_SERVICE);

    }

    /**
     * Also refetches the WifiManager if the stored one is null, so callers get a usable manager
     * when the system provides one.
     */
    public static WifiUtils getInstance ()
    {
        if (null == wifiutils)
        {
            wifiutils = new WifiUtils (MyApp.app);
        }
        if (null == wifiutils.wifiManager)
        {
            wifiutils.wifiManager = (WifiManager) MyApp.app.getSystemService (Context.WIFI_SERVICE);
        }
        return wifiutils;
    }

    // 查看WIFI 是否打开
    public boolean getIsWifiOpen ()
    {

        return wifiManager.isWifiEnabled ();
    }

    // /打开WIFI
    public boolean OpenWifi ()
    {
        boolean bRet = true;
        // Returns true if Wi-Fi is already on; otherwise returns setWifiEnabled's result.
        if (!getIsWifiOpen ())
        { // Wifi未开启
            bRet = wifiManager.setWifiEnabled (true);
        }
        return bRet;
    }

    /**
     * 扫描当前可用的Wifi列表
     * 
     * @return
     */
    public List<ScanResult> getAllWif ()
    {
        List<ScanResult> scanList;
        // Returns whatever results the system last stored; no new scan is requested.
        scanList = wifiManager.getScanResults ();
        return scanList;
    }

    /**
     * 连接指定的WIFI
     */
    public boolean connectWifi (int wifiId)
    {
        // Passing true asks the system to disable other configured networks for this attempt.
        return wifiManager.enableNetwork (wifiId, true);
    }

    /**
     * Does nothing when the manager is null or Wi-Fi cannot be enabled, and ConnectHandler's
     * result is discarded.
     */
    public void connectWifi (String WifiName, String pwd, int type)
    {
        if (wifiManager != null)
        {
            if (getIsWifiOpen ())
            {
                ConnectHandler (WifiName, pwd, type);
            }
            else
            {
                if (OpenWifi ())
                {
                    ConnectHandler (WifiName, pwd, type);
                }
            }

        }
    }

    // 查看以前是否接入过
    public WifiConfiguration IsExsits (String SSID)
    {
        if (SSID != null && wifiManager != null)
        {
            List<WifiConfiguration> exossidfigs = wifiManager.getConfiguredNetworks ();   //用来获得当前WiFi-AP的设置信息[主要是针对所有配置好的网络]
            if (null == exossidfigs)
            {
                return null;
            }
            for (final WifiConfiguration exsits : exossidfigs)
            {
                // Saved configurations normally hold the SSID in quotes, so both forms are
                // checked: "Home" matches a stored "\"Home\"".
                if (exsits.SSID.equals ("\"" + SSID + "\"") || exsits.SSID.equals (SSID))
                {
                    return exsits;
                }
            }
        }

        return null;

    }

    // 连接
    public boolean ConnectHandler (String SSID, String password, int Type)
    {
        WifiConfiguration exst = IsExsits (SSID);
        if (exst != null)
        {
            // The old entry is removed so the new password and type take its place; the removal
            // result is not checked.
            wifiManager.removeNetwork (exst.networkId); //删除以前记录的信息，再进行连接
        }
        WifiConfiguration wifiConfig = createWifiInfo (SSID, password, Type); //（wep wpa）
        if (wifiConfig == null)
        {
            return false;
        }
        int wcgID = wifiManager.addNetwork (wifiConfig);//wcfID = networkid or -1 --失败
        if (wcgID == -1)
        {
            return false;
        }
        // True means the configuration was added, not that the connection succeeded, as
        // enableNetwork's result is ignored.
        connectWifi (wcgID);
        return true;
    }

    // 分为三种情况：1没有密码2用wep加密3用wpa加密
    public WifiConfiguration createWifiInfo (String SSID, String password, int Type)
    {
        // A Type outside 0 to 2 yields a configuration with only the quoted SSID set.
        WifiConfiguration config = new WifiConfiguration ();
        config.allowedAuthAlgorithms.clear ();
        config.allowedGroupCiphers.clear ();
        config.allowedKeyManagement.clear ();
        config.allowedPairwiseCiphers.clear ();
        config.allowedProtocols.clear ();
        // 注意：SSID前后必须加双引号
        config.SSID = "\"" + SSID + "\"";

        // nopass
        if (Type == WIFICIPHER_NOPASS)
        {
            config.allowedKeyManagement.set (WifiConfiguration.KeyMgmt.NONE); /* 指定哪个 IEEE802.11 安全协议应被用到 */
        }

        // wep
        if (Type == WIFICIPHER_WEP)
        {
            if (!TextUtils.isEmpty (password))
            {
                // A hex key of valid length is stored as-is and anything else is quoted as text:
                // "A1B2C3D4E5" stays raw, "secret" becomes "\"secret\"".
                if (isHexWepKey (password))
                {
                    config.wepKeys[0] = password;
                }
                else
                {
                    config.wepKeys[0] = "\"" + password + "\"";
                }
            }
            config.allowedAuthAlgorithms.set (WifiConfiguration.AuthAlgorithm.OPEN); /* 指定接入的 IEEE802.11 认证算法 */
            config.allowedAuthAlgorithms.set (WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set (WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        }
        // wpa
        if (Type == WIFICIPHER_WPA)
        {
            config.preSharedKey = "\"" + password + "\""; /* 要预共享的密钥 */
            // hiddenSSID lets the system probe for the network even when it does not broadcast its
            // name.
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set (WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set (WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement.set (WifiConfiguration.KeyMgmt.WPA_PSK); /* 指定哪个 IEEE802.11 安全协议应被用到 */
            config.allowedPairwiseCiphers.set (WifiConfiguration.PairwiseCipher.TKIP);
            // TKIP and CCMP are both allowed, so WPA and WPA2 access points can be matched.
            config.allowedGroupCiphers.set (WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set (WifiConfiguration.PairwiseCipher.CCMP); /* 指定 IEEE802.11 配对算法 */
            config.status = WifiConfiguration.Status.ENABLED;
        }

        return config;

    }

    /**
     * 判断当前扫描到的是否存在要连接的WiFi的名称
     * 
     * @param req：要连接的wifi名称
     * @return 存在->true;不存在->false
     */
    public boolean isScanExist (String req)
    {
        List<ScanResult> list = wifiManager.getScanResults ();
        if (list != null && list.size () > 0)
        {
            for (int i = 0; i < list.size (); i++)
            {
                // Scan results hold unquoted SSIDs, so req must be the bare name; the match is
                // case-sensitive.
                if (list.get (i).SSID.equals (req))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取当前网关IP地址（String 类型）<br/>
     */
    public String getStringGateway ()
    {
        int ip = getGateway ();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    /**
     * 获取当前网关IP地址（int 类型）
     * 
     * 网关为0时，按IP前三段加上末段1推算，如：IP：192.168.1.105 网关：192.168.1.1
     */
    public int getGateway ()
    {
        DhcpInfo dhcpInfo = getDhcpInfo ();
        // ((x.x.x.x & y,y,y,y) | (1,0,0,0)
        return dhcpInfo.gateway == 0 ? (dhcpInfo.netmask == 0 ? dhcpInfo.ipAddress & 0x00FFFFFF : dhcpInfo.ipAddress & dhcpInfo.netmask) | 0x01000000 : dhcpInfo.gateway;
    }

    public DhcpInfo getDhcpInfo ()
    {
        return wifiManager.getDhcpInfo ();
    }

    public boolean isConnectWifi (String ssid)
    {
        if (null != wifiManager)
        {
            String connectingWifiss = wifiManager.getConnectionInfo ().getSSID ();
            int networkId = wifiManager.getConnectionInfo ().getNetworkId ();
            // Connected means a non-empty SSID and a network ID other than -1; the SSID is then
            // compared in quoted and bare form.
            boolean isConnected = !(TextUtils.isEmpty (connectingWifiss) || networkId == -1);
            return isConnected && ((connectingWifiss.equals ("\"" + ssid + "\"") || connectingWifiss.equals (ssid)));
        }
        return false;
    }

    /**
     * 断开指定SSID的WIFI
     * 
     * @param ssid:要断开的wifi
     */
    public void DisConnectWifi (String ssid)
    {
        // Only disconnects; the saved configuration is kept.
        if (isConnectWifi (ssid))
        {
            wifiManager.disconnect ();
        }

    }

    public void disConnectWifi (String ssid)
    {

        if (isConnectWifi (ssid))
        {
            wifiManager.disconnect ();
        }
        // Unlike DisConnectWifi, the saved configuration is removed even when this SSID is not the
        // connected one.
        WifiConfiguration exst = IsExsits (ssid);
        if (exst != null)
        {
            wifiManager.removeNetwork (exst.networkId);
        }

    }

    /**
     * 判断WIFI是否连接可用
     * 
     * @param context:上下文
     * @return
     */
    public boolean isWifiConnected (Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE); // 获取系统定义的连接管理者
        // Uses the per-type network info to check that Wi-Fi in particular is connected.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo (ConnectivityManager.TYPE_WIFI); // 获取WIFI连接情况
        if (null != wifiInfo && wifiInfo.isConnected ())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 得到连接的wifi名称<br/>
     */
    public String getConnectWifiName ()
    {
        // Returns an empty string rather than null when not connected, so callers can compare
        // without a null check.
        if (!isWifiConnected (MyApp.app))
        {
            return "";
        }

        WifiManager wifiMgr = (WifiManager) MyApp.app.getSystemService (Context.WIFI_SERVICE);
        if (null == wifiMgr)
        {
            return "";
        }

        WifiInfo info = wifiMgr.getConnectionInfo ();
        if (null == info)
        {
            return "";
        }

        String ssid = info.getSSID ();
        if (ssid.length () > 0)
        {
            // 去掉SSID前后的双引号
            char fist = ssid.charAt (0);
            // A leading quote is taken to mean quotes at both ends, so one character is cut from
            // each: "\"Home\"" becomes "Home".
            if (fist == '"')
            {
                ssid = ssid.substring (1, ssid.length () - 1);
            }
        }
        return ssid;
    }

    /**
     * 得到wifi信息<br/>
     */
    public WifiInfo getConnectWifiInfo ()
    {
        // Returns null when Wi-Fi is not connected or the service is unavailable.
        if (!isWifiConnected (MyApp.app))
            return null;
        WifiManager wifiMgr = (WifiManager) MyApp.app.getSystemService (Context.WIFI_SERVICE);

        if (null == wifiMgr)
            return null;

        WifiInfo info = wifiMgr.getConnectionInfo ();

        return info;
    }

    private static boolean isHexWepKey (String wepKey)
    {
        final int len = wepKey.length ();

        // WEP-40, WEP-104, and some vendors using 256-bit WEP (WEP-232?)
        if (len != 10 && len != 26 && len != 58)
        {
            return false;
        }

        return isHex (wepKey);
    }

    private static boolean isHex (String key)
    {
        // Any non-hex character fails; isHexWepKey rejects an empty string by length before this
        // is reached.
        for (int i = key.length () - 1; i >= 0; i--)
        {
            final char c = key.charAt (i);
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a' && c <= 'f'))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * get the ip address
     * 
     * @return
     */
    public String getIPAddress ()
    {
        // Returns "" when there is no active connection and for types other than mobile or Wi-Fi.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo ();
        if (info != null && info.isConnected ())
        {
            if (info.getType () == ConnectivityManager.TYPE_MOBILE)
            { // 当前使用2G/3G/4G网络
                try
                {
                    // On mobile, the first non-loopback IPv4 address across all interfaces is
                    // returned.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces (); en.hasMoreElements ();)
                    {
                        NetworkInterface intf = en.nextElement ();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses (); enumIpAddr.hasMoreElements ();)
                        {
                            InetAddress inetAddress = enumIpAddr.nextElement ();
                            if (!inetAddress.isLoopbackAddress () && inetAddress instanceof Inet4Address)
                            {
                                return inetAddress.getHostAddress ();
                            }
                        }
                    }
                }
                catch (SocketException e)
                {
                    // A socket error is printed and the method falls through to the empty result.
                    e.printStackTrace ();
                }

            }
            else if (info.getType () == ConnectivityManager.TYPE_WIFI)
            { // 当前使用无线网络
                WifiManager wifiManager = (WifiManager) context.getSystemService (Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo ();
                String ipAddress = intIPToStringIP (wifiInfo.getIpAddress ());// 得到IPV4地址
                return ipAddress;
            }
        }
        else
        {
            // 当前无网络连接
            return "";
        }
        return "";
    }

    /**
     * 将得到的int类型的IP转换为String类型
     * 
     * @param ip
     * @return
     */
    public static String intIPToStringIP (int ip)
    {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public int getSecurity (String SSID)
    {
        if (!TextUtils.isEmpty (SSID))
        {
            // Checks for WPA before WEP and only in all-upper or all-lower case, so "[WPA2-PSK]"
            // gives WIFICIPHER_WPA while "Wpa" is not matched; null, empty or no match gives
            // WIFICIPHER_NOPASS.
            if (SSID.contains ("WPA") || SSID.contains ("wpa"))
            {
                return WIFICIPHER_WPA;
            }
            else if (SSID.contains ("WEP") || SSID.contains ("wep"))
            {
                return WIFICIPHER_WEP;
            }
        }
        return WIFICIPHER_NOPASS;

    }
}
