package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request (not rebuilt here): no ad server is reached, so it holds
 * nothing.
 */
public class AdRequest {

	public static class Builder {
		/**
		 * The device id is ignored here.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
