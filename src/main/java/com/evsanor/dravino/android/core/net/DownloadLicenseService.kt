/*
 * Renews a library item's download license by sending its CID and formatted issue date to the
 * item's own service. The expiration date and the screenshot and speech flags are copied from the
 * response onto that same item, which is saved and returned.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DownloadLicenseService {

    @Throws(Exception::class)
    fun renewDownloadLicense(myLibraryItem: MyLibraryItem): MyLibraryItem {
        // UTC is set because the trailing Z is a quoted literal, so the pattern alone would read
        // the time in the device's zone.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        HttpRequestHelper("renew-download-license", false, true).apply {
            setRequestBody("<CID>" + myLibraryItem.cid + "</CID><issueDate>" + IssueService.getDateFormat().format(myLibraryItem.issueDate ?: "") + "</issueDate>")
            sendRequest(ServiceLocator.getInstance().serviceManager.getByName(myLibraryItem.serviceName))
            val responseNode = this.responseNode
            val expirationDate: Date? = dateFormat.parse(responseNode.getChild("expiration-date").value)
            myLibraryItem.expirationDate = expirationDate
            // A positive limit clears the flag, e.g. max-screenshot 3 gives disableScreenshot 0
            // and 0 gives 1. Non-numeric text leaves the flag unchanged. TTS-enable is mapped the
            // same way.
            responseNode.getChild("max-screenshot").value!!.toIntOrNull()?.also {
                myLibraryItem.disableScreenshot = if (it > 0) 0 else 1
            }
            responseNode.getChild("TTS-enable").value.toIntOrNull()?.also {
                myLibraryItem.soundDisabled = if (it > 0) 0 else 1
            }
            MyLibraryItemDbAdapter.update(myLibraryItem)
        }
        return myLibraryItem
    }
}
