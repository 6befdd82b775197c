/*
 * Owns the bus subscription lifecycle, so subclasses only override handlerBus. Each subscription
 * delivers to a FragmentBusSubscriber built around this fragment.
 */
package com.telvevan.atihamrah.fragment;

import android.support.v4.app.Fragment;

import com.telvevan.atihamrah.core.AppConfig;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * While resumed, hands every event of the app bus to handlerBus on the main thread.
 */
public class BaseFragment extends Fragment {

	private Subscription subscription;

	@Override
	public void onResume() {
		super.onResume();
		// Dropping any earlier subscription first means a resume without a matching pause never
		// leaves two subscriptions that would deliver each event twice.
		unsubscribeBus();
		// onBackpressureBuffer queues events that arrive faster than the main thread handles them,
		// instead of failing.
		subscription = AppConfig.getInstance().bus()
				.asObservable()
				.onBackpressureBuffer()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FragmentBusSubscriber(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		unsubscribeBus();
	}

	private void unsubscribeBus() {
		// The guard makes repeated calls harmless, whether the field is null before the first
		// resume or already unsubscribed after a pause.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	/**
	 * Empty by default, so events are dropped unless a subclass overrides this.
	 */
	protected void handlerBus(Object event) {
	}
}
