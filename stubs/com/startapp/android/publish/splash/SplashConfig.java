package com.startapp.android.publish.splash;

/**
 * Stand-in for the StartApp ad SDK's splash settings (see com.startapp.android.publish.StartAppSDK):
 * no splash is drawn.
 */
public class SplashConfig {
	public enum Theme {
		GLOOMY
	}

	public enum Orientation {
		PORTRAIT
	}

	/**
	 * The theme is ignored here, as is the orientation below; the StartApp SplashConfig keeps
	 * both.
	 */
	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
