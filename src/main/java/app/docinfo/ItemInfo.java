/*
 * Exposes, through getters alone, the descriptive data of one item, such as its publication and
 * issue, size, page count, layout, cover and sections.
 */
package app.docinfo;

import catalog.Publication;

import images.Cover;

import layout.Layout;

import model.Attributes;
import model.Issue;

import structure.Sections;

public interface ItemInfo {
    Publication getPublication();

    Issue getIssue();

    long getSize();

    int getPageCount();

    long getDate();

    Layout getLayout();

    String getTitle();

    Attributes getAttributes();

    Cover getCover();

    String getLanguage();

    Sections getSections();
}
