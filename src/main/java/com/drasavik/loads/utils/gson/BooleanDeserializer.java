/*
 * Turns a JSON value into a Boolean when the server may send it as the string "0" or "1", the
 * number 0 or 1, or a real boolean. The element is wrapped in a tree reader so its token type can
 * be peeked before it is consumed, and any other string or number fails with a parse exception.
 */
package com.drasavik.loads.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonReader jsonReader = new JsonTreeReader(json);
        try {
            if (jsonReader.peek() == JsonToken.STRING) {
                String str = jsonReader.nextString();
                switch (str) {
                    case "0":
                        return false;
                    case "1":
                        return true;
                    default:
                        throw new JsonParseException("Boolean string expected to be 0 or 1. Given: " + str);
                }
            }
            if (jsonReader.peek() == JsonToken.NUMBER) {
                int num = jsonReader.nextInt();
                switch (num) {
                    case 0:
                        return false;
                    case 1:
                        return true;
                    default:
                        throw new JsonParseException("Int string expected to be 0 or 1. Given: " + num);
                }
            } else {
                // Every other token goes to nextBoolean, which throws for anything that is not a
                // boolean literal, JSON null included.
                return jsonReader.nextBoolean();
            }
        } catch (IOException e) {
            // Reader I/O errors are rewrapped so callers only ever get the parse exception a Gson
            // deserializer is expected to throw.
            throw new JsonParseException(e);
        }
    }
}
