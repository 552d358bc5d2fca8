package com.drasavik.loads.persistence;

import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CargoSearchResponse;

import java.util.ArrayList;

import rx.Notification;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Holds the cargo search results loaded so far. refresh() loads the first page and nextPage() the
 * page after form.offset; each result is published through getCargoItems() as one response with
 * every item loaded so far (a fresh list each time) and the server's total count. A failed load is
 * published as an error to the current subscribers only: getCargoItems() can be subscribed again
 * afterwards. Called on the main thread.
 */
public class CargoManager {

    private static CargoManager sInstance;

    /**
     * Errors travel as notifications, so the subject itself never terminates.
     */
    private final PublishSubject<Notification<CargoSearchResponse>> mEvents = PublishSubject.create();
    private final ArrayList<CargoItem> mCargoItems = new ArrayList<>();
    private String mCount;
    private Subscription mSubscription;

    private CargoManager() {
    }

    public static synchronized CargoManager getInstance() {
        if (sInstance == null) {
            sInstance = new CargoManager();
        }
        return sInstance;
    }

    public Observable<CargoSearchResponse> getCargoItems() {
        return mEvents.<CargoSearchResponse>dematerialize();
    }

    public int getCargoItemsCount() {
        return mCargoItems.size();
    }

    /**
     * Loads the first page again: the form's offset is reset to 0.
     */
    public void refresh(CargoSearchForm form) {
        form.offset = 0;
        load(form, true);
    }

    /**
     * Loads the page that starts at form.offset and appends it.
     */
    public void nextPage(CargoSearchForm form) {
        load(form, false);
    }

    /**
     * Replaces the stored item with the same id, e.g. after it was faved or phoned.
     */
    public void update(CargoItem cargoItem) {
        if (cargoItem == null || cargoItem.getId() == null) {
            return;
        }
        for (int i = 0; i < mCargoItems.size(); i++) {
            if (cargoItem.getId().equals(mCargoItems.get(i).getId())) {
                mCargoItems.set(i, cargoItem);
            }
        }
    }

    public void cancelAnyOperation() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public void clear() {
        cancelAnyOperation();
        mCargoItems.clear();
        mCount = null;
    }

    private void load(CargoSearchForm form, final boolean firstPage) {
        cancelAnyOperation();
        // CargoApi reads the form on another thread; a copy keeps later changes out of this request.
        mSubscription = CargoApi.searchCargo(new Observer<CargoSearchResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mEvents.onNext(Notification.<CargoSearchResponse>createOnError(e));
            }

            @Override
            public void onNext(CargoSearchResponse response) {
                if (firstPage) {
                    mCargoItems.clear();
                }
                if (response.getData() != null) {
                    mCargoItems.addAll(response.getData());
                }
                mCount = response.getCount();
                publish();
            }
        }, new CargoSearchForm(form));
    }

    private void publish() {
        CargoSearchResponse response = new CargoSearchResponse(mCargoItems);
        if (mCount != null) {
            response.setCount(mCount);
        }
        mEvents.onNext(Notification.createOnNext(response));
    }
}
