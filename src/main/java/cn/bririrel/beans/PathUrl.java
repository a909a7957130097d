/*
 * Parses a JSON table of title and url pairs into a list of PathUrl holders. Its fields are
 * private with no setters, so convertFromJsonObject is the only place they get values.
 */
package cn.bririrel.beans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PathUrl {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Reads {"data":[{"title":..,"url":..},..]}. Gives null when the text is no such table.
	 */
	public static List<PathUrl> convertFromJsonObject(String json) {
		try {
			JSONArray array = new JSONObject(json).getJSONArray("data");
			List<PathUrl> urls = new ArrayList<PathUrl>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				PathUrl pathUrl = new PathUrl();
				pathUrl.title = obj.getString("title");
				pathUrl.url = obj.getString("url");
				urls.add(pathUrl);
			}
			return urls;
		} catch (JSONException e) {
			// A missing key, a wrong type or malformed text all land here, so one bad entry
			// discards the whole list rather than returning the entries read so far.
			return null;
		}
	}
}
