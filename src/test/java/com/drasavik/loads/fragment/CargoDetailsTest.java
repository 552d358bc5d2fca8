package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.app;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.AddCargo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

import com.squareup.picasso.PicassoProvider;

import loads.server.Store;

/**
 * Jobs 10, 11, 12 and 25: a cargo opened from the search list.
 */
@RunWith(LoadsTestRunner.class)
public class CargoDetailsTest {

    /** Robolectric creates a manifest provider only when asked; Picasso needs its own at start. */
    @Before
    public void startPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.drasavik.loads.com.squareup.picasso");
        // The call button's heartbeat restarts itself forever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
    }

    /** Waits while the clock moves on, so frames (layout, animations) and delayed posts run. */
    private static void await(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Another user posts a cargo through CargoApi.addCargo; then a new viewer is logged in. */
    private static long postCargoAsOtherUser(String name) {
        TestSupport.registerUser();
        AddCargo cargo = new AddCargo();
        cargo.setPlaceIdFrom("pl_c_moscow");
        cargo.setPlaceIdTo("pl_c_kazan");
        cargo.setOffersFromTimeLoading(String.valueOf(Store.now()));
        cargo.setOffersFromTimeUnloading(String.valueOf(Store.now() + 3 * 86400));
        cargo.setOffersCargoName(name);
        cargo.setWeight(20f);
        cargo.setvQube(82f);
        cargo.setCargoRatePrice("45000");
        cargo.setCargoRateCurrency("RUB");
        cargo.setCurrencyType("28");
        cargo.setDescription("Pallets, careful");
        CargoApi.addCargo(new EmptyResponseObserver(app()), cargo);
        waitFor(() -> store().cargos.values().stream().anyMatch(c -> name.equals(c.fields.get("offers_cargo_name"))));
        TestSupport.registerUser();
        return store().cargos.values().stream().filter(c -> name.equals(c.fields.get("offers_cargo_name"))).findFirst().get().id;
    }

    private static MainActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 0
                && list(main).findViewHolderForAdapterPosition(0) != null);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.cargo_list);
    }

    private static CargoDetailsFragment openRow(MainActivity main, int position) throws Exception {
        Thread.sleep(600);
        list(main).findViewHolderForAdapterPosition(position).itemView.performClick();
        await(() -> pager(main) != null);
        CargoDetailsFragment page = current(main);
        await(() -> ((TextView) page.getView().findViewById(R.id.user_name)).getText().length() > 0);
        return page;
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.view_pager);
    }

    private static CargoDetailsFragment current(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CargoViewPagerFragment)
                for (Fragment p : f.getChildFragmentManager().getFragments())
                    if (p instanceof CargoDetailsFragment && p.getArguments().getInt("ITEM_POSITION") == pager(main).getCurrentItem())
                        return (CargoDetailsFragment) p;
        return null;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aRowOpensTheCargoWithItsData() throws Exception {
        long id = postCargoAsOtherUser("Bricks " + System.nanoTime());
        MainActivity main = openList();
        CargoDetailsFragment page = openRow(main, 0);
        assertEquals("Москва", text(page, R.id.from_city_text));
        assertEquals("Казань", text(page, R.id.to_city_text));
        assertTrue(text(page, R.id.cargo_name).contains("Bricks"));
        assertEquals("Ivan Petrov", text(page, R.id.user_name));
    }
}
