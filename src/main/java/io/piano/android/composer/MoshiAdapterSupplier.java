/*
 * A Function0 that calls one adapter factory with the held Moshi on every invoke and returns the
 * result, keeping nothing. Types 0 to 7 map to the HttpHelper factories, and 8 maps to
 * PianoIdTokenJsonAdapter.createSecondAdapter. Type 9 or any other value maps to
 * PianoIdTokenJsonAdapter.createFirstAdapter.
 */
package io.piano.android.composer;

import com.squareup.moshi.Moshi;

import io.piano.android.id.PianoIdTokenJsonAdapter;

import kotlin.jvm.functions.Function0;

/**
 * Creates the Moshi-based value selected by {@code type}.
 */
public final class MoshiAdapterSupplier implements Function0 {

    public final Moshi moshi;
    public final int type;

    public MoshiAdapterSupplier(Moshi moshi, int type) {
        this.type = type;
        this.moshi = moshi;
    }

    @Override
    public Object invoke() {
        switch (type) {
            // The order does not follow the factory names. For example, type 1 calls
            // createSixthAdapter and type 7 calls createThirdAdapter.
            case 0:
                return HttpHelper.createFirstAdapter(moshi);
            case 1:
                return HttpHelper.createSixthAdapter(moshi);
            case 2:
                return HttpHelper.createSecondAdapter(moshi);
            case 3:
                return HttpHelper.createEighthAdapter(moshi);
            case 4:
                return HttpHelper.createFourthAdapter(moshi);
            case 5:
                return HttpHelper.createFifthAdapter(moshi);
            case 6:
                return HttpHelper.createSeventhAdapter(moshi);
            case 7:
                return HttpHelper.createThirdAdapter(moshi);
            case 8:
                return PianoIdTokenJsonAdapter.createSecondAdapter(moshi);
            case 9:
            default:
                return PianoIdTokenJsonAdapter.createFirstAdapter(moshi);
        }
    }
}
