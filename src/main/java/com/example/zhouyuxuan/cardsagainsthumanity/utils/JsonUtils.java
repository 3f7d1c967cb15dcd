/*
 * Static wrappers around one shared Jackson ObjectMapper that parse JSON from strings or streams
 * into plain classes or generic types, and serialize objects back to JSON text. The collection
 * overload builds its JavaType through getCollectionType, and toStringArray serializes each list
 * element on its own.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.utils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class JsonUtils {

    /**
     * Every method goes through this single mapper, and nothing here changes its configuration
     * after construction.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static <T> T readValue(String content, Class<T> valueType)
        throws JsonParseException, JsonMappingException, IOException {
        return OBJECT_MAPPER.readValue(content, valueType);
    }

    public static <T> T readValue(String content, JavaType javaType) throws IOException {
        return OBJECT_MAPPER.readValue(content, javaType);
    }

    /**
     * For example, readValue(json, List.class, String.class) parses into a List<String>, because
     * the element classes become the type parameters of the collection class.
     */
    public static <T> T readValue(String content, Class<?> collection, Class<?>... elements)
        throws IOException, JsonParseException, JsonMappingException {
        JavaType javaType = getCollectionType(collection, elements);
        return OBJECT_MAPPER.readValue(content, javaType);
    }

    public static <T> T readValue(InputStream inputStream, Class<T> valueType) throws IOException {
        return OBJECT_MAPPER.readValue(inputStream, valueType);
    }

    public static <T> T readValue(InputStream inputStream, JavaType javaType) throws IOException {
        return OBJECT_MAPPER.readValue(inputStream, javaType);
    }

    public static String writeValueAsString(Object object) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsString(object);
    }

    /**
     * The element classes fill the type parameters in order, so a map needs two of them, e.g.
     * (HashMap.class, String.class, Integer.class).
     */
    public static JavaType getCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        return OBJECT_MAPPER.getTypeFactory().constructParametricType(collectionClass, elementClasses);
    }

    /**
     * Each element becomes its own JSON text, e.g. a list holding "a" and "b" yields ["\"a\"",
     * "\"b\""]. An empty list yields an empty array, and any serialization failure is rethrown
     * unchecked.
     */
    public static String[] toStringArray(List<? extends Object> objs) {
        try {
            String[] strings = new String[objs.size()];
            for (int i = 0; i < strings.length; ++i) {
                strings[i] = JsonUtils.writeValueAsString(objs.get(i));
            }
            return strings;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
