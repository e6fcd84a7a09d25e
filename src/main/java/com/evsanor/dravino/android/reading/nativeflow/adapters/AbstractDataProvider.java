package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.core.Service;

/**
 * A titled feed that pages forward with a continuation token (tailToken) until the server sends
 * an empty page (atEnd).
 */
public abstract class AbstractDataProvider extends DataProvider {

    protected String tailToken;

    protected boolean atEnd;

    public AbstractDataProvider(Service service) {
        super(service);
    }

    public abstract String getTitle();

    @Override
    public boolean isAtEnd() {
        return atEnd;
    }

    /**
     * The next getData starts again from the first page.
     */
    @Override
    public void reset() {
        tailToken = null;
        atEnd = false;
    }
}
