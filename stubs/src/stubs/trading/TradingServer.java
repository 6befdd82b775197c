package stubs.trading;

/*
 * Stand-in for the brokers' REST trading service (POST, JSON, http://<host>:6000/services/<name>)
 * that the app's restInterface/RX*Service interfaces call, and for the ACRA crash-report collector
 * at acra.crashreports.example:5984. Every host resolves to 127.0.0.1 through stubs/hosts
 * (-Djdk.net.hosts.file). State is seeded from a JSON data file (stubs/data.json), kept in memory
 * and changed by the requests; the file itself is never written.
 *
 * Replies use the app's envelope (dto/response/Response): {"successful", "response", "errorCode",
 * "errorDescription"}, with the payload named as in the app's dto classes. brokers, checkVersionCode
 * and login need no token; every other path needs header x-auth-token equal to a token issued by
 * login, else it answers errorCode AUTHORIZATION_EXCEPTION. Broker logos are served as PNG at
 * GET /logos/<brokerCode>.png.
 *
 * Data file: one JSON object with these members.
 *   appVersion        {latestVersionCode, descriptionFa, descriptionEn, updateLink}
 *   contractMultiplier  units per contract (profit = price difference * quantity * multiplier)
 *   brokers           [{code, name, enName, logoUrl, logoColor "#RRGGBB"}]
 *   users             [{brokerCode, username, password, customerId, customerTitle, tradeCode,
 *                       balance}]  (balance: the account's cash)
 *   commodityTypes    [{code, faTitle, enTitle}]           (market categories)
 *   worldPriceCategoryTypes [{name "coin"|"currency", faTitle, enTitle}]
 *   exchangeSymbols   [objects shaped like dto/response/ExchangeSymbol: isin, symbol, title,
 *                       commodityID, contractID, lowthreshhold/highthreshhold (text), bidPrice1..5,
 *                       bidVolume1..5, askPrice1..5, askVolume1..5, lastTradedPrice, ...]
 *   margins           {isin: {initialMargin, maintenanceMargin}}   per contract
 *   worldPrices       [objects shaped like dto/response/AllWorldPrice: code, title, enTitle, price,
 *                       changeValue, changePercent, minPrice, maxPrice, tradeDateTime
 *                       "yyyy-MM-dd HH:mm:ss"; plus type "COIN"|"CURRENCY" (dto/request/
 *                       WorldPriceType). A code may appear on several dates.]
 *   orders            [{orderId, brokerCode, username, isin, orderSide "BUY"|"SELL", orderState,
 *                       orderPrice, orderVolume, orderVolumeExecuted, orderDate "yyyy-MM-dd HH:mm:ss",
 *                       orderFullErrorCode?, orderParentId?}]
 *                       orderState: 1 open, 2 partly executed (still open), 3 executed,
 *                       4 cancelled, 5 rejected
 *   positions         [{brokerCode, username, isin, positionSide "BUY"|"SELL", quantity,
 *                       positionAveragePrice}]
 *   trades            [{brokerCode, username, isin, tradeSide, price, quantity, tradeDate}]
 *   statements        [{imeStatementID, brokerCode, username, type "IST1".."IST9", statementDate
 *                       "yyyy-MM-dd", statementTime "HH:mm:ss", description, debitor, creditor,
 *                       isin?, orderSide?}]
 *   messages          [{brokerCode, messageId, sender, receiver (0: every customer of the broker,
 *                       else a customerId), receiverName, messageType, messageTime, messageText}]
 *
 * Filters: orderType null or CROSS means every side; startDate/endDate ("yyyy-MM-dd", inclusive,
 * empty means open-ended) apply to the record's date, except for openOnly order requests, which
 * list every order still open; paging is 1-based (pageIndex, pageSize) when supportPaging is set,
 * newest first.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

public final class TradingServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
	private static final DateTimeFormatter TIME_12 = DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US);
	private static final String AUTH = "AUTHORIZATION_EXCEPTION";

	private final JsonObject data;
	private final BiConsumer<String, String> ordersChanged;
	private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
	private final List<String> crashReports = Collections.synchronizedList(new ArrayList<>());
	private final List<JsonObject> contactMessages = Collections.synchronizedList(new ArrayList<>());
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private HttpServer http;
	private HttpServer crash;
	private volatile int latestVersionCode;
	private long nextOrderId;

	private TradingServer(JsonObject data, BiConsumer<String, String> ordersChanged) {
		this.data = data;
		this.ordersChanged = ordersChanged;
		latestVersionCode = data.getAsJsonObject("appVersion").get("latestVersionCode").getAsInt();
		nextOrderId = 100000;
		for (JsonObject o : rows("orders"))
			nextOrderId = Math.max(nextOrderId, o.get("orderId").getAsLong());
		nextOrderId++;
	}

	public static TradingServer start(int port, int crashPort, Path dataFile, BiConsumer<String, String> ordersChanged) {
		try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			TradingServer server = new TradingServer(new JsonParser().parse(reader).getAsJsonObject(), ordersChanged);
			// Binds where the app's service host resolves (stubs/hosts).
			InetAddress loopback = InetAddress.getByName("www1.brokerage.example");
			server.http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
			server.http.createContext("/services/", server::handleService);
			server.http.createContext("/logos/", server::handleLogo);
			server.http.setExecutor(server.pool);
			server.crash = HttpServer.create(new InetSocketAddress(loopback, crashPort), 0);
			server.crash.createContext("/", server::handleCrash);
			server.crash.setExecutor(server.pool);
			server.http.start();
			server.crash.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Puts the data back as the data file has it (each test starts from the same state). */
	public synchronized void reset(Path dataFile) {
		try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			JsonObject fresh = new JsonParser().parse(reader).getAsJsonObject();
			data.entrySet().clear();
			for (Map.Entry<String, JsonElement> e : fresh.entrySet())
				data.add(e.getKey(), e.getValue());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<String> crashReports() {
		synchronized (crashReports) {
			return new ArrayList<>(crashReports);
		}
	}

	public void dropSessions() {
		sessions.clear();
	}

	public void setLatestVersionCode(int code) {
		latestVersionCode = code;
	}

	public List<JsonObject> contactMessages() {
		synchronized (contactMessages) {
			return new ArrayList<>(contactMessages);
		}
	}

	// ---- HTTP plumbing ----

	private void handleService(HttpExchange exchange) throws IOException {
		try {
			String name = exchange.getRequestURI().getPath().substring("/services/".length());
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonElement parsed = body.trim().isEmpty() ? null : new JsonParser().parse(body);
			JsonObject req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
			JsonObject user = null;
			if (!name.equals("brokers") && !name.equals("checkVersionCode") && !name.equals("login")) {
				String token = exchange.getRequestHeaders().getFirst("x-auth-token");
				user = token == null ? null : sessions.get(token);
				if (user == null) {
					send(exchange, 200, "application/json; charset=utf-8", fail(AUTH, "Session expired, please log in again").toString());
					return;
				}
			}
			boolean[] changed = {false};
			JsonObject reply;
			synchronized (this) {
				reply = dispatch(name, user, req, changed);
			}
			if (reply == null) {
				send(exchange, 404, "text/plain; charset=utf-8", "no service " + name);
				return;
			}
			if (changed[0] && ordersChanged != null)
				ordersChanged.accept(str(user, "brokerCode"), str(user, "username"));
			send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
		}
	}

	private void handleLogo(HttpExchange exchange) throws IOException {
		String file = exchange.getRequestURI().getPath().substring("/logos/".length());
		JsonObject broker = file.endsWith(".png") ? find("brokers", "code", file.substring(0, file.length() - 4)) : null;
		if (broker == null) {
			send(exchange, 404, "text/plain; charset=utf-8", "no logo " + file);
			return;
		}
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.decode(str(broker, "logoColor")).getRGB();
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	private void handleCrash(HttpExchange exchange) throws IOException {
		crashReports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		send(exchange, 201, "application/json; charset=utf-8", "{\"ok\":true}");
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- services ----

	private JsonObject dispatch(String name, JsonObject user, JsonObject req, boolean[] changed) {
		switch (name) {
			case "brokers": return brokers();
			case "checkVersionCode": return checkVersionCode(req);
			case "login": return login(req);
			case "sendOrder": return sendOrder(user, req, changed);
			case "editOrder": return editOrder(user, req, changed);
			case "cancelOrder": return cancelOrder(user, req, changed);
			case "customerOrders": return customerOrders(user, req);
			case "customerOpenPositions": return customerOpenPositions(user, req);
			case "customerTrades": return customerTrades(user, req);
			case "statements": return statements(user, req);
			case "customerTodayState": return customerTodayState(user);
			case "customerState": return customerState(user);
			case "observerMessages": return observerMessages(user, req);
			case "contactUs": return contactUs(user, req);
			case "dateTime": return dateTime();
			case "exchangeSymbolsByCommodityType": return ok(object("exchangeSymbols", data.getAsJsonArray("exchangeSymbols")));
			case "exchangeSymbolCommodityTypes": return ok(object("types", data.getAsJsonArray("commodityTypes")));
			case "worldPriceCategoryTypes": return ok(object("types", data.getAsJsonArray("worldPriceCategoryTypes")));
			case "worldPriceByType": return worldPriceByType(req);
			default: return null;
		}
	}

	private JsonObject brokers() {
		JsonArray list = new JsonArray();
		for (JsonObject b : rows("brokers"))
			list.add(pick(b, "code", "name", "enName", "logoUrl"));
		return ok(list);
	}

	private JsonObject checkVersionCode(JsonObject req) {
		JsonObject version = data.getAsJsonObject("appVersion");
		JsonObject result = new JsonObject();
		boolean upToDate = num(req, "versionCode") >= latestVersionCode;
		result.addProperty("upToDate", upToDate);
		if (!upToDate) {
			result.add("descriptionFa", version.get("descriptionFa"));
			result.add("descriptionEn", version.get("descriptionEn"));
			result.add("updateLink", version.get("updateLink"));
		}
		return ok(result);
	}

	private JsonObject login(JsonObject req) {
		for (JsonObject u : rows("users")) {
			if (u.get("brokerCode").getAsString().equals(str(req, "brokerCode"))
					&& u.get("username").getAsString().equals(str(req, "username"))
					&& u.get("password").getAsString().equals(str(req, "password"))) {
				String token = UUID.randomUUID().toString().replace("-", "");
				sessions.put(token, u);
				JsonObject result = new JsonObject();
				result.addProperty("token", token);
				result.addProperty("lsToken", UUID.randomUUID().toString().replace("-", ""));
				result.add("customerTitle", u.get("customerTitle"));
				return ok(result);
			}
		}
		return fail("INVALID_CREDENTIALS", "Wrong username, password or broker");
	}

	private JsonObject sendOrder(JsonObject user, JsonObject req, boolean[] changed) {
		JsonObject symbol = find("exchangeSymbols", "isin", str(req, "isin"));
		if (symbol == null)
			return fail("INVALID_SYMBOL", "Unknown symbol " + str(req, "isin"));
		String side = str(req, "orderType");
		if (!"BUY".equals(side) && !"SELL".equals(side))
			return fail("INVALID_ORDER_SIDE", "An order must buy or sell, not " + side);
		String error = orderError(symbol, num(req, "price"), num(req, "volume"));
		if (error != null)
			return fail("INVALID_ORDER", error);
		JsonObject order = new JsonObject();
		order.addProperty("orderId", nextOrderId++);
		order.add("brokerCode", user.get("brokerCode"));
		order.add("username", user.get("username"));
		order.add("isin", symbol.get("isin"));
		order.addProperty("orderSide", side);
		order.addProperty("orderState", 1);
		order.addProperty("orderPrice", num(req, "price"));
		order.addProperty("orderVolume", num(req, "volume"));
		order.addProperty("orderVolumeExecuted", 0);
		order.addProperty("orderDate", LocalDateTime.now().format(STAMP));
		data.getAsJsonArray("orders").add(order);
		changed[0] = true;
		return ok(object("orderId", order.get("orderId")));
	}

	private JsonObject editOrder(JsonObject user, JsonObject req, boolean[] changed) {
		JsonObject order = openOrder(user, req);
		if (order == null)
			return fail("ORDER_NOT_FOUND", "No open order " + str(req, "orderId"));
		String error = orderError(find("exchangeSymbols", "isin", str(order, "isin")), num(req, "price"), num(req, "volume"));
		if (error != null)
			return fail("INVALID_ORDER", error);
		order.addProperty("orderPrice", num(req, "price"));
		order.addProperty("orderVolume", num(req, "volume"));
		changed[0] = true;
		return ok(object("orderId", order.get("orderId")));
	}

	private JsonObject cancelOrder(JsonObject user, JsonObject req, boolean[] changed) {
		JsonObject order = openOrder(user, req);
		if (order == null)
			return fail("ORDER_NOT_FOUND", "No open order " + str(req, "orderId"));
		order.addProperty("orderState", 4);
		changed[0] = true;
		return ok(object("orderId", order.get("orderId")));
	}

	private JsonObject customerOrders(JsonObject user, JsonObject req) {
		boolean openOnly = req.has("openOnly") && req.get("openOnly").getAsBoolean();
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : rows("orders")) {
			if (mine(o, user) && isinMatches(req, o) && sideMatches(req, str(o, "orderSide"))
					&& (openOnly ? isOpen(o) : inRange(req, str(o, "orderDate"))))
				found.add(o);
		}
		found.sort(Comparator.comparing((JsonObject o) -> str(o, "orderDate")).thenComparing(o -> o.get("orderId").getAsLong()).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject o : page(req, found)) {
			JsonObject symbol = find("exchangeSymbols", "isin", str(o, "isin"));
			JsonObject row = new JsonObject();
			row.addProperty("iMEOrderID", "98" + str(o, "orderId"));
			row.add("symbole", symbol.get("symbol"));
			row.add("symboleDescription", symbol.get("title"));
			row.add("customerTradeCode", user.get("tradeCode"));
			row.add("customerId", user.get("customerId"));
			row.add("customerTitle", user.get("customerTitle"));
			row.add("orderSide", o.get("orderSide"));
			row.add("orderState", o.get("orderState"));
			row.add("orderPrice", o.get("orderPrice"));
			row.addProperty("orderVolume", str(o, "orderVolume"));
			row.addProperty("orderVolumeExecuted", str(o, "orderVolumeExecuted"));
			row.add("orderDate", o.get("orderDate"));
			row.add("orderFullErrorCode", o.get("orderFullErrorCode"));
			row.add("orderParentId", o.get("orderParentId"));
			row.addProperty("orderId", str(o, "orderId"));
			row.add("symbolISIN", o.get("isin"));
			list.add(row);
		}
		JsonObject result = object("totalRecord", found.size());
		result.add("orderList", list);
		return ok(result);
	}

	private JsonObject customerOpenPositions(JsonObject user, JsonObject req) {
		JsonArray list = new JsonArray();
		for (JsonObject p : rows("positions")) {
			if (mine(p, user) && isinMatches(req, p) && sideMatches(req, str(p, "positionSide"))) {
				JsonObject row = new JsonObject();
				row.add("symbol", find("exchangeSymbols", "isin", str(p, "isin")).get("symbol"));
				row.add("quantity", p.get("quantity"));
				row.add("positionSide", p.get("positionSide"));
				row.addProperty("positionSideStr", sideFa(str(p, "positionSide")));
				row.addProperty("initialMargin", p.get("quantity").getAsLong() * margin(str(p, "isin"), "initialMargin"));
				list.add(row);
			}
		}
		return ok(object("customerOpenPositions", list));
	}

	private JsonObject customerTrades(JsonObject user, JsonObject req) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject t : rows("trades")) {
			if (mine(t, user) && isinMatches(req, t) && sideMatches(req, str(t, "tradeSide")) && inRange(req, str(t, "tradeDate")))
				found.add(t);
		}
		found.sort(Comparator.comparing((JsonObject t) -> str(t, "tradeDate")).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject t : page(req, found)) {
			JsonObject row = pick(t, "price", "quantity", "tradeDate", "tradeSide");
			row.add("symbol", find("exchangeSymbols", "isin", str(t, "isin")).get("symbol"));
			list.add(row);
		}
		JsonObject result = object("totalRecord", found.size());
		result.add("tradeList", list);
		return ok(result);
	}

	private JsonObject statements(JsonObject user, JsonObject req) {
		String type = str(req, "type");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject s : rows("statements")) {
			if (mine(s, user) && isinMatches(req, s) && (type == null || type.equals("IST10") || type.equals(str(s, "type")))
					&& inRange(req, str(s, "statementDate")))
				found.add(s);
		}
		found.sort(Comparator.comparing((JsonObject s) -> str(s, "statementDate") + " " + str(s, "statementTime")).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject s : page(req, found)) {
			JsonObject row = pick(s, "imeStatementID", "description", "orderSide", "debitor", "creditor");
			// As FinanceListAdapter reads them: a Jalali date ("1398/06/10") and a 12-hour time ("09:00:00 AM").
			row.addProperty("statementDate", jalali(str(s, "statementDate")));
			row.addProperty("statementTime", LocalTime.parse(str(s, "statementTime")).format(TIME_12));
			row.add("customerTitle", user.get("customerTitle"));
			JsonObject symbol = find("exchangeSymbols", "isin", str(s, "isin"));
			if (symbol != null) {
				row.add("symbolCode", symbol.get("symbol"));
				row.add("symbolDescription", symbol.get("title"));
			}
			list.add(row);
		}
		JsonObject result = object("totalRecord", found.size());
		result.add("statementList", list);
		return ok(result);
	}

	private JsonObject customerTodayState(JsonObject user) {
		JsonArray list = new JsonArray();
		double total = 0;
		for (JsonObject p : rows("positions")) {
			if (!mine(p, user))
				continue;
			JsonObject symbol = find("exchangeSymbols", "isin", str(p, "isin"));
			long quantity = p.get("quantity").getAsLong();
			double profit = profit(p);
			total += profit;
			JsonObject row = new JsonObject();
			row.add("contractCode", symbol.get("symbol"));
			row.addProperty("quantity", quantity);
			row.add("positionSide", p.get("positionSide"));
			row.addProperty("positionSideStr", sideFa(str(p, "positionSide")));
			row.add("title", symbol.get("title"));
			row.add("positionAveragePrice", p.get("positionAveragePrice"));
			row.addProperty("initMargin", (double) quantity * margin(str(p, "isin"), "initialMargin"));
			row.addProperty("maintenanceMargin", (double) quantity * margin(str(p, "isin"), "maintenanceMargin"));
			row.add("isin", p.get("isin"));
			row.addProperty("profit", profit);
			row.add("contractID", symbol.get("contractID"));
			row.addProperty("contractProfit", Math.round(profit * 100 / quantity) / 100.0);
			list.add(row);
		}
		JsonObject result = object("total", Math.round(total * 100) / 100.0);
		result.addProperty("totalRecord", list.size());
		result.add("customerStateList", list);
		return ok(result);
	}

	private JsonObject customerState(JsonObject user) {
		double balance = user.get("balance").getAsDouble();
		double initial = 0, maintenance = 0, profit = 0, blocked = 0;
		int positions = 0, openOrders = 0;
		for (JsonObject p : rows("positions")) {
			if (mine(p, user)) {
				positions++;
				initial += p.get("quantity").getAsLong() * margin(str(p, "isin"), "initialMargin");
				maintenance += p.get("quantity").getAsLong() * margin(str(p, "isin"), "maintenanceMargin");
				profit += profit(p);
			}
		}
		for (JsonObject o : rows("orders")) {
			if (mine(o, user) && isOpen(o)) {
				openOrders++;
				blocked += (o.get("orderVolume").getAsLong() - o.get("orderVolumeExecuted").getAsLong()) * margin(str(o, "isin"), "initialMargin");
			}
		}
		double equity = balance + profit;
		String state = positions == 0 ? "None" : equity >= initial ? "Normal" : equity >= maintenance ? "AtRisk" : "CallMargin";
		JsonObject info = new JsonObject();
		info.addProperty("balance", balance);
		info.addProperty("availableBalance", Math.round((equity - initial - blocked) * 100) / 100.0);
		info.addProperty("initialMargin", initial);
		info.addProperty("margin", maintenance);
		info.addProperty("customerOrderPosition", openOrders);
		info.addProperty("status", state.equals("None") ? "بدون موقعیت" : state.equals("Normal") ? "عادی"
				: state.equals("AtRisk") ? "در معرض خطر" : "کال مارجین");
		info.addProperty("customerState", state);
		JsonObject result = object("imeOnlineCustomerStateInfo", info);
		result.addProperty("totalRecord", 1);
		return ok(result);
	}

	private JsonObject observerMessages(JsonObject user, JsonObject req) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject m : rows("messages")) {
			long receiver = m.get("receiver").getAsLong();
			if (str(m, "brokerCode").equals(str(user, "brokerCode")) && (receiver == 0 || receiver == user.get("customerId").getAsLong()))
				found.add(m);
		}
		found.sort(Comparator.comparing((JsonObject m) -> str(m, "messageTime")).thenComparing(m -> m.get("messageId").getAsLong()).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject m : page(req, found))
			list.add(pick(m, "messageId", "sender", "receiver", "receiverName", "messageType", "messageTime", "messageText"));
		JsonObject result = object("observerMessages", list);
		result.addProperty("totalRecord", found.size());
		return ok(result);
	}

	private JsonObject contactUs(JsonObject user, JsonObject req) {
		JsonObject message = pick(req, "email", "subject", "text", "extraData");
		message.add("brokerCode", user.get("brokerCode"));
		message.add("username", user.get("username"));
		message.addProperty("receivedAt", LocalDateTime.now().format(STAMP));
		contactMessages.add(message);
		return ok(new JsonObject());
	}

	private JsonObject dateTime() {
		return ok(object("value", LocalDateTime.now().format(STAMP)));
	}

	/** For each code of the asked type, its latest price dated on or before the asked date. */
	private JsonObject worldPriceByType(JsonObject req) {
		String type = str(req, "type");
		String date = str(req, "date");
		Map<String, JsonObject> latest = new LinkedHashMap<>();
		for (JsonObject w : rows("worldPrices")) {
			String day = str(w, "tradeDateTime").substring(0, 10);
			if ((type == null || type.equals(str(w, "type"))) && (date == null || date.isEmpty() || day.compareTo(date) <= 0)) {
				JsonObject seen = latest.get(str(w, "code"));
				if (seen == null || str(seen, "tradeDateTime").compareTo(str(w, "tradeDateTime")) < 0)
					latest.put(str(w, "code"), w);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject w : latest.values())
			list.add(pick(w, "code", "title", "enTitle", "price", "changeValue", "changePercent", "minPrice", "maxPrice", "tradeDateTime"));
		return ok(list);
	}

	// ---- helpers ----

	private JsonObject openOrder(JsonObject user, JsonObject req) {
		for (JsonObject o : rows("orders")) {
			if (mine(o, user) && isOpen(o) && req.has("orderId") && o.get("orderId").getAsLong() == req.get("orderId").getAsLong())
				return o;
		}
		return null;
	}

	private static String orderError(JsonObject symbol, long price, long volume) {
		double low = Double.parseDouble(str(symbol, "lowthreshhold"));
		double high = Double.parseDouble(str(symbol, "highthreshhold"));
		if (price < low || price > high)
			return "Price " + price + " is outside the allowed range " + str(symbol, "lowthreshhold") + " to " + str(symbol, "highthreshhold");
		if (volume < 1)
			return "Volume must be at least 1";
		return null;
	}

	private double profit(JsonObject position) {
		double last = find("exchangeSymbols", "isin", str(position, "isin")).get("lastTradedPrice").getAsDouble();
		double average = position.get("positionAveragePrice").getAsDouble();
		double difference = "BUY".equals(str(position, "positionSide")) ? last - average : average - last;
		return Math.round(difference * position.get("quantity").getAsLong() * data.get("contractMultiplier").getAsLong() * 100) / 100.0;
	}

	private long margin(String isin, String kind) {
		return data.getAsJsonObject("margins").getAsJsonObject(isin).get(kind).getAsLong();
	}

	private static String sideFa(String side) {
		return "BUY".equals(side) ? "خرید" : "SELL".equals(side) ? "فروش" : side;
	}

	private static boolean isOpen(JsonObject order) {
		int state = order.get("orderState").getAsInt();
		return state == 1 || state == 2;
	}

	private static boolean mine(JsonObject row, JsonObject user) {
		return str(row, "brokerCode").equals(str(user, "brokerCode")) && str(row, "username").equals(str(user, "username"));
	}

	private static boolean isinMatches(JsonObject req, JsonObject row) {
		String isin = str(req, "isin");
		return isin == null || isin.isEmpty() || isin.equals(str(row, "isin"));
	}

	/** orderType null or CROSS means every side. */
	private static boolean sideMatches(JsonObject req, String side) {
		String type = str(req, "orderType");
		return type == null || type.equals("CROSS") || type.equalsIgnoreCase(side);
	}

	/** The Jalali form of a "yyyy-MM-dd" day. A formatter per call: requests run on several threads. */
	private static String jalali(String day) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", new ULocale("en@calendar=persian"));
		format.setTimeZone(TimeZone.GMT_ZONE);
		return format.format(new Date(LocalDate.parse(day).toEpochDay() * 86_400_000L));
	}

	/** Compares days, whether the app sends them padded ("2018-02-05") or not ("2018-2-5"). */
	private static boolean inRange(JsonObject req, String dateTime) {
		LocalDate day = LocalDate.parse(dateTime.substring(0, 10), DAY);
		String start = str(req, "startDate");
		String end = str(req, "endDate");
		return (start == null || start.isEmpty() || !day.isBefore(LocalDate.parse(start, DAY)))
				&& (end == null || end.isEmpty() || !day.isAfter(LocalDate.parse(end, DAY)));
	}

	private static List<JsonObject> page(JsonObject req, List<JsonObject> all) {
		if (!req.has("supportPaging") || !req.get("supportPaging").getAsBoolean())
			return all;
		int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : 10;
		int index = req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 1;
		int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private List<JsonObject> rows(String name) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(name))
			list.add(e.getAsJsonObject());
		return list;
	}

	private JsonObject find(String array, String key, String value) {
		for (JsonObject o : rows(array)) {
			if (value != null && value.equals(str(o, key)))
				return o;
		}
		return null;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static long num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject to = new JsonObject();
		for (String key : keys) {
			if (from.has(key))
				to.add(key, from.get(key));
		}
		return to;
	}

	private static JsonObject object(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	private static JsonObject object(String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		return o;
	}

	private static JsonObject object(String key, Number value) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		return o;
	}

	private static JsonObject ok(JsonElement response) {
		JsonObject envelope = new JsonObject();
		envelope.addProperty("successful", true);
		envelope.add("response", response);
		return envelope;
	}

	private static JsonObject fail(String code, String description) {
		JsonObject envelope = new JsonObject();
		envelope.addProperty("successful", false);
		envelope.addProperty("errorCode", code);
		envelope.addProperty("errorDescription", description);
		return envelope;
	}
}
