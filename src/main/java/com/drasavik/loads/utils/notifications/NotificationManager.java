/*
 * Keeps a shared count of active notifications from named boolean sources, and replays that count
 * to subscribers. Each key subscribes to its source twice. One subscription feeds a per-key
 * subject, starting at false, that callers read back by key. The other raises the count when the
 * source turns true and lowers it when the source turns false. Unregistering a key whose last
 * value was true takes its share back off the count.
 */
package com.drasavik.loads.utils.notifications;

import com.drasavik.loads.utils.SimpleObserver;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class NotificationManager {
    private static NotificationManager sInstance;
    /**
     * Per-key subject replaying the last notify value, read by getNotifyToggler and by unregister.
     */
    private Map<String, BehaviorSubject<Boolean>> mNotifyTogglers = new HashMap<>();
    private Map<String, Subscription> mNotificationSubscriptions = new HashMap<>();
    /**
     * Changed only by increment, decrement and reset, each of which pushes the new value to
     * mCountSubject.
     */
    private int count = 0;
    private BehaviorSubject<Integer> mCountSubject = BehaviorSubject.create(0);

    public static synchronized NotificationManager getInstance() {
        if (sInstance == null)
            sInstance = new NotificationManager();
        return sInstance;
    }

    public NotificationManager register(final String key, Observable<Boolean> observable) {
        // Dropping any earlier registration first keeps a single pair of subscriptions per key and
        // removes that key's share of the count.
        unregister(key);

        final BehaviorSubject behaviour = BehaviorSubject.create();
        // Starting with false gives the subject a value at once, so unregister's first() has
        // something to read even before the source emits.
        observable
                .startWith(false)
                .distinctUntilChanged()
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean notify) {
                        behaviour.onNext(notify);
                    }
                });

        mNotifyTogglers.put(key, behaviour);

        /* WARNING : the behaviour subject will emit {@code false} if the source observable emits {@code false}, but won't emit {@code false}
         or count will decrement if the source observable emits null
         */
        Subscription toggleSubscription = observable
                .skipWhile(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean notify) {
                        if (notify == null)
                            throw new IllegalStateException("Received null from notifyToggler with key = " + key);
                        // Leading false values are skipped so a source that was never true never
                        // decrements; e.g. false, false, true, false gives +1 then -1.
                        return !notify;
                    }
                })
                .distinctUntilChanged()
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean notify) {
                        if (notify)
                            NotificationManager.this.increment();
                        else
                            NotificationManager.this.decrement();
                    }
                })
                .subscribe();

        mNotificationSubscriptions.put(key, toggleSubscription);

        return this;
    }

    public Observable<Boolean> getNotifyToggler(String key) {
        return mNotifyTogglers.get(key);
    }

    public NotificationManager unregister(String key) {
        if (mNotificationSubscriptions.containsKey(key))
            mNotificationSubscriptions.remove(key).unsubscribe();
        if (mNotifyTogglers.containsKey(key)) {
            // Reads the subject's latest value once and decrements if it was true.
            mNotifyTogglers.remove(key)
                    .first().subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(Boolean v) {
                    if (v == true)
                        NotificationManager.this.decrement();
                }
            });
        }
        return this;
    }

    public void unregisterAll() {
        for (Subscription s : mNotificationSubscriptions.values())
            s.unsubscribe();
        mNotificationSubscriptions.clear();
        mNotifyTogglers.clear();
        // Zeroes the count directly rather than decrementing once per key.
        reset();
    }

    public Observable<Integer> getCount() {
        return mCountSubject;
    }

    private void reset() {
        count = 0;
        mCountSubject.onNext(0);
    }

    private void increment() {
        count++;
        mCountSubject.onNext(count);
    }

    private void decrement() {
        // Clamped so the count never drops below zero.
        if (count > 0)
            count--;
        mCountSubject.onNext(count);
    }
}
