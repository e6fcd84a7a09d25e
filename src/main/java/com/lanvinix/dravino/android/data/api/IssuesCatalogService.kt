package com.lanvinix.dravino.android.data.api

import issues.IssueCalendar
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Gets issues catalog: latest issues by cid, or issue by cid and issueDate.
 */
interface IssuesCatalogService {

    @GET
    suspend fun getLatestIssuesByCid(
        @Url url: String,
        @Query("cid") cid: String,
        @Query("accessToken") accessToken: String
    ): Response<IssueCalendar>

    /**
     * issueDate is sent as the caller's string, unchanged.
     */
    @GET
    suspend fun getIssueByCis(
        @Url url: String,
        @Query("cid") cid: String,
        @Query("issueDate") issueDate: String,
        @Query("accessToken") accessToken: String
    ): Response<Object>
}
