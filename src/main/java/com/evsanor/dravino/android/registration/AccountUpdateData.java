package com.evsanor.dravino.android.registration;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Account fields to send in an update request, as (xml entry name, value) pairs in the order they
 * were added. The field ids are those of the registration fields the values came from; the
 * request carries only the names and values.
 */
public class AccountUpdateData {
    private final List<Pair<String, String>> updateData = new ArrayList<>();

    public void add(int fieldId, String xmlEntryName, String value) {
        updateData.add(new Pair<>(xmlEntryName, value));
    }

    public void addAll(List<Integer> fieldIds, List<Pair<String, String>> values) {
        updateData.addAll(values);
    }

    public List<Pair<String, String>> getUpdateData() {
        return updateData;
    }
}
