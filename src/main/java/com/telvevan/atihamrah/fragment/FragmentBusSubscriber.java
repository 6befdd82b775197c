/*
 * Forwards every non-null message from an Rx stream to the given BaseFragment's handlerBus; null
 * messages are dropped without notice.
 */
package com.telvevan.atihamrah.fragment;

import rx.functions.Action1;

class FragmentBusSubscriber implements Action1<Object> {

	final BaseFragment fragment;

	FragmentBusSubscriber(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void call(Object message) {
		if (message != null) {
			fragment.handlerBus(message);
		}
	}
}
