/*
 * Applies one response page to MessageListFragment on the main thread. It stops the spinner,
 * stores and appends the messages, and then advances the paging state or marks the end. On a
 * failed response an authorization error code posts FlagHolder(true) on the app bus.
 */
package com.telvevan.atihamrah.fragment.message;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.event.FlagHolder;
import com.telvevan.atihamrah.dto.request.ObserverMessagesRequest;
import com.telvevan.atihamrah.dto.response.ObserverMessage;
import com.telvevan.atihamrah.dto.response.ObserverMessages;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.List;

import rx.Subscriber;

class MessagesSubscriber extends Subscriber<Response<ObserverMessages>> {

    final MessageListFragment fragment;
    /**
     * Kept so that its page index can be compared with the fragment's current one when the
     * response arrives.
     */
    final ObserverMessagesRequest request;

    MessagesSubscriber(MessageListFragment fragment, ObserverMessagesRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onNext(Response<ObserverMessages> response) {
        handleResponse(response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Only the spinner is stopped; pageIndex and noMoreMessages are unchanged, so the next
        // trigger asks for the same page again.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }


    public void handleResponse(Response<ObserverMessages> response) {
        if (response.isSuccessful()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
            // Stale responses are dropped. After a refresh pageIndex is back at 1, and a second
            // response for the same full page finds pageIndex already advanced.
            if(fragment.pageIndex.get() == request.getPageIndex().intValue()){
                if (response.getResponse().getObserverMessages().size() == 0) {

                    // The dialog appears only for an empty first page; an empty later page just
                    // ends paging.
                    if(fragment.pageIndex.get() == 1)
                    new ExceptionDialog(fragment.getActivity(),
                            fragment.getActivity().getResources().getString(R.string.alert_str) ,
                            fragment.getActivity().getResources().getString(R.string.no_order_error_str)).show();
                    fragment.noMoreMessages.set(true);
                } else {
                    // Example: page 1 with 10 messages moves pageIndex to 2; page 2 with 4
                    // messages sets noMoreMessages and leaves pageIndex at 2.
                    if(response.getResponse().getObserverMessages().size() < 10){
                        fragment.noMoreMessages.set(true);
                    }else{
                        fragment.pageIndex.incrementAndGet();
                    }
                    List<ObserverMessage> observerMessages = response.getResponse().getObserverMessages();
                    for (int i=0 ; i < observerMessages.size() ; i++) {
                        fragment.messageStore.insertMessage(observerMessages.get(i));
                        fragment.publicAdapter.addMessage(observerMessages.get(i));
                    }
                }
            }
        } else {
            fragment.swipeRefreshLayout.setRefreshing(false);
            if(String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION") && fragment.getActivity() != null){
                AppConfig.getInstance().bus().send(new FlagHolder(true));
            }
        }
    }
}
