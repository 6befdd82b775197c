/*
 * Applies one page of statements to FinanceListFragment on the main thread. A reply counts only
 * while the fragment has an activity and its request's page index still equals pageIndex. In that
 * case rows are appended and the page advances, or the end is marked. Failures either send a
 * FlagHolder on the bus or show the service's error text.
 */
package com.telvevan.atihamrah.fragment.finance;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.dto.request.StatementListRequest;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.dto.response.StatementList;
import com.telvevan.atihamrah.event.FlagHolder;

import rx.Subscriber;

class StatementListSubscriber extends Subscriber<Object> {
    final FinanceListFragment fragment;
    final StatementListRequest request;

    StatementListSubscriber(FinanceListFragment fragment, StatementListRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Any stream error only stops the spinner; no dialog is shown.
     */
    @Override
    public void onError(Throwable e) {
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onNext(Object response) {
        handleStatements((Response<StatementList>) response);
    }

    public void handleStatements(Response<StatementList> response) {
        if (fragment.getActivity() != null) {
            if (response.isSuccessful()) {
                // Drops stale pages. For example, if page 2 is in flight when onRefresh resets
                // pageIndex to 1, the page 2 reply no longer matches and is ignored.
                if (request.getPageIndex() == fragment.pageIndex.get()) {
                    if (response.getResponse().getStatementList().size() == 0) {
                        // An empty first page means nothing matched the filters, so the user is
                        // told; an empty later page only ends paging.
                        if (fragment.pageIndex.get() == 1) {
                            ExceptionDialog exceptionDialog = new ExceptionDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.alert_str), fragment.getActivity().getResources().getString(R.string.no_order_error_str));
                            exceptionDialog.show();
                        }
                        fragment.endReached = true;
                    } else {
                        for (int i = 0; i < response.getResponse().getStatementList().size(); i++) {
                            fragment.adapter.addStatement(response.getResponse().getStatementList().get(i));
                            fragment.statements.add(response.getResponse().getStatementList().get(i));
                        }
                        // Advancing only after a non-empty page makes the next scroll request the
                        // following page.
                        fragment.pageIndex.incrementAndGet();
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.refreshLayout.setRefreshing(false);
                }
            } else if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                if (fragment.getActivity() != null) {
                    AppConfig.getInstance().bus().send(new FlagHolder(true));
                }
            } else {
                fragment.refreshLayout.setRefreshing(false);
                new ExceptionDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.alert_str), response.getErrorDescription()).show();
            }
        }
    }
}
