package com.selverel.libs.ads;

import android.os.Build;

public class CpuInfo
{
	/**
	 * The device's primary ABI, for example "arm64-v8a".
	 */
	public static String getArchName()
	{
		return Build.SUPPORTED_ABIS[0];
	}

	/**
	 * The supported ABIs and the core count, for example "arm64-v8a,armeabi-v7a cores:8".
	 */
	public static String getCpuInfo()
	{
		return String.join(",", Build.SUPPORTED_ABIS) + " cores:" + Runtime.getRuntime().availableProcessors();
	}
}
