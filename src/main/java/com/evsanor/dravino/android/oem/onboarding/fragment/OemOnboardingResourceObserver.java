/*
 * Forwards each LiveData value to one of three static OemOnboardingFragment handlers chosen by
 * type: 0 casts it to Resource for the publications result, 1 casts it to Resource for the search
 * result, and any other type casts it to OemOnboardingContinueState.
 */
package com.evsanor.dravino.android.oem.onboarding.fragment;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingContinueState;

public final class OemOnboardingResourceObserver implements Observer {
    // Selects which handler receives the update.
    public final int type;
    public final OemOnboardingFragment fragment;

    public OemOnboardingResourceObserver(OemOnboardingFragment oemOnboardingFragment, int i) {
        this.type = i;
        this.fragment = oemOnboardingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        if (i == 0) {
            OemOnboardingFragment.onPublicationsResultChanged(this.fragment, (Resource) obj);
        } else if (i != 1) {
            OemOnboardingFragment.onContinueStateChanged(this.fragment, (OemOnboardingContinueState) obj);
        } else {
            OemOnboardingFragment.onSearchResultChanged(this.fragment, (Resource) obj);
        }
    }
}
