/*
 * Fetches a JSON index over HTTP and turns its categoryList array into a VodNewIndexBean of title
 * and listUrl pairs. Any network or parse failure escapes doCommand, and AbstractCommand passes it
 * to the callbacks as ex.
 */
package cn.cntv.command.index;

import cn.bririrel.beans.index.CategoryListBean;
import cn.bririrel.beans.index.VodNewIndexBean;
import cn.cntv.command.AbstractCommand;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a video index, {"categoryList":[{"title":..,"listUrl":..},..]}, into a VodNewIndexBean.
 */
public class VodNewIndexCommand extends AbstractCommand<VodNewIndexBean> {
	private String url;

	public VodNewIndexCommand(String url) {
		this.url = url;
	}

	@Override
	protected VodNewIndexBean doCommand() throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		String json;
		try {
			json = EntityUtils.toString(client.execute(new HttpGet(url))
					.getEntity(), HTTP.UTF_8);
		} finally {
			// Shutting the connection manager down in finally releases the connection whether the
			// request succeeded or threw.
			client.getConnectionManager().shutdown();
		}
		// A body without categoryList throws here, so callers never get a partial bean.
		JSONArray array = new JSONObject(json).getJSONArray("categoryList");
		VodNewIndexBean bean = new VodNewIndexBean();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// A missing title or listUrl gives a null field instead of failing, unlike a missing
			// categoryList.
			bean.getmCategoryListBeans().add(new CategoryListBean(
					obj.optString("title", null), obj.optString("listUrl", null)));
		}
		return bean;
	}
}
