package luckydog.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the LuckyDog reward backend (the maker's server), for runs and tests on this
 * machine. A plain HTTP+JSON server on the JDK's com.sun.net.httpserver that keeps each user's
 * coins, cash, daily counts, pending slot tickets, redeem records and feedback in memory and
 * computes every answer from the request and the reward tables below.
 *
 * Each request is a POST of a JSON object (raw bytes for a feedback image) to one of the paths
 * below, with the headers X-Api-Key, X-Api-Secret and X-User-Id; the answer is
 * {"code":0,"data":...} or {"code":N,"msg":...} with the error codes below.
 */
public class LuckyDogServer {

    public static final int DEFAULT_PORT = 8765;
    public static final int ERROR_BAD_REQUEST = 10001;
    public static final int ERROR_NO_KEY = 10003;
    /** Nothing to pay from: a balance too small, or a slot ticket already drawn. */
    public static final int ERROR_NOT_ENOUGH = 10010;
    public static final int ERROR_LIMIT = 10014;

    /** Coins for one unit of cash. */
    static final int COINS_PER_UNIT = 100;
    static final String SYMBOL = "¥";
    /** Event (claim) reward table: index = reward type, {event id, coins}. */
    static final int[][] EVENTS = {{100, 10}, {101, 20}, {102, 30}, {103, 20}, {104, 50}, {105, 60}, {106, 70}, {107, 80}};
    static final int EVENT_DAILY_LIMIT = 20;
    /** Slot reward table: {coins, cash in cents, weight}. */
    static final int[][] SLOT_REWARDS = {{10, 0, 40}, {20, 0, 30}, {50, 0, 15}, {0, 10, 10}, {0, 50, 5}};
    static final int SLOT_DAILY_LIMIT = 5;
    static final int SLOT_MAX_WIN = 3;
    /** Goods: {id, type, coins, cash value in cents, daily limit}. */
    static final int[][] GOODS = {{172, 2, 30, 30, 1}, {173, 2, 100, 100, 1}, {174, 2, 500, 500, 1}, {201, 1, 1000, 1000, 1}};
    /** AB styles per slot scene; a user's style is picked by its id. */
    static final int[][] AB_SCENES = {{1, 2}, {1, 3}, {2, 4}};
    /** What closing the slot does (1 close, 2 close and open the detail); picked by the user's id. */
    static final int[] AB_CLOSE = {1, 2};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final HttpServer http;
    private int ticketIds, recordIds, feedbackIds;

    /** One user's state. */
    public static class Account {
        int coins;
        int cashCents;
        final Map<String, Integer> dayCounts = new HashMap<>();
        final Map<Integer, JsonObject> tickets = new HashMap<>();
        final List<JsonObject> records = new ArrayList<>();
        public final List<JsonObject> feedback = new ArrayList<>();
        public final Map<String, byte[]> images = new HashMap<>();
    }

    private LuckyDogServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on the given port (0 for any free one). */
    public static LuckyDogServer start(int port) throws IOException {
        LuckyDogServer server = new LuckyDogServer(port);
        server.http.start();
        return server;
    }

    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The state kept for a user, as the requests left it. */
    public synchronized Account getAccount(String userId) {
        return accounts.computeIfAbsent(userId, k -> new Account());
    }

    /** Errors the handlers raise; their code goes back to the client. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String key = ex.getRequestHeaders().getFirst("X-Api-Key");
            String secret = ex.getRequestHeaders().getFirst("X-Api-Secret");
            String user = ex.getRequestHeaders().getFirst("X-User-Id");
            if (isEmpty(key) || isEmpty(secret)) {
                throw new Refusal(ERROR_NO_KEY, "api key and secret required");
            }
            if (isEmpty(user)) {
                throw new Refusal(ERROR_BAD_REQUEST, "user id required");
            }
            byte[] body = readAll(ex.getRequestBody());
            JsonElement data;
            synchronized (this) {
                data = answer(ex.getRequestURI(), user, body, ex.getRequestHeaders().getFirst("X-File-Name"));
            }
            answer.addProperty("code", 0);
            answer.add("data", data);
        } catch (Refusal r) {
            answer.addProperty("code", r.code);
            answer.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", ERROR_BAD_REQUEST);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement answer(URI uri, String user, byte[] body, String fileName) throws Refusal {
        Account account = getAccount(user);
        String path = uri.getPath();
        JsonObject in = body.length > 0 && !path.equals("/feedback/image")
                ? new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/user/info":
                return credits(user, account);
            case "/currency": {
                JsonObject currency = new JsonObject();
                currency.addProperty("symbol", SYMBOL);
                currency.addProperty("code", "CNY");
                currency.addProperty("rate", COINS_PER_UNIT);
                return currency;
            }
            case "/goods":
                return goods(in.has("type") ? in.get("type").getAsInt() : 0);
            case "/exchange": {
                JsonObject exchange = new JsonObject();
                exchange.add("credits", credits(user, account));
                JsonArray list = new JsonArray();
                for (JsonElement item : goods(in.has("type") ? in.get("type").getAsInt() : 0)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("coin", item.getAsJsonObject().get("coin").getAsInt());
                    info.addProperty("rate", COINS_PER_UNIT);
                    list.add(info);
                }
                exchange.add("list", list);
                return exchange;
            }
            case "/event":
                return event();
            case "/raffle":
                return raffle(account, in.getAsJsonArray("eventIds"));
            case "/slot":
                return slot(account);
            case "/draw":
                return draw(account, in.get("id").getAsInt());
            case "/redeem":
                return redeem(account, in);
            case "/records": {
                JsonArray list = new JsonArray();
                account.records.forEach(list::add);
                return list;
            }
            case "/ab": {
                JsonObject strategies = new JsonObject();
                for (int scene = 0; scene < AB_SCENES.length; scene++) {
                    int[] styles = AB_SCENES[scene];
                    strategies.addProperty(String.valueOf(scene + 1), styles[Math.abs(user.hashCode() % styles.length)]);
                }
                JsonObject ab = new JsonObject();
                ab.add("strategies", strategies);
                ab.addProperty("close", AB_CLOSE[Math.abs(user.hashCode() % AB_CLOSE.length)]);
                return ab;
            }
            case "/feedback/image": {
                if (isEmpty(fileName) || body.length == 0) {
                    throw new Refusal(ERROR_BAD_REQUEST, "empty image");
                }
                String name = "img_" + (account.images.size() + 1) + "_" + fileName;
                account.images.put(name, body);
                JsonObject image = new JsonObject();
                image.addProperty("name", name);
                return image;
            }
            case "/feedback": {
                JsonArray images = in.has("images") ? in.getAsJsonArray("images") : new JsonArray();
                for (JsonElement name : images) {
                    if (!account.images.containsKey(name.getAsString())) {
                        throw new Refusal(ERROR_BAD_REQUEST, "unknown image " + name);
                    }
                }
                JsonObject stored = in.deepCopy();
                stored.addProperty("id", ++feedbackIds);
                account.feedback.add(stored);
                JsonObject result = new JsonObject();
                result.addProperty("id", feedbackIds);
                return result;
            }
            default:
                throw new Refusal(ERROR_BAD_REQUEST, "unknown path " + path);
        }
    }

    private JsonObject credits(String user, Account account) {
        JsonObject credits = new JsonObject();
        credits.addProperty("coin", account.coins);
        credits.addProperty("money", cash(account.cashCents));
        credits.addProperty("symbol", SYMBOL);
        credits.addProperty("serverTime", System.currentTimeMillis());
        credits.addProperty("nickname", "User" + user.substring(Math.max(0, user.length() - 4)));
        return credits;
    }

    private JsonArray goods(int type) {
        JsonArray list = new JsonArray();
        for (int[] item : GOODS) {
            if (type == 0 || item[1] == type) {
                JsonObject goods = new JsonObject();
                goods.addProperty("id", item[0]);
                goods.addProperty("type", item[1]);
                goods.addProperty("coin", item[2]);
                goods.addProperty("money", cash(item[3]));
                goods.addProperty("dailyLimit", item[4]);
                list.add(goods);
            }
        }
        return list;
    }

    private JsonObject event() {
        JsonArray options = new JsonArray();
        for (int[] event : EVENTS) {
            JsonObject option = new JsonObject();
            option.addProperty("id", event[0]);
            option.addProperty("amount", event[1]);
            options.add(option);
        }
        JsonObject event = new JsonObject();
        event.add("options", options);
        return event;
    }

    /** Pays each event's coins once, counting against its daily limit; answers the last reward. */
    private JsonObject raffle(Account account, JsonArray eventIds) throws Refusal {
        if (eventIds == null || eventIds.size() == 0) {
            throw new Refusal(ERROR_BAD_REQUEST, "no event id");
        }
        int[] paid = null;
        for (JsonElement id : eventIds) {
            int[] event = null;
            for (int[] e : EVENTS) {
                if (e[0] == id.getAsInt()) {
                    event = e;
                }
            }
            if (event == null) {
                throw new Refusal(ERROR_BAD_REQUEST, "unknown event " + id);
            }
            countToday(account, "event" + event[0], EVENT_DAILY_LIMIT);
            account.coins += event[1];
            paid = event;
        }
        JsonObject bean = ticket(account, new int[]{paid[1], 0, 1}, paid[0]);
        bean.addProperty("valid", false);
        return bean;
    }

    /** A slot ticket with its reward picked at random from the slot table, paid by /draw. */
    private JsonObject slot(Account account) {
        int total = 0;
        for (int[] reward : SLOT_REWARDS) {
            total += reward[2];
        }
        int pick = random.nextInt(total);
        int index = 0;
        while (pick >= SLOT_REWARDS[index][2]) {
            pick -= SLOT_REWARDS[index++][2];
        }
        JsonObject ticket = ticket(account, SLOT_REWARDS[index], index);
        account.tickets.put(ticket.get("id").getAsInt(), ticket);
        return ticket;
    }

    private JsonObject ticket(Account account, int[] reward, int rewardId) {
        boolean cash = reward[1] > 0;
        JsonObject prize = new JsonObject();
        prize.addProperty("rewardType", cash ? 4 : 5);
        prize.addProperty("currencyType", cash ? 4 : 5);
        prize.addProperty("displayAmount", cash ? cash(reward[1]) : String.valueOf(reward[0]));
        prize.addProperty("currencyText", cash ? SYMBOL : "");
        JsonObject bean = new JsonObject();
        bean.addProperty("id", ++ticketIds);
        bean.addProperty("slotId", 1);
        bean.addProperty("rewardId", rewardId);
        bean.addProperty("valid", true);
        JsonObject dragon = new JsonObject();
        dragon.addProperty("dailyLimit", SLOT_DAILY_LIMIT);
        bean.add("dragon", dragon);
        JsonObject slotInfo = new JsonObject();
        slotInfo.addProperty("typeId", 1);
        bean.add("slotInfo", slotInfo);
        JsonObject strategy = new JsonObject();
        strategy.addProperty("id", 1);
        strategy.addProperty("maxWin", SLOT_MAX_WIN);
        bean.add("rewardStrategy", strategy);
        bean.add("reward", prize);
        return bean;
    }

    private JsonObject draw(Account account, int ticketId) throws Refusal {
        JsonObject ticket = account.tickets.get(ticketId);
        if (ticket == null) {
            throw new Refusal(ERROR_NOT_ENOUGH, "no such slot ticket " + ticketId);
        }
        countToday(account, "slot", SLOT_DAILY_LIMIT);
        account.tickets.remove(ticketId);
        int[] reward = SLOT_REWARDS[ticket.get("rewardId").getAsInt()];
        account.coins += reward[0];
        account.cashCents += reward[1];
        JsonObject result = new JsonObject();
        result.addProperty("id", ticketId);
        result.add("reward", ticket.get("reward"));
        result.addProperty("coin", account.coins);
        result.addProperty("money", cash(account.cashCents));
        return result;
    }

    private JsonObject redeem(Account account, JsonObject body) throws Refusal {
        int itemId = body.has("itemId") ? body.get("itemId").getAsInt() : 0;
        int[] item = null;
        for (int[] goods : GOODS) {
            if (goods[0] == itemId) {
                item = goods;
            }
        }
        if (item == null) {
            throw new Refusal(ERROR_BAD_REQUEST, "unknown item " + itemId);
        }
        if (account.coins < item[2]) {
            throw new Refusal(ERROR_NOT_ENOUGH, "balance too small: " + account.coins + " < " + item[2]);
        }
        countToday(account, "redeem" + itemId, item[4]);
        account.coins -= item[2];
        JsonObject record = body.deepCopy();
        record.addProperty("id", ++recordIds);
        record.addProperty("coin", item[2]);
        record.addProperty("money", cash(item[3]));
        record.addProperty("time", System.currentTimeMillis());
        account.records.add(record);
        JsonObject response = new JsonObject();
        response.addProperty("id", recordIds);
        response.addProperty("itemId", itemId);
        response.addProperty("coin", account.coins);
        response.addProperty("status", 1);
        return response;
    }

    /** Counts one more today under the key, refusing past the limit. */
    private void countToday(Account account, String key, int limit) throws Refusal {
        Calendar now = Calendar.getInstance();
        String dayKey = key + "@" + now.get(Calendar.YEAR) + "-" + now.get(Calendar.DAY_OF_YEAR);
        int count = account.dayCounts.getOrDefault(dayKey, 0);
        if (count >= limit) {
            throw new Refusal(ERROR_LIMIT, key + ": daily limit " + limit + " reached");
        }
        account.dayCounts.put(dayKey, count + 1);
    }

    private static String cash(int cents) {
        return new BigDecimal(cents).movePointLeft(2).toPlainString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Runs the server on its default port (or the one given) until the process ends. */
    public static void main(String[] args) throws IOException {
        LuckyDogServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("LuckyDog stand-in server at " + server.getBaseUrl());
    }
}
