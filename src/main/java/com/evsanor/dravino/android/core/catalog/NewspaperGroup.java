package com.evsanor.dravino.android.core.catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of titles of a service's catalog (the catalog's "group" elements): its cids in
 * lower case, and the fewest items a view shows it with.
 */
public class NewspaperGroup {
    public long serviceId;
    public int minItems;
    public String name;
    public List<String> cids = new ArrayList<>();
}
