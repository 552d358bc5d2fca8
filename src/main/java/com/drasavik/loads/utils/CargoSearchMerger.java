/*
 * Combines two cargo search forms into a new one according to a merge strategy. merge picks a
 * delegate for the strategy and applies it once to the pair. The delegates write only to a newly
 * constructed form, never to from or what. DEEPLINK and PUSH lay the non-null fields of what over
 * a copy of from, while DEFAULT and any other value simply copy what.
 */
package com.drasavik.loads.utils;

import com.drasavik.loads.rest.model.CargoSearchForm;

/**
 * For merge data.
 */

public class CargoSearchMerger
{
    /**
     * Selects how merge combines the two forms; DEEPLINK and PUSH share one rule.
     */
    public enum MergeStrategy
    {
        DEEPLINK,
        PUSH,
        DEFAULT
    }

    public static CargoSearchForm merge(CargoSearchForm from, CargoSearchForm what, CargoSearchMerger.MergeStrategy strategy){

        CargoSearchMerger.MergeStrategyDelegate delegate;

        // A null strategy makes this switch throw NullPointerException.
        switch (strategy)
        {
            case DEEPLINK:
            case PUSH:
               delegate = new CargoSearchMerger.MergeStrategyDelegate() {
                   @Override
                   public CargoSearchForm merge(CargoSearchForm from, CargoSearchForm what) {
                       // The result starts as a copy of from, and only the fields that what sets
                       // are overwritten. For example, with from.city_name_from "A",
                       // what.city_name_from null and what.weight_min 5, the result keeps "A" and
                       // takes 5. Any field not checked below keeps its value from from.
                       CargoSearchForm form = new CargoSearchForm(from);

                       if (what.only_new != null)
                           form.only_new = what.only_new;

                       if (what.viewed != null)
                           form.viewed = what.viewed;

                       if (what.phoned != null)
                           form.phoned = what.phoned;

                       if (what.faved != null)
                           form.faved = what.faved;

                       if (what.place_id_from != null)
                           form.place_id_from = what.place_id_from;

                       if (what.place_id_to != null)
                           form.place_id_to = what.place_id_to;

                       if (what.city_name_from != null)
                           form.city_name_from = what.city_name_from;

                       if (what.city_name_to != null)
                           form.city_name_to = what.city_name_to;

                       if (what.weight_min != null)
                           form.weight_min = what.weight_min;

                       if (what.v_qube_min != null)
                           form.v_qube_min = what.v_qube_min;

                       if (what.date_from != null)
                           form.date_from = what.date_from;

                       if (what.date_to != null)
                           form.date_to = what.date_to;

                       if (what.radius_from != null)
                           form.radius_from = what.radius_from;

                       if (what.radius_to != null)
                           form.radius_to = what.radius_to;


                       return form;
                   }
               };
               break;

            case DEFAULT:
            default:
                // from is ignored here, and the result is a copy of what alone.
                delegate = new CargoSearchMerger.MergeStrategyDelegate() {
                    @Override
                    public CargoSearchForm merge(CargoSearchForm from, CargoSearchForm what) {
                        return new CargoSearchForm(what);
                    }
                };
                break;
        }

        return delegate.merge(from, what);
    }


    /**
     * One merge rule, chosen per call inside merge.
     */
    interface MergeStrategyDelegate
    {
        CargoSearchForm merge(CargoSearchForm from, CargoSearchForm what);
    }

}
