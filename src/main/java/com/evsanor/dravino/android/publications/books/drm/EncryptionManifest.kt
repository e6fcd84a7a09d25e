/*
 * Reads an encryption XML document and records, for each encrypted resource URI, whether that
 * resource is compressed. Parsing works through SAX listeners attached along a path from the
 * encryption root element. The lookups only return real answers after load has run.
 */
package com.evsanor.dravino.android.publications.books.drm

import android.sax.RootElement
import android.util.Xml

import java.io.IOException
import java.io.InputStream

import org.xml.sax.SAXException

class EncryptionManifest {

    /**
     * Maps a resource URI to whether its Compression Method is "8". A URI is recorded only when
     * its EncryptedData has a Compression element, and that entry is what isEncrypted checks.
     */
    private val map = HashMap<String, Boolean>()

    fun isCompressed(file: String) = map[file] ?: false

    fun isEncrypted(file: String) = map.containsKey(file)

    @Throws(IOException::class, SAXException::class)
    fun load(file: InputStream) {
        val encryption = RootElement(SDK_NAMESPACE, "encryption")
        val encryptedData = encryption.getChild(XENC_NAMESPACE, "EncryptedData")
        // Shared by both listeners, so the CipherReference must come before the Compression
        // element within the same EncryptedData; this holds because CipherData precedes
        // EncryptionProperties.
        var resourceUri = ""
        encryptedData.getChild(XENC_NAMESPACE, "CipherData")
                .getChild(XENC_NAMESPACE, "CipherReference")
                .setStartElementListener { attributes ->
                    resourceUri = attributes.getValue("URI")
                }
        encryptedData.getChild(XENC_NAMESPACE, "EncryptionProperties")
                .getChild(XENC_NAMESPACE, "EncryptionProperty")
                .getChild(XENC_COMPRESSION, "Compression")
                .setStartElementListener { attributes ->
                    map[resourceUri] = attributes.getValue("Method") == "8"
                }

        Xml.parse(file, Xml.Encoding.UTF_8, encryption.contentHandler)

    }

    companion object {
        internal const val SDK_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:container"
        internal const val XENC_NAMESPACE = "http://www.w3.org/2001/04/xmlenc#"
        internal const val XENC_COMPRESSION = "http://www.idpf.org/2016/encryption#compression"
    }
}
