/*
 * Stand-in for the app's content server, written from the app's callers (dataop/netop/*NetImpl, InitNetAllData,
 * NetAppBaseInfo, service/PushMessageService_1467, template/ModuleCommentActivity; see spec/server.md), not from
 * any real server. It serves the sample content of contentserver/content.json under the path of the serverUrl that
 * SysConfig.xml gives. Every answer is built from that content plus this server's state: the comments posted through
 * voteappcomment and the versions that raiseVersion / raiseAppVersion raise.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer implements HttpHandler {
	private final HttpServer server;
	private final String path;
	private final JSONObject data;
	private final Map<String, JSONObject> modules = new HashMap<String, JSONObject>();
	// Y_X_ID / Y_Z_ID -> item, and item id -> its module
	private final Map<String, JSONObject> items = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> itemModule = new HashMap<String, JSONObject>();
	// module ids and item ids -> current version
	private final Map<String, String> versions = new HashMap<String, String>();
	private final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
	private String appVersion;

	/** Listens on serverUrl's host and port and answers under its path, e.g. "http://localhost:18467/mobile/". */
	public static ContentServer start(String serverUrl) {
		try {
			URL url = new URL(serverUrl);
			int port = url.getPort() == -1 ? 80 : url.getPort();
			ContentServer cs = new ContentServer(HttpServer.create(new InetSocketAddress(url.getHost(), port), 0), url.getPath());
			cs.server.start();
			return cs;
		} catch (Exception e) {
			throw new IllegalStateException("content server not started: " + serverUrl, e);
		}
	}

	private ContentServer(HttpServer server, String path) throws IOException, JSONException {
		this.server = server;
		this.path = path;
		data = new JSONObject(new String(read("content.json"), "UTF-8"));
		appVersion = data.getString("version");
		JSONArray list = data.getJSONArray("modules");
		for (int i = 0; i < list.length(); i++) {
			JSONObject m = list.getJSONObject(i);
			modules.put(m.getString("ID"), m);
			versions.put(m.getString("ID"), m.getString("version"));
			JSONArray ys = m.optJSONArray("items");
			for (int j = 0; ys != null && j < ys.length(); j++) {
				JSONObject y = ys.getJSONObject(j);
				items.put(y.getString("id"), y);
				itemModule.put(y.getString("id"), m);
				versions.put(y.getString("id"), y.getString("version"));
			}
			JSONArray cs = m.optJSONArray("comments");
			if (cs != null) {
				List<JSONObject> stored = new ArrayList<JSONObject>();
				for (int j = 0; j < cs.length(); j++)
					stored.add(cs.getJSONObject(j));
				comments.put(m.getString("ID"), stored);
			}
		}
		server.createContext(path, this);
	}

	public void stop() {
		server.stop(0);
	}

	/** Raises the version of a module id, Y_X_ID or Y_Z_ID wherever that version is answered. */
	public synchronized void raiseVersion(String id) {
		versions.put(id, String.valueOf(Integer.parseInt(versions.get(id)) + 1));
	}

	/** A module's sample content, for editing before the app asks: every endpoint answers from it. */
	public synchronized JSONObject module(String id) {
		return modules.get(id);
	}

	/** Raises sys.version (getappalldata) = getappmoduleupdate's version. */
	public synchronized void raiseAppVersion() {
		appVersion = String.valueOf(Integer.parseInt(appVersion) + 1);
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		byte[] body;
		String contentType = "application/json; charset=utf-8";
		try {
			String endpoint = ex.getRequestURI().getPath().substring(path.length());
			Map<String, String> q = new HashMap<String, String>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			Object answer = answer(endpoint, q);
			if (answer instanceof byte[]) {
				body = (byte[]) answer;
				contentType = "image/png";
			} else
				body = answer == null ? null : answer.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", contentType);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	// a JSONObject, PNG bytes, or null for 404
	private Object answer(String endpoint, Map<String, String> q) throws IOException, JSONException {
		boolean app = data.getString("appId").equals(q.get("appId"));
		if (endpoint.equals("getimage"))
			return read(q.get("imageId") + ".png");
		if (endpoint.equals("applicationicon"))
			return app ? read(data.getString("appIcon") + ".png") : null;
		if (endpoint.equals("applicationtopicon"))
			return app ? read(data.getString("appTopIcon") + ".png") : null;
		if (endpoint.equals("applicationname"))
			return app ? new JSONObject().put("appId", data.getString("appId")).put("appName", data.getString("appName"))
					.put("msg", "success") : null;
		if (endpoint.equals("getappalldata"))
			return app ? allData() : null;
		if (endpoint.equals("getappmoduleupdate"))
			return app ? new JSONObject().put("msg", "success").put("version", appVersion) : new JSONObject().put("msg", "fail");
		if (endpoint.equals("getmoduleupdate")) {
			String v = versions.get(q.get("relationId"));
			return v != null ? new JSONObject().put("msg", "success").put("version", v) : new JSONObject().put("msg", "fail");
		}
		if (endpoint.equals("getappmoduleyx") || endpoint.equals("getappmoduleyz")) {
			boolean yx = endpoint.equals("getappmoduleyx");
			String id = q.get(yx ? "yxId" : "yzId");
			JSONObject y = items.get(id);
			if (y == null || !itemModule.get(id).getString("TYPE").equals(yx ? "y_x" : "y_z"))
				return null;
			JSONObject r = new JSONObject();
			if (!yx)
				r.put("title", y.getString("title"));
			return r.put("content", y.getString("content")).put("imageList", images(y, "image_mongoId"))
					.put("version", versions.get(id));
		}
		String id = q.containsKey("appModuleId") ? q.get("appModuleId") : q.get("relationId");
		JSONObject m = modules.get(id);
		if (m == null)
			return null;
		String type = m.getString("TYPE");
		String version = versions.get(id);
		if (endpoint.equals("getappylist") && type.startsWith("y_")) {
			JSONArray list = yList(m);
			for (int i = 0; i < list.length(); i++)
				list.getJSONObject(i).put("PARENT_ID", "0");
			return new JSONObject().put("appList", "0".equals(q.get("parentId")) ? list : new JSONArray())
					.put("version", version);
		}
		if (endpoint.equals("getappmodulex") && type.equals("x"))
			return new JSONObject().put("content", m.getString("content")).put("imageList", images(m, "image_mongoId"))
					.put("version", version);
		if (endpoint.equals("getapppartnerslist") && type.equals("partners")) {
			JSONArray list = new JSONArray();
			JSONArray ps = m.getJSONArray("partners");
			for (int i = 0; i < ps.length(); i++) {
				JSONObject p = ps.getJSONObject(i);
				list.put(new JSONObject().put("PARTNERS_CONTENT", p.getString("content"))
						.put("IMAGE_MONGOID", p.getString("image")).put("PARTNERS_ORDER", p.getString("order")));
			}
			return new JSONObject().put("partnersList", list).put("version", version);
		}
		if (endpoint.equals("modulerecruitment") && type.equals("recruitment")) {
			JSONArray list = posts(m);
			for (int i = 0; i < list.length(); i++)
				list.getJSONObject(i).put("RELATION_ID", id);
			return new JSONObject().put("appPostList", list.length() == 0 ? JSONObject.NULL : list).put("version", version);
		}
		if (endpoint.equals("location") && type.equals("location"))
			return new JSONObject().put("appModuleId", id).put("address", m.getString("address"))
					.put("appXX", m.getString("x")).put("appYY", m.getString("y")).put("version", version).put("msg", "success");
		if (endpoint.equals("contactus") && type.equals("contactus"))
			return new JSONObject().put("appCompanyAddress", m.getJSONArray("address"))
					.put("appCompanyTelephone", m.getJSONArray("telephone")).put("appCompanyWebsite", m.getString("website"))
					.put("appCompanyEmail", m.getString("email")).put("appContactPerson", m.getString("person"))
					.put("appFax", m.getString("fax")).put("version", version);
		if (endpoint.equals("getmodulevideo") && type.equals("video"))
			return new JSONObject().put("videoURL", m.getString("videoUrl")).put("version", version);
		if (endpoint.equals("getappcomment") && type.equals("comment")) {
			JSONArray list = new JSONArray();
			for (JSONObject c : comments.get(id))
				list.put(new JSONObject().put("ID", c.getString("id")).put("NICKNAME", c.getString("nickname"))
						.put("COMMENT", c.getString("comment")).put("REPLYNUM", c.getString("replies"))
						.put("TIME", c.getString("time")));
			return new JSONObject().put("commentList", list.length() == 0 ? JSONObject.NULL : list);
		}
		if (endpoint.equals("voteappcomment") && type.equals("comment")) {
			if (!app)
				return new JSONObject().put("msg", "fail");
			// the app encodes nickName and content twice: the query parse undid one, this undoes the other
			List<JSONObject> stored = comments.get(id);
			stored.add(0, new JSONObject().put("id", "c" + id + (stored.size() + 1))
					.put("nickname", URLDecoder.decode(q.get("nickName"), "UTF-8"))
					.put("comment", URLDecoder.decode(q.get("content"), "UTF-8")).put("replies", "0")
					.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return new JSONObject().put("msg", "success");
		}
		return null;
	}

	// getappalldata: every module with its lower-case version and its "data" in the keys InitNetAllData reads
	private JSONObject allData() throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < data.getJSONArray("modules").length(); i++) {
			JSONObject m = data.getJSONArray("modules").getJSONObject(i);
			JSONObject out = new JSONObject();
			for (String k : new String[] { "ID", "NAME", "TYPE", "TYPE2", "ICON", "MODULE_ICON_MONGOID", "MODULE_CODE", "MORDER" })
				out.put(k, m.getString(k));
			out.put("version", versions.get(m.getString("ID")));
			String type = m.getString("TYPE");
			Object d = JSONObject.NULL;
			if (type.equals("x"))
				d = new JSONObject().put("CONTENT", m.getString("content")).put("IMAGE_MONGOID", images(m, "IMAGE_MONGOID"));
			else if (type.startsWith("y_"))
				d = yList(m);
			else if (type.equals("recruitment"))
				d = posts(m);
			else if (type.equals("partners")) {
				JSONArray ps = new JSONArray();
				for (int j = 0; j < m.getJSONArray("partners").length(); j++) {
					JSONObject p = m.getJSONArray("partners").getJSONObject(j);
					ps.put(new JSONObject().put("CONTENT", p.getString("content")).put("IMAGE_MONGOID", p.getString("image"))
							.put("PORDER", p.getString("order")));
				}
				d = ps;
			} else if (type.equals("location"))
				d = new JSONObject().put("ADDRESS", m.getString("address")).put("XX", m.getString("x")).put("YY", m.getString("y"));
			else if (type.equals("contactus"))
				d = new JSONObject().put("ADDRESS", lines(m.getJSONArray("address"))).put("TELEPHONE", lines(m.getJSONArray("telephone")))
						.put("EMAIL", m.getString("email")).put("FAX", m.getString("fax")).put("PERSON", m.getString("person"))
						.put("WEBSITE", m.getString("website"));
			else if (type.equals("video"))
				d = new JSONObject().put("VIDEOURL", m.getString("videoUrl"));
			list.put(out.put("data", d));
		}
		return new JSONObject().put("modules", list).put("sys", new JSONObject().put("version", appVersion));
	}

	// Y list items; the id goes into Y_X_ID or Y_Z_ID by the module's TYPE, the other one is JSON null
	private JSONArray yList(JSONObject m) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray ys = m.getJSONArray("items");
		boolean yx = m.getString("TYPE").equals("y_x");
		for (int i = 0; i < ys.length(); i++) {
			JSONObject y = ys.getJSONObject(i);
			list.put(new JSONObject().put("CONTENT", y.getString("title")).put("PREVIEW_CONTENT", y.getString("preview"))
					.put("IMAGE_MONGOID", y.getString("image")).put("Y_X_ID", yx ? y.getString("id") : JSONObject.NULL)
					.put("Y_Z_ID", yx ? JSONObject.NULL : y.getString("id")));
		}
		return list;
	}

	private JSONArray posts(JSONObject m) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray ps = m.getJSONArray("posts");
		for (int i = 0; i < ps.length(); i++) {
			JSONObject p = ps.getJSONObject(i);
			list.put(new JSONObject().put("ID", p.getString("id")).put("POST_NAME", p.getString("name"))
					.put("POST_DESC", p.getString("desc")).put("POST_REQUIRE", p.getString("require")));
		}
		return list;
	}

	// [{key: imageId}, ...] from the "images" list
	private JSONArray images(JSONObject o, String key) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < o.getJSONArray("images").length(); i++)
			list.put(new JSONObject().put(key, o.getJSONArray("images").getString(i)));
		return list;
	}

	// as ModuleContactDetailNetImpl joins the arrays: each line followed by "\n"
	private String lines(JSONArray a) throws JSONException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.length(); i++)
			sb.append(a.getString(i)).append("\n");
		return sb.toString();
	}

	// a file of contentserver/ on the classpath, null when there is none
	private byte[] read(String name) throws IOException {
		InputStream in = ContentServer.class.getResourceAsStream(name);
		if (in == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
