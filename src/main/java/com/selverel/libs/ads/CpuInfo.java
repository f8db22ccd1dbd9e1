/*
 * Reads CPU details from Build constants and the runtime; nothing is cached, so each call reads
 * them afresh.
 */
package com.selverel.libs.ads;

import android.os.Build;
import android.text.TextUtils;

public class CpuInfo
{
	/**
	 * The device's primary ABI, for example "arm64-v8a".
	 */
	public static String getArchName()
	{
		return Build.CPU_ABI;
	}

	/**
	 * The supported ABIs and the core count, for example "arm64-v8a,armeabi-v7a cores:8".
	 */
	public static String getCpuInfo()
	{
		// When the second ABI is empty only the primary one is listed, so the string never ends in
		// a stray comma.
		String abis = TextUtils.isEmpty(Build.CPU_ABI2) ? Build.CPU_ABI
				: TextUtils.join(",", new String[] { Build.CPU_ABI, Build.CPU_ABI2 });
		return abis + " cores:" + Runtime.getRuntime().availableProcessors();
	}
}
