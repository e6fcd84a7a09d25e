package crypto

/**
 * Enum class, containing available storage modes.
 *
 * @property ENCRYPTED_AES Encrypts with AES
 * @property ENCRYPTED_AES_GCM Encrypts with AES-GCM
 * @property PLAIN_TEXT Does not encrypt at all
 */
enum class StorageMode {
    /**
     * No mapping to EncryptionManager.Algorithm is defined here.
     */
    ENCRYPTED_AES, ENCRYPTED_AES_GCM, PLAIN_TEXT
}
