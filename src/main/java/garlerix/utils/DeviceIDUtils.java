/*
 * Produces a persistent device identifier. getDeviceId first reads a saved ID through
 * readDeviceID. If that yields nothing, it builds a string from the telephony device ID and a
 * network interface hardware address, or a random UUID when both give nothing. It hashes that
 * string with Helper.getMD5 and stores the result with saveDeviceID. Reading and saving share the
 * single file location returned by getDevicesDir, so once the file is written, later calls return
 * the same ID.
 */
package garlerix.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

public class DeviceIDUtils {

    static String TAG = "DeviceIDUtils";

    /**
     * The body is empty, so every DebugLog trace below produces no output.
     */
    static void DebugLog(String msg){
    }

    private static final String DEVICES_FILE_NAME = ".DEVICES";
    private static final String CACHE_DEVICES_DIR = "aray/cache/devices";

    /**
     * 获取设备ID
     * */
    public static String getDeviceId(Context mContext) {
        String deviceId = readDeviceID(mContext);
        StringBuffer buffer = new StringBuffer();
        // A null result means the file could not be opened, as on a first run; an empty string
        // means the file holds nothing. Either case rebuilds the ID.
        if(deviceId == null || "".equals(deviceId)){
            try {
                // Each source sits in its own try block, so a failure such as a missing telephony
                // service leaves the buffer unchanged and the MAC source is still tried.
                String imei = getIMIEStatus(mContext);
                if(imei != null) buffer.append(imei);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog("getIMIEStatus  = " + buffer.toString());
            try {
                // Colons are stripped, so "0A:FF" contributes "0AFF" to the string that gets
                // hashed.
                buffer.append(getLocalMac(mContext).replace(":", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog("getLocalMac  = " + buffer.toString());

            // The random fallback is used only when neither source added a character; saving its
            // hash afterwards makes later calls read back that same value instead of drawing a new
            // UUID.
            if(buffer.length() <= 0){
                buffer.append(UUID.randomUUID().toString().replace("-", ""));
            }
            DebugLog("randomUUID  = " + buffer.toString());
            deviceId = Helper.getMD5(buffer.toString(), false);
            if(buffer.length() > 0) saveDeviceID(deviceId, mContext);

            DebugLog("getMD5  = " + deviceId);
        }
        return deviceId;
    }


    /**
     * 读取设备ID
     * */
    public static String readDeviceID(Context mContext) {
        File file = getDevicesDir(mContext);
        StringBuffer sb = new StringBuffer();
        try {
            FileInputStream os = new FileInputStream(file);
            InputStreamReader sw = new InputStreamReader(os, "UTF-8");
            BufferedReader bis = new BufferedReader(sw);
            int i;
            // Reading character by character until -1 returns the whole file content, line breaks
            // included.
            while ((i = bis.read()) > -1) {
                sb.append((char)i);
            }
            bis.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取移动电话设备标识
     */
    private static String getIMIEStatus(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获取MAC地址
     */
    private static String getLocalMac(Context mContext) {
        try {
            StringBuffer buffer = new StringBuffer();
            // eth1 is preferred over wlan0; if neither interface exists, "" is returned and adds
            // nothing to the caller's buffer.
            NetworkInterface iface = NetworkInterface.getByName("eth1");
            if(iface == null){
                iface = NetworkInterface.getByName("wlan0");
            }
            if(iface == null) return "";
            byte[] mac = iface.getHardwareAddress();
            for (byte bb : mac) {
                // Each byte becomes two uppercase hex digits plus a colon. For example, bytes 0x0A
                // and 0xFF give "0A:FF:", and the trailing colon is then deleted, leaving "0A:FF".
                buffer.append(String.format("%02X:", bb));
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 保存设备ID
     * */
    public static void saveDeviceID(String deviceID, Context mContext) {
        File file = getDevicesDir(mContext);
        try {
            // FileOutputStream truncates an existing file, so the file holds only the most
            // recently saved ID.
            FileOutputStream os = new FileOutputStream(file);
            OutputStreamWriter sw = new OutputStreamWriter(os, "UTF-8");
            sw.write(deviceID);
            sw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 获取设备ID文件 */
    private static File getDevicesDir(Context mContext) {
        String state = Environment.getExternalStorageState();
        File file;
        // With external storage mounted, the file lives under the app's external cache directory;
        // otherwise it lives under the internal files directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(mContext.getExternalCacheDir(), CACHE_DEVICES_DIR);
            // Creating the directories up front lets the stream constructors open
            // <base>/aray/cache/devices/.DEVICES.
            if (!dir.exists()) dir.mkdirs();
            DebugLog("Environment.getExternalStorageDirectory() = " + mContext.getExternalCacheDir().toString());
            file = new File(dir, DEVICES_FILE_NAME);
            return file;
        }else{
            File dir = new File(mContext.getFilesDir(), CACHE_DEVICES_DIR);
            if (!dir.exists()) dir.mkdirs();
            DebugLog("context.getFilesDir() = " + mContext.getFilesDir().toString());
            file = new File(dir, DEVICES_FILE_NAME);
            return file;
        }
    }

}
