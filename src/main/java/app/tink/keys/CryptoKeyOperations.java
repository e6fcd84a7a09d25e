/*
 * Combines player, media-source and DRM event listener callbacks into one interface type.
 */
package app.tink.keys;

import source.SourceEventListener;

import common.PlayerListener;

public interface CryptoKeyOperations extends PlayerListener, SourceEventListener, drm.DrmEventListener {}
