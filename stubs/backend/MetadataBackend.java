package backend;

import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the TV service's backend: the metadata delivery service
 * (metadata/delivery/GLOBAL/...). vod/nodes answers the navigation tree of stubs/data/nodes.json,
 * vod/editorials the on-demand titles of editorials.json, btv/services the channels of
 * services.json, and btv/programmes a schedule computed for the asked period from the daily plan
 * of each channel in schedule.json (in this machine's time zone). Every list honours the query's
 * filter (a JSON object: field: value, or field: {"$in": [...]}, {"$lt": n}, {"$gt": n}; a dotted
 * field walks into objects and lists), sort ([["field", 1 or -1]]), offset and limit.
 */
final class MetadataBackend {

    /** The most days one programmes call computes. */
    private static final int MAX_DAYS = 31;

    private final BackendServer server;

    MetadataBackend(BackendServer server) {
        this.server = server;
    }

    Reply answer(String call, Map<String, String> query) throws IOException {
        JsonObject filter = parse(query.get("filter"), new JsonObject()).getAsJsonObject();
        List<JsonObject> items;
        String key;
        switch (call) {
            case "vod/nodes":
                items = list(server.json("nodes.json"));
                key = "nodes";
                break;
            case "vod/editorials":
                items = list(server.json("editorials.json"));
                key = "editorials";
                break;
            case "btv/services":
                items = list(server.json("services.json"));
                key = "services";
                break;
            case "btv/programmes":
                items = programmes(filter);
                key = "programmes";
                break;
            default:
                return null;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (matches(item, filter)) {
                found.add(item);
            }
        }
        sort(found, parse(query.get("sort"), new JsonArray()));
        int offset = BackendServer.number(query.get("offset"), 0);
        int limit = BackendServer.number(query.get("limit"), 9999);
        List<JsonObject> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(key, page);
        answer.put("version", "1");
        answer.put("total_records", found.size());
        return Reply.json(answer);
    }

    private static JsonElement parse(String text, JsonElement absent) {
        return text == null || text.isEmpty() ? absent : JsonParser.parseString(text);
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : array.getAsJsonArray()) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    /** The values a dotted field reaches in an item, lists walked through; empty when it reaches none. */
    static List<JsonElement> values(JsonElement item, String field) {
        List<JsonElement> current = new ArrayList<>();
        current.add(item);
        for (String name : field.split("\\.")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement element : flatten(current)) {
                if (element.isJsonObject() && element.getAsJsonObject().has(name)) {
                    next.add(element.getAsJsonObject().get(name));
                }
            }
            current = next;
        }
        List<JsonElement> values = new ArrayList<>();
        for (JsonElement element : flatten(current)) {
            if (element.isJsonPrimitive()) {
                values.add(element);
            }
        }
        return values;
    }

    private static List<JsonElement> flatten(List<JsonElement> elements) {
        List<JsonElement> flat = new ArrayList<>();
        for (JsonElement element : elements) {
            if (element.isJsonArray()) {
                element.getAsJsonArray().forEach(flat::add);
            } else {
                flat.add(element);
            }
        }
        return flat;
    }

    static boolean matches(JsonObject item, JsonObject filter) {
        for (Map.Entry<String, JsonElement> condition : filter.entrySet()) {
            String field = condition.getKey();
            if (field.equals("locale")) {
                continue; // the language of the texts, not a condition on the rows
            }
            if (field.equals("voditem.nodeRefs")) {
                field = "technicals.products.voditems.nodeRefs"; // where an editorial holds its vod items
            }
            List<JsonElement> values = values(item, field);
            JsonElement wanted = condition.getValue();
            if (wanted.isJsonObject()) {
                for (Map.Entry<String, JsonElement> test : wanted.getAsJsonObject().entrySet()) {
                    if (!test(test.getKey(), test.getValue(), values)) {
                        return false;
                    }
                }
            } else if (!contains(values, wanted)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(String operator, JsonElement operand, List<JsonElement> values) {
        switch (operator) {
            case "$in":
                for (JsonElement one : operand.getAsJsonArray()) {
                    if (contains(values, one)) {
                        return true;
                    }
                }
                return false;
            case "$lt":
                return !values.isEmpty() && values.get(0).getAsDouble() < operand.getAsDouble();
            case "$gt":
                return !values.isEmpty() && values.get(0).getAsDouble() > operand.getAsDouble();
            default:
                return false;
        }
    }

    private static boolean contains(List<JsonElement> values, JsonElement wanted) {
        for (JsonElement value : values) {
            if (value.getAsString().equals(wanted.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by the keys in turn; List.sort is stable, so items equal on every key keep their order. */
    private static void sort(List<JsonObject> items, JsonElement sort) {
        Comparator<JsonObject> order = (a, b) -> 0;
        for (JsonElement key : sort.getAsJsonArray()) {
            JsonArray pair = key.getAsJsonArray();
            String field = pair.get(0).getAsString();
            int direction = pair.size() > 1 && pair.get(1).getAsInt() < 0 ? -1 : 1;
            order = order.thenComparing((a, b) -> direction * compare(first(a, field), first(b, field)));
        }
        items.sort(order);
    }

    private static String first(JsonObject item, String field) {
        List<JsonElement> values = values(item, field);
        return values.isEmpty() ? "" : values.get(0).getAsString();
    }

    private static int compare(String a, String b) {
        if (a.matches("-?\\d+(\\.\\d+)?") && b.matches("-?\\d+(\\.\\d+)?")) {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        }
        return a.compareToIgnoreCase(b);
    }

    /**
     * The programmes of the asked period: for every day it touches, each channel's daily plan
     * (entries "start" HH:mm, Title, Synopsis; each runs until the next one starts, the last until
     * the first of the next day). The days are those of "period.end" $gt .. "period.start" $lt
     * (epoch seconds), today when not given, at most MAX_DAYS; isCatchUp follows the channel's
     * catch-up support. The filter then picks the rows (serviceRef $in, the period, isCatchUp).
     */
    private List<JsonObject> programmes(JsonObject filter) throws IOException {
        ZoneId zone = ZoneId.systemDefault();
        long now = System.currentTimeMillis() / 1000L;
        long from = bound(filter, "period.end", "$gt", now);
        long to = Math.max(from, bound(filter, "period.start", "$lt", now));
        LocalDate firstDay = Instant.ofEpochSecond(from).atZone(zone).toLocalDate().minusDays(1);
        LocalDate lastDay = Instant.ofEpochSecond(to).atZone(zone).toLocalDate();
        if (firstDay.plusDays(MAX_DAYS).isBefore(lastDay)) {
            lastDay = firstDay.plusDays(MAX_DAYS);
        }
        JsonObject plans = server.json("schedule.json").getAsJsonObject();
        Map<String, Boolean> catchUp = new LinkedHashMap<>();
        for (JsonObject service : list(server.json("services.json"))) {
            catchUp.put(first(service, "editorial.id"), "true".equalsIgnoreCase(first(service, "technical.catchUpSupport")));
        }
        List<JsonObject> programmes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> plan : plans.entrySet()) {
            String channel = plan.getKey();
            JsonArray entries = plan.getValue().getAsJsonArray();
            for (LocalDate day = firstDay; !day.isAfter(lastDay); day = day.plusDays(1)) {
                for (int i = 0; i < entries.size(); i++) {
                    JsonObject entry = entries.get(i).getAsJsonObject();
                    boolean last = i == entries.size() - 1;
                    JsonObject next = entries.get(last ? 0 : i + 1).getAsJsonObject();
                    long start = epoch(day, entry, zone);
                    long end = epoch(last ? day.plusDays(1) : day, next, zone);
                    JsonObject period = new JsonObject();
                    period.addProperty("start", start);
                    period.addProperty("end", end);
                    period.addProperty("duration", end - start);
                    JsonObject programme = new JsonObject();
                    programme.addProperty("id", channel + "_" + start);
                    programme.addProperty("serviceRef", channel);
                    programme.addProperty("isCatchUp", catchUp.getOrDefault(channel, false));
                    programme.addProperty("Title", entry.get("Title").getAsString());
                    programme.addProperty("Synopsis", entry.get("Synopsis").getAsString());
                    programme.add("period", period);
                    programmes.add(programme);
                }
            }
        }
        return programmes;
    }

    private static long epoch(LocalDate day, JsonObject entry, ZoneId zone) {
        return day.atTime(LocalTime.parse(entry.get("start").getAsString())).atZone(zone).toEpochSecond();
    }

    private static long bound(JsonObject filter, String field, String operator, long absent) {
        JsonElement condition = filter.get(field);
        if (condition != null && condition.isJsonObject() && condition.getAsJsonObject().has(operator)) {
            return condition.getAsJsonObject().get(operator).getAsLong();
        }
        return absent;
    }
}
