/*
 * A single mutable, Serializable holder for whatever one list or detail row needs, filled from
 * several Realm record types by overloaded constructors. Each constructor copies only the fields
 * its source supplies and leaves every other property at its default, so which constructor built
 * an instance decides which fields carry data. Small instances built from tweets, Scribd items,
 * images or files can hang off a larger one through the nested ViewDataModel fields, and a
 * pagination-only instance carries just resultsSize and page.
 */
package com.zenritec.etapp.viewmodels

import com.zenritec.etapp.R
import com.zenritec.etapp.data.data.models.realm.ChronologicalNews
import com.zenritec.etapp.data.data.models.realm.t_art
import com.zenritec.etapp.data.data.models.realm.t_article_array
import com.zenritec.etapp.data.data.models.realm.t_file
import com.zenritec.etapp.data.data.models.realm.t_images
import com.zenritec.etapp.data.data.models.realm.t_scribd
import com.zenritec.etapp.data.data.models.realm.t_twitter
import com.zenritec.etapp.data.services.data.models.LogTimeline
import java.io.Serializable

class ViewDataModel : Serializable {
    var savedContentID = ""
    var id: String = ""
    var idSearch: String = ""
    var type: String? = null
    var title: String? = null
    var partner: String? = null
    var premium = false
    var hasPdfFile = false
    var lead: String? = null
    var url: String? = null
    var author: String? = null
    var author_slug: String? = null
    var editor: String? = null
    /**
     * Stays -1 unless the instance was built from t_article_array, ChronologicalNews or t_art, the
     * only constructors that copy a timestamp.
     */
    var timestamp: Long = -1
    var label: String? = null
    var section: String? = null
    var category: String? = null
    var subcategory: String? = null
    var image: String? = null
    var video: String? = null
    var saved = false
    var followedTag = false
    var dateStyle = 0
    var tagColor = R.color.blue_main // Color del tag.
    var isTagColorResource = true // Si tagColor corresponde a un recurso de Color del ID
    var position = 0 // Posicion en la lista original
    var exclude_app = false
    var color: String? = null
    var tweetContent: ViewDataModel? = null
    var scribdContent: ViewDataModel? = null
    var imageArt: ViewDataModel? = null
    var fileContent: ViewDataModel? = null
    var contents: ArrayList<ViewDataModel>? = null
    var extradata: Any? = null
    var hasTimeLine = false
    var name: String? = null  //t_file
    var description: String? = null // t_image
    var idString: String? = null //t_scribd & t_twitter
    var html: String? = null //t_scribd & t_twitter
    var lastDateNewsUpdate: String? = null
    var image_author: String? = null
    var imageMeterAnalytics = 0
    var onBoard: String = ""
    var content: String? = null
    var columnPosition = 1
    var content_type: String? = null
    var imageHasDarkTint = false
    var showLeadContent = true
    var duration: String? = null
    var adBlockId: String? = null
    var adPageId = 0
    var positionRelated = 0
    var lastUpdate: String? = null
    var date: String? = null
    var timeline: ArrayList<LogTimeline>? = null
    /**
     * No constructor sets this, so it stays -1 until a caller assigns it.
     */
    var posTimeLine = -1
    var twitter: String? = null
    var reactionsScore = 0
    var cantidadImagenes = 0
    var totalImagenes = 0
    var isLastPosition = false

    // PAGINACION
    var resultsSize = 0
    var page = 0



    constructor() {}
    /**
     * Sets isTagColorResource back to true explicitly, so the tagColor passed here is always read
     * as a color resource ID.
     */
    constructor(artType: String?, data: String?, tagColor: Int) {
        type = artType
        title = data
        this.tagColor = tagColor
        isTagColorResource = true
    }

    //Constructor para obtener un objeto generico añadiendo el size & page.
    constructor(resultsSize: Int, page: Int) {
        this.resultsSize = resultsSize
        this.page = page
    }

    /**
     * Differs from the (lastUpdate, date) constructor by arity and by a non-null id, so the two
     * String-based overloads never clash.
     */
    constructor(url: String?, id: String, title: String?) {
        this.url = url
        this.id = id
        this.title = title
    }

    constructor(lastUpdate: String?, date: String?) {
        this.lastUpdate = lastUpdate
        this.date = date
    }

    /**
     * The source's idString lands in idSearch, not in idString; partner, author, image and the
     * display settings keep their defaults.
     */
    constructor(
        t: t_article_array
    ) {
        id = t.id
        idSearch = t.idString
        type = t.type
        title = t.title
        lead = t.lead
        url = t.url
        timestamp = t.timestamp
        section = t.section
    }

    /**
     * onBoard is declared nullable, but the !! assignment throws NullPointerException when it is
     * null, so the caller must pass a value. Unlike the t_art constructor, exclude_app and color
     * are not copied and keep false and null.
     */
    constructor(
        t: ChronologicalNews,
        dateStyle: Int,
        tagColorResource: Int,
        isColorResource: Boolean,
        positionInList: Int,
        onBoard: String?,

    ) {
        id = t.id
        type = t.type
        title = t.title
        partner = t.partner
        premium = t.premium
        hasPdfFile = t.hasPdfFile
        lead = t.lead
        url = t.url
        author = t.author
        author_slug = t.author_slug
        editor = t.editor
        label = t.label
        timestamp = t.timestamp
        section = t.section
        category = t.category
        subcategory = t.subcategory
        image = t.image
        video = t.video
        saved = t.saved
        followedTag = t.followedTag
        this.dateStyle = dateStyle
        tagColor = tagColorResource
        savedContentID = t.savedContentId
        isTagColorResource = isColorResource
        position = positionInList
        this.onBoard = onBoard!!
        content_type = t.content_type
    }

    /**
     * Same mapping as the ChronologicalNews constructor plus exclude_app and color, with the same
     * null rule for onBoard.
     */
    constructor(
        t: t_art,
        dateStyle: Int,
        tagColorResource: Int,
        isColorResource: Boolean,
        positionInList: Int,
        onBoard: String?,
    ) {
        id = t.id
        type = t.type
        title = t.title
        partner = t.partner
        exclude_app = t.exclude_app
        premium = t.premium
        hasPdfFile = t.hasPdfFile
        lead = t.lead
        url = t.url
        author = t.author
        author_slug = t.author_slug
        editor = t.editor
        label = t.label
        timestamp = t.timestamp
        section = t.section
        category = t.category
        subcategory = t.subcategory
        image = t.image
        video = t.video
        saved = t.saved
        followedTag = t.followedTag
        this.dateStyle = dateStyle
        tagColor = tagColorResource
        savedContentID = t.savedContentId
        isTagColorResource = isColorResource
        position = positionInList
        color = t.color
        this.onBoard = onBoard!!
        content_type = t.content_type
    }

    /**
     * Only idString and html are filled and type stays null, so the instance alone does not tell a
     * tweet from a Scribd item built by the next constructor.
     */
    constructor(t: t_twitter) {
        idString = t.id
        html = t.html
    }

    constructor(t: t_scribd) {
        idString = t.id
        html = t.html
    }

    /**
     * Unlike the other record constructors, type is fixed to "image" instead of being copied from
     * the source.
     */
    constructor(t: t_images) {
        type = "image"
        title = t.title
        author = t.author
        image = t.image
        description = t.description
    }

    /**
     * The file's name goes into name, which no other constructor sets.
     */
    constructor(t: t_file) {
        name = t.name
        type = t.type
        title = t.title
        url = t.url
    }

    /**
     * Tests only for null, so an empty section string still returns true; for example, section =
     * "" gives true while section = null gives false.
     */
    fun hasSectionMain(): Boolean {
        return section != null
    }

}
