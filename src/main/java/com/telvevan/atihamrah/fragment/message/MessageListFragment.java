/*
 * Lists observer messages fetched from a remote service in pages of ten, with a refresh spinner
 * and two tab buttons that switch the list between a private and a public adapter. The first
 * display, pull-to-refresh and scrolling to the end all post the shared loadRunnable one second
 * later. That runnable calls loadMessages, which requests the current pageIndex, and
 * MessagesSubscriber then appends the result to publicAdapter and the local store and advances
 * pageIndex or sets noMoreMessages. The helper classes read and write this fragment's
 * package-private fields directly.
 */
package com.telvevan.atihamrah.fragment.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sefryek.customuicomponent.views.CButton;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.message.MessageListAdapter;
import com.telvevan.atihamrah.database.DatabaseHelper;
import com.telvevan.atihamrah.dto.request.ObserverMessagesRequest;
import com.telvevan.atihamrah.restInterface.RXObserverMessageService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;
    ListView messagesListView;


    MessageListAdapter privateAdapter;
    MessageListAdapter publicAdapter;
    CButton privateMessageButton;
    CButton publicMessageButton;

    /**
     * Starts true while publicAdapter is shown. While it is true only showPrivateMessages acts,
     * and while it is false only showPublicMessages acts, so each button only switches away from
     * the other tab.
     */
    boolean privateSelected = true;
    DatabaseHelper messageStore;
    View rootView ;

    /**
     * Next page to request, starting at 1; only MessagesSubscriber advances it, and the first
     * onCreateView and onRefresh reset it.
     */
    AtomicInteger pageIndex = new AtomicInteger(1);
    /**
     * Set once a page comes back empty or with fewer than ten messages; while it is true,
     * loadMessages and the scroll listener do nothing until a refresh clears it.
     */
    AtomicBoolean noMoreMessages = new AtomicBoolean(false);




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached and returned again on later calls, so adapters, listeners and loaded
        // pages are kept and the initial load is not scheduled twice.
        if(rootView != null){
            return rootView;
        }
        pageIndex.set(1);
        noMoreMessages.set(false);
        messageStore = new DatabaseHelper(getActivity());
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout_message_list);
        messagesListView = rootView.findViewById(R.id.messages_listview);
        privateMessageButton = rootView.findViewById(R.id.private_message_btn);
        publicMessageButton = rootView.findViewById(R.id.public_message_btn);
        privateAdapter = new MessageListAdapter(getActivity(),R.layout.row_message_list);
        publicAdapter = new MessageListAdapter(getActivity(),R.layout.row_message_list);
        messagesListView.setAdapter(publicAdapter);
        privateMessageButton.setOnClickListener(new PrivateTabClickListener(this));
        publicMessageButton.setOnClickListener(new PublicTabClickListener(this));

        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.b_black);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted through the layout's queue, so the spinner is turned on and the first load is
        // scheduled after onCreateView has returned.
        swipeRefreshLayout.post(new ShowRefreshRunnable(this));
        messagesListView.setOnScrollListener(new MessageScrollListener(this));
        return rootView;
    }

    public void showPrivateMessages(){
        if(isPrivateSelected()){
            privateMessageButton.setBackgroundResource(R.drawable.background_selected_message_list);
            privateMessageButton.setTextColor(getResources().getColor(R.color.white));
            publicMessageButton.setTextColor(getResources().getColor(R.color.dark_blue_25));
            publicMessageButton.setBackgroundResource(R.drawable.background_non_selected_message_list);
            setPrivateSelected(false);
            messagesListView.setAdapter(privateAdapter);
        }

    }
    public void showPublicMessages(){
        if(! isPrivateSelected()){
            privateMessageButton.setBackgroundResource(R.drawable.background_non_selected_message_list);
            privateMessageButton.setTextColor(getResources().getColor(R.color.dark_blue_25));
            publicMessageButton.setTextColor(getResources().getColor(R.color.white));
            publicMessageButton.setBackgroundResource(R.drawable.background_selected_message_list);
            setPrivateSelected(true);
            messagesListView.setAdapter(publicAdapter);
        }
    }

    private boolean isPrivateSelected() {
        return privateSelected;
    }

    private void setPrivateSelected(boolean privateSelected) {
        this.privateSelected = privateSelected;
    }



    final void loadMessages(){
        if(!noMoreMessages.get()){
            // The page size of 10 must match the fewer-than-10 end check in MessagesSubscriber and
            // the 10-item threshold in MessageScrollListener.
            RXObserverMessageService service = RetrofitServiceFactory.createService(RXObserverMessageService.class, "http://www1.brokerage.example:6000/services/");
            ObserverMessagesRequest request = new ObserverMessagesRequest();
            request.setPageIndex(pageIndex.get());
            request.setPageSize(10);
            request.setSupportPaging(true);
            // The call runs on a new thread and the result is delivered on the main thread, where
            // MessagesSubscriber changes views and adapters.
            service.resp(request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MessagesSubscriber(this, request));
        }
    }


    @Override
    public void onRefresh() {
        // Only the public list is cleared. A response for a page above 1 that is still in flight
        // is then dropped by MessagesSubscriber, because pageIndex is back at 1.
        if (publicAdapter != null) {
            publicAdapter.clearMessages();
            publicAdapter.notifyDataSetChanged();
        }
        pageIndex.set(1);
        noMoreMessages.set(false);
        // Handler without arguments uses the calling thread's looper, so the load runs one second
        // later on the thread that called onRefresh.
        new Handler().postDelayed(loadRunnable, 1000L );

    }

    /**
     * One shared runnable, posted by the first display, by refresh and by scrolling; it is created
     * with the fragment, so it exists before any of them.
     */
    Runnable loadRunnable = new LoadMessagesRunnable(this);

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Lets other code redraw the list. The null check covers calls made before onCreateView has
     * created the adapter, and any exception is only printed.
     */
    public void refreshPublicAdapter() {
        try {
            if (publicAdapter != null) {
                publicAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as refreshPublicAdapter, for the private adapter.
     */
    public void refreshPrivateAdapter() {
        try {
            if (privateAdapter != null) {
                privateAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
