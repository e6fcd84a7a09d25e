package crypto

/**
 * Encryption manager class.
 *
 * @param repository Instance of [MigrationRepository], notified when the migration finishes
 */
class EncryptionManager(
    private val repository: MigrationRepository,
    private val cryptFactory: PredicateSet
) : StringEncryptor {

    /**
     * Available encryption schemas
     *
     * @property AES Encrypts with AES
     * @property AES_GCM Encrypts with AES-GCM, default encryption
     */
    enum class Algorithm(val value: Int) {
        /**
         * Each constant carries its own fixed value, so reordering the entries changes ordinal but
         * leaves value as it is.
         */
        AES(0), AES_GCM(1)
    }

    /**
     * A named companion, so these checks are callable without an instance, as
     * EncryptionManager.isCtWrapped(...).
     */
    companion object FormatChecker {
        /** Default algorithm used for encryption */
        private val DEFAULT_ALGORITHM = Algorithm.AES_GCM

        /**
         * Checks if [plainText] is wrapped in <ct< ... >ct> syntax.
         *
         * @return True, if [plainText] is wrapped in <ct< ... >ct>, false otherwise.
         */
        fun isCtWrapped(plainText: String): Boolean {
            // Only the two markers are checked, so the text between them is never inspected.
            return plainText.startsWith("<ct<") && plainText.endsWith(">ct>")
        }

        /**
         * Checks if [plainText] is in the [] format
         *
         * @return True, if [plainText] is wrapped in [], false otherwise
         */
        fun isBracketWrapped(plainText: String): Boolean {
            // Only the first and last characters are checked, so any bracketed text, such as "[1,
            // 2]", counts.
            return plainText.startsWith("[") && plainText.endsWith("]")
        }

        /**
         * Checks if [plainText] has been encrypted by the [crypto.EncryptionManager].
         *
         * @return True if the input is already encrypted, false otherwise.
         */
        fun isEncrypted(plainText: String): Boolean = isBracketWrapped(plainText) || isCtWrapped(
            plainText
        )
    }

    /**
     * Encrypt [plainText] with the default algorithm.
     *
     * @param plainText Text to encrypt
     *
     * @return Encrypted text
     */
    override fun encrypt(plainText: String): String? = this.cryptFactory
        .forAlgorithm(DEFAULT_ALGORITHM)
        .encrypt(plainText)

    /**
     * Decrypt [cipherText] with a specified algorithm.
     *
     * @param cipherText Text to decrypt
     * @param algorithm Cipher algorithm to use
     *
     * @return Decrypted text
     */
    override fun decryptWith(cipherText: String, algorithm: Algorithm): String? = this.cryptFactory
        .forAlgorithm(algorithm)
        .decrypt(cipherText)

    /**
     * Decrypt [cipherText] with the default algorithm.
     *
     * @param cipherText Text to decrypt
     *
     * @return Decrypted text
     */
    override fun decrypt(cipherText: String): String? = this.cryptFactory
        .forAlgorithm(DEFAULT_ALGORITHM)
        .decrypt(cipherText)

    /**
     * Passes the migration result on to the [repository].
     *
     * @param migrationSuccessful True, if migration was successful, false otherwise
     */
    override fun onMigrationFinished(migrationSuccessful: Boolean) =
        this.repository.onMigrationFinished(migrationSuccessful)

    /** Encrypts [plainText] if needed (not wrapped in <ct< ... >ct> syntax) */
    override fun encryptIfNeeded(plainText: String): String? {
        // Wrapped input comes back unchanged, so repeated calls do not encrypt twice.
        // Bracket-wrapped input is still encrypted, although isEncrypted reports it true.
        if (isCtWrapped(plainText)) return plainText
        return this.cryptFactory.forAlgorithm(DEFAULT_ALGORITHM).encrypt(plainText)
    }

    override fun decryptIfNeeded(cipherText: String): String? {
        // Anything not ct-wrapped, including bracket-wrapped text, is returned as is.
        if (!isCtWrapped(cipherText)) return cipherText
        // Always the default algorithm; use decryptWith for text made with another.
        return this.cryptFactory
            .forAlgorithm(DEFAULT_ALGORITHM)
            .decrypt(cipherText)
    }
}
