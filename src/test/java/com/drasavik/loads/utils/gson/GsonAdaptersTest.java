/*
 * Pins how GsonUtils.REQUEST_GSON reads loosely typed server JSON. Booleans may arrive as "0"/"1"
 * strings, numbers or true/false, and strings either bare or as the text field of an object.
 * ActivePayment.rebilling may be a status object or false. The test also fixes the JSON written
 * for a rebilling request.
 */
package com.drasavik.loads.utils.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drasavik.loads.rest.model.payment.ActivePayment;
import com.drasavik.loads.utils.GsonUtils;
import com.google.gson.JsonParseException;

import org.junit.Test;

/**
 * The server's loose JSON as the request layer reads it.
 */
public class GsonAdaptersTest {

    @Test
    public void booleansComeAsZeroOrOneStringsNumbersOrBooleans() {
        assertTrue(GsonUtils.REQUEST_GSON.fromJson("\"1\"", Boolean.class));
        // A bare number read into the primitive boolean.class gives false, so the lenient reading
        // covers the primitive type as well as Boolean.
        assertFalse(GsonUtils.REQUEST_GSON.fromJson("0", boolean.class));
        assertTrue(GsonUtils.REQUEST_GSON.fromJson("true", Boolean.class));
        try {
            // "2" must raise JsonParseException rather than fall back to false; the empty catch is
            // the passing path.
            GsonUtils.REQUEST_GSON.fromJson("\"2\"", Boolean.class);
            fail("a boolean string other than 0 or 1 is refused");
        } catch (JsonParseException expected) {
        }
    }

    @Test
    public void stringsComeBareOrInATextObject() {
        // From an object with id and text only the text is returned, and the id is dropped.
        assertEquals("Москва", GsonUtils.REQUEST_GSON.fromJson("{\"id\":1,\"text\":\"Москва\"}", String.class));
        assertEquals("Минск", GsonUtils.REQUEST_GSON.fromJson("\"Минск\"", String.class));
        try {
            GsonUtils.REQUEST_GSON.fromJson("{\"id\":1}", String.class);
            fail("an object without text is refused");
        } catch (JsonParseException expected) {
        }
    }

    @Test
    public void rebillingReadsItsStatusAndWritesTheRequest() {
        // Reading and writing differ. A status object holding "enabled" reads as ENABLED and a
        // bare false reads as NOT_SUPPORTED. Writing DISABLED yields the request form
        // {"rebilling":"disable"}, not the status text.
        ActivePayment payment = GsonUtils.REQUEST_GSON.fromJson("{\"rebilling\":{\"status\":\"enabled\"}}", ActivePayment.class);
        assertEquals(ActivePayment.Rebilling.ENABLED, payment.rebilling);
        payment = GsonUtils.REQUEST_GSON.fromJson("{\"rebilling\":false}", ActivePayment.class);
        assertEquals(ActivePayment.Rebilling.NOT_SUPPORTED, payment.rebilling);
        assertEquals("{\"rebilling\":\"disable\"}", GsonUtils.REQUEST_GSON.toJson(ActivePayment.Rebilling.DISABLED));
    }
}
