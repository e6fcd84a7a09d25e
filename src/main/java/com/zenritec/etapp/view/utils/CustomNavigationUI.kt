/*
 * Replaces the stock cells of a four-tab BottomNavigationView with custom inflated cells, marks a
 * newspaper badge, and keeps the tab colors in step with the selection. setupWithNavController
 * runs the whole flow. It chooses a horizontal or vertical cell layout by orientation, fills each
 * cell from the menu item or the session's subscription state, colors the checked tab blue and the
 * rest gray, then adds or removes the badge. Last, it installs a selection listener that calls the
 * caller's callback and recolors through setItemMenuTextColor. All steps assume the menu's first
 * four children are, in order, home, club_vivamos, games and newspaper.
 */
package com.zenritec.etapp.view.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.zenritec.etapp.R
import com.zenritec.etapp.view.session.SessionManager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Holds no state; all work is done through the companion's static-style functions on views passed
 * in.
 */
class CustomNavigationUI  {

    /**
     * Callback for the caller; it fires on every tab selection, before this class recolors the
     * tabs.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(item: MenuItem)
    }

    companion object {
        /**
         * Call once after the menu is inflated and after the session state is known. The newspaper
         * label and the badge are decided here, so a later login or logout is not reflected until
         * this runs again. A null sessionManager is treated the same as a logged-out user, so the
         * tab shows the subscribe label and gets a badge.
         */
        fun setupWithNavController(
            bottomNavigationView: BottomNavigationView,
            onTabSelectedListener: OnTabSelectedListener,
            sessionManager: SessionManager?
        ) {
            // Captured here and reused by the selection listener below, so the listener reads the
            // same four child views that this setup fills with custom cells.
            val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            // If neither orientation check holds, no cells are replaced. The badge and listener
            // steps below still run.
            if(isLandscapeMode(bottomNavigationView.context)){
                val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

                // Fixed to four positions; a menu with fewer than four items makes getChildAt
                // return null and the cast throw.
                for (position in 0..3) {
                    val itemView = menuView.getChildAt(position) as BottomNavigationItemView
                    val inflater = LayoutInflater.from(bottomNavigationView.context)
                    val viewCell = inflater.inflate(R.layout.mainmenu_tab_horizontal_layout, bottomNavigationView, false)


                    val title = viewCell.findViewById<View>(R.id.tab_title) as TextView
                    val image = viewCell.findViewById<View>(R.id.tab_image) as ImageView
                    val item = bottomNavigationView.menu.getItem(position)

                    // The newspaper tab needs a logged-in session and a non-empty subscription
                    // type to show its own label and icon; otherwise it shows the subscribe label
                    // and icon. The item's own title and icon are not used.
                    if (item.itemId == R.id.newspaper) {
                        if (sessionManager != null && sessionManager.isLoggedIn() && sessionManager.getTypeSuscription().isNotEmpty()) {
                            title.text = bottomNavigationView.context.getString(R.string.label_newspaper)
                            image.setImageDrawable(ContextCompat.getDrawable(bottomNavigationView.context, R.drawable.ic_newspaper))
                        } else {
                            title.text = bottomNavigationView.context.getString(R.string.label_subscribe)
                            image.setImageDrawable(ContextCompat.getDrawable(bottomNavigationView.context, R.drawable.ic_subscribe))

                            // Agregar badge
                            val bottomNavigationViewItem = bottomNavigationView.findViewById<View>(R.id.newspaper) as BottomNavigationItemView
                            // Inflated with attachToRoot false, so the badge is only attached by
                            // the explicit addView on the newspaper item view.
                            val badgeView = LayoutInflater.from(bottomNavigationView.context)
                                .inflate(R.layout.layout_news_badge, bottomNavigationView, false)
                            val badgeTextView = badgeView.findViewById<View>(R.id.badge_text_view) as TextView
                            badgeTextView.text = "1"
                            bottomNavigationViewItem.addView(badgeView)
                        }
                    } else {
                        title.text = item.title
                        image.setImageDrawable(item.icon)
                    }

                    // The checked tab gets only a blue title, and its icon keeps its default tint.
                    // Unchecked tabs get a gray tint and a gray title.
                    if (item.isChecked) {
                        title.setTextColor(ContextCompat.getColor(bottomNavigationView.context,
                            R.color.blue_main))
                    } else {
                        image.imageTintList =
                            AppCompatResources.getColorStateList(bottomNavigationView.context,
                                R.color.gray_icons_land)
                        title.setTextColor(ContextCompat.getColor(bottomNavigationView.context, R.color.gray_icons_land))
                    }

                    // Clears the stock icon and label views so the custom cell is the item view's
                    // only child; the tab_title and tab_image lookups in setItemMenuTextColor
                    // depend on this.
                    itemView.removeAllViews()
                    itemView.addView(viewCell)
                }

            }else if(isPortraitMode(bottomNavigationView.context)){
                val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

                for (position in 0..3) {
                    val itemView = menuView.getChildAt(position) as BottomNavigationItemView
                    val inflater = LayoutInflater.from(bottomNavigationView.context)
                    // Same flow as the landscape branch, but with the vertical cell layout and no
                    // inline badge.
                    val viewCell = inflater.inflate(R.layout.mainmenu_tab_layout, bottomNavigationView, false)


                    val title = viewCell.findViewById<View>(R.id.tab_title) as TextView
                    val image = viewCell.findViewById<View>(R.id.tab_image) as ImageView
                    val item = bottomNavigationView.menu.getItem(position)

                    if (item.itemId == R.id.newspaper) {
                        if (sessionManager != null && sessionManager.isLoggedIn() && sessionManager.getTypeSuscription().isNotEmpty()) {
                            title.text = bottomNavigationView.context.getString(R.string.label_newspaper)
                            image.setImageDrawable(ContextCompat.getDrawable(bottomNavigationView.context, R.drawable.ic_newspaper))
                        } else {
                            title.text = bottomNavigationView.context.getString(R.string.label_subscribe)
                            image.setImageDrawable(ContextCompat.getDrawable(bottomNavigationView.context, R.drawable.ic_subscribe))
                        }
                    } else {
                        title.text = item.title
                        image.setImageDrawable(item.icon)
                        // Only the second menu position gets extra padding, 15 px on top and 5 px
                        // below, since setPadding takes pixels. A newspaper item at that position
                        // would skip it.
                        if(position == 1){
                           image.setPadding(0, 15, 0, 5)
                        }
                    }

                    if (item.isChecked) {
                        title.setTextColor(ContextCompat.getColor(bottomNavigationView.context,
                            R.color.blue_main))
                    } else {
                        image.imageTintList =
                            AppCompatResources.getColorStateList(bottomNavigationView.context,
                                R.color.gray_icons_land)
                        title.setTextColor(ContextCompat.getColor(bottomNavigationView.context, R.color.gray_icons_land))
                    }

                    itemView.removeAllViews()
                    itemView.addView(viewCell)
                }
            }

            // Runs after the cells are replaced, so the badge is added on top of the new cell.
            // Example: a logged-out user in landscape gets the landscape badge layout with the
            // text "1" on the newspaper tab.
            if (sessionManager != null && sessionManager.isLoggedIn() && sessionManager.getTypeSuscription().isNotEmpty()) {
                removeBadge(bottomNavigationView, R.id.newspaper)
            }else{
                if(isLandscapeMode(bottomNavigationView.context)){
                    showBadgeLandscape(bottomNavigationView.context, bottomNavigationView, R.id.newspaper, "1")
                }else{
                    showBadge(bottomNavigationView.context, bottomNavigationView, R.id.newspaper, "1")
                }
            }

            // Replaces any item-selected listener set earlier on this view.
            bottomNavigationView.setOnItemSelectedListener { item ->
                onTabSelectedListener.onTabSelected(item)
                // Looked up on every selection rather than cached; the index-to-tab mapping is
                // positional and must match the menu order.
                val homeItem = menuView.getChildAt(0) as BottomNavigationItemView
                val clubVivamosItem = menuView.getChildAt(1) as BottomNavigationItemView
                val gamesItem = menuView.getChildAt(2) as BottomNavigationItemView
                val newspaperItem = menuView.getChildAt(3) as BottomNavigationItemView
                // Only the first argument is colored blue, and the order of the other three does
                // not matter. An id outside these four skips recoloring but still forwards the
                // event.
                when (item.itemId) {
                    R.id.home -> setItemMenuTextColor(homeItem, clubVivamosItem, gamesItem, newspaperItem)
                    R.id.newspaper -> setItemMenuTextColor(newspaperItem, gamesItem, clubVivamosItem, homeItem)
                    R.id.games -> setItemMenuTextColor(gamesItem, clubVivamosItem, homeItem, newspaperItem)
                    R.id.club_vivamos -> setItemMenuTextColor(clubVivamosItem, homeItem, gamesItem, newspaperItem)
                }
                // Returning true lets the view mark the tapped item as selected.
                true
            }
        }
        /**
         * Needs the custom cells from setupWithNavController. A stock item view has no tab_title
         * or tab_image, so findViewById returns null and the cast throws. Unlike the setup pass,
         * this recolors the selected tab's icon blue as well as its title.
         */
        private fun setItemMenuTextColor(
            selectedView: BottomNavigationItemView,
            firstOtherMI: BottomNavigationItemView,
            secondOtherMI: BottomNavigationItemView,
            thirdOtherMI: BottomNavigationItemView

        ) {
            // Does nothing in any mode other than landscape or portrait, which matches the setup
            // branches that inflated the cells.
            if(isLandscapeMode(selectedView.context) || isPortraitMode(selectedView.context)){

                val selectedTitle = selectedView.findViewById<View>(R.id.tab_title) as TextView
                selectedTitle.setTextColor(ContextCompat.getColor(selectedView.context, R.color.blue_main))

                val otherTitle1 = firstOtherMI.findViewById<View>(R.id.tab_title) as TextView
                otherTitle1.setTextColor(ContextCompat.getColor(firstOtherMI.context, R.color.gray_icons_land))

                val otherTitle2 = secondOtherMI.findViewById<View>(R.id.tab_title) as TextView
                otherTitle2.setTextColor(ContextCompat.getColor(secondOtherMI.context, R.color.gray_icons_land))

                val otherTitle3 = thirdOtherMI.findViewById<View>(R.id.tab_title) as TextView
                otherTitle3.setTextColor(ContextCompat.getColor(thirdOtherMI.context, R.color.gray_icons_land))

                val selectedImage = selectedView.findViewById<View>(R.id.tab_image) as ImageView
                selectedImage.imageTintList =
                    AppCompatResources.getColorStateList(selectedView.context, R.color.blue_main)

                val otherImage1 = firstOtherMI.findViewById<View>(R.id.tab_image) as ImageView
                otherImage1.imageTintList =
                    AppCompatResources.getColorStateList(selectedView.context, R.color.gray_icons_land)

                val otherImage2 = secondOtherMI.findViewById<View>(R.id.tab_image) as ImageView
                otherImage2.imageTintList =
                    AppCompatResources.getColorStateList(selectedView.context, R.color.gray_icons_land)

                val otherImage3 = thirdOtherMI.findViewById<View>(R.id.tab_image) as ImageView
                otherImage3.imageTintList =
                    AppCompatResources.getColorStateList(selectedView.context, R.color.gray_icons_land)


            }

        }

        /**
         * Calls removeBadge first, so repeated calls replace the badge instead of stacking a
         * second one when the item view already has three children. It relies on finding the item
         * view under the menu item's id; the !! throws if it is not found.
         */
        private fun showBadge(context: Context, bottomNavigationView: BottomNavigationView, itemId: Int, value: String) {
            removeBadge(bottomNavigationView, itemId)

            val itemView = bottomNavigationView.findViewById<BottomNavigationItemView>(itemId)!!
            val badgeView = LayoutInflater.from(context)
                .inflate(R.layout.layout_news_badge, bottomNavigationView, false)

            val badgeTextView = badgeView.findViewById<TextView>(R.id.badge_text_view)!!
            badgeTextView.text = value

            itemView.addView(badgeView)
        }


        /**
         * Differs from showBadge only in the badge layout it inflates; the lookup rules and the
         * prior removeBadge call are the same.
         */
        private fun showBadgeLandscape(context: Context, bottomNavigationView: BottomNavigationView, itemId: Int, value: String) {
            removeBadge(bottomNavigationView, itemId)

            val itemView = bottomNavigationView.findViewById<BottomNavigationItemView>(itemId)!!
            val badgeView = LayoutInflater.from(context)
                .inflate(R.layout.layout_news_badge_landscape, bottomNavigationView, false)

            val badgeTextView = badgeView.findViewById<TextView>(R.id.badge_text_view)!!
            badgeTextView.text = value

            itemView.addView(badgeView)
        }

        /**
         * Public so that callers can clear the badge directly, for example after a subscription
         * changes, without running the setup again.
         */
        fun removeBadge(bottomNavigationView: BottomNavigationView, itemId: Int) {
            val itemView = bottomNavigationView.findViewById<BottomNavigationItemView>(itemId)!!
            // Treats a third child as the badge and removes it only when exactly three children
            // exist; with any other count, nothing is removed.
            if (itemView.childCount == 3) {
                itemView.removeViewAt(2)
            }
        }
    }
}
