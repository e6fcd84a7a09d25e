/*
 * Turns an incoming link into a single DeepLinkItem for the app to act on, wrapped in an NDWrapper
 * that is empty when nothing matches. parseDeepLinkCommand is the entry point: https links are
 * first rewritten by convertHttpsLink into app command links, which may need a catalog server
 * lookup. parseDeepLink then applies any pr_link replacement and tries the base, extra and OEM
 * command tables in that order. Several helpers do more than parse: they read MyLibraryCatalog,
 * and some change AppConfiguration (shared mode, forced locale, exit button text, wake lock). Only
 * a HotSpot result sets off a further step, the access use case, before the result is emitted.
 */
package com.evsanor.dravino.android.deeplinking

import android.net.Uri
import android.text.TextUtils
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.BooksFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.SingleSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import timber.log.Timber

/**
 * The constructor dependencies are used directly, but resolveCatalogCategories and resolveIssue
 * fetch their services from ServiceLocator instead.
 */
class DeepLinking(
    private val appConfiguration: AppConfiguration,
    private val myLibraryCatalog: MyLibraryCatalog,
    private val resourcesManager: ResourcesManager,
    private val serviceManager: ServiceManager,
    private val applyRadianAccessUseCase: ApplyRadianAccessUseCase
) {

    /**
     * Returns one NDWrapper per call; its value is null when no command table recognises the link.
     * When the value is a HotSpot, emission waits for applyRadianAccessUseCase to complete, and an
     * error from that step fails the whole Single.
     */
    fun parseDeepLinkCommand(deepCommandUri: Uri?): Single<NDWrapper<DeepLinkItem>> {
        // A missing URI gives an empty wrapper at once, with no logging and no settings changes.
        if (deepCommandUri == null) {
            return Single.just(NDWrapper())
        }
        // Query parameters are left out of the log, they may carry credentials
        Timber.tag(TAG).d("deepCommandUri: ${deepCommandUri.buildUpon().clearQuery().build()}")

        // Only the https scheme goes through web link conversion, which may make a network call;
        // custom-scheme links are parsed as they arrive.
        val intent: Single<Uri> = if (HTTPS == deepCommandUri.scheme)
            convertHttpsLink(deepCommandUri)
        else
            Single.just(deepCommandUri)

        // parseDeepLink can return null, so the wrapper may be empty, and the when below then
        // takes the else branch.
        return intent.map { uri -> NDWrapper<DeepLinkItem>(parseDeepLink(uri)) }
            .flatMap { wrapper ->
                when (val value = wrapper.value) {
                    is DeepLinkItem.HotSpot -> {
                        // The access token is applied before the wrapper is passed on, so
                        // subscribers never see a HotSpot whose token has not been handled yet.
                        applyRadianAccessUseCase(value.radiantAccessToken).toSingleDefault(
                            wrapper
                        )
                    }
                    else -> Single.just(wrapper)
                }
            }
            .observeOn(Schedulers.io())
    }

    /**
     * The three tables are tried in a fixed order, and the first non-null result wins; a base
     * command always beats an extra or OEM command with the same path.
     */
    private fun parseDeepLink(uri: Uri): DeepLinkItem? {
        val deepLinkUri = resolveUri(uri)

        // Both flags are read once, before parsing. Because the shared command sets isSdkMode
        // during parseExtraDeepLinks, the flag change only affects later calls.
        val isSdk = appConfiguration.appMode.isSdkMode
        val isOemBuild = appConfiguration.appMode.isSmartEdition

        // Extra commands are never tried in SDK mode, so in that mode links such as sign-in or
        // news_feed yield null.
        var deepLink: DeepLinkItem? = parseBaseDeepLinks(deepLinkUri)
        if (deepLink == null && !isSdk) {
            deepLink = parseExtraDeepLinks(deepLinkUri)
        }
        // OEM links are tried only when nothing else matched and the build is a smart edition.
        if (deepLink == null && isOemBuild) {
            deepLink = parseOemDeepLinks(deepLinkUri)
        }
        // Settings parameters are applied whether or not a command matched, so a link with an
        // unknown path can still change the locale or the SDK settings.
        applySettingsChanges(deepLinkUri)
        return deepLink
    }

    /**
     * A null path becomes an empty command, which matches no branch. Only a jwt or token query
     * parameter can then produce a result.
     */
    private fun parseBaseDeepLinks(uri: Uri): DeepLinkItem? {
        val deepLinkCommand = resolvePath(uri) ?: ""

        // A jwt or token parameter takes priority over the path, so a link such as order?jwt=x
        // yields HotSpot, not an order. When both parameters are present, jwt is used.
        if (!TextUtils.isEmpty(uri.getQueryParameter("jwt"))) {
            return DeepLinkItem.HotSpot(uri.getQueryParameter("jwt"))
        } else if (!TextUtils.isEmpty(uri.getQueryParameter("token"))) {
            return DeepLinkItem.HotSpot(uri.getQueryParameter("token"))
        }

        when {
            deepLinkCommand.equals(
                COMMAND_DOWNLOAD, ignoreCase = true
            ) -> {
                return downloadIntent(uri)
            }
            (deepLinkCommand.equals(COMMAND_ORDER, ignoreCase = true)
                || deepLinkCommand.equals(COMMAND_OPEN, ignoreCase = true)
                    && TextUtils.isEmpty(uri.getQueryParameter(ARG_ARTICLE_ID))) -> {
                // This branch is reached for order, or for open only when article_id is absent,
                // because && binds tighter than ||. An open link that carries article_id falls
                // through to the Newsfeed branch below.
                return orderIntent(uri)
            }
            deepLinkCommand.equals(
                COMMAND_PUBLICATIONS, ignoreCase = true
            ) -> {
                return catalogIntent(uri)
            }
            // A prefix test is needed because resolvePath removes every slash, so a path such as
            // /books/42 arrives here as books42. booksIntent then splits the real path segments
            // itself.
            deepLinkCommand.startsWith(
                COMMAND_BOOKS, ignoreCase = true
            ) -> {
                return booksIntent(uri)
            }
            deepLinkCommand.equals(
                COMMAND_SEARCH, ignoreCase = true
            ) -> {
                return searchIntent(uri)
            }
            deepLinkCommand.equals(
                COMMAND_FIND_HOTSPOT, ignoreCase = true
            ) || deepLinkCommand.equals(
                COMMAND_FIND_HOTSPOT_RAW, ignoreCase = true
            ) -> {
                return DeepLinkItem.FindHotspot
            }
            // Only open links with a non-empty article_id get here, since the order branch above
            // has already taken the rest.
            deepLinkCommand.equals(
                COMMAND_OPEN, ignoreCase = true
            ) -> {
                return DeepLinkItem.Newsfeed(
                    articleId = uri.getQueryParameter(ARG_ARTICLE_ID)
                )
            }
            deepLinkCommand.equals(
                COMMAND_GAMES, ignoreCase = true
            ) -> {
                return DeepLinkItem.Games
            }
            else -> return null
        }
    }

    /**
     * deepLinkCommand may be null here; Kotlin's nullable String.equals then returns false, so
     * every branch is skipped.
     */
    private fun parseExtraDeepLinks(uri: Uri): DeepLinkItem? {
        val deepLinkCommand = resolvePath(uri)

        when {
            // Unlike the other branches, this comparison is case-sensitive: NEWS_FEED does not
            // match.
            COMMAND_NEWSFEED == deepLinkCommand -> {
                return newsfeedIntent(uri)
            }
            deepLinkCommand.equals(COMMAND_SIGN_IN, ignoreCase = true) -> {
                return authenticationIntent(uri)
            }
            deepLinkCommand.equals(
                COMMAND_OPEN_WEB_PAGE, ignoreCase = true
            ) -> {
                return DeepLinkItem.WebPage(uri.getQueryParameter("url"))
            }
            deepLinkCommand.equals(
                COMMAND_SHARED_MODE, ignoreCase = true
            ) -> {
                // Shared mode changes the app configuration for the rest of the session and
                // returns null. Parsing therefore falls through to the OEM table, and the caller
                // receives an empty wrapper.
                appConfiguration.run {
                    appMode.isSdkMode = true
                    sdkSettings.allowAddAccount = false
                    sdkSettings.disableSuggestInstallDraviNo = true
                    features.run {
                        isHideSharing = true
                        isVoteEnabled = false
                        isCommentsEnabled = false
                        isBookmarksEnabled = false
                    }
                }
                return null
            }
            deepLinkCommand.equals(
                COMMAND_CAMPAIGN, ignoreCase = true
            ) -> {
                return DeepLinkItem.CampaignLanding(uri.getQueryParameter("id"))
            }
            // When the hotspot map is disabled in navigation options, the link matches no other
            // branch and gives null.
            deepLinkCommand.equals(
                COMMAND_HOTSPOT_MAP, ignoreCase = true
            ) && appConfiguration.navigationOptions.isHotSpotMapEnabled -> {
                return hotspotIntent(uri)
            }
            deepLinkCommand.equals(
                COMMAND_CHANNEL, ignoreCase = true
            ) -> {
                return channelIntent(uri)
            }
            deepLinkCommand.equals(
                COMMAND_TRIAL_WELCOME, ignoreCase = true
            ) || deepLinkCommand.equals(
                COMMAND_TRIAL_START, ignoreCase = true
            ) -> {
                // The command is passed on exactly as received, including its letter case, so the
                // consumer can tell welcome from start.
                return DeepLinkItem.StartTrial(deepLinkCommand)
            }
            deepLinkCommand.equals(
                COMMAND_ISSUE_GIFT, ignoreCase = true
            ) -> {
                return issueGiftIntent(uri)
            }
            // A missing or empty product-id makes this branch fail, and the link yields null
            // rather than a purchase without a product.
            deepLinkCommand.equals(
                COMMAND_IAP_PURCHASE, ignoreCase = true
            ) && uri.getQueryParameter(ARG_PRODUCT_ID).isNotNullNorEmpty() -> {
                return DeepLinkItem.IapPurchase(uri.getQueryParameter(ARG_PRODUCT_ID))
            }
            else -> return null
        }
    }

    /**
     * OEM links are matched on the URI host rather than the path. Links built by convertHttpsLink
     * carry no host, so they never match here.
     */
    private fun parseOemDeepLinks(uri: Uri): DeepLinkItem? {
        when {
            appConfiguration.appBuild.run { isKyoskoymas } && uri.host == "purchase" -> {
                return orderIntentKym(uri)
            }
            else -> return null
        }
    }

    // Rewrites a web link into the matching app command link
    private fun convertHttpsLink(deepCommandUri: Uri): Single<Uri> {
        // The Single emits exactly one rewritten URI. Server lookups that fail still emit a URI,
        // so conversion itself never errors the chain.
        return Single.just(deepCommandUri).flatMap {
            // The new builder has no scheme or host, so every converted link is relative. Its path
            // is the bare command, for example channel, which resolvePath reads unchanged.
            val uriBuilder = Uri.Builder()
            // The original query parameters are copied first, and derived ones are appended after
            // them. Where a name repeats, getQueryParameter therefore reads the value from the web
            // link.
            it.queryParameterNames.forEach { q -> uriBuilder.appendQueryParameter(q, it.getQueryParameter(q)) }

            val path = it.path
            when {
                "/hotspot/map".equals(path, ignoreCase = true) -> {
                    // The exact path /hotspot/map, in any letter case, becomes the hotspot_map
                    // command, which parseExtraDeepLinks accepts only when the map is enabled.
                    uriBuilder.path(DeepLinking.COMMAND_HOTSPOT_MAP)
                    Single.just(uriBuilder.build())
                }
                path != null -> {
                    // Patterns are tried in a fixed order, and the first match decides. For
                    // example, /@news/tech becomes channel with profileId=news and
                    // bookmarkId=tech, and /@news gives an empty bookmarkId.
                    val channelMatcher =
                        Pattern.compile(DeepLinking.REGEX_CHANNEL).matcher(path)
                    if (channelMatcher.matches()) {
                        uriBuilder.path(DeepLinking.COMMAND_CHANNEL)
                            .appendQueryParameter(DeepLinking.ARG_COMMAND_PROFILE_ID, channelMatcher.group(1))
                            .appendQueryParameter(
                                DeepLinking.ARG_COMMAND_BOOKMARK_ID,
                                channelMatcher.group(2)
                            )
                        return@flatMap Single.just(uriBuilder.build())
                    }
                    val catalogMatcher = Pattern.compile(
                        DeepLinking.REGEX_CATALOG,
                        Pattern.CASE_INSENSITIVE
                    ).matcher(path)
                    if (catalogMatcher.matches()) {
                        uriBuilder.path(DeepLinking.COMMAND_PUBLICATIONS)
                        // For /catalog or /catalog/ the group is empty, and the link opens the
                        // unfiltered publications catalog. For /catalog/a/b the text a/b is sent
                        // to the server.
                        val categoryList = catalogMatcher.group(1)
                        if (categoryList.isNullOrEmpty()) {
                            return@flatMap Single.just(uriBuilder.build())
                        } else {
                            return@flatMap resolveCatalogCategories(categoryList, uriBuilder)
                        }
                    }
                    val issueMatcher = Pattern.compile(
                        DeepLinking.REGEX_ISSUE,
                        Pattern.CASE_INSENSITIVE
                    ).matcher(path)
                    // A first segment of campaign is skipped here so that /campaign/... links
                    // reach the campaign pattern further down instead of being looked up as an
                    // issue.
                    if (issueMatcher.matches() && !DeepLinking.COMMAND_CAMPAIGN.equals(issueMatcher.group(1), ignoreCase = true)) {
                        return@flatMap resolveIssue(issueMatcher, uriBuilder)
                    }
                    val articleMatcher = Pattern.compile(
                        DeepLinking.REGEX_ARTICLE,
                        Pattern.CASE_INSENSITIVE
                    ).matcher(path)
                    if (articleMatcher.matches()) {
                        // Only four-segment paths whose last two segments are digits match. The
                        // fourth group becomes the article id, and the other segments are ignored.
                        uriBuilder.path(DeepLinking.COMMAND_NEWSFEED)
                        uriBuilder.appendQueryParameter(
                            DeepLinking.ARG_COMMAND_ARTICLE_ID,
                            articleMatcher.group(4)
                        )
                        return@flatMap Single.just(uriBuilder.build())
                    }
                    val campaignMatcher = Pattern.compile(
                        DeepLinking.REGEX_CAMPAIGN,
                        Pattern.CASE_INSENSITIVE
                    ).matcher(path)
                    if (campaignMatcher.matches()) {
                        uriBuilder.path(DeepLinking.COMMAND_CAMPAIGN)
                        uriBuilder.appendQueryParameter(
                            DeepLinking.ARG_COMMAND_CAMPAIGN_ID,
                            campaignMatcher.group(1)
                        )
                        return@flatMap Single.just(uriBuilder.build())
                    }
                    // A path that matches no pattern yields a URI with only the query parameters
                    // and no path. It then matches a command only through jwt, token or pr_link.
                    Single.just(uriBuilder.build())
                }
                else -> Single.just(uriBuilder.build())
            }
        }
    }

    /**
     * For example, a books link with a single path segment and no query gives BooksList, and a
     * books link with two segments and no query gives BookDetails for the second segment. Any
     * query parameter switches to the filtered list, and extra segments are then ignored.
     */
    private fun booksIntent(uri: Uri): DeepLinkItem {
        if (uri.pathSegments.size == 1 && uri.queryParameterNames.isEmpty()) {
            return DeepLinkItem.BooksList
        }
        if (uri.pathSegments.size == 2 && uri.queryParameterNames.isEmpty()) {
            return DeepLinkItem.BookDetails(uri.pathSegments[1])
        }
        // Non-numeric ids become null through toIntOrNull, so a bad author, category, series or
        // publisher value drops that filter instead of failing.
        val authorId = uri.getQueryParameter(ARG_COMMAND_AUTHOR)?.toIntOrNull()
        // Unknown or missing section values fall back to ALL. The chosen type also selects the
        // title string resolved through resourcesManager.
        var catalogParams = when (uri.getQueryParameter(ARG_COMMAND_SECTION)) {
            "recently-added" -> BooksFilter.Type.JUST_ADDED
            "recently-released" -> BooksFilter.Type.NEWS_RELEASES
            "featured" -> BooksFilter.Type.FEATURED
            else -> BooksFilter.Type.ALL
        }

        // The literal A01 is passed only when an author id was parsed, and null otherwise.
        return DeepLinkItem.PublicationsList(
            createBooksFilter(
                resourcesManager.getString(with(BooksFilter.Type) { catalogParams.toStringId() }),
                BooksFilter(
                    catalogParams,
                    uri.getQueryParameter(ARG_COMMAND_CATEGORY)?.toIntOrNull(),
                    if (authorId != null) "A01" else null,
                    authorId,
                    uri.getQueryParameter(ARG_COMMAND_SERIES)?.toIntOrNull(),
                    uri.getQueryParameter(ARG_COMMAND_PUBLISHER)?.toIntOrNull()
                )
            )
        )
    }

    /**
     * Each recognised parameter both fills its value and records a filter field name; for example,
     * a query with country=de and type=Newspapers gives the fields countrycode and
     * publication_type. Unknown names are ignored.
     */
    private fun catalogIntent(uri: Uri): DeepLinkItem {
        var country: String? = null
        var region: String? = null
        var language: String? = null
        var category: String? = null
        var type: String? = null
        var modeString: String? = null

        val filterFields = mutableListOf<String>()
        // queryParameterNames holds each name once, and getQueryParameter returns the first value,
        // so a repeated parameter adds one filter field with its first value.
        for (queryParameter in uri.queryParameterNames) {
            when (queryParameter) {
                "region" -> {
                    filterFields.add("region")
                    region = uri.getQueryParameter(queryParameter)
                }
                "language" -> {
                    filterFields.add("language_iso_code")
                    language = uri.getQueryParameter(queryParameter)
                }
                "category" -> {
                    filterFields.add("category")
                    category = uri.getQueryParameter(queryParameter)
                }
                "type" -> {
                    filterFields.add("publication_type")
                    type = uri.getQueryParameter(queryParameter)
                }
                "mode" -> {
                    filterFields.add("mode")
                    modeString = uri.getQueryParameter(queryParameter)
                }
                "country" -> {
                    filterFields.add("countrycode")
                    country = uri.getQueryParameter(queryParameter)
                }
            }
        }

        // Only the exact value 1 requests a catalog reload; any other value, or a missing
        // parameter, means false.
        val isReloadCatalog = "1" == uri.getQueryParameter(ARG_RELOAD_CATALOG)
        var mode: NewspaperFilter.Mode? = null
        if (modeString != null) {
            try {
                // valueOf needs the exact enum constant name, letter case included.
                mode = NewspaperFilter.Mode.valueOf(modeString)
            } catch (e: Exception) {
                // an unknown mode leaves the mode unset
            }

        }

        return DeepLinkItem.PublicationsCatalog(
            country, region, type, language,
            category, isReloadCatalog, filterFields, mode
        )
    }

    /**
     * The coordinates are passed on as raw strings, and any that are missing stay null.
     */
    private fun hotspotIntent(uri: Uri): DeepLinkItem {
        return DeepLinkItem.HotSpotMap(
            uri.getQueryParameter("search"),
            uri.getQueryParameter("northEastLat"),
            uri.getQueryParameter("northEastLng"),
            uri.getQueryParameter("southWestLat"),
            uri.getQueryParameter("southWestLng")
        )
    }

    /**
     * Returns null when the primary account is already authorized, so a sign-in link then has no
     * effect.
     */
    private fun authenticationIntent(uri: Uri): DeepLinkItem? {
        if (serviceManager.isPrimaryAuthorized) {
            return null
        }
        return DeepLinkItem.Authorization(
            username = uri.getQueryParameter("user-name"),
            password = uri.getQueryParameter("password"),
            server = uri.getQueryParameter("server"),
            signInProvider = uri.getQueryParameter(ARG_SIGN_IN_PROVIDER),
            authKey = uri.getQueryParameter(ARG_AUTH_KEY),
            isNewUser = "1" == uri.getQueryParameter(ARG_IS_NEW_USER),
            externalAuthKey = uri.getQueryParameter(ARG_SIGN_IN_EXTERNAL_AUTH_TOKEN)
        )
    }

    /**
     * The date is passed through unparsed, and reloadCatalog is true only for the value 1.
     */
    private fun downloadIntent(uri: Uri): DeepLinkItem {
        return DeepLinkItem.MyLibrary(
            cid = uri.getQueryParameter("cid"),
            date = uri.getQueryParameter("date"),
            reloadCatalog = "1" == uri.getQueryParameter(ARG_RELOAD_CATALOG)
        )
    }

    /**
     * A document-id takes precedence over cid. The library is searched under the key doc_id_ plus
     * the id, and a hit opens the reader directly.
     */
    private fun orderIntent(uri: Uri): DeepLinkItem {
        val documentId = uri.getQueryParameter("document-id")
        if (documentId != null) {
            val catalogItem = myLibraryCatalog.findItem("doc_id_$documentId")
            return if (catalogItem != null) {
                DeepLinkItem.Reader(catalogItem.id)
            } else DeepLinkItem.PublicationsWithDocument(documentId)

        }
        // cid is preferred, and spcontentid is used only when cid is absent. A missing date
        // becomes an empty string, which skips the library lookup.
        val catalogId = uri.getQueryParameter("cid")
            ?: uri.getQueryParameter("spcontentid")
        return baseOrderIntent(
            catalogId,
            uri.getQueryParameter("date") ?: "",
            uri.getQueryParameter("forceDownload"),
            uri.getQueryParameter(ARG_RELOAD_CATALOG)
        )
    }

    /**
     * Same flow as orderIntent for OEM purchase links, except that maincid stands in for cid and
     * the order parameter plays the forceDownload role.
     */
    private fun orderIntentKym(uri: Uri): DeepLinkItem {
        val catalogId = uri.getQueryParameter("cid")
            ?: uri.getQueryParameter("maincid")
        return baseOrderIntent(
            catalogId, uri.getQueryParameter("date") ?: "",
            uri.getQueryParameter("order"),
            uri.getQueryParameter(ARG_RELOAD_CATALOG)
        )
    }

    /**
     * The result has three outcomes: a library item that is semi-ready opens the reader, any other
     * library item goes to MyLibrary, and no item gives NewOrder. Both of the latter two receive
     * the date exactly as it was passed in.
     */
    private fun baseOrderIntent(
        cid: String?, date: String,
        forceDownload: String?,
        reloadCatalog: String?
    ): DeepLinkItem {
        var parsedDate: Date? = null
        // Slashes and dashes are removed before parsing, so year, month and day may be written
        // with either separator or none. SimpleDateFormat is lenient by default, so out-of-range
        // fields roll over instead of failing.
        if (!TextUtils.isEmpty(date)) {
            try {
                val format = SimpleDateFormat("yyyyMMdd", Locale.US)
                // A parse failure is logged and leaves parsedDate null, which makes the result
                // NewOrder.
                parsedDate = format.parse(date.replace("/", "").replace("-", ""))
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

        var item: MyLibraryItem? = null
        // Both a non-empty cid and a parsed date are required; without either, no lookup happens.
        if (!TextUtils.isEmpty(cid) && parsedDate != null) {
            item = myLibraryCatalog.findItem(cid, parsedDate)
        }

        return when {
            item != null && item.isSemiReady ->
                DeepLinkItem.Reader(myLibraryItemId = item.id)
            item != null && !item.isSemiReady ->
                DeepLinkItem.MyLibrary(
                    cid = cid,
                    date = date,
                    forceDownload = "1" == forceDownload,
                    reloadCatalog = "1" == reloadCatalog
                )
            else ->
                DeepLinkItem.NewOrder(
                    cid = cid,
                    date = date,
                    forceDownload = "1" == forceDownload,
                    reloadCatalog = "1" == reloadCatalog
                )
        }
    }

    /**
     * articleId is preferred over article_id. fromWidget defaults to false when the parameter is
     * absent.
     */
    private fun newsfeedIntent(uri: Uri): DeepLinkItem {
        return DeepLinkItem.Newsfeed(
            articleId = uri.getQueryParameter(ARG_COMMAND_ARTICLE_ID)
                ?: uri.getQueryParameter(ARG_COMMAND_ARTICLE_UNDERLINE_ID),
            fromWidget = uri.getBooleanQueryParameter(ARG_COMMAND_FROM_WIDGET, false)
        )
    }

    /**
     * Channel links always open the newsfeed in Bookmarks mode. Both ids may be null, or empty
     * when a web link had no bookmark segment.
     */
    private fun channelIntent(uri: Uri): DeepLinkItem {
        return DeepLinkItem.Newsfeed(
            mode = "Bookmarks",
            bookmarkId = uri.getQueryParameter(ARG_COMMAND_BOOKMARK_ID),
            profileId = uri.getQueryParameter(ARG_COMMAND_PROFILE_ID)
        )
    }

    /**
     * A missing term becomes an empty initial query rather than null.
     */
    private fun searchIntent(uri: Uri): DeepLinkItem {
        return DeepLinkItem.Search(
            initialQuery = uri.getQueryParameter("term") ?: ""
        )
    }

    /**
     * All three ids are optional and are passed through as raw strings, possibly null.
     */
    private fun issueGiftIntent(uri: Uri): DeepLinkItem {
        val bookmarkId = uri.getQueryParameter(ARG_COMMAND_BOOKMARK_ID)
        val campaignId = uri.getQueryParameter("campaignId")
        val itemId = uri.getQueryParameter("cid")
        return DeepLinkItem.Gift(
            cid = itemId, bookmarkId = bookmarkId, campaignId = campaignId
        )
    }

    /**
     * The language parameter has two meanings. Under the publications command it is a catalog
     * filter read by catalogIntent and appended by resolveCatalogCategories, so it forces the app
     * locale only for other commands.
     */
    private fun applySettingsChanges(uri: Uri) {
        uri.getQueryParameter(ARG_DEBUG_LANGUAGE)?.takeIf {
            !COMMAND_PUBLICATIONS.equals(resolvePath(uri), ignoreCase = true)
        }?.let {
            appConfiguration.forceLocale(it)
        }
        // An empty or missing caption leaves the current exit button text unchanged.
        uri.getQueryParameter(ARG_DEBUG_EXIT_BUTTON_CAPTION).run {
            if (!TextUtils.isEmpty(this)) {
                appConfiguration.sdkSettings.exitButtonText = this
            }
        }
        // Only the exact value on turns the wake lock on; this method never turns it back off.
        if ("on" == uri.getQueryParameter(ARG_DEBUG_WAKE_LOCK)) {
            appConfiguration.sdkSettings.forceWakeLock = true
        }
    }

    // Turns the catalog path of a web link into catalog filter parameters, or into an order link for a publication
    private fun resolveCatalogCategories(categoryList: String, result: Uri.Builder): SingleSource<Uri> {
        // The path was already set to publications by the caller, so a failed request or a
        // non-array response still opens the catalog, with the query parameters copied from the
        // web link.
        return CatalogService.navigationPath(
            ServiceLocator.getInstance().serviceManager.primaryService, categoryList
        ).run {
            map { body ->
                if (body.isJsonArray) {
                    // Elements are processed in server order. Filters appended before a
                    // Publication element stay on the order link that is returned.
                    for (jsonElement in body.asJsonArray) {
                        val jsonObject = jsonElement.asJsonObject
                        // The first Publication element replaces the catalog path with an order
                        // link for its cid and stops processing. orderIntent then treats it as a
                        // new order, because no date is given.
                        if ("Publication" == jsonObject.get("itemType").asString) {
                            result.path(COMMAND_ORDER)
                            result.appendQueryParameter(
                                "cid",
                                jsonObject.getAsJsonObject("item").get("cid").asString
                            )
                            return@map result.build()
                        }
                        // The root name decides which catalog filter is appended. Names not listed
                        // below are skipped, and an element without a root object throws, which
                        // onErrorReturn turns into the unfiltered result.
                        val itemType = jsonObject.getAsJsonObject("root").get("name").asString
                        when (itemType) {
                            "Languages" -> {
                                result.appendQueryParameter(
                                    "language",
                                    jsonObject.getAsJsonObject("item").get("iso").asString
                                )
                            }
                            "Countries" -> {
                                val countryIso = jsonObject.getAsJsonObject("item").get("iso")
                                // A country without an iso code is added as a region by name,
                                // which catalogIntent reads as the region filter.
                                if (countryIso.isJsonNull) {
                                    result.appendQueryParameter(
                                        "region",
                                        jsonObject.getAsJsonObject("item").get("name").asString
                                    )
                                } else {
                                    result.appendQueryParameter("country", countryIso.asString)
                                }
                            }
                            "PublicationTypes" -> {
                                // Any publication type other than Newspapers is mapped to
                                // Magazines.
                                if (
                                    "Newspapers" == jsonObject.getAsJsonObject("item")
                                        .get("name").asString
                                ) {
                                    result.appendQueryParameter("type", "Newspapers")
                                } else {
                                    result.appendQueryParameter("type", "Magazines")
                                }
                            }
                            "BaseContentCatalog" -> {
                                result.appendQueryParameter(
                                    ARG_COMMAND_CATEGORY,
                                    jsonObject.getAsJsonObject("item").get("name").asString
                                )
                            }
                        }
                    }
                }
                result.build()
            }.onErrorReturn { error ->
                Timber.e(error)
                // Errors are logged and swallowed, so the link still resolves to whatever the
                // builder holds at this point.
                result.build()
            }
        }
    }

    /**
     * The groups come from REGEX_ISSUE: the first two segments are sent for lookup, and the third
     * segment becomes the date when it is all digits. A trailing textview segment is ignored.
     */
    private fun resolveIssue(matcher: Matcher, result: Uri.Builder): SingleSource<Uri> {
        return CatalogService.resolveByCountryAndPublicationName(
            ServiceLocator.getInstance().service, matcher.group(1), matcher.group(2)
        ).run {
            map { body ->
                if (!body.isJsonNull) {
                    // The open command without article_id routes to orderIntent, which reads the
                    // cid and optional date set here.
                    result.path(COMMAND_OPEN)
                    result.appendQueryParameter("cid", body.asJsonObject.get("CID").asString)
                    // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty
                    // check is what keeps an empty third segment out.
                    if (!TextUtils.isEmpty(matcher.group(3))
                        && TextUtils.isDigitsOnly(matcher.group(3))
                    ) {
                        result.appendQueryParameter("date", matcher.group(3))
                    }
                }
                // A JSON null response or a failed request leaves the builder with no path, so the
                // link then matches no command apart from jwt, token or pr_link.
                result.build()
            }.onErrorReturn { error ->
                Timber.e(error)
                result.build()
            }
        }
    }

    // A pr_link parameter replaces the link, either as a full URI or as a path on the same host
    private fun resolveUri(deepLinkUri: Uri): Uri {
        var localDeepLinkUri = deepLinkUri
        if (!TextUtils.isEmpty(deepLinkUri.getQueryParameter(ARG_PR_LINK))) {
            val prLink = deepLinkUri.getQueryParameter(ARG_PR_LINK)
            if (prLink != null && prLink.contains("://")) {
                localDeepLinkUri = Uri.parse(prLink)
            } else {
                localDeepLinkUri = Uri.parse(
                    deepLinkUri.scheme + "://" +
                            deepLinkUri.host + "/" + prLink
                )
            }
        }
        return localDeepLinkUri
    }

    /**
     * Produces the command key that all three command tables match against. It is public, so code
     * outside this class can derive the same key.
     */
    fun resolvePath(uri: Uri): String? {
        val path = uri.path
        // A null or empty path is returned as is; parseBaseDeepLinks treats null as an empty
        // command.
        return if (path.isNullOrEmpty()) {
            // Every occurrence of google_index and every slash is removed. For example,
            // /google_index/open becomes open, and /books/12 becomes books12.
            path
        } else path
            .replace(COMMAND_GOOGLE_INDEX_PREFIX, "")
            .replace("/", "")

    }

    companion object {
        private const val TAG = "DeepLinking"

        private const val ARG_COMMAND_URL = "url"
        private const val ARG_COMMAND_CATEGORY = "category"
        private const val ARG_COMMAND_SERIES = "series"
        private const val ARG_COMMAND_PUBLISHER = "publisher"
        private const val ARG_COMMAND_AUTHOR = "author"
        private const val ARG_COMMAND_SECTION = "section"
        private const val ARG_COMMAND_BOOKMARK_ID = "bookmarkId"
        private const val ARG_COMMAND_ARTICLE_ID = "articleId"
        /**
         * This holds the same string as ARG_ARTICLE_ID below; each constant is read by different
         * commands.
         */
        private const val ARG_COMMAND_ARTICLE_UNDERLINE_ID = "article_id"
        private const val ARG_COMMAND_PROFILE_ID = "profileId"
        private const val ARG_COMMAND_CAMPAIGN_ID = "id"
        private const val ARG_COMMAND_FROM_WIDGET = "fromWidget"
        private const val ARG_PRODUCT_ID = "product-id"
        private const val ARG_RELOAD_CATALOG = "reloadCatalog"
        private const val ARG_IS_NEW_USER = "isNewUser"
        const val ARG_SIGN_IN_PROVIDER = "provider"
        const val ARG_SIGN_IN_EXTERNAL_AUTH_TOKEN = "externalAuthToken"
        private const val ARG_AUTH_KEY = "authKey"

        private const val ARG_PR_LINK = "pr_link"

        private const val COMMAND_BOOKS = "books"
        private const val COMMAND_FIND_HOTSPOT = "find-hotspot"
        private const val COMMAND_FIND_HOTSPOT_RAW = "findhotspot"
        private const val COMMAND_OPEN = "open"
        private const val COMMAND_ORDER = "order"
        private const val COMMAND_GAMES = "games"
        private const val COMMAND_PUBLICATIONS = "publications"
        private const val COMMAND_SHARED_MODE = "shared"
        private const val COMMAND_DOWNLOAD = "download"
        private const val COMMAND_OPEN_WEB_PAGE = "open-web-page"
        private const val COMMAND_HOTSPOT_MAP = "hotspot_map"
        private const val COMMAND_CHANNEL = "channel"
        const val COMMAND_SIGN_IN = "sign-in"
        private const val COMMAND_SEARCH = "search"
        private const val COMMAND_ISSUE_GIFT = "issue_gift"
        private const val COMMAND_IAP_PURCHASE = "iap-purchase"
        private const val COMMAND_CAMPAIGN = "campaign"
        const val COMMAND_TRIAL_WELCOME = "premiumtrial-details"
        const val COMMAND_TRIAL_START = "premiumtrial-try"
        private const val COMMAND_NEWSFEED = "news_feed"
        const val COMMAND_REGISTER_OFFLINE_SERVER = "register-offline-server"

        private const val COMMAND_GOOGLE_INDEX_PREFIX = "google_index"

        /**
         * This shares its value with the catalog language filter, which is why
         * applySettingsChanges skips it for publications links.
         */
        private const val ARG_DEBUG_LANGUAGE = "language"
        private const val ARG_DEBUG_EXIT_BUTTON_CAPTION = "exit_button"
        private const val ARG_DEBUG_WAKE_LOCK = "wakelock"

        private const val HTTPS = "https"
        /**
         * Group 1 is the profile id, which must follow an @. Group 2 is the rest of the path,
         * possibly empty, and becomes the bookmark id.
         */
        private const val REGEX_CHANNEL = "/@([^/]+)/?(.*)"
        /**
         * Group 1 is everything after /catalog, which may be empty or contain several
         * slash-separated segments.
         */
        private const val REGEX_CATALOG = "/catalog/?(.*)"
        /**
         * Two required segments, an optional third segment and an optional textview suffix. Paths
         * with four segments fail this pattern and are left for REGEX_ARTICLE.
         */
        private const val REGEX_ISSUE = "/([^/]+)/([^/]+)/?([^/]*)/?(textview)?"
        /**
         * Exactly four segments, the last two numeric. Group 4 is the article id.
         */
        private const val REGEX_ARTICLE = "/([^/]+)/([^/]+)/(\\d+)/(\\d+)"
        /**
         * Group 1 is the campaign id, and it may be empty when nothing follows /campaign.
         */
        private const val REGEX_CAMPAIGN = "/campaign/?(.*)"

        const val ARG_ARTICLE_ID = "article_id"
    }
}
