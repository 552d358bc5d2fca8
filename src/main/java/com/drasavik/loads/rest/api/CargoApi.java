/*
 * Builds and runs the cargo-board requests: search, read, add, edit, delete, favourite,
 * unfavourite and phoned marks. Every method creates an RxRequest with the stored tokens, sets a
 * URL, a numeric method code, an optional body and a Gson TypeToken for the reply, then subscribes
 * the given observer, with the network work on a new thread and results on the Android main
 * thread. The two search methods run the request inside flatMap with one retry on connection
 * failure, and searchCargo also attaches social evidence kept in a local database. Methods that
 * read the Context from the observer return null instead of a Subscription when it has none.
 */
package com.drasavik.loads.rest.api;

import android.content.Context;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.database.SocialEvidenceDatabaseHelper;
import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.annotation.Ignore;
import com.drasavik.loads.rest.api.observers.CargoItemObserver;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.rest.model.AddCargoResponce;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CargoSearchResponse;
import com.drasavik.loads.rest.model.CargoSocialEvidence;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.rest.model.FaveForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CargoApi {
    /**
     * The GET, EDIT_ADD and DELETE bases end with a slash, so appending a cargo id makes it the
     * last path segment: id 42 gives ".../offerscargo/42". ADD_CARGO_URL is the same path without
     * the slash and is used unchanged.
     */
    public static final String GET_CARGO_URL = "http://api.loadboard.example/mobileloadsapi/offerscargo/";
    public static final String EDIT_ADD_CARGO_URL = "http://api.loadboard.example/mobileloadsapi/offerscargo/";
    public static final String DELETE = "http://api.loadboard.example/mobileloadsapi/offerscargo/";
    public static final String ADD_CARGO_URL = "http://api.loadboard.example/mobileloadsapi/offerscargo";
    /**
     * Ends with a question mark so searchCargo can append name=value pairs directly.
     */
    public static final String SEARCH_CARGO_URL = "http://api.loadboard.example/mobileloadsapi/searchofferscargo?";
    public static final String CARGO_FAVE_URL = "http://api.loadboard.example/mobileloadsapi/offersfavorites";
    public static final String CARGO_PHONE_URL = "http://api.loadboard.example/mobileloadsapi/offersphoned";

    /**
     * Wrapping the form in Observable.just lets the outer subscribeOn run the URL building and the
     * request inside flatMap on a background thread rather than on the caller's thread. Each
     * returned item then gets its social evidence before the observer sees the response.
     */
    public static Subscription searchCargo(Observer<CargoSearchResponse> cargoInfoObserver, final CargoSearchForm searchForm) {
        return Observable.just(searchForm)
                .flatMap(new Func1<CargoSearchForm, Observable<CargoSearchResponse>>() {
                    @Override
                    public Observable<CargoSearchResponse> call(CargoSearchForm cargoSearchForm) {
                        // Tokens come from the application instance, not from the observer, so
                        // this method has no Context check and never returns null.
                        RxRequest<CargoSearchResponse> rxRequest = new RxRequest<CargoSearchResponse>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
                        String url = SEARCH_CARGO_URL;
                        // Every non-ignored, non-null form field becomes a query parameter
                        if (cargoSearchForm != null) {
                            // getDeclaredFields covers only fields declared on the form's own
                            // class, not inherited ones, and gives no promised order, so the
                            // parameter order may vary. A field that cannot be read reflectively
                            // throws, is printed and is left out of the query.
                            for (Field field : cargoSearchForm.getClass().getDeclaredFields()) {
                                if (field.getAnnotation(Ignore.class) == null) {
                                    try {
                                        Object value = field.get(cargoSearchForm);
                                        if (value != null) {
                                            // Example: fields a = 5 and b = "x y" give
                                            // "?a=5&b=x+y&", because URLEncoder turns the space
                                            // into '+'.
                                            url += field.getName() + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Drops the last character. This is the trailing '&' after the final pair,
                        // or the '?' itself when the form is null or every field was skipped,
                        // which leaves the bare search address.
                        rxRequest.setUrl(url.substring(0, url.length() - 1));
                        rxRequest.setMethod(0);
                        rxRequest.setTypeToken(new TypeToken<CargoSearchResponse>() {
                        });
                        // The request subscribes on a further new thread, and its reply flows into
                        // the map below on that thread, so the database work there stays off the
                        // main thread.
                        return rxRequest.execute()
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        // Each failure is held for 5 seconds before it is judged,
                                        // so even a server error reaches the caller about 5 s
                                        // late, and a retried request starts 5 s after the
                                        // failure. Emitting the throwable makes retryWhen
                                        // resubscribe to execute(), while emitting an error ends
                                        // the stream with it.
                                        return observable.delay(5, TimeUnit.SECONDS).flatMap(new Func1<Throwable, Observable<?>>() {
                                            // A fresh counter starting at zero is made each time
                                            // retryWhen subscribes this handler, which is once per
                                            // search, and it persists across that search's
                                            // retries.
                                            private int mRetries;

                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                // A failed connection is sent once more; an answer from the
                                                // server, or a second failure, goes on to the caller.
                                                return throwable instanceof IOException && mRetries++ == 0 ? Observable.just(throwable) : Observable.error(throwable);
                                            }
                                        });
                                    }
                                })
                                .subscribeOn(Schedulers.newThread());
                    }
                })
                .map(new Func1<CargoSearchResponse, CargoSearchResponse>() {
                    @Override
                    public CargoSearchResponse call(CargoSearchResponse cargoSearchResponse) {
                        // Evidence already stored under an item's id is reused, so a repeated item
                        // shows the same records. Only items with none stored get new ones. A null
                        // data list would throw in the loop and reach the observer as an error.
                        SocialEvidenceDatabaseHelper helper = SocialEvidenceDatabaseHelper.getInstance(DrasavikLoadsApp.getInstance());
                        for (CargoItem item : cargoSearchResponse.getData()) {
                            ArrayList<CargoSocialEvidence> socialEvidences = helper.getSocialEvidences(item.getId());
                            ArrayList<CargoSocialEvidence> saveSocialEvidences = new ArrayList<>();
                            if (socialEvidences.isEmpty()) {
                                Random random = new Random();
                                // nextInt() % 3 lies in -2..2, Math.abs maps that to 0..2, and +1
                                // gives 1 to 3 records. A count of 1 adds only the first record, 2
                                // adds the first two and 3 adds all three.
                                int count = Math.abs(random.nextInt() % 3) + 1;

                                // The three records get the fixed bounds 20–30, 60–80 and 120–130
                                // in that order.
                                socialEvidences.add(CargoSocialEvidence.createRandomSocialEvidence(item.getId(), 20, 30));
                                if (count > 1) {
                                    socialEvidences.add(CargoSocialEvidence.createRandomSocialEvidence(item.getId(), 60, 80));
                                }
                                if (count > 2) {
                                    socialEvidences.add(CargoSocialEvidence.createRandomSocialEvidence(item.getId(), 120, 130));
                                }

                                // New records are saved so that later searches find them and skip
                                // this branch.
                                for (CargoSocialEvidence cargoSocialEvidence : socialEvidences) {
                                    helper.saveSocialEvidence(cargoSocialEvidence);
                                }
                            }
                            item.setEvidences(socialEvidences);
                        }
                        return cargoSearchResponse;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cargoInfoObserver);
    }

    /**
     * Sends a request with the stored tokens to the add address, using the search method code and
     * the same 5 s-delayed single retry on IOException, and delivers the parsed reply on the main
     * thread.
     */
    public static Subscription searchCargo2(Observer<AddCargoResponce> cargoInfoObserver, final AddCargo searchForm) {
        return Observable.just(searchForm)
                .flatMap(new Func1<AddCargo, Observable<AddCargoResponce>>() {
                    @Override
                    public Observable<AddCargoResponce> call(AddCargo cargoSearchForm) {
                        RxRequest<AddCargoResponce> rxRequest = new RxRequest<AddCargoResponce>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
                        String url = ADD_CARGO_URL;
                        rxRequest.setUrl(url);
                        rxRequest.setMethod(0);
                        rxRequest.setTypeToken(new TypeToken<AddCargoResponce>() {
                        });
                        return rxRequest.execute()
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.delay(5, TimeUnit.SECONDS).flatMap(new Func1<Throwable, Observable<?>>() {
                                            private int mRetries;

                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                // A failed connection is sent once more; an answer from the
                                                // server, or a second failure, goes on to the caller.
                                                return throwable instanceof IOException && mRetries++ == 0 ? Observable.just(throwable) : Observable.error(throwable);
                                            }
                                        });
                                    }
                                })
                                .subscribeOn(Schedulers.newThread());
                    }
                })
                .map(new Func1<AddCargoResponce, AddCargoResponce>() {
                    @Override
                    public AddCargoResponce call(AddCargoResponce responce) {
                        return responce;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cargoInfoObserver);
    }

    /**
     * The favourites form is sent as the body. When the observer has no Context, the method
     * returns null and sends nothing, because the tokens are read through that Context.
     */
    public static Subscription faveCargo(EmptyResponseObserver emptyResponseObserver, FaveForm faveForm) {
        Context context = emptyResponseObserver.getContext();
        if (context == null) return null;
        RxRequest<EmptyResponse> rxRequest = new RxRequest<EmptyResponse>(SharedPreferencesUtils.getAvailableTokens(context));
        rxRequest.setTypeToken(new TypeToken<EmptyResponse>() {
        });
        rxRequest.setBody(faveForm);
        rxRequest.setUrl(CARGO_FAVE_URL);
        rxRequest.setMethod(1);
        // The buffer holds up to 1000 items for a slow observer. subscribeOn still moves the
        // request to a new thread even though it follows observeOn, while observeOn moves delivery
        // to the main thread.
        return rxRequest.execute()
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(emptyResponseObserver);
    }

    /**
     * Has the same shape as faveCargo but targets the phoned address. There is no retryWhen step
     * here, so a failure goes straight to onError.
     */
    public static Subscription phoneCargo(EmptyResponseObserver emptyResponseObserver, FaveForm faveForm) {
        Context context = emptyResponseObserver.getContext();
        if (context == null) return null;
        RxRequest<EmptyResponse> rxRequest = new RxRequest<EmptyResponse>(SharedPreferencesUtils.getAvailableTokens(context));
        rxRequest.setTypeToken(new TypeToken<EmptyResponse>() {
        });
        rxRequest.setBody(faveForm);
        rxRequest.setUrl(CARGO_PHONE_URL);
        rxRequest.setMethod(1);
        return rxRequest.execute()
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(emptyResponseObserver);
    }

    /**
     * Sends no body. The id is added to the favourites address as the id query parameter, so "42"
     * gives "?id=42", and the method code is the same one deleteCargo uses.
     */
    public static Subscription unfaveCargo(EmptyResponseObserver emptyResponseObserver, String item_id) {
        Context context = emptyResponseObserver.getContext();
        if (context == null) return null;
        RxRequest<EmptyResponse> rxRequest = new RxRequest<EmptyResponse>(SharedPreferencesUtils.getAvailableTokens(context));
        rxRequest.setTypeToken(new TypeToken<EmptyResponse>() {
        });
        rxRequest.setUrl(CARGO_FAVE_URL + "?id=" + item_id);
        rxRequest.setMethod(3);
        return rxRequest.execute()
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(emptyResponseObserver);
    }

    /**
     * Sends the AddCargo as the body to the cargo address, with the id as the last path segment.
     */
    public static Subscription deleteCargo(EmptyResponseObserver emptyResponseObserver, final String cargoId, final AddCargo addCargo) {
        Context context = emptyResponseObserver.getContext();
        if (context != null) {
            RxRequest<EmptyResponse> rxRequest = new RxRequest<EmptyResponse>(SharedPreferencesUtils.getAvailableTokens(context));
            rxRequest.setBody(addCargo);
            rxRequest.setMethod(3);
            rxRequest.setUrl(DELETE + cargoId);
            rxRequest.setTypeToken(new TypeToken<EmptyResponse>() {
            });
            return rxRequest
                    .execute()
                    .onBackpressureBuffer(1000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(emptyResponseObserver);
        }
        return null;
    }

    //Single cargo
    public static Subscription getCargoInfo(CargoItemObserver cargoInfoObserver, final String cargoId) {
        // Returns null when the observer has no Context. Otherwise it fetches one cargo item by id
        // and keeps the cached profile's VIP flag in line with the item's flag.
        Context context = cargoInfoObserver.getContext();
        if (context != null) {
            RxRequest<CargoItem> rxRequest = new RxRequest<CargoItem>(SharedPreferencesUtils.getAvailableTokens(context));
            rxRequest.setMethod(0);
            rxRequest.setTypeToken(new TypeToken<CargoItem>() {
            });
            rxRequest.setUrl(GET_CARGO_URL + cargoId);
            return rxRequest
                    .execute()
                    .onBackpressureBuffer(1000)
                    .doOnNext(new Action1<CargoItem>() {
                        @Override
                        public void call(CargoItem cargoItem) {
                            // Runs on the request thread before observeOn, so the profile is
                            // already updated when the observer gets the item. With no cached
                            // profile, a new UserProfile is compared instead. Example: a cached
                            // flag of false and an item flag of true sets the flag to true, stores
                            // the profile and notifies listeners, while equal flags change nothing
                            // and send no notice.
                            UserProfile profile = DrasavikLoadsApp.getMyProfile();
                            if(profile == null) profile = new UserProfile();
                            if (profile.isVip() != cargoItem.isVip()) {
                                profile.setVip(cargoItem.isVip());
                                DrasavikLoadsApp.setMyProfile(profile);
                                DrasavikLoadsApp.notifyProfileChanged();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(cargoInfoObserver);
        }
        return null;
    }

    /**
     * Sends the new cargo as the body to the add address, which carries no id.
     */
    public static Subscription addCargo(EmptyResponseObserver emptyResponseObserver, final AddCargo editCargo) {
        Context context = emptyResponseObserver.getContext();
        if (context != null) {
            RxRequest<EmptyResponse> rxRequest = new RxRequest<EmptyResponse>(SharedPreferencesUtils.getAvailableTokens(context));
            rxRequest.setTypeToken(new TypeToken<EmptyResponse>() {
            });
            rxRequest.setBody(editCargo);
            rxRequest.setUrl(ADD_CARGO_URL);
            rxRequest.setMethod(1);
            return rxRequest
                    .execute()
                    .onBackpressureBuffer(1000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(emptyResponseObserver);
        }
        return null;
    }

    /**
     * Sends the edited cargo as the body to the cargo address followed by its id. It uses method
     * code 2, which no other method here uses.
     */
    public static Subscription ediCargo(EmptyResponseObserver emptyResponseObserver, final String cargoId, final AddCargo editCargo) {
        Context context = emptyResponseObserver.getContext();
        if (context != null) {
            RxRequest<EmptyResponse> rxRequest = new RxRequest<EmptyResponse>(SharedPreferencesUtils.getAvailableTokens(context));
            rxRequest.setBody(editCargo);
            rxRequest.setMethod(2);
            rxRequest.setUrl(EDIT_ADD_CARGO_URL + cargoId);
            rxRequest.setTypeToken(new TypeToken<EmptyResponse>() {
            });
            return rxRequest
                    .execute()
                    .onBackpressureBuffer(1000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(emptyResponseObserver);
        }
        return null;
    }
}
