/*
 * Static helpers that save app state in Android SharedPreferences. Writes go to four stores: the
 * default preferences hold tokens, profile, registration progress, cargo form, filter and search
 * history; "update_prefs" holds version-check data, the car-created flag and a daily counter;
 * "update_items" holds two state strings; "tupe_phones" holds phone type, subscription, payment
 * and route values. Objects are turned into JSON with a new Gson on each call and decoded the same
 * way, giving null when the key is absent. Methods with a Context parameter use the caller's
 * context; the rest go through DrasavikLoadsApp.getInstance(), which must exist first.
 */
package com.drasavik.loads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.CityResponse;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.rest.model.filters.Filter;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class SharedPreferencesUtils {

	private static final String BUILD_VERSION_NAME_KEY = "build_version_name_key";

	/**
	 * File name shared by the version-check, car-created and daily-counter entries; clear() does
	 * not reach this file.
	 */
	private static final String UPDATE_PREFS_NAME = "update_prefs";

	private static final String VERSION_CHECK_TIME_KEY = "version_check_time_key";

	private static final String KEY_CAR_CREATED = "key_car_created";

	private static final String ITEMS_UPDATE = "update_items";

	/**
	 * The string is the on-disk file name, so changing it would leave previously stored values
	 * unread.
	 */
	private static final String TYPE_PHONES = "tupe_phones";

	/**
	 * Both values go through one editor and one commit, so they are stored together;
	 * getAvailableTokens later needs both to be non-null.
	 */
	public static void saveTokens(Context context, String token, String tokenSecret) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("token", token)
				.putString("tokenSecret", tokenSecret).commit();
	}

	private static String getOAuthToken(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("token", null);
	}

	private static String getOAuthTokenSecret(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("tokenSecret", null);
	}

	/**
	 * A null profile is ignored, which leaves any earlier saved profile in place; otherwise the
	 * whole object is stored as JSON under "userProfile".
	 */
	public static void saveUserProfile(Context context, UserProfile userData) {
		if (userData == null)
			return;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("userProfile", new GsonBuilder().create().toJson(userData)).commit();
	}

	/**
	 * Returns -1 when no step has been marked, so -1 means no step recorded yet.
	 */
	public static int getLastCompletedStep(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("lastCompletedStep", -1);
	}

	/**
	 * Overwrites rather than keeping the highest value: marking step 2 after step 4 makes
	 * getLastCompletedStep return 2.
	 */
	public static void markRegistrationStepAsCompleted(Context context, int stepNumber) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("lastCompletedStep", stepNumber).commit();
	}

	public static void saveRegiserDate(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong("registerDate", System.currentTimeMillis()).commit();
	}

	/**
	 * If saveRegiserDate was never called, the default is the current time, so the result then
	 * changes from call to call.
	 */
	public static long getRegisterDate(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("registerDate", System.currentTimeMillis());
	}

	/**
	 * Returns null if no profile was saved; otherwise the JSON is decoded into a new UserProfile
	 * on each call.
	 */
	public static UserProfile getUserProfile(Context context) {
		String userProfileStr = PreferenceManager.getDefaultSharedPreferences(context).getString("userProfile", null);
		return userProfileStr != null ? new GsonBuilder().create().fromJson(userProfileStr, UserProfile.class) : null;
	}

	public static void saveCarParams(Context context, CarParamsResponse response) {
		if (response == null)
			return;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("carParams", new GsonBuilder().create().toJson(response)).commit();
	}

	/**
	 * Writes the same "addCargo" key that setAddCargo writes and that getAddCargo and
	 * getAddCargoParameters read. A null argument leaves the stored value unchanged.
	 */
	public static void saveAddCargoParams(Context context, AddCargo addCargo) {
		if (addCargo == null)
			return;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("addCargo", new GsonBuilder().create().toJson(addCargo)).commit();
	}

	public static CarParamsResponse getCarParameters(Context context) {
		String params = PreferenceManager.getDefaultSharedPreferences(context).getString("carParams", null);
		return params != null ? new GsonBuilder().create().fromJson(params, CarParamsResponse.class) : null;
	}

	/**
	 * Uses the same key as getAddCargo but checks only for null, while getAddCargo also treats an
	 * empty string as absent.
	 */
	public static AddCargo getAddCargoParameters(Context context) {
		String params = PreferenceManager.getDefaultSharedPreferences(context).getString("addCargo", null);
		return params != null ? new GsonBuilder().create().fromJson(params, AddCargo.class) : null;
	}

	/**
	 * Reads, increments and stores the counter, then returns the new value: the first call returns
	 * 1 and the next returns 2.
	 */
	public static int openCargoDetail(Context context) {
		int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("openCargoDetailCount", 0);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("openCargoDetailCount", ++count).commit();
		return count;
	}

	public static int getCargoDetailCount(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("openCargoDetailCount", 0);
	}

	/**
	 * Empties only the default preferences; the "update_prefs", "update_items" and "tupe_phones"
	 * files keep their values.
	 */
	public static void clear(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
	}

	/**
	 * Opens a context for another installed package so that its default preferences can be read.
	 * If creating it fails, for example because that package is not installed, the exception is
	 * printed and null is returned.
	 */
	private static Context getNavigatorContext(Context context) {
		try {
			return context.createPackageContext("com.as.drasavik.drasavik",
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null either when the other package's context is unavailable or when that package has
	 * no stored token.
	 */
	private static String getNavigatorOAuthToken(Context context) {
		Context navigatorContext = getNavigatorContext(context);
		if (navigatorContext != null)
			return PreferenceManager.getDefaultSharedPreferences(navigatorContext).getString("token", null);
		return null;
	}

	private static String getNavigatorOAuthTokenSecret(Context context) {
		Context navigatorContext = getNavigatorContext(context);
		if (navigatorContext != null)
			return PreferenceManager.getDefaultSharedPreferences(navigatorContext).getString("tokenSecret", null);
		return null;
	}

	/**
	 * Reads only this app's own tokens. Returns null unless both token and secret are stored; the
	 * first constructor argument is always 0.
	 */
	public static OauthTokens getAvailableTokens(Context context) {
		String token = getOAuthToken(context);
		String tokenSecret = getOAuthTokenSecret(context);
		if (token != null && tokenSecret != null)
			return new OauthTokens(0, token, tokenSecret);
		return null;
	}

	/**
	 * False until userSeeDialog stores true; within this class only clear() removes the flag
	 * again.
	 */
	public static boolean isUserSeeDialog(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isUserSeeRegisterDialog", false);
	}

	public static void userSeeDialog(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isUserSeeRegisterDialog", true)
				.commit();
	}

	/** history city and region searches */
	public static void addCityAndRegionSearchAttempts(Context context, CityResponse city) {
		// Keeps a most-recent-first list of at most three entries, where equality is decided by
		// CityResponse.equals. With [A, B, C] stored, adding B removes it and reinserts it at the
		// front, giving [B, A, C]. Adding a new D gives [D, B, A, C], which the trim cuts back to
		// [D, B, A].
		ArrayList<CityResponse> cities = getCityAndRegionSearchAttempts(context);
		// Gson returns null for the missing key on first use, so an empty list is started here.
		if (cities == null)
			cities = new ArrayList<CityResponse>(4);

		if (cities.contains(city)) {
			cities.remove(city);
		}
		cities.add(0, city);
		if (cities.size() > 3) {
			cities.subList(3, cities.size()).clear();
		}
		setCityAndRegionSearchAttempts(context, cities);
	}

	/**
	 * Returns null, not an empty list, when no history has been saved yet.
	 */
	public static ArrayList<CityResponse> getCityAndRegionSearchAttempts(Context context) {
		String cityStr = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("last_city_and_region_search_history_list", null);

		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// CityResponse items.
		Type listType = new TypeToken<ArrayList<CityResponse>>() {
		}.getType();
		ArrayList<CityResponse> cities = new GsonBuilder().create().fromJson(cityStr, listType);

		return cities;
	}

	public static void setCityAndRegionSearchAttempts(Context context, ArrayList<CityResponse> cities) {
		Type listType = new TypeToken<ArrayList<CityResponse>>() {
		}.getType();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("last_city_and_region_search_history_list",
						new GsonBuilder().create().toJson(cities, listType))
				.commit();
	}
	/** history city and region searches end */

	/** history city searches */
	public static void addCitySearchAttempts(Context context, CityResponse city) {
		// Same most-recent-first, three-entry logic as the city-and-region history, but on its own
		// key, so the two histories never mix.
		ArrayList<CityResponse> cities = getCitySearchAttempts(context);
		if (cities == null)
			cities = new ArrayList<CityResponse>(4);
		if (cities.contains(city)) {
			cities.remove(city);
		}
		cities.add(0, city);
		if (cities.size() > 3) {
			cities.subList(3, cities.size()).clear();
		}
		setCitySearchAttempts(context, cities);
	}

	/**
	 * Returns null until addCitySearchAttempts or setCitySearchAttempts has stored a list.
	 */
	public static ArrayList<CityResponse> getCitySearchAttempts(Context context) {
		String cityStr = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("last_city_search_history_list", null);

		Type listType = new TypeToken<ArrayList<CityResponse>>() {
		}.getType();
		ArrayList<CityResponse> cities = new GsonBuilder().create().fromJson(cityStr, listType);

		return cities;
	}

	public static void setCitySearchAttempts(Context context, ArrayList<CityResponse> cities) {
		Type listType = new TypeToken<ArrayList<CityResponse>>() {
		}.getType();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_city_search_history_list",
				new GsonBuilder().create().toJson(cities, listType)).commit();
	}
	/** history city searches end */

	/** save filter */
	public static void setFilter(Filter filter) {
		// Stores the filter as JSON. A null filter is written by Gson as the text null, which
		// getFilter decodes back to null.
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("filter",
				new GsonBuilder().create().toJson(filter)).commit();
	}

	/**
	 * Null or empty stored text gives null without calling Gson; otherwise a new Filter is decoded
	 * on each call.
	 */
	public static Filter getFilter() {
		String str = PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("filter", null);
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		return new GsonBuilder().create().fromJson(str, Filter.class);
	}


	/**
	 * Stores the cargo twice: as one JSON object under "addCargo", and as separate string keys
	 * that SaveCargoCash.getSavedLastCargo reads back field by field. Each key gets its own editor
	 * and synchronous commit, so every field is a separate disk write. A null argument throws
	 * NullPointerException at the first getter, after the JSON text null has already been
	 * committed.
	 */
	public static void setAddCargo(AddCargo addCargo) {

		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("addCargo",
				new GsonBuilder().create().toJson(addCargo)).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getPlaceIdFrom", addCargo.getPlaceIdFrom()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getPlaceIdTo", addCargo.getPlaceIdTo()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("addCargoCity", addCargo.getCity_name_from()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("addCargotoCity", addCargo.getCity_name_to()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("offersFromTimeLoading", addCargo.getOffersFromTimeLoading()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("offersFromTimeUnloading", addCargo.getOffersFromTimeUnloading()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getOffersCargoName", addCargo.getOffersCargoName()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getWeight", addCargo.getWeight()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getvQube", addCargo.getvQube()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getCargoRatePrice", addCargo.getCargoRatePrice()).commit();
		// The currency is taken from getCargoRateCurrency but stored under "getCurrencyType", the
		// key that getCurrencyType reads.
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getCurrencyType", addCargo.getCargoRateCurrency()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getOffersCargoIsPrePay", addCargo.getOffersCargoIsPrePay()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getOffersCargoPayAfterUnloading", addCargo.getOffersCargoPayAfterUnloading()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getOffersCarNds", addCargo.getOffersCarNds()).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getOffersDogruz", addCargo.getOffersDogruz()).commit();
		// Car type and load types go through String.valueOf, so they are stored as text whatever
		// type the getters return.
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getCarType", String.valueOf(addCargo.getCarType())).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getLoadtypes", String.valueOf(addCargo.getLoadtypes())).commit();
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getDescription", addCargo.getDescription()).commit();
	}
	/**
	 * The field getters below return "" when a key was never written; getSavedLastCargo relies on
	 * this for weight and volume.
	 */
	public static String getDescription() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getDescription", "");
	}
	public static String getOffersCargoPayAfterUnloading() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getOffersCargoPayAfterUnloading", "");
	}
	public static String getaddCargoCity() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("addCargoCity", "");
	}

	public static String getaddCargotoCity() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("addCargotoCity", "");
	}

	public static String getPlaceIdFrom() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getPlaceIdFrom", "");
	}

	public static String getPlaceIdTo() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getPlaceIdTo", "");
	}

	public static String getcoffersFromTimeLoading() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("offersFromTimeLoading", "");
	}

	public static String getcoffersFromTimeUnloading() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("offersFromTimeUnloading", "");
	}

	public static String getgetOffersCargoName() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getOffersCargoName", "");
	}

	public static String getgetWeight() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getWeight", "");
	}

	public static String getgetvQube() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getvQube", "");
	}

	public static String getgetCargoRatePrice() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getCargoRatePrice", "");
	}

	/**
	 * Updates only the separate price key; the JSON under "addCargo" keeps its old price.
	 */
	public static void setCargoRatePrice(String getCargoRatePrice) {
		PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance()).edit().putString("getCargoRatePrice", getCargoRatePrice).commit();
	}

	/**
	 * Reads the same key as getDescription, so both always return the same value.
	 */
	public static String getgetDescription() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getDescription", "");
	}

	/**
	 * Defaults to "RUB" when no currency was stored, unlike the other field getters, which default
	 * to "".
	 */
	public static String getCurrencyType() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getCurrencyType", "RUB");
	}

	public static String getOdffersCargoIsPrePay() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getOffersCargoIsPrePay", "");
	}

	public static String getOffersCarNds() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getOffersCarNds", "");
	}
	public static String getOffersDogruz() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getOffersDogruz", "");
	}
	public static String getCarType() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getCarType", "");
	}
	public static String getLoadtypes() {
		return PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("getLoadtypes", "");
	}

	/**
	 * Returns null when the key is missing or holds an empty string; otherwise decodes the whole
	 * cargo object saved by setAddCargo or saveAddCargoParams.
	 */
	public static AddCargo getAddCargo() {
		String str = PreferenceManager.getDefaultSharedPreferences(DrasavikLoadsApp.getInstance())
				.getString("addCargo", null);
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		return new GsonBuilder().create().fromJson(str, AddCargo.class);
	}
	/** save latest build version name */
	public static void setLatestBuildVersionName(String version) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(BUILD_VERSION_NAME_KEY, version).commit();
	}

	/**
	 * * Получаем последнюю версию приложения. Дефолтное значение равно
	 * <b>1.3.39</b> без суффиксов.
	 **/
	public static String getLatestBuildVersionName() {
		Context context = DrasavikLoadsApp.getInstance();
		// When nothing was stored, the default is the built-in version string passed through
		// MiscUtils.removeSuffixes; a saved value is returned unchanged.
		return context.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE).getString(BUILD_VERSION_NAME_KEY,
				com.drasavik.loads.utils.MiscUtils.removeSuffixes("1.3.39"));
	}

	/** * Запаминаем время последней проверки */
	public static void setVersionCheckTime(long millis) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putLong(VERSION_CHECK_TIME_KEY, millis).commit();
	}

	/** * Получаем время последней проверки */
	public static long getVersionCheckTime() {
		Context context = DrasavikLoadsApp.getInstance();
		// Returns 0 when no check time has been recorded.
		return context.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE).getLong(VERSION_CHECK_TIME_KEY,
				0);
	}


	/**
	 * Returns a number that stays the same for one day and is kept in "update_prefs". A count
	 * stored today is reused. A missing date, a date from an earlier day, or a stored count of 0
	 * leads to a new value. The new value is 17000 plus nextInt(2000), so it lies from 17000 to
	 * 18999 (a draw of 523 gives 17523), and the current time is saved with it.
	 */
	public static int getCargoAdCount() {
		SharedPreferences prefs = DrasavikLoadsApp.getInstance()
				.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE);
		long lastDate = prefs.getLong("searchAdDate",  0l);
		int count = 0;
		// DateUtils.isToday compares in the device's local time zone, so the count renews after
		// local midnight; a lastDate of 0 is never today.
		if (DateUtils.isToday(lastDate)) {
			count =  prefs.getInt("searchAdCount", 0);
		}
		if (count == 0) {
			// apply() updates the in-memory values at once and writes to disk in the background,
			// so a second call in the same run already sees the new count.
			prefs.edit().putLong("searchAdDate", System.currentTimeMillis()).apply();
			count = 17000 + new Random().nextInt(2000);
			prefs.edit().putInt("searchAdCount", count).apply();
		}
		return count;
	}

	/**
	 * Uses apply(), so getCarCreated sees the flag at once even if the disk write finishes later.
	 */
	public static void setCarCreated(boolean value) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_CAR_CREATED, value).apply();
	}

	/**
	 * False until setCarCreated(true) has been called.
	 */
	public static boolean getCarCreated() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_CAR_CREATED, false);
	}

	/**
	 * "update_items" holds two independent strings; both getters return "" when unset.
	 */
	public static void setStateItem(String stateItem) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(ITEMS_UPDATE, Context.MODE_PRIVATE).edit()
				.putString("stateItem", stateItem).commit();
	}
	public static String getStateItem() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(ITEMS_UPDATE, Context.MODE_PRIVATE).getString("stateItem","");
	}

	public static void setStateValid(String stateValid) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(ITEMS_UPDATE, Context.MODE_PRIVATE).edit()
				.putString("stateValid", stateValid).commit();
	}
	public static String getStateValid() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(ITEMS_UPDATE, Context.MODE_PRIVATE).getString("stateValid","");
	}


	public static void setTypePhone(String typePhone) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).edit()
				.putString("typePhone", typePhone).commit();
	}
	/**
	 * Defaults to a fixed name when no phone type was stored.
	 */
	public static String getTypePhone() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).getString("typePhone","Google");
	}

	public static void setSubscriptionIs(String subscriptionIs) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).edit()
				.putString("subscriptionIs", subscriptionIs).commit();
	}
	public static String getSubscriptionIs() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).getString("subscriptionIs","");
	}

	/**
	 * putInt takes an int, so a null Integer throws NullPointerException on unboxing before
	 * anything is written.
	 */
	public static void setpayValue(Integer payValue) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).edit()
				.putInt("payValue", payValue).commit();
	}
	/**
	 * Defaults to 1 when unset; the int is boxed on return, so the result is never null.
	 */
	public static Integer getpayValue() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).getInt("payValue",1);
	}

	/**
	 * Stored in the "tupe_phones" file under the key "setRoteInfoTime"; getRoteInfoTime returns ""
	 * when unset.
	 */
	public static void setRoteInfoTime(String Time) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).edit()
				.putString("setRoteInfoTime", Time).commit();
	}
	public static String getRoteInfoTime() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).getString("setRoteInfoTime","");
	}

	/**
	 * As with setpayValue, a null Integer fails on unboxing; getRoteInfoDistance returns 0 when
	 * unset.
	 */
	public static void setRoteInfoDistance(Integer Distance) {
		Context context = DrasavikLoadsApp.getInstance();
		context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).edit()
				.putInt("setRoteInfoDistance", Distance).commit();
	}
	public static Integer getRoteInfoDistance() {
		Context context = DrasavikLoadsApp.getInstance();
		return context.getSharedPreferences(TYPE_PHONES, Context.MODE_PRIVATE).getInt("setRoteInfoDistance",0);
	}


}
