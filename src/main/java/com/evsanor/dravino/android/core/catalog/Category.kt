/*
 * Models a catalog category, built from SAX attributes or an XmlNode, with an optional parent link
 * that forms a tree. The factories take id and name, then fill display name and slug with the name
 * as the fallback value, parse order with "0" as the fallback, and assign serviceId. The update
 * methods refresh an existing instance in place. Equality and hashing compare id, name, parent,
 * newspaperCount, displayName and slug, but not order or serviceId.
 */
package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.utils.xml.XmlNode
import org.xml.sax.Attributes

data class Category(
    var id: String?,
    var name: String
) : AbstractEntity() {

    companion object {

        fun create(serviceId: Long, attributes: Attributes): Category {
            return Category(Extensions.optGetValue(attributes, "id", null), Extensions.optGetValue(attributes, "name", null)).apply {
                displayName = Extensions.optGetValue(attributes, "display-name", this.name)
                slug = Extensions.optGetValue(attributes, "slug", this.name)
                // The string is parsed with toInt, so "3" gives 3, and a non-numeric value throws
                // NumberFormatException.
                order = Extensions.optGetValue(attributes, "order", "0").toInt()
                this.serviceId = serviceId
            }
        }

        fun create(serviceId: Long, attributes: Attributes, parent: Category?): Category {
            return create(serviceId, attributes).apply { this.parent = parent }
        }

        fun create(serviceId: Long, attributes: XmlNode): Category {
            return Category(Extensions.optGetValue(attributes, "id", null), Extensions.optGetValue(attributes, "name", null)).apply {
                displayName = Extensions.optGetValue(attributes, "display-name", this.name)
                slug = Extensions.optGetValue(attributes, "slug", this.name)
                order = Extensions.optGetValue(attributes, "order", "0").toInt()
                this.serviceId = serviceId
            }
        }

        fun create(serviceId: Long, attributes: XmlNode, parent: Category?): Category {
            return create(serviceId, attributes).apply { this.parent = parent }
        }
    }

    var parent: Category? = null
    /**
     * These initializers run after the primary constructor, so displayName and slug start out
     * equal to name.
     */
    var displayName: String = name
    var slug: String = name
    var newspaperCount = 0

    var order: Int = 0

    /**
     * When displayName or slug is null, it falls back to name.
     */
    constructor(id: String?, name: String, displayName: String?, slug: String?, order: Int, newspaperCount: Int) : this(id, name) {
        this.displayName = displayName ?: name
        this.slug = slug ?: name
        this.newspaperCount = newspaperCount
        this.order = order
    }

    /**
     * This version leaves id, order and parent as they are. The XmlNode version below also
     * refreshes id and order.
     */
    fun update(attributes: Attributes) {
        name = Extensions.optGetValue(attributes, "name", null)
        displayName = Extensions.optGetValue(attributes, "display-name", name)
        slug = Extensions.optGetValue(attributes, "slug", name)
    }

    fun update(attributes: Attributes, parent: Category?) {
        update(attributes)
        this.parent = parent
    }

    fun update(attributes: XmlNode, parent: Category?) {
        name = Extensions.optGetValue(attributes, "name", null)
        displayName = Extensions.optGetValue(attributes, "display-name", name)
        slug = Extensions.optGetValue(attributes, "slug", name)
        // The current id is passed as the fallback value for the lookup.
        id = Extensions.optGetValue(attributes, "id", id)
        order = Extensions.optGetValue(attributes, "order", "0").toInt()
        this.parent = parent
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null id returns 0.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // The parent's hash recurses through every ancestor, so a deep chain costs one call per
        // level.
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + newspaperCount
        result = 31 * result + displayName.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false
        if (name != other.name) return false
        // Parents are compared with equals, which walks both ancestor chains in the same way as
        // hashCode.
        if (parent != other.parent) return false
        if (newspaperCount != other.newspaperCount) return false
        if (displayName != other.displayName) return false
        if (slug != other.slug) return false

        return true
    }

}
