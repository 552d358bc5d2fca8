/*
 * Calls UsersApi and CargoApi directly, each with an anonymous observer that overrides onNext or
 * onError to collect results into a list. Because results arrive asynchronously, each step waits
 * until its list grows, and that size also tells which call has answered. The server's store
 * records what it received, so a test can check both the observer's result and the request itself.
 */
package com.drasavik.loads.rest;

import static com.drasavik.loads.TestSupport.app;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.CargoItemObserver;
import com.drasavik.loads.rest.api.observers.CargoSearchObserver;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.api.observers.UserProfileObserver;
import com.drasavik.loads.rest.api.observers.UserRegistrationObserver;
import com.drasavik.loads.rest.exceptions.ResponseException;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CargoSearchResponse;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.rest.model.LoginForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The request layer as the API classes use it, against the replacement server.
 */
@RunWith(LoadsTestRunner.class)
public class RequestLayerTest {

    @Test
    public void loginSavesTokensAndTheProfileLoads() {
        String email = TestSupport.registerUser();
        // Clears the saved tokens so the waitFor below sees only the tokens this login saves.
        SharedPreferencesUtils.saveTokens(app(), null, null);
        // The email is sent in upper case, so the login must match it regardless of case.
        UsersApi.login(new UserRegistrationObserver(app()), new LoginForm(email.toUpperCase(), TestSupport.PASSWORD));
        waitFor(() -> SharedPreferencesUtils.getAvailableTokens(app()) != null);

        final List<UserProfile> profiles = new ArrayList<>();
        UsersApi.getUserProfile(new UserProfileObserver(app()) {
            @Override
            public void onNext(UserProfile profile) {
                // Calls super first so the observer's own handling of the profile still runs.
                super.onNext(profile);
                profiles.add(profile);
            }
        });
        waitFor(() -> !profiles.isEmpty());
        assertEquals(email, profiles.get(0).getEmail());
        assertEquals("Ivan Petrov", profiles.get(0).getAccountName());
        // A freshly registered user is not VIP.
        assertFalse(profiles.get(0).isVip());
    }

    @Test
    public void wrongPasswordAndUnknownCargoReachTheObserverAsResponseExceptions() {
        String email = TestSupport.registerUser();
        final List<Throwable> errors = new ArrayList<>();
        UsersApi.login(new UserRegistrationObserver(app()) {
            @Override
            public void onError(Throwable e) {
                // Overriding without super skips the default error handling; the list size tells
                // the two failures apart: 1 after login, 2 after the cargo lookup.
                errors.add(e);
            }
        }, new LoginForm(email, "wrong-password"));
        waitFor(() -> errors.size() == 1);
        assertEquals(401, ((ResponseException) errors.get(0)).getStatusCode());
        // The exception also carries a non-empty message from the server.
        assertFalse(errors.get(0).getMessage().isEmpty());

        CargoApi.getCargoInfo(new CargoItemObserver(app()) {
            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }
        }, "987654321");
        waitFor(() -> errors.size() == 2);
        assertEquals(404, ((ResponseException) errors.get(1)).getStatusCode());
    }

    @Test
    public void searchSendsTheFormButItsIgnoredFieldsAndFindsTheMatchingOffers() {
        TestSupport.registerUser();
        // Needs at least three places, or get() throws.
        List<String> places = new ArrayList<>(store().places.keySet());
        // Three offers: one to match, one over the weight limit, and one from another place.
        postCargo(places.get(0), places.get(1), 5f, "near");
        postCargo(places.get(0), places.get(1), 20f, "heavy");
        postCargo(places.get(2), places.get(1), 5f, "elsewhere");

        CargoSearchForm form = new CargoSearchForm();
        form.place_id_from = places.get(0);
        form.city_name_from = "not sent";
        // The form holds weight_max as a string.
        form.weight_max = "10";
        final List<CargoSearchResponse> responses = new ArrayList<>();
        CargoApi.searchCargo(new CargoSearchObserver(app()) {
            @Override
            public void onNext(CargoSearchResponse response) {
                responses.add(response);
            }
        }, form);
        waitFor(() -> !responses.isEmpty());

        // The store keeps the query parameters of each search; the last entry belongs to this one.
        Map<String, String> query = store().searches.get(store().searches.size() - 1);
        assertEquals(places.get(0), query.get("place_id_from"));
        assertEquals("10", query.get("weight_max"));
        // city_name_from was set on the form but must not appear among the parameters.
        assertFalse(query.containsKey("city_name_from"));
        // Neither DEFAULT_LIMIT nor CREATOR appears among the sent parameters.
        assertFalse(query.containsKey("DEFAULT_LIMIT"));
        assertFalse(query.containsKey("CREATOR"));
        List<String> names = new ArrayList<>();
        for (CargoItem item : responses.get(0).getData()) names.add(item.getOffersCargoName());
        assertTrue(names.contains("near"));
        // "heavy" at 20 exceeds the limit of 10, and "elsewhere" starts from another place, so
        // only "near" is found.
        assertFalse(names.contains("heavy"));
        assertFalse(names.contains("elsewhere"));
    }

    /**
     * Posts one offer with the given route, weight and name, and waits until the server has
     * confirmed it, so later searches can find it.
     */
    private static void postCargo(String from, String to, float weight, String name) {
        AddCargo cargo = new AddCargo();
        cargo.setPlaceIdFrom(from);
        cargo.setPlaceIdTo(to);
        cargo.setWeight(weight);
        cargo.setOffersCargoName(name);
        final List<EmptyResponse> done = new ArrayList<>();
        CargoApi.addCargo(new EmptyResponseObserver(app()) {
            @Override
            public void onNext(EmptyResponse response) {
                done.add(response);
            }
        }, cargo);
        waitFor(() -> !done.isEmpty());
    }
}
