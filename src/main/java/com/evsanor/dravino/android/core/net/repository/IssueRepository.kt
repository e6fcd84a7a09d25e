/*
 * Turns issue replies from IssueDataSource into domain results. Each network method checks whether
 * the reply's response is Success and, if so, maps its XML with one of two mappers. Otherwise it
 * throws the Error's exception, so the Single fails. observeOn only moves delivery of results to
 * the RxJava io scheduler; the data-source call and map run wherever the source emits.
 */
package com.evsanor.dravino.android.core.net.repository

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper
import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import com.evsanor.dravino.android.iap.IapData
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date

class IssueRepository(
    private val dqDataSource: IssueDataSource,
    private val xmlToGetIssuesMapper: XmlNodeToGetIssuesMapper,
    private val xmlNodeToIssueAccessStatusMapper: XmlNodeToIssueAccessStatusMapper
) {

    fun requestAccessStatus(
        cid: String,
        date: Date?,
        service: Service
    ): Single<IssueAccessStatus> {
        // With a null date no request is made and a fixed status with zero balance, hasBalance
        // false and an empty price is returned at once. The observeOn belongs only to the else
        // chain, so this Single emits on the subscribing thread.
        return if (date == null) {
            Single.just(
                IssueAccessStatus(
                false,
                true,
                    ArrayList(), subscriptionBalance = 0,
                    hasBalance = false,
                    priceFormatted = ""
                )
            )
        } else dqDataSource.requestAccessStatus(cid, date, service)
            .map {
                if (it.response is Success) {
                    val success = it.response as Success
                    // This overload also passes the reply's dqCommand to the mapper, unlike the
                    // confirmation and purchase-attempt methods, which map the XML alone.
                    xmlNodeToIssueAccessStatusMapper.map(
                        success.xml,
                        success.dqCommand
                    )
                }
                else
                    throw (it.response as Error).exception
            }
            .observeOn(Schedulers.io())
    }

    fun requestIssue(
        cid: String,
        date: Date,
        includeSupplement: Boolean,
        service: Service,
        iapData: IapData?,
        skipDownload: Boolean
    ): Single<GetIssuesResponse> {
        return dqDataSource.requestIssue(cid, date, includeSupplement, service, iapData, skipDownload)
            .map {
                if (it.response is Success) {
                    // The fourth and fifth mapper arguments both receive iapData's sku, which is
                    // null when iapData is null. Date, service, includeSupplement and skipDownload
                    // go both to the data source and to the mapper.
                    xmlToGetIssuesMapper.map(
                        (it.response as Success).xml,
                        date,
                        iapData?.sku,
                        iapData?.sku,
                        service,
                        includeSupplement,
                        skipDownload
                    )
                } else throw (it.response as Error).exception
            }
            .observeOn(Schedulers.io())
    }

    fun requestIssueWithConfirmation(
        cid: String,
        date: Date,
        service: Service
    ): Single<IssueAccessStatus> {
        // Same Success-or-Error handling as above, but it uses the data source's confirmation
        // call.
        return dqDataSource.requestAccessStatusWithConfirmation(cid, date, service)
            .map {
                if( it.response is Success)
                    xmlNodeToIssueAccessStatusMapper.map((it.response as Success).xml)
                else
                    throw (it.response as Error).exception
            }
            .observeOn(Schedulers.io())
    }

    fun requestIssueWithPurchaseAttempt(cid: String, date: Date, service : Service) : Single<IssueAccessStatus> {
        // Differs from requestIssueWithConfirmation only in calling the data source's
        // purchase-attempt method.
        return dqDataSource.requestAccessStatusWithPurchaseAttempt(cid, date, service)
            .map {
                if (it.response is Success)
                    xmlNodeToIssueAccessStatusMapper.map((it.response as Success).xml)
                else
                    throw (it.response as Error).exception
            }
            .observeOn(Schedulers.io())
    }
}
