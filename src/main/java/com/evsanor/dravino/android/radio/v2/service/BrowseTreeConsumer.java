/*
 * Adapts a Kotlin Function1 to an RxJava Consumer. Each accepted item, together with the stored
 * function, goes to one static helper picked by the index fixed at construction. Indexes 0 to 4 go
 * to BrowseTree helpers, and any other index goes to MediaSessionConnector.
 */
package com.evsanor.dravino.android.radio.v2.service;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class BrowseTreeConsumer implements Consumer
{
    public final Function1 function;
    public final int index;
    
    public BrowseTreeConsumer(final int index, final Function1 function) {
        this.index = index;
        this.function = function;
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.index) {
            case 2: {
                BrowseTree.invokePublicationConsumer(o, this.function);
                break;
            }
            case 4: {
                BrowseTree.invokeTopStoriesAction(o, this.function);
                break;
            }
            case 3: {
                BrowseTree.invokeCatalogConsumerB(o, this.function);
                break;
            }
            case 1: {
                BrowseTree.invokeTopStoriesConsumer(o, this.function);
                break;
            }
            case 0: {
                BrowseTree.invokeCatalogConsumerA(o, this.function);
                break;
            }
            // Reached for any index outside 0 to 4, including negative values.
            default: {
                MediaSessionConnector.forwardToFunction(o, this.function);
                break;
            }
        }
    }
}
