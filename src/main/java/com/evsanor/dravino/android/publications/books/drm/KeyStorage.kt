/*
 * Provides the Base64 book master key that Encryption uses to derive client keys.
 */
package com.evsanor.dravino.android.publications.books.drm

class KeyStorage : EncryptionKeyStorage {
    override val bookMasterKey: String
        get() = "BOOK_MASTER_KEY_PLACEHOLDER"
}
