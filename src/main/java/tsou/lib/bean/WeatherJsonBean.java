package tsou.lib.bean;

/**
 * The server's weather; weather0 is today's.
 */
public class WeatherJsonBean {
	private Weather weather0;

	public Weather getWeather0() {
		return weather0;
	}

	public static class Weather {
		/** The name of the raw resource that shows this weather. */
		private String logo;

		public String getLogo() {
			return logo;
		}
	}
}
