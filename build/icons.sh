#!/bin/bash
# Makes the placeholder of each icon button: a 48x24 PNG of one rounded box with the button's word, into
# src/main/res/drawable (not part of the build; run by hand, then commit the PNGs). Needs ImageMagick and pngquant.
# The box is see-through and the word solid, so where the code tints an icon the word still reads in its colour.
# Each line: name|word|box colour (default: a hue from the name)|word colour (default dark)
set -e
out=$(cd "$(dirname "$0")/.." && pwd)/src/main/res/drawable
off='hsla(0,0%,55%,0.35)'; on='hsla(30,95%,50%,0.5)'; white='hsla(0,0%,100%,0.3)'
while IFS='|' read -r name word box ink; do
  [ -z "$name" ] && continue
  if [ -z "$box" ]; then box="hsla($(( $(printf %s "$name" | cksum | cut -d' ' -f1) % 360 )),70%,50%,0.35)"; fi
  rm -f "$out/$name.xml"
  font=DejaVu-Sans-Condensed-Bold; [ ${#word} -gt 6 ] && font=Nimbus-Sans-Narrow-Bold
  convert -size 48x24 xc:none -fill "$box" -draw 'roundrectangle 0,0 47,23 7,7' \
    \( +size -background none -fill "${ink:-#212121}" -font "$font" -pointsize $(( ${#word} == 1 ? 18 : 12 )) label:"$word" \
       -trim +repage -resize '44x20>' \) -gravity center -composite -strip "PNG32:/tmp/icon-$$.png"
  pngquant --force --strip 24 -o "$out/$name.png" "/tmp/icon-$$.png"
done <<EOF
am_font|Font
am_font_smaller|Smaller
am_font_larger|Larger
am_fullscreen|Full
am_fullscreen_collapse|Small
am_highlight|Highlight
am_removeissues|Remove
am_sleep|Later
am_smartflow|Flow
am_smartzoom|Zoom
am_sorting_alphabet|A-Z
am_sorting_popular|Popular
am_view_grid|Grid
am_view_list|List
i_doublepage|Double
i_singlepage|Single
i_edit_dark|Edit
i_hotspot|Hotspot
location_services_img|Location
ic_05x|0.5x
ic_10x|1x
ic_15x|1.5x
ic_20x|2x
ic_account|Account|$off
ic_account_filled|ACCOUNT|$on
ic_adget_galley|Gallery
ic_adget_url|Link
ic_adget_video|Video
ic_arrow_back_black_24dp|Back
ic_arrow_back_white_24dp|Back|$white|#FFFFFF
ic_icon_arrow_2_left|Back|$white|#FFFFFF
ic_search_arrow_back_black_24dp|Back
ic_arrow_forward|Forward
ic_replay_15|-15 s
ic_forward_15|+15 s
ic_arrow_down|Down
ic_arrow_up|Up
ic_star_border|+ Fav|$off
ic_baseline_star_24|✓ Fav|$on
ic_favorite_empty|+ Fav|$off
ic_favorite_white|✓ Fav|$on
ic_bookmark|Bookmark|$off
ic_bookmark_filled|Marked|$on
ic_follow_boxed|Follow
ic_bookmark_delete|Delete
ic_delete|Delete
ic_books|Books
ic_free|Free
ic_magazine|Magazines
ic_puzzles|Puzzles
ic_newspaper|Paper
ic_subscribe|Subscribe
ic_check_filled|✓
ic_font_selected_check|✓
ic_font_unselected|○
ic_highlight_selected|✓
ic_select_all|All
ic_select_none|None
ic_chevron_left|Prev
ic_chevron_right|Next
ic_skip_previous_black_24dp|Prev
ic_skip_next_black_24dp|Next
ic_close|Close
ic_close_white|Close|$white|#FFFFFF
ic_comment|Comment
ic_contents_black|Contents
ic_menu_24dp|Sections
ic_copy|Copy
ic_customer_service|Support
ic_date_range_black_24dp|Dates
ic_download|Get
ic_download_cloud|Cloud
ic_download_cloud_grey|Cloud
ic_renew_error|Retry
ic_stop_white_24dp|Stop
ic_lock_filled_24dp|Lock
ic_lock_open|Unlock
ic_facebook|Facebook
ic_facebook_icon|Facebook
ic_google_icon|Google
ic_logo_googleg_48_dp|Google
ic_mail_icon|Email
ic_twitter|Twitter
ic_library|ID
ic_library_id_icon|ID
ic_user|Account
ic_feedback|Feedback
ic_game_finished|Done
ic_done|Done
ic_game_playing|Playing
ic_home|Home|$off
ic_home_filled|HOME|$on
ic_homefeed|Feed|$off
ic_homefeed_filled|FEED|$on
ic_mylibrary|Library|$off
ic_mylibrary_filled|LIBRARY|$on
ic_more|More
ic_more_vert_24dp|More
ic_more_online_view|Online
ic_print_edition|Print
ic_monetization|Premium
ic_video_menu|Video
ic_video|Video
ic_settings_black_24dp|Settings
ic_info_new|Info
ic_interests_list|Interests
ic_menu_help|Help
ic_menu_sports|Sports
ic_menu_financial|Finance
ic_menu_obituaries|Obituary
ic_menu_podcasts|Podcasts
ic_menu_puzzles|Puzzles
ic_m_sdk_exit|Exit
ic_pageview|Pages
ic_textview|Text
ic_play_arrow_black_24dp|Play|hsla(120,60%,35%,0.8)|#FFFFFF
ic_play_arrow_white_24dp|Play|hsla(120,60%,35%,0.8)|#FFFFFF
ic_pause_black_24dp|Pause|hsla(20,90%,45%,0.8)|#FFFFFF
ic_pause_white_24dp|Pause|hsla(20,90%,45%,0.8)|#FFFFFF
ic_search|Search
ic_share_black_24dp|Share
ic_sorting_recent_black_24dp|Recent
ic_translate_black_24dp|Translate
ic_volume_up|Listen|$off
publication_subscribe_off|Add|$off
publication_subscribe_on|✓|$on
ic_volume_up_on|Playing|$on
mm_expand|Expand
mm_shrink|Shrink
EOF
rm -f "/tmp/icon-$$.png"
