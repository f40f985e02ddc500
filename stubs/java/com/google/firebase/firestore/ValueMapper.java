/*
 * Stand-in for Cloud Firestore: turns the app's values into stored values and back. Plain
 * objects map by their public getters and fields (property "userName" for getUserName()), and
 * back through setters or fields of the same name; a class read back needs a no-argument
 * constructor, as with the real SDK.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ValueMapper {
    private ValueMapper() {
    }

    /**
     * Recursion here has no depth limit, so an object cycle runs until the stack overflows,
     * whereas Firestore's mapper stops at a depth of 500 with an exception.
     */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof DocumentReference || value instanceof FieldValue) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) throw new IllegalArgumentException("Maps with non-string keys are not supported");
                map.put((String) entry.getKey(), encode(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) list.add(encode(element));
            return list;
        }
        Class<?> type = value.getClass();
        String name = type.getName();
        // Any java.* or android.* class fails here, including java.util.Date, which Firestore's
        // mapper stores as a Timestamp.
        if (type.isArray() || name.startsWith("java.") || name.startsWith("android.")) {
            throw new IllegalArgumentException("Could not serialize object. Serializing " + type.getSimpleName() + " is not supported");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            // Annotations such as @Exclude, @PropertyName, @DocumentId and @ServerTimestamp are
            // not read here or in decodeBean, while Firestore's mapper honors them.
            for (Method method : type.getMethods()) {
                String property = getterProperty(method);
                if (property != null) map.put(property, encode(method.invoke(value)));
            }
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || map.containsKey(field.getName())) continue;
                map.put(field.getName(), encode(field.get(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + name, e);
        }
        return map;
    }

    private static String getterProperty(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) return propertyName(name.substring(3));
        if (name.startsWith("is") && name.length() > 2 && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return propertyName(name.substring(2));
        }
        return null;
    }

    private static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    static <T> T decode(Object value, Class<T> type) {
        return (T) decode(value, (Type) type, "");
    }

    private static Object decode(Object value, Type type, String path) {
        if (value == null) return null;
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return Values.copy(value);
        if (raw == String.class) {
            if (value instanceof String) return value;
            throw failure(value, "String", path);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (value instanceof Boolean) return value;
            throw failure(value, "Boolean", path);
        }
        if (raw == Integer.class || raw == int.class) {
            if (value instanceof Number && ((Number) value).doubleValue() >= Integer.MIN_VALUE && ((Number) value).doubleValue() <= Integer.MAX_VALUE) {
                return ((Number) value).intValue();
            }
            throw failure(value, "int", path);
        }
        if (raw == Long.class || raw == long.class) {
            if (value instanceof Number) return ((Number) value).longValue();
            throw failure(value, "long", path);
        }
        if (raw == Double.class || raw == double.class) {
            if (value instanceof Number) return ((Number) value).doubleValue();
            throw failure(value, "double", path);
        }
        if (raw == Float.class || raw == float.class) {
            if (value instanceof Number) return ((Number) value).floatValue();
            throw failure(value, "float", path);
        }
        if (raw == DocumentReference.class) {
            if (value instanceof DocumentReference) return value;
            throw failure(value, "DocumentReference", path);
        }
        if (raw.isEnum()) {
            if (value instanceof String) return Enum.valueOf((Class<Enum>) raw, (String) value);
            throw failure(value, raw.getSimpleName(), path);
        }
        if (Collection.class.isAssignableFrom(raw)) {
            if (!(value instanceof List)) throw failure(value, "List", path);
            Type elementType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            int i = 0;
            for (Object element : (List<?>) value) list.add(decode(element, elementType, path + "[" + i++ + "]"));
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(value instanceof Map)) throw failure(value, "Map", path);
            Type valueType = typeArgument(type, 1);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), decode(entry.getValue(), valueType, path + "." + entry.getKey()));
            }
            return map;
        }
        if (!(value instanceof Map)) throw failure(value, raw.getSimpleName(), path);
        return decodeBean((Map<String, Object>) value, raw, path);
    }

    private static Object decodeBean(Map<String, Object> data, Class<?> type, String path) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " can't be instantiated", e);
        }
        // A stored property with no matching setter or field is skipped without notice here,
        // whereas Firestore's mapper logs a warning for it.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String property = entry.getKey();
            String propertyPath = path.isEmpty() ? property : path + "." + property;
            try {
                Method setter = findSetter(type, property);
                if (setter != null) {
                    Object value = decode(entry.getValue(), setter.getGenericParameterTypes()[0], propertyPath);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(bean, value);
                    continue;
                }
                Field field = findField(type, property);
                if (field != null) {
                    Object value = decode(entry.getValue(), field.getGenericType(), propertyPath);
                    field.setAccessible(true);
                    if (value != null || !field.getType().isPrimitive()) field.set(bean, value);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not deserialize object. Failed to set " + propertyPath, e);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> type, String property) {
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers()) && propertyName(name.substring(3)).equals(property)) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String property) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getName().equals(property) && !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) return field;
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) return ((ParameterizedType) type).getActualTypeArguments()[index];
        return Object.class;
    }

    private static RuntimeException failure(Object value, String target, String path) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + target + (path.isEmpty() ? "" : " (found in field '" + path + "')"));
    }
}
