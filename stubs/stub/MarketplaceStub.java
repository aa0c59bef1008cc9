/*
 * Stand-in for the Bukalapak marketplace's REST API v1, which can't be had here.
 * A small HTTP server on this machine that answers the paths the api tasks call, computed
 * from its own state: the users, categories, attributes, products, negotiations and
 * transactions seeded from stubs/seed.json, and what the client creates, changes and deletes.
 */
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketplaceStub implements HttpHandler {
	private static String running;

	/** Starts the stand-in once, on a free port of this machine, and answers its API's base URL. */
	public static synchronized String start() throws IOException, JSONException {
		if (running == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), UTF_8));
			server.createContext("/", new MarketplaceStub(base, seed));
			server.start();
			running = base + "v1/";
		}
		return running;
	}

	private final String base;
	private final JSONObject users, categories, attributes, products;
	/** token to user id, image id to file name */
	private final JSONObject tokens = new JSONObject(), images = new JSONObject();
	private int lastID = 1000;
	private Matcher path;

	private MarketplaceStub(String base, JSONObject seed) throws JSONException {
		this.base = base;
		users = seed.getJSONObject("users");
		categories = seed.getJSONObject("categories");
		attributes = seed.getJSONObject("attributes");
		products = seed.getJSONObject("products");
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().replaceFirst("^/v1/", "");
			String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			String[] login = auth == null ? new String[] {"", ""}
					: new String(Base64.getUrlDecoder().decode(auth.replaceFirst("^Basic ", "")), UTF_8).split(":", 2);
			answer = answer(request, exchange.getRequestURI().getQuery(), body, login[0], login.length > 1 ? login[1] : "").toString();
		} catch (Exception e) {
			answer = "{\"status\":\"ERROR\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] out = answer.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private JSONObject answer(String request, String query, String body, String user, String secret) throws JSONException {
		if (request.equals("POST authenticate.json")) {
			for (Iterator<String> ids = users.keys(); ids.hasNext();) {
				String id = ids.next();
				JSONObject u = users.getJSONObject(id);
				if (u.getString("username").equals(user) && u.getString("password").equals(secret)) {
					String token = UUID.randomUUID().toString();
					tokens.put(token, id);
					return ok().put("user_id", id).put("token", token);
				}
			}
			return error("Username atau password salah");
		}
		if (!user.equals(tokens.optString(secret, null))) return error("Akses ditolak: token tidak sah");

		if (is(request, "GET users/info.json")) {
			JSONObject u = users.getJSONObject(user);
			return ok().put("user", new JSONObject().put("name", u.get("name")).put("email", u.get("email"))
					.put("phone", u.get("phone")).put("avatar", base + u.getString("avatar")).put("bank", u.get("bank")));
		}
		if (is(request, "GET categories.json")) return ok().put("categories", categories);
		if (is(request, "GET categories/(\\w+)/attributes.json")) {
			JSONObject a = attributes.optJSONObject(path.group(1));
			return a == null ? error("Kategori tidak ditemukan") : ok().put("attributes", a);
		}
		if (is(request, "POST images.json")) {
			Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]+)\"").matcher(body);
			if (!file.find()) return error("Gambar tidak ada");
			String id = newID();
			images.put(id, file.group(1) + ".jpg");
			return ok().put("id", id);
		}
		if (is(request, "POST products.json")) {
			JSONObject data = new JSONObject(body), p = data.getJSONObject("product");
			if (categoryPath(categories, p.getString("category_id"), new ArrayList<String>()) == null) return error("Kategori tidak ditemukan");
			String id = newID();
			products.put(id, p.put("seller_id", user).put("for_sale", true).put("images", data.optString("images")));
			return ok().put("id", id);
		}
		if (is(request, "GET products/mylapak.json")) {
			boolean forSale = !"not_for_sale_only=1".equals(query);
			JSONArray list = new JSONArray();
			for (Iterator<String> ids = products.keys(); ids.hasNext();) {
				String id = ids.next();
				JSONObject p = products.getJSONObject(id);
				if (p.getString("seller_id").equals(user) && p.getBoolean("for_sale") == forSale) list.put(product(id, false));
			}
			return ok().put("products", list);
		}
		if (is(request, "GET products/(\\w+)\\.json")) {
			return products.has(path.group(1)) ? ok().put("product", product(path.group(1), true)) : notFound();
		}
		if (is(request, "(PUT|DELETE) products/(\\w+)(/sold|/relist)?\\.json")) {
			String id = path.group(2);
			JSONObject p = products.optJSONObject(id);
			if (p == null || !p.getString("seller_id").equals(user)) return notFound();
			if (path.group(1).equals("DELETE")) {
				products.remove(id);
				return ok().put("id", id);
			}
			if (path.group(3) != null) {
				p.put("for_sale", path.group(3).equals("/relist"));
				return ok().put("product_id", id);
			}
			JSONObject data = new JSONObject(body), changes = data.getJSONObject("product");
			for (Iterator<String> keys = changes.keys(); keys.hasNext();) {
				String key = keys.next();
				p.put(key, changes.get(key));
			}
			List<String> carried = ids(p.getString("images"));
			for (String image : ids(data.optString("new_images"))) {
				if (!carried.contains(image)) carried.add(image);
			}
			carried.removeAll(ids(data.optString("removed_images")));
			p.put("images", String.join(",", carried));
			return ok().put("product", product(id, true));
		}
		return error("Tidak ada: " + request);
	}

	/** the product as the api tasks read it: products/{id}.json reads one, the lists the others */
	private JSONObject product(String id, boolean one) throws JSONException {
		JSONObject p = products.getJSONObject(id);
		List<String> categoryStructure = categoryPath(categories, p.getString("category_id"), new ArrayList<String>());
		JSONArray urls = new JSONArray();
		for (String image : ids(p.getString("images"))) {
			urls.put(base + "images/" + image + "/large/" + images.optString(image, "image.jpg"));
		}
		JSONObject result = new JSONObject().put("id", id).put("name", p.get("name"))
				.put("category", categoryStructure.get(categoryStructure.size() - 1)).put("category_id", p.get("category_id"))
				.put("category_structure", new JSONArray(categoryStructure)).put("stock", p.get("stock"))
				.put("city", users.getJSONObject(p.getString("seller_id")).get("city")).put("price", p.get("price"))
				.put("images", urls).put("url", base + "p/" + id).put("desc", p.get("description_bb"))
				.put("condition", p.getBoolean("new") ? "new" : one ? "used" : "bekas").put("nego", p.get("negotiable"))
				.put("seller_name", users.getJSONObject(p.getString("seller_id")).get("name"))
				.put("specs", p.get("product_detail_attributes"));
		return one ? result.put("payment_ready", p.getBoolean("for_sale")) : result;
	}

	/** the names from the top of the tree down to the category with this id, or null */
	private static List<String> categoryPath(JSONObject node, String id, List<String> path) throws JSONException {
		for (Iterator<String> keys = node.keys(); keys.hasNext();) {
			String key = keys.next();
			path.add(key);
			JSONObject child = node.optJSONObject(key);
			if (child == null ? node.getString(key).equals(id) : categoryPath(child, id, path) != null) return path;
			path.remove(path.size() - 1);
		}
		return null;
	}

	private boolean is(String request, String pattern) {
		path = Pattern.compile(pattern).matcher(request);
		return path.matches();
	}

	private String newID() {
		return String.valueOf(++lastID);
	}

	private static List<String> ids(String commaSeparated) {
		List<String> result = new ArrayList<String>();
		for (String id : commaSeparated.split(",")) {
			if (!id.trim().isEmpty()) result.add(id.trim());
		}
		return result;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("status", "OK");
	}

	private static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("status", "ERROR").put("message", message);
	}

	private static JSONObject notFound() throws JSONException {
		return new JSONObject().put("error", "404 Product not found");
	}
}
