package com.drasavik.loads.utils;

import com.drasavik.loads.rest.annotation.Ignore;
import com.drasavik.loads.rest.model.payment.ActivePayment;
import com.drasavik.loads.utils.gson.BooleanDeserializer;
import com.drasavik.loads.utils.gson.RebillingTypeAdapter;
import com.drasavik.loads.utils.gson.StringDeserializer;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class GsonUtils {

	/**
	 * The Gson of the request layer: reads the server's loose booleans and strings and the
	 * rebilling state, and leaves {@link Ignore} fields out of the bodies it writes.
	 */
	public static final Gson REQUEST_GSON = new GsonBuilder()
			.registerTypeAdapter(Boolean.class, new BooleanDeserializer())
			.registerTypeAdapter(boolean.class, new BooleanDeserializer())
			.registerTypeAdapter(String.class, new StringDeserializer())
			.registerTypeAdapter(ActivePayment.Rebilling.class, new RebillingTypeAdapter())
			.setExclusionStrategies(new ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(FieldAttributes f) {
					return f.getAnnotation(Ignore.class) != null;
				}

				@Override
				public boolean shouldSkipClass(Class<?> clazz) {
					return false;
				}
			})
			.create();

	public static String formJson(Map<String, String> map) {
		return new Gson().toJson(map);
	}
}
