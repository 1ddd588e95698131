/* Helper of this project's OpenSwing replacement: reads and writes value object attributes by name. */
package org.openswing.swing.util.java;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.openswing.swing.customvo.java.CustomValueObject;

/**
 * Bean access used by QueryUtil, the grid, the form and the combos: getter/setter lookup by
 * attribute name and conversion of a value to the setter's parameter type.
 */
public final class Attributes {

    private static final Map<String, Method> CACHE = new ConcurrentHashMap<>();
    private static final Method NONE;

    static {
        try {
            NONE = Object.class.getMethod("toString");
        } catch (NoSuchMethodException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    private Attributes() {
    }

    private static String cap(String attr) {
        return Character.toUpperCase(attr.charAt(0)) + attr.substring(1);
    }

    public static Method getter(Class<?> c, String attr) {
        Method m = CACHE.computeIfAbsent(c.getName() + "#get#" + attr, k -> {
            for (String p : new String[] {"get", "is"}) {
                try {
                    Method g = c.getMethod(p + cap(attr));
                    if (g.getReturnType() != void.class) {
                        return g;
                    }
                } catch (NoSuchMethodException ex) {
                    // try the next prefix
                }
            }
            return NONE;
        });
        return m == NONE ? null : m;
    }

    private static Method setter(Class<?> c, String attr) {
        Method getter = getter(c, attr);
        Method m = CACHE.computeIfAbsent(c.getName() + "#set#" + attr, k -> {
            Method found = NONE;
            for (Method s : c.getMethods()) {
                if (s.getName().equals("set" + cap(attr)) && s.getParameterCount() == 1) {
                    if (getter == null || s.getParameterTypes()[0] == getter.getReturnType()) {
                        return s;
                    }
                    found = s;
                }
            }
            return found;
        });
        return m == NONE ? null : m;
    }

    /** Names of the readable attributes of a class, sorted. */
    public static ArrayList<String> names(Class<?> c) {
        TreeSet<String> out = new TreeSet<>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (m.getParameterCount() == 0 && m.getDeclaringClass() != Object.class && m.getReturnType() != void.class) {
                String a = n.startsWith("get") && n.length() > 3 ? n.substring(3) : n.startsWith("is") && n.length() > 2 ? n.substring(2) : null;
                if (a != null) {
                    out.add(Character.toLowerCase(a.charAt(0)) + a.substring(1));
                }
            }
        }
        return new ArrayList<>(out);
    }

    public static Object get(Object vo, String attr) {
        if (vo == null || attr == null || attr.isEmpty()) {
            return null;
        }
        if (vo instanceof CustomValueObject) {
            return ((CustomValueObject) vo).getAttribute(attr);
        }
        Method g = getter(vo.getClass(), attr);
        if (g == null) {
            return null;
        }
        try {
            return g.invoke(vo);
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read attribute " + attr + " of " + vo.getClass().getName(), ex);
        }
    }

    public static void set(Object vo, String attr, Object value) {
        set(vo, attr, value, "Y", "N");
    }

    /** Sets an attribute through its setter, converting the value to the parameter type. */
    public static void set(Object vo, String attr, Object value, String trueValue, String falseValue) {
        if (vo == null || attr == null || attr.isEmpty()) {
            return;
        }
        if (vo instanceof CustomValueObject) {
            ((CustomValueObject) vo).setAttribute(attr, value);
            return;
        }
        Method s = setter(vo.getClass(), attr);
        if (s == null) {
            return;
        }
        Class<?> p = s.getParameterTypes()[0];
        Object v = convert(value, p, trueValue, falseValue);
        if (v == null && p.isPrimitive()) {
            v = convert(0, p, trueValue, falseValue);
        }
        try {
            s.invoke(vo, v);
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot set attribute " + attr + " of " + vo.getClass().getName()
                    + " to " + value, ex);
        }
    }

    public static Object newInstance(String className) {
        if (className == null) {
            return null;
        }
        try {
            return newInstance(Class.forName(className));
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException("Class not found: " + className, ex);
        }
    }

    public static Object newInstance(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot create " + c.getName(), ex);
        }
    }

    /** Equality that treats numbers by value (1 equals 1.00) and Integer 1 equal to Long 1. */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return decimal(a).compareTo(decimal(b)) == 0;
        }
        return a.equals(b) || a.toString().equals(b.toString()) && !(a instanceof java.util.Date);
    }

    private static BigDecimal decimal(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Double || v instanceof Float) {
            return BigDecimal.valueOf(((Number) v).doubleValue());
        }
        if (v instanceof Number) {
            return new BigDecimal(v.toString());
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.indexOf(',') >= 0) {
            s = s.replace(".", "").replace(',', '.');
        }
        return new BigDecimal(s);
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    /** Converts a value (from JDBC, a control or a cell editor) to the given type. */
    public static Object convert(Object v, Class<?> target, String trueValue, String falseValue) {
        if (v == null || target == null) {
            return v;
        }
        Class<?> t = wrap(target);
        if (t.isInstance(v)) {
            return v;
        }
        if (t == String.class) {
            return v.toString();
        }
        if (t == Boolean.class) {
            String s = v.toString().trim();
            if (s.equals(trueValue) || s.equalsIgnoreCase("true")) return Boolean.TRUE;
            if (s.equals(falseValue) || s.equalsIgnoreCase("false")) return Boolean.FALSE;
            if (v instanceof Number) return ((Number) v).intValue() != 0;
            return null;
        }
        if (Number.class.isAssignableFrom(t)) {
            BigDecimal n = decimal(v);
            if (n == null) return null;
            if (t == Integer.class) return n.intValue();
            if (t == Long.class) return n.longValue();
            if (t == Double.class) return n.doubleValue();
            if (t == Float.class) return n.floatValue();
            if (t == Short.class) return n.shortValue();
            if (t == Byte.class) return n.byteValue();
            if (t == BigInteger.class) return n.toBigInteger();
            return n;
        }
        if (java.util.Date.class.isAssignableFrom(t)) {
            Long ms = millis(v);
            if (ms == null) return null;
            if (t == java.sql.Date.class) return new java.sql.Date(ms);
            if (t == java.sql.Timestamp.class) return new java.sql.Timestamp(ms);
            if (t == java.sql.Time.class) return new java.sql.Time(ms);
            return new java.util.Date(ms);
        }
        if (t == Character.class) {
            String s = v.toString();
            return s.isEmpty() ? null : s.charAt(0);
        }
        return v;
    }

    private static Long millis(Object v) {
        if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
        if (v instanceof java.time.LocalDate) return java.sql.Date.valueOf((java.time.LocalDate) v).getTime();
        if (v instanceof java.time.LocalDateTime) return java.sql.Timestamp.valueOf((java.time.LocalDateTime) v).getTime();
        if (v instanceof Number) return ((Number) v).longValue();
        String s = v.toString().trim();
        if (s.isEmpty()) return null;
        for (String p : new String[] {"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                java.util.Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) return d.getTime();
            } catch (RuntimeException ex) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException(new ParseException("Not a date: " + s, 0));
    }
}
