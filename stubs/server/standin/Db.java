// Stand-in server's memory: named tables of rows (string-keyed maps), with ids handed out in order.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Db {
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores a row under a new id, kept in its "id" column (and in idColumn when given). */
    public synchronized Map<String, Object> insert(String table, String idColumn, Map<String, ?> values) {
        Map<String, Object> row = new LinkedHashMap<>(values);
        String id = String.valueOf(nextId.getAndIncrement());
        row.put("id", id);
        if (idColumn != null) row.put(idColumn, id);
        table(table).add(row);
        return row;
    }

    public synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && String.valueOf(value).equals(String.valueOf(row.get(column)))) return row;
        }
        return null;
    }

    public synchronized boolean delete(String table, String column, Object value) {
        return table(table).removeIf(row -> String.valueOf(value).equals(String.valueOf(row.get(column))));
    }
}
