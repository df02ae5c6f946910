package eldenor.caseras.manuales.helpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class JSONParser {
	/**
	 * Reads the body of a GET request to url as a JSON object; returns null when the request or
	 * the parse fails.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				// "\A" makes next() return the whole body as one token. An empty body throws,
				// which gives null.
				return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
