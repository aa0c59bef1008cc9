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
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketplaceStub implements HttpHandler {
	private static String running;
	/** While a test holds this, the stand-in answers nothing, as over a slow network. */
	public static final Object hold = new Object();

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
	private final JSONObject users, categories, attributes, products, negotiations, transactions;
	/** token to user id, image id to file name, conversation id to its two users' ids, message id to message */
	private final JSONObject tokens = new JSONObject(), images = new JSONObject(), inboxes = new JSONObject(), messages = new JSONObject();
	private int lastID = 1000;
	private Matcher path;

	private MarketplaceStub(String base, JSONObject seed) throws JSONException {
		this.base = base;
		users = seed.getJSONObject("users");
		categories = seed.getJSONObject("categories");
		attributes = seed.getJSONObject("attributes");
		products = seed.getJSONObject("products");
		negotiations = seed.getJSONObject("negotiations");
		transactions = seed.getJSONObject("transactions");
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		synchronized (hold) {}
		String answer;
		try {
			String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().replaceFirst("^/v1/", "");
			String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			String[] login = auth == null ? new String[] {"", ""}
					: new String(Base64.getDecoder().decode(auth.replaceFirst("^Basic ", "")), UTF_8).split(":", 2);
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
		if (is(request, "POST messages.json")) {
			JSONObject m = new JSONObject(body).getJSONObject("instant_message");
			String receiver = m.getString("receiver_id");
			if (!users.has(receiver) || receiver.equals(user)) return error("Penerima tidak ditemukan");
			String inbox = null;
			for (Iterator<String> ids = inboxes.keys(); ids.hasNext();) {
				String id = ids.next();
				if (inboxes.getString(id).equals(pair(user, receiver))) inbox = id;
			}
			if (inbox == null) inboxes.put(inbox = newID(), pair(user, receiver));
			String id = newID(), now = now();
			messages.put(id, m.put("_id", id).put("inbox_id", inbox).put("sender_id", user).put("read", false)
					.put("created_at", now).put("updated_at", now));
			return ok().put("id", id);
		}
		if (is(request, "GET messages.json")) {
			JSONArray inbox = new JSONArray();
			for (Iterator<String> ids = inboxes.keys(); ids.hasNext();) {
				String id = ids.next();
				List<String> two = ids(inboxes.getString(id));
				List<JSONObject> conversation = conversation(id);
				if (!two.contains(user) || conversation.isEmpty()) continue;
				String partner = two.get(0).equals(user) ? two.get(1) : two.get(0);
				inbox.put(new JSONObject().put("id", id).put("updated_at", conversation.get(conversation.size() - 1).get("updated_at"))
						.put("partner_id", partner).put("partner_name", users.getJSONObject(partner).get("name"))
						.put("user_id", user).put("user_name", users.getJSONObject(user).get("name")));
			}
			return ok().put("inbox", inbox);
		}
		if (is(request, "(GET|DELETE) messages/im/(\\w+)\\.json")) {
			JSONObject m = messages.optJSONObject(path.group(2));
			if (m == null || !ids(inboxes.getString(m.getString("inbox_id"))).contains(user)) return error("Pesan tidak ditemukan");
			if (path.group(1).equals("DELETE")) {
				messages.remove(path.group(2));
				return ok().put("id", path.group(2));
			}
			return ok().put("instant_message", message(m, user));
		}
		if (is(request, "(GET|DELETE) messages/(\\w+)\\.json")) {
			String inbox = path.group(2);
			if (!inboxes.has(inbox) || !ids(inboxes.getString(inbox)).contains(user)) return error("Percakapan tidak ditemukan");
			if (path.group(1).equals("DELETE")) {
				for (JSONObject m : conversation(inbox)) messages.remove(m.getString("_id"));
				inboxes.remove(inbox);
				return ok().put("id", inbox);
			}
			JSONArray list = new JSONArray();
			for (JSONObject m : conversation(inbox)) list.put(message(m, user));
			return ok().put("instant_messages", list);
		}
		if (is(request, "GET negotiations.json")) {
			JSONArray list = new JSONArray();
			for (Iterator<String> ids = negotiations.keys(); ids.hasNext();) {
				String id = ids.next();
				if (party(negotiations.getJSONObject(id), user)) list.put(negotiation(id));
			}
			return ok().put("negotiations", list);
		}
		if (is(request, "PUT negotiations/(\\w+)/(accept|reject)\\.json")) {
			JSONObject n = negotiations.optJSONObject(path.group(1));
			if (n == null || !n.getString("seller_id").equals(user)) return error("Nego tidak ditemukan");
			if (!n.getString("state").equals("waiting")) return error("Nego sudah tidak menunggu jawaban");
			n.put("state", path.group(2).equals("accept") ? "accepted" : "rejected");
			return ok().put("negotiation", negotiation(path.group(1)));
		}
		if (is(request, "GET transactions.json")) {
			int page = Integer.parseInt(parameter(query, "page", "1")), perPage = Integer.parseInt(parameter(query, "per_page", "10"));
			List<String> mine = new ArrayList<String>();
			for (Iterator<String> ids = transactions.keys(); ids.hasNext();) {
				String id = ids.next();
				if (party(transactions.getJSONObject(id), user)) mine.add(id);
			}
			JSONArray list = new JSONArray();
			for (int ii = (page - 1) * perPage; ii >= 0 && ii < Math.min(mine.size(), page * perPage); ii++) {
				list.put(transaction(mine.get(ii), user));
			}
			return ok().put("transactions", list);
		}
		if (is(request, "GET transactions/(\\w+)\\.json")) {
			JSONObject t = transactions.optJSONObject(path.group(1));
			return t == null || !party(t, user) ? error("Transaksi tidak ditemukan") : ok().put("transaction", transaction(path.group(1), user));
		}
		if (is(request, "POST transactions/confirm_shipping.json")) {
			JSONObject shipping = new JSONObject(body).getJSONObject("payment_shipping");
			String id = shipping.getString("transaction_id");
			JSONObject t = transactions.optJSONObject(id);
			if (t == null || !t.getString("seller_id").equals(user)) return error("Transaksi tidak ditemukan");
			if (!t.getString("state").equals("paid")) return error("Transaksi belum dibayar");
			t.put("state", "delivered").put("shipping_code", shipping.getString("shipping_code")).put("courier", shipping.optString("new_courier", null));
			return ok().put("id", id);
		}
		return error("Tidak ada: " + request);
	}

	/** the messages of a conversation, oldest first */
	private List<JSONObject> conversation(String inbox) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (Iterator<String> ids = messages.keys(); ids.hasNext();) {
			JSONObject m = messages.getJSONObject(ids.next());
			if (m.getString("inbox_id").equals(inbox)) result.add(m);
		}
		return result;
	}

	/** the message as ListConversation and GetMessage read it; the receiver's reading marks it read */
	private JSONObject message(JSONObject m, String reader) throws JSONException {
		String sender = m.getString("sender_id"), receiver = m.getString("receiver_id");
		JSONObject result = new JSONObject(m.toString())
				.put("sender_name", users.getJSONObject(sender).get("name")).put("receiver_name", users.getJSONObject(receiver).get("name"))
				.put("body", m.getString("body_bb").replaceAll("\\[[^\\]]*\\]", "")).put("attachment_id", "").put("product_id", "").put("removed", false);
		if (receiver.equals(reader)) m.put("read", true);
		return result;
	}

	private JSONObject negotiation(String id) throws JSONException {
		JSONObject n = negotiations.getJSONObject(id), p = products.optJSONObject(n.getString("product_id"));
		JSONObject result = new JSONObject().put("id", id).put("state", n.get("state")).put("quantity", n.get("quantity"))
				.put("nego_price", n.get("nego_price")).put("buyer", user(n.getString("buyer_id"))).put("seller", user(n.getString("seller_id")));
		if (p == null) return result;
		return result.put("normal_price", p.get("price"))
				.put("product", new JSONObject().put("name", p.get("name")).put("url", base + "p/" + n.getString("product_id")));
	}

	private JSONObject transaction(String id, String user) throws JSONException {
		JSONObject t = transactions.getJSONObject(id);
		boolean toShip = t.getString("state").equals("paid") && t.getString("seller_id").equals(user);
		return new JSONObject().put("id", id).put("transaction_id", t.get("transaction_id")).put("state", t.get("state"))
				.put("amount", t.getInt("amount")).put("shipping_fee", t.getInt("shipping_fee")).put("total_amount", t.getInt("amount") + t.getInt("shipping_fee"))
				.put("product", new JSONObject().put("name", t.get("product_name")).put("url", base + "p/" + t.getString("product_id")))
				.put("buyer", user(t.getString("buyer_id"))).put("seller", user(t.getString("seller_id")))
				.put("actions", toShip ? new JSONArray().put("confirm_shipping") : new JSONArray());
	}

	private JSONObject user(String id) throws JSONException {
		JSONObject u = users.getJSONObject(id);
		return new JSONObject().put("id", id).put("name", u.get("name")).put("username", u.get("username"));
	}

	/** whether the user is the buyer or the seller of a negotiation or transaction */
	private static boolean party(JSONObject deal, String user) throws JSONException {
		return deal.getString("buyer_id").equals(user) || deal.getString("seller_id").equals(user);
	}

	/** the two users of a conversation, in one order whoever writes first */
	private static String pair(String one, String other) {
		return one.compareTo(other) < 0 ? one + "," + other : other + "," + one;
	}

	private static String parameter(String query, String name, String fallback) {
		Matcher m = Pattern.compile("(^|&)" + name + "=(\\d+)").matcher(query == null ? "" : query);
		return m.find() ? m.group(2) : fallback;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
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
