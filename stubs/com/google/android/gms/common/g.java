package com.google.android.gms.common;

/**
 * Stand-in for the Play Services class that MainActivity keeps referenced through ClassHelper;
 * Play Services is not rebuilt here, so the class is empty.
 */
public class g {
}
