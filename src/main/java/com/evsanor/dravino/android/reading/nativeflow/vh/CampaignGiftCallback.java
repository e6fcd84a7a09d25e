/*
 * One Consumer class serves five CampaignGiftViewHolder callbacks. The construction index picks
 * which static handler accept calls with the holder. Indexes 0 and 1 cover a SmartFlowConfig load
 * and its failure, 2 an Optional result and 3 a String text. Any other index reports a load error.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;

import io.reactivex.functions.Consumer;

public final class CampaignGiftCallback implements Consumer {
    public final int caseIndex;
    public final CampaignGiftViewHolder holder;

    public CampaignGiftCallback(CampaignGiftViewHolder holder, int index) {
        caseIndex=index;
        this.holder=holder;
    }

    @Override
    public final void accept(Object arg0) {
        // The argument's runtime type must match the index, or the cast throws ClassCastException.
        switch(caseIndex) {
            case 0:
                CampaignGiftViewHolder.onConfigLoaded(holder, (SmartFlowConfig) arg0);
                break;
            case 1:
                CampaignGiftViewHolder.onConfigError(holder, (Throwable) arg0);
                break;
            case 2:
                CampaignGiftViewHolder.onResultLoaded(holder, (Optional) arg0);
                break;
            case 3:
                CampaignGiftViewHolder.onTextLoaded(holder, (String) arg0);
                break;
            default:
                CampaignGiftViewHolder.onLoadError(holder, (Throwable) arg0);
                break;
        }
    }
}
