package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;

import io.reactivex.functions.Function;

/**
 * Shared callback; {@code kind} selects the behaviour and {@code target} is the object it acts on.
 * It serves kind 1 (a service's messages, MyLibraryCatalog.getMessagesObservable) and the
 * collections parser; the authorization, purchase, resource-download and activity-launcher
 * callbacks and the data provider's kind 4 call methods that exist nowhere in the tree.
 */
public final class AuthorizationDispatcher implements Function {

    /**
     * Read only by apply.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * Argument order is kind, flag, target.
     */
    public AuthorizationDispatcher(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Object apply(Object value) {
        // Only kind 1 is matched. Every other kind, including any unlisted value, goes to the
        // collections parser and casts value to JsonElement, so a mismatched kind fails with a
        // ClassCastException.
        switch (kind) {
            case 1:
                return MyLibraryCatalog.getMessagesObservable((Service) value, (MyLibraryCatalog) target, flag);
            default:
                {
                    // The value is the collections JSON; flag asks for the full list.
                    JsonElement element = (JsonElement) value;
                    return CollectionsPresenter.parseCollectionList((CollectionsPresenter) target, flag, element);
                }
        }
    }
}
