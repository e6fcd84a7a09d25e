/*
 * Abstracts where Encryption gets the Base64 book master key.
 */
package com.evsanor.dravino.android.publications.books.drm

interface EncryptionKeyStorage {
    val bookMasterKey: String
}
