/*
 * Maps the payment rebilling state to and from JSON. Writing produces an object whose "rebilling"
 * field is "enable", "disable" or false. Reading treats a bare boolean as not supported, and an
 * object whose first name is status as enabled or disabled.
 */
package com.drasavik.loads.utils.gson;

import com.drasavik.loads.rest.model.payment.ActivePayment;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class RebillingTypeAdapter extends TypeAdapter<ActivePayment.Rebilling> {

    @Override
    public void write(JsonWriter out, ActivePayment.Rebilling value) throws IOException {
        out.beginObject();
        out.name("rebilling");
        switch (value) {
            case ENABLED:
            case DISABLED:
                // ENABLED and DISABLED share a case and pick the string by comparison, e.g.
                // ENABLED writes {"rebilling":"enable"}.
                out.value(value == ActivePayment.Rebilling.ENABLED ? "enable" : "disable");
                break;
            case NOT_SUPPORTED:
                // Not supported is written as boolean false rather than as a string.
                out.value(false);
                break;
            default:
                throw new IOException("No rule for Rebilling." + value.name());
        }
        out.endObject();
    }

    @Override
    public ActivePayment.Rebilling read(JsonReader in) throws IOException {
        ActivePayment.Rebilling rebilling = ActivePayment.Rebilling.NOT_SUPPORTED;
        if (in.peek() == JsonToken.BOOLEAN) {
            // A boolean carries no state, so it is consumed and the NOT_SUPPORTED default stands.
            in.skipValue();
        } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
            in.beginObject();
            // Only the first name is checked; if it is "status" it must hold "enabled" or
            // "disabled". Any other fields are skipped.
            if ("status".equals(in.nextName())) {
                String status = in.nextString();
                switch (status) {
                    case "enabled":
                        rebilling = ActivePayment.Rebilling.ENABLED;
                        break;
                    case "disabled":
                        rebilling = ActivePayment.Rebilling.DISABLED;
                        break;
                    default:
                        throw new JsonParseException("Incorrect status name : " + status);
                }
            } else {
                in.skipValue();
            }
            // Drains any remaining fields so that endObject finds the closing brace; without this,
            // extra fields would make endObject throw.
            while (in.hasNext()) {
                in.nextName();
                in.skipValue();
            }
            in.endObject();
        }
        return rebilling;
    }
}
