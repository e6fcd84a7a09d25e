package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;

import io.reactivex.functions.Function;

/**
 * Shared callback; {@code kind} selects the behaviour and {@code target} is the object it acts on.
 */
public final class AuthorizationDispatcher implements Function {

    /**
     * Only CollectionsPresenter builds this dispatcher (kind 5, the collections parser); the other
     * owners of the merged callbacks set their own lambdas.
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
        // The value is the collections JSON; flag asks for the full list.
        JsonElement element = (JsonElement) value;
        return CollectionsPresenter.parseCollectionList((CollectionsPresenter) target, flag, element);
    }
}
