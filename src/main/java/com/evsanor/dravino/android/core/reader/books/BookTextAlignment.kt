/*
 * Lists the two alignment choices for book text: left or justified.
 */
package com.evsanor.dravino.android.core.reader.books

enum class BookTextAlignment {
    LEFT,
    JUSTIFY
}
