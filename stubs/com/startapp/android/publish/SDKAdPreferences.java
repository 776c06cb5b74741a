package com.startapp.android.publish;

/**
 * Stand-in for the StartApp ad SDK's targeting preferences (see StartAppSDK): nothing is targeted.
 */
public class SDKAdPreferences {
	public enum Gender {
		MALE
	}

	/**
	 * The gender argument is ignored here, while the StartApp SDK keeps it for ad targeting.
	 */
	public SDKAdPreferences setGender(Gender gender) {
		return this;
	}
}
