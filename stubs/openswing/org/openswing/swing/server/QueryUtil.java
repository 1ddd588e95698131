/* Replacement of OpenSwing's QueryUtil, written for this project from its callers. */
package org.openswing.swing.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openswing.swing.customvo.java.CustomValueObject;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.FilterWhereClause;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.util.java.Attributes;

/**
 * JDBC helpers: run a SELECT into value objects (attribute -> select item, by the item's
 * expression or alias), with the grid's filters and sorting merged in; INSERT and UPDATE a value
 * object; a statement the database refuses comes back as an ErrorResponse. Nothing is committed here.
 */
public class QueryUtil {

    private static final Pattern CLAUSE_END = Pattern.compile(
            "\\b(GROUP\\s+BY|HAVING|WINDOW|ORDER\\s+BY|LIMIT|OFFSET|FETCH|FOR\\s+UPDATE|FOR\\s+SHARE|UNION|INTERSECT|EXCEPT)\\b");
    private static final Pattern TAIL = Pattern.compile("\\b(LIMIT|OFFSET|FETCH|FOR\\s+UPDATE|FOR\\s+SHARE)\\b");
    private static final HashSet<String> NOT_ALIAS = new HashSet<>(java.util.Arrays.asList(
            "END", "NULL", "TRUE", "FALSE", "ASC", "DESC", "NOT", "AND", "OR", "CASE", "WHEN", "THEN", "ELSE",
            "DISTINCT", "IS", "IN", "LIKE", "ILIKE", "BETWEEN", "SELECT", "AS", "ALL"));

    /** Grid query: all rows as a VOListResponse. */
    public static Response getQuery(Connection conn, String baseSQL, ArrayList values, Map attribute2dbField,
            Class valueObjectClass, String booleanTrueValue, String booleanFalseValue, GridParams gridParams,
            boolean logQuery) throws Exception {
        ArrayList<Object> binds = new ArrayList<>();
        if (values != null) {
            binds.addAll(values);
        }
        Map map = attribute2dbField == null ? new HashMap() : attribute2dbField;
        String sql = stripSemicolon(baseSQL);
        List<String[]> select = selectItems(sql);
        if (gridParams != null) {
            sql = addFilters(sql, select, map, gridParams.getFilteredColumns(), binds);
            sql = addSorting(sql, map, gridParams.getCurrentSortedColumns(), gridParams.getCurrentSortedVersusColumns());
        }
        // Every row is read here and moreRows is always false, since this stub ignores the block
        // size and the GridParams action and start position; OpenSwing's QueryUtil reads one block
        // of rows from the start position and reports whether more rows follow.
        ArrayList rows = read(conn, sql, binds, map, select, valueObjectClass, booleanTrueValue, booleanFalseValue, logQuery, 0);
        return new VOListResponse(rows, false, rows.size());
    }

    /** Form query: the first row as a VOResponse, or an ErrorResponse when there is none. */
    public static Response getQuery(Connection conn, String baseSQL, ArrayList values, Map attribute2dbField,
            Class valueObjectClass, String booleanTrueValue, String booleanFalseValue, boolean logQuery) throws Exception {
        ArrayList<Object> binds = new ArrayList<>();
        if (values != null) {
            binds.addAll(values);
        }
        String sql = stripSemicolon(baseSQL);
        Map map = attribute2dbField == null ? new HashMap() : attribute2dbField;
        ArrayList rows = read(conn, sql, binds, map, selectItems(sql), valueObjectClass, booleanTrueValue,
                booleanFalseValue, logQuery, 1);
        if (rows.isEmpty()) {
            return new ErrorResponse("No data found.");
        }
        return new VOResponse(rows.get(0));
    }

    /** INSERT INTO tableName(mapped columns) VALUES(attribute values). */
    public static Response insertTable(Connection conn, ValueObject vo, String tableName, Map attribute2dbField,
            String booleanTrueValue, String booleanFalseValue, boolean logQuery) throws Exception {
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        ArrayList<Object> binds = new ArrayList<>();
        for (Iterator it = attribute2dbField.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            cols.append(cols.length() == 0 ? "" : ",").append(e.getValue());
            marks.append(marks.length() == 0 ? "?" : ",?");
            binds.add(toDb(Attributes.get(vo, (String) e.getKey()), booleanTrueValue, booleanFalseValue));
        }
        String sql = "INSERT INTO " + tableName + "(" + cols + ") VALUES(" + marks + ")";
        try {
            execute(conn, sql, binds, logQuery);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        }
        return new VOResponse(vo);
    }

    /** UPDATE tableName SET mapped columns = new values WHERE key columns = old values. */
    public static Response updateTable(Connection conn, HashSet pkAttributes, ValueObject oldPersistentObject,
            ValueObject persistentObject, String tableName, Map attribute2dbField, String booleanTrueValue,
            String booleanFalseValue, boolean logQuery) throws Exception {
        StringBuilder set = new StringBuilder();
        StringBuilder where = new StringBuilder();
        ArrayList<Object> binds = new ArrayList<>();
        for (Iterator it = attribute2dbField.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            set.append(set.length() == 0 ? "" : ",").append(e.getValue()).append("=?");
            binds.add(toDb(Attributes.get(persistentObject, (String) e.getKey()), booleanTrueValue, booleanFalseValue));
        }
        ValueObject old = oldPersistentObject == null ? persistentObject : oldPersistentObject;
        for (Object pk : pkAttributes) {
            Object col = attribute2dbField.get(pk);
            Object v = toDb(Attributes.get(old, (String) pk), booleanTrueValue, booleanFalseValue);
            where.append(where.length() == 0 ? "" : " AND ").append(col == null ? pk : col);
            if (v == null) {
                where.append(" IS NULL");
            } else {
                where.append("=?");
                binds.add(v);
            }
        }
        String sql = "UPDATE " + tableName + " SET " + set + (where.length() == 0 ? "" : " WHERE " + where);
        int n;
        try {
            n = execute(conn, sql, binds, logQuery);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        }
        if (n == 0) {
            return new ErrorResponse("No record updated: the record was not found.");
        }
        return new VOResponse(persistentObject);
    }

    private static Object toDb(Object v, String t, String f) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? t : f;
        }
        if (v instanceof java.util.Date && !(v instanceof java.sql.Date) && !(v instanceof java.sql.Timestamp)
                && !(v instanceof java.sql.Time)) {
            return new java.sql.Timestamp(((java.util.Date) v).getTime());
        }
        return v;
    }

    private static void bind(PreparedStatement ps, List<Object> binds) throws Exception {
        for (int i = 0; i < binds.size(); i++) {
            Object v = toDb(binds.get(i), "Y", "N");
            if (v == null) {
                ps.setNull(i + 1, Types.NULL);
            } else {
                ps.setObject(i + 1, v);
            }
        }
    }

    private static int execute(Connection conn, String sql, List<Object> binds, boolean logQuery) throws Exception {
        if (logQuery) {
            System.out.println(sql + " " + binds);
        }
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            bind(ps, binds);
            return ps.executeUpdate();
        }
    }

    private static ArrayList read(Connection conn, String sql, List<Object> binds, Map map, List<String[]> select,
            Class voClass, String t, String f, boolean logQuery, int maxRows) throws Exception {
        if (logQuery) {
            System.out.println(sql + " " + binds);
        }
        ArrayList rows = new ArrayList();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            bind(ps, binds);
            if (maxRows > 0) {
                ps.setMaxRows(maxRows);
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                ColumnMapping idx = columnIndexes(md, map, select, voClass);
                while (rs.next()) {
                    Object vo = Attributes.newInstance(voClass);
                    for (int i = 0; i < idx.attrs.size(); i++) {
                        Attributes.set(vo, idx.attrs.get(i), rs.getObject(idx.cols.get(i)), t, f);
                    }
                    rows.add(vo);
                }
            }
        }
        return rows;
    }

    private static final class ColumnMapping {
        final ArrayList<String> attrs = new ArrayList<>();
        final ArrayList<Integer> cols = new ArrayList<>();
    }

    /** Finds, for every mapped attribute, the result column holding it. */
    private static ColumnMapping columnIndexes(ResultSetMetaData md, Map map, List<String[]> select, Class voClass)
            throws Exception {
        ColumnMapping out = new ColumnMapping();
        int n = md.getColumnCount();
        if (map.isEmpty() && CustomValueObject.class.isAssignableFrom(voClass)) {
            HashMap<String, Integer> seen = new HashMap<>();
            for (int i = 1; i <= n; i++) {
                String label = md.getColumnLabel(i);
                int k = seen.merge(label, 1, Integer::sum);
                out.attrs.add(k == 1 ? label : label + "_" + k);
                out.cols.add(i);
            }
            return out;
        }
        boolean positional = select.size() == n;
        for (String[] item : select) {
            if (item[0].equals("*") || item[0].endsWith(".*")) {
                positional = false;
            }
        }
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String field = norm((String) e.getValue());
            int col = -1;
            if (positional) {
                for (int i = 0; i < select.size() && col < 0; i++) {
                    if (norm(select.get(i)[0]).equals(field)) col = i + 1;
                }
                for (int i = 0; i < select.size() && col < 0; i++) {
                    if (select.get(i)[1] != null && norm(select.get(i)[1]).equals(field)) col = i + 1;
                }
            }
            String bare = field.substring(field.lastIndexOf('.') + 1);
            for (int i = 1; i <= n && col < 0; i++) {
                if (md.getColumnLabel(i).equalsIgnoreCase(field)) col = i;
            }
            for (int i = 1; i <= n && col < 0; i++) {
                if (md.getColumnLabel(i).equalsIgnoreCase(bare)) col = i;
            }
            if (col < 0) {
                System.err.println("QueryUtil: no select item for attribute " + e.getKey() + " (" + e.getValue() + ")");
                continue;
            }
            out.attrs.add((String) e.getKey());
            out.cols.add(col);
        }
        return out;
    }

    private static String norm(String s) {
        return s.replaceAll("\\s+", "").replace("\"", "").toLowerCase(Locale.ROOT);
    }

    private static String stripSemicolon(String sql) {
        String s = sql.trim();
        while (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1).trim();
        }
        return s;
    }

    /**
     * Copy of sql in which text inside quotes, comments and parentheses is replaced by '#', so that
     * keywords and commas found in it are at the top level. Upper case.
     */
    private static String mask(String sql) {
        char[] m = sql.toUpperCase(Locale.ROOT).toCharArray();
        int depth = 0;
        for (int i = 0; i < m.length; i++) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"') {
                int j = i + 1;
                while (j < m.length && !(sql.charAt(j) == c && (j + 1 >= m.length || sql.charAt(j + 1) != c))) {
                    j += sql.charAt(j) == c ? 2 : 1;
                }
                for (int k = i; k <= j && k < m.length; k++) m[k] = '#';
                i = j;
            } else if (c == '-' && i + 1 < m.length && sql.charAt(i + 1) == '-') {
                while (i < m.length && sql.charAt(i) != '\n') m[i++] = ' ';
            } else if (c == '/' && i + 1 < m.length && sql.charAt(i + 1) == '*') {
                int end = sql.indexOf("*/", i + 2);
                end = end < 0 ? m.length - 1 : end + 1;
                for (int k = i; k <= end; k++) m[k] = ' ';
                i = end;
            } else if (c == '(') {
                depth++;
                m[i] = '#';
            } else if (c == ')') {
                depth--;
                m[i] = '#';
            } else if (depth > 0) {
                m[i] = '#';
            }
        }
        return new String(m);
    }

    private static int find(Pattern p, String masked, int from) {
        Matcher m = p.matcher(masked);
        return m.find(from) ? m.start() : -1;
    }

    /** Select items of the outer query as {expression, alias-or-null}. */
    static List<String[]> selectItems(String sql) {
        ArrayList<String[]> out = new ArrayList<>();
        String masked = mask(sql);
        Matcher sel = Pattern.compile("\\bSELECT\\b").matcher(masked);
        if (!sel.find()) {
            return out;
        }
        int start = sel.end();
        int end = find(Pattern.compile("\\bFROM\\b"), masked, start);
        if (end < 0) {
            end = sql.length();
        }
        Matcher d = Pattern.compile("^\\s*(DISTINCT(\\s+ON\\s*#+)?|ALL)\\b").matcher(masked.substring(start, end));
        if (d.find()) {
            start += d.end();
        }
        int from = start;
        for (int i = start; i <= end; i++) {
            if (i == end || masked.charAt(i) == ',') {
                out.add(splitAlias(sql.substring(from, i).trim(), masked.substring(from, i).trim()));
                from = i + 1;
            }
        }
        return out;
    }

    private static String[] splitAlias(String item, String masked) {
        Matcher as = Pattern.compile("\\bAS\\b").matcher(masked);
        int last = -1;
        int lastEnd = -1;
        while (as.find()) {
            last = as.start();
            lastEnd = as.end();
        }
        if (last > 0) {
            return new String[] {item.substring(0, last).trim(), unquote(item.substring(lastEnd).trim())};
        }
        Matcher bare = Pattern.compile("^(.*[\\w#\\]])\\s+([A-Z_][\\w$]*|#+)$", Pattern.DOTALL).matcher(masked);
        if (bare.find()) {
            String alias = bare.group(2);
            String prefix = bare.group(1);
            String prevWord = prefix.replaceAll("^.*[^\\w]", "");
            if (!NOT_ALIAS.contains(alias) && !NOT_ALIAS.contains(prevWord) && !prefix.trim().endsWith("::")) {
                return new String[] {item.substring(0, bare.end(1)).trim(), unquote(item.substring(bare.start(2)).trim())};
            }
        }
        return new String[] {item, null};
    }

    private static String unquote(String s) {
        return s.startsWith("\"") && s.endsWith("\"") && s.length() > 1 ? s.substring(1, s.length() - 1) : s;
    }

    /** Adds the grid's filters to the outer query's WHERE clause, or adds one. */
    private static String addFilters(String sql, List<String[]> select, Map map, Map filters, List<Object> binds) {
        if (filters == null || filters.isEmpty()) {
            return sql;
        }
        StringBuilder cond = new StringBuilder();
        for (Iterator it = filters.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String field = (String) map.get(e.getKey());
            if (field == null) {
                System.err.println("QueryUtil: filter on unmapped attribute " + e.getKey() + " ignored");
                continue;
            }
            for (String[] item : select) {
                if (item[1] != null && norm(item[1]).equals(norm(field)) && !norm(item[0]).equals(norm(field))) {
                    field = item[0];
                }
            }
            Object v = e.getValue();
            FilterWhereClause[] clauses = v instanceof FilterWhereClause[] ? (FilterWhereClause[]) v
                    : new FilterWhereClause[] {(FilterWhereClause) v};
            for (FilterWhereClause c : clauses) {
                if (c == null) {
                    continue;
                }
                String op = c.getOperator().trim();
                cond.append(cond.length() == 0 ? "" : " AND ").append(field).append(' ').append(op);
                if (op.toLowerCase(Locale.ROOT).startsWith("is ")) {
                    continue;
                }
                if (c.getValue() instanceof Collection) {
                    StringBuilder marks = new StringBuilder();
                    for (Object o : (Collection) c.getValue()) {
                        marks.append(marks.length() == 0 ? "?" : ",?");
                        binds.add(o);
                    }
                    cond.append(" (").append(marks).append(')');
                } else {
                    cond.append(" ?");
                    binds.add(c.getValue());
                }
            }
        }
        if (cond.length() == 0) {
            return sql;
        }
        String masked = mask(sql);
        int fromPos = Math.max(0, find(Pattern.compile("\\bFROM\\b"), masked, 0));
        int where = find(Pattern.compile("\\bWHERE\\b"), masked, fromPos);
        if (where >= 0) {
            int condStart = where + 5;
            int end = find(CLAUSE_END, masked, condStart);
            end = end < 0 ? sql.length() : end;
            return sql.substring(0, condStart) + " (" + sql.substring(condStart, end).trim() + ") AND (" + cond + ") "
                    + sql.substring(end);
        }
        int end = find(CLAUSE_END, masked, fromPos);
        end = end < 0 ? sql.length() : end;
        return sql.substring(0, end) + " WHERE " + cond + " " + sql.substring(end);
    }

    /** Puts the grid's sort columns in front of the outer ORDER BY, or adds one. */
    private static String addSorting(String sql, Map map, List sorted, List versus) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; sorted != null && i < sorted.size(); i++) {
            String field = (String) map.get(sorted.get(i));
            if (field == null) {
                continue;
            }
            String dir = versus != null && i < versus.size() && "DESC".equalsIgnoreCase(String.valueOf(versus.get(i)).trim())
                    ? "DESC" : "ASC";
            order.append(order.length() == 0 ? "" : ", ").append(field).append(' ').append(dir);
        }
        if (order.length() == 0) {
            return sql;
        }
        String masked = mask(sql);
        Matcher ob = Pattern.compile("\\bORDER\\s+BY\\b").matcher(masked);
        int pos = -1;
        int posEnd = -1;
        while (ob.find()) {
            pos = ob.start();
            posEnd = ob.end();
        }
        if (pos >= 0) {
            return sql.substring(0, posEnd) + " " + order + ", " + sql.substring(posEnd).trim();
        }
        int tail = find(TAIL, masked, 0);
        tail = tail < 0 ? sql.length() : tail;
        return sql.substring(0, tail) + " ORDER BY " + order + " " + sql.substring(tail);
    }
}
