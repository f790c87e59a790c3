/*
 * Static helpers for a playback SDK: hex MD5, timestamps, device identifiers and signed play URLs.
 * getUrl ties them together. It resolves the URL, asks WasuSdk for a play address, then inserts a
 * timestamp and an MD5 signature keyed by getId. Keys live in the "wasu_config" preferences:
 * saveKey writes "skey" plus the save time, getKey reads it, and isUpdateKey checks its age.
 */
package com.nornezo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nornezo.authcode.a;
import com.nornezo.common.d;
import com.nornezo.common.utils.StringUtils;
import com.nornezo.cores.WasuSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

	/**
	 * MD5 加密
	 * 
	 * @param str
	 * @return
	 */
	public static String MD5(String str) {
		// Returns 32 lowercase hex characters, or null if anything throws. Because the input is
		// encoded with the platform default charset, non-ASCII text can hash differently across
		// devices.
		MessageDigest md5 = null;
		try {
			// 使用平台默认字符集对字符数组中的数据进行编码
			byte[] strTemp = str.getBytes();
			md5 = MessageDigest.getInstance("MD5");
			md5.update(strTemp);
			byte[] tmp = md5.digest();// MD5 的计算结果是一个 128 位的长整数，

			char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
					'c', 'd', 'e', 'f' };

			char[] cs = new char[tmp.length * 2];
			int k = 0;// 表示转换结果中对应的字符位置
			for (int i = 0; i < tmp.length; i++) {
				byte b = tmp[i];
				// Each byte becomes two characters, high nibble first. The mask discards sign
				// extension, so byte 0xA3 yields 'a' then '3'.
				cs[k++] = hexDigits[(b >>> 4) & 0xf];
				cs[k++] = hexDigits[b & 0xf];
			}
			return new String(cs);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * An empty string returns true because the loop never runs.
	 */
	private static Boolean allSameChar(String strFileName) {
		String tag = "0";
		if (strFileName.length() > 0)
			tag = strFileName.charAt(0) + "";
		Boolean flag = true;
		for (int i = 0; i < strFileName.length(); i++) {
			char ch = strFileName.charAt(i);
			if (tag.charAt(0) != ch) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	private static String execAndFindLine(String cmd, String findString) {
		String line = "";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			InputStreamReader reader = new InputStreamReader(
					process.getInputStream());
			BufferedReader in = new BufferedReader(reader);
			// Returns the first output line containing findString, null if the output ends without
			// one, and "" on an exception.
			line = in.readLine();
			while (line != null && !line.contains(findString)) {
				line = in.readLine();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (process != null)
				process.destroy();
		}
		return line;
	}

	private static Boolean isValidImei(String strImei) {
		Boolean flag = false;
		int temp = strImei.length();
		// Length is measured before trimming. "000000000000000" fails the same-character check, so
		// only 15 characters that are not all identical pass.
		if (temp == 15 && !allSameChar(strImei.trim())) {
			flag = true;
		}
		return flag;
	}

	public static void e(String msg) {
		if (!StringUtils.isEmpty(msg))
			Log.e("@", msg);
	}

	public static String getDateCompleteStr(long time) {
		SimpleDateFormat dateformat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
		// Produces 12 digits at minute precision in the default time zone. This stamp is used both
		// in the signature and in the URL path.
		dateformat.applyPattern("yyyyMMddHHmm");
		String datetime = dateformat.format(time);
		return datetime;
	}

	/**
	 * Looks up str among the names in the stored skey and returns the Base64-decoded value paired
	 * with it. Returns null when str is empty.
	 */
	public static String getId(Context context, String str) {
		String result = null;
		String key = getKey(context);
		if (!TextUtils.isEmpty(str)) {
			if (!TextUtils.isEmpty(key)) {
				try {
					key = a.a(key, "YOUR_SKEY_SECRET",
							"DECODE");
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 解码后的 key 为 "名称,Base64值,名称,Base64值..." 形式
				String[] pairs = key.split(",");
				// An odd number of entries skips the lookup entirely and falls through to the SDK
				// fallback.
				if (pairs.length % 2 == 0) {
					for (int i = 0; i < pairs.length; i += 2) {
						if (str.equals(pairs[i])) {
							result = new String(Base64.decode(pairs[i + 1].getBytes(), Base64.DEFAULT));
							break;
						}
					}
				}
			}
			// Also reached when skey is empty or has no matching name. The value from
			// WasuSdk.getUrlKeyParams is Base64-decoded with the platform charset.
			if (TextUtils.isEmpty(result)) {
				byte[] content = WasuSdk.getUrlKeyParams(context, str).getBytes();
				byte[] fileData = Base64.decode(content, Base64.DEFAULT);
				result = new String(fileData);
			}
		}
		return result;
	}

	public static String getKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences("wasu_config",
				context.MODE_PRIVATE);
		// Returns "" until saveKey has run.
		String result = sp.getString("skey", "");
		return result;
	}

	public static String getLocalMacAddressFromBusybox() {
		String result = "";
		String Mac = "";
		result = execAndFindLine("busybox ifconfig", "HWaddr");
		// 如果返回的result == null，则说明网络不可取
		if (result == null) {
			return "网络出错，请检查网络";
		}
		// 对该行数据进行解析
		// 例如：eth0 Link encap:Ethernet HWaddr xx:xx:xx:xx:xx:xx
		if (result.length() > 0 && result.contains("HWaddr") == true) {
			// Keeps the text after "HWaddr" up to, but excluding, the line's last character.
			Mac = result.substring(result.indexOf("HWaddr") + 6,
					result.length() - 1);
			result = Mac;
		}
		return result;
	}

	public static String getUrl(Context context, String channelId, String program,String contentType, String url, boolean isOffline) {
		// 出错时返回出错前已得到的最后一个地址
		String lastUrl = null;
		try {
			String temp = null;
			if (!url.contains("://"))
				temp = a.a(url, "YOUR_URL_SECRET", "DECODE");
			else
				temp = url;
 
			if (!isOffline) {
				if (temp.endsWith(".mp4")) {
					temp = temp.substring(0, temp.lastIndexOf("."))
							+ "/playlist.m3u8";
				}
			}

			if (TextUtils.isEmpty(temp))
				return "";

			lastUrl = temp;
			String timestamp = Tools.getDateCompleteStr(System
					.currentTimeMillis());
			String result = WasuSdk.getPlayUrlParams(context,
					temp, d.c, timestamp);
			lastUrl = result;
			URL host = new URL(result);

			String uri = temp.substring(temp.indexOf(host.getHost())
					+ host.getHost().length());

			// sign = MD5(getId(MD5(host)) + stamp + uri), so getId is queried with the hashed host
			// name.
			String sign = Tools.MD5(getId(context,
					Tools.MD5(host.getHost())) + timestamp + uri);

			// The host h becomes "h/<stamp>/<sign>", placing the timestamp and signature in front
			// of the path.
			lastUrl = result.replace(
					host.getHost(),
					host.getHost() + "/" + timestamp + "/"
							+ sign);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return lastUrl;
	}

	/**
	 * 判断是否更新skey
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isUpdateKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences("wasu_config",
				context.MODE_PRIVATE);
		long currentLong = sp.getLong("time", 0);
		Date date = new Date();
		// Integer division counts whole days, so the result is true only after at least 48 hours.
		// It is also true when no time was ever saved, because the default 0 is used.
		long times = (date.getTime() - currentLong) / (1000 * 60 * 60 * 24);
		if (times > 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保存skey
	 * 
	 * @param user
	 */
	public static void saveKey(Context context, String user) {
		SharedPreferences sp = context.getSharedPreferences("wasu_config",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The time is stored alongside the key so that isUpdateKey measures age from this save.
		// commit writes synchronously.
		editor.putString("skey", user);
		editor.putLong("time", new Date().getTime());
		editor.commit();
	}

	public static String uniqueDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice = "";
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String IMEI = tm.getDeviceId();
		String simSerial = tm.getSimSerialNumber();
		String IMSI = tm.getSubscriberId();
		if (IMEI != null && Tools.isValidImei(IMEI))
			tmDevice = IMEI;

		String tmSerial = tmDevice;
		// The SIM serial takes precedence when it passes the 15-character check. Otherwise the
		// IMEI is used, or "" if neither passes.
		if (simSerial != null && Tools.isValidImei(simSerial))
			tmSerial = simSerial;

		// androidId is replaced by tmSerial when it is null or this known-bad constant.
		if ("9774d56d682e549c".equals(androidId) || androidId == null)
			androidId = tmSerial;
		// A null IMSI is concatenated as the text "null".
		return androidId + "," + IMSI;
	}
}
