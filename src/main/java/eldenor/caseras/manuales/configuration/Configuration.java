/*
 * Holds app-wide settings: static constants for the analytics id, feed and service URLs, text and
 * shadow colours, and banner-visibility flags, plus two ad unit ids that can change at runtime and
 * live on one shared instance. Callers reach those ids through getInstance(), which creates the
 * instance on its first call and returns that same object on every later call; both ids stay null
 * until a setter runs.
 */
package eldenor.caseras.manuales.configuration;

public class Configuration {

    private static Configuration instance = null;
	public final static String idAnalitycs = "UA-00000000-0";
    public final static String rssNewsUrl = "http://makezine.com/feed/";
	public final static String urlAdmob = "http://203.0.113.10/admob/?id=";
	public final static String urlPlaylist = "http://203.0.113.10/youtube/xml/PLKv1ewwn09zuDTLliLQsj08SXUlTTopOs.xml";
	public final static String ourAppsUrl = "http://203.0.113.10/related/?id=18&callback=apps";

	/**
	 * Colours are #RRGGBB strings; VideoFragment passes the video-title pair to Color.parseColor,
	 * which throws on a malformed value.
	 */
	public final static String colorShadowTextTitleVideo = "#000000";
	public final static String colorTextTitleVideo = "#FFFFFF";
	public final static String colorShadowTextTitleList = "#000000";
	public final static String colorTextTitleList = "#FFFFFF";
	public final static String colorShadowTextMainTitleSplash = "#000000";
	public final static String colorTextMainTitleSplash = "#FFFFFF";
	public final static String colorShadowTextSecundaryTitleSplash = "#000000";
	public final static String colorTextSecundaryTitleSplash = "#FFFFFF";
	public final static String colorShadowTextTitleWait = "#000000";
	public final static String colorTextTitleWait = "#FFFFFF";

	public final static boolean bannerWaitViewVisible = true;
	public final static boolean bannerVideoViewVisible = true;
	public final static boolean bannerListViewVisible = true;

	/**
	 * Both fragments read intersticialId at the moment they create an interstitial, so a value set
	 * later reaches only ads built after that.
	 */
	public String bannerId;
	public String intersticialId;



	
	/**
	 * Protected rather than public, so code outside this package and its subclasses cannot build a
	 * second instance and must use getInstance().
	 */
	protected Configuration() {}
	
	public static Configuration getInstance() {
		if (instance == null) {
			instance = new Configuration();
		}
		return instance;
	}

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getIntersticialId() {
		return intersticialId;
	}

	public void setIntersticialId(String intersticialId) {
		this.intersticialId = intersticialId;
	}
	
	
}
