/*
 * Takes a world price category types response from an rx Observable and copies its types into the
 * owning DashboardFilterFragment.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.dto.response.WorldPriceCategoryTypes;

import java.util.ArrayList;

import rx.Subscriber;

class WorldPriceCategoryTypesSubscriber extends Subscriber {
    final DashboardFilterFragment fragment;

    WorldPriceCategoryTypesSubscriber(DashboardFilterFragment owner) {
        fragment = owner;
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: an emitted item of another class throws ClassCastException here.
        Response<WorldPriceCategoryTypes> response = (Response<WorldPriceCategoryTypes>) o;
         storeCategoryTypes(response);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * An error leaves categoryTypes as it was last set.
     */
    @Override
    public void onError(Throwable e) {

    }

    public void storeCategoryTypes(Response<WorldPriceCategoryTypes> response) {
        // A new list is made on each call, so each onNext replaces the fragment's types instead of
        // adding to them.
        fragment.categoryTypes = new ArrayList<>();
        fragment.categoryTypes.addAll(response.getResponse().getTypes());
    }
}
