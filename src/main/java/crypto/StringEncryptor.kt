package crypto

/**
 * Every method returns String?, so callers must handle null results. The IfNeeded pair decides
 * only by the <ct< ... >ct> markers.
 */
interface StringEncryptor {

    /**
     * Encrypt [plainText] with the default algorithm.
     *
     * @param plainText Text to encrypt
     *
     * @return Encrypted text
     */
    fun encrypt(plainText: String): String?

    /**
     * Decrypt [cipherText] with a specified algorithm.
     *
     * @param cipherText Text to decrypt
     * @param algorithm Cipher algorithm to use
     *
     * @return Decrypted text
     */
    fun decryptWith(cipherText: String, algorithm: EncryptionManager.Algorithm): String?

    /**
     * Decrypt [cipherText] with the default algorithm.
     *
     * @param cipherText Text to decrypt
     *
     * @return Decrypted text
     */
    fun decrypt(cipherText: String): String?

    /**
     * Reports the result of the migration.
     *
     * @param migrationSuccessful True, if migration was successful, false otherwise
     */
    fun onMigrationFinished(migrationSuccessful: Boolean)


    /** Encrypts [plainText] if needed (not wrapped in <ct< ... >ct> syntax) */
    fun encryptIfNeeded(plainText: String): String?

    /** Decrypts [cipherText] if needed (wrapped in <ct< ... >ct> syntax) */
    fun decryptIfNeeded(cipherText: String): String?


}
