package com.evsanor.dravino.android.search;

/**
 * The result of one SearchFilter run, handed to the filter's displayData.
 */
public abstract class SearchFilterDataBase<T> {
    public T data;
}
