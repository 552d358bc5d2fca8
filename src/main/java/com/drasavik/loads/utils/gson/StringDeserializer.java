/*
 * Reads a string that the server may send either as a plain value or as an object carrying it
 * under "text". For an object, every field is walked and all but "text" are skipped. A missing
 * "text" fails with a parse exception, and a repeated "text" keeps its last value.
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

public class StringDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonReader jsonReader = new JsonTreeReader(json);
        try {
            if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
                // A separate flag tells a missing "text" apart from one that was present.
                boolean consumeText = false;
                String text = "";
                while (jsonReader.peek() != JsonToken.END_OBJECT) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "text":
                            consumeText = true;
                            text = jsonReader.nextString();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                if (!consumeText) {
                    throw new JsonParseException("Didn't find \"text\" field in object!");
                }
                return text;
            } else {
                // For non-object tokens, nextString also accepts numbers and returns their text;
                // e.g. 42 becomes "42".
                return jsonReader.nextString();
            }
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
    }
}
