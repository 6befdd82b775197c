/*
 * Forwards each non-null message from an Rx stream to the given BaseListFragment's handlerBus,
 * dropping nulls so the fragment never receives them.
 */
package com.telvevan.atihamrah.fragment;

import rx.functions.Action1;

class ListFragmentBusSubscriber implements Action1<Object> {

	final BaseListFragment fragment;

	ListFragmentBusSubscriber(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void call(Object message) {
		if (message != null) {
			fragment.handlerBus(message);
		}
	}
}
