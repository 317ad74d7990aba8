/*
 * Reads one value of the catalog server's settings.
 */
package unnamed;

public abstract class ConfigReader {
	/** The setting for key, or "" when the server gave none. */
	public static String read(AppConfig config, String key) {
		return config.remoteConfig.optString(key, "");
	}
}
