/*
 * Builds ListView rows from a list of CommonListItem, with the item's type deciding the kind of
 * row. Headers are inflated again on every call, and dividers are built in code as a thin colored
 * LinearLayout. Regular items reuse the convertView only when its id equals the layout resource
 * id, which is set on each inflate. Views are inflated and colors resolved through a context
 * wrapped in the given theme, and click handling is set up again on each bind so that recycled
 * rows don't keep an earlier row's handler.
 */
package com.evsanor.dravino.android.view.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

import java.util.List;

public class CommonListItemBaseAdapter extends BaseAdapter {
    protected final Context mContext;
    protected int mHeaderLayout;
    protected int mItemLayout;
    protected List<? extends CommonListItem> mData;

    public CommonListItemBaseAdapter(Context context, List<CommonListItem> data) {
        // Uses the base DayNight theme when no style is given.
        this(context, data, R.style.Theme_Dravino_Base_DayNight);
    }

    public CommonListItemBaseAdapter(Context context, List<CommonListItem> data, int style) {
        mHeaderLayout = R.layout.menu_list_item_header_light;
        // These defaults can be replaced through setLayouts.
        mItemLayout = R.layout.menu_list_item_light;

        // Wrapping the context makes inflated rows and the getColor calls below resolve against
        // the given theme, not the caller's.
        mContext = new ContextThemeWrapper(context, style);
        mData = data;
    }

    /**
     * These helpers assume the matching listener or action is set on the item, since they call it
     * without a null check.
     */
    public static void onRightImageClick(View v, CommonListItem item, int position) {
        item.mListenerRightImage.onClick(v, item, position);
    }

    public static void onItemClick(View v, CommonListItem item, int position) {
        item.mListener.onClick(v, item, position);
    }

    public static void onActionClick(CommonListItem item, View v) {
        item.mAction.execute();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for rows from it.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public CommonListItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommonListItem item = mData.get(position);

        if (convertView != null) {
            convertView.setContentDescription(null);
        }

        int itemType = item.mType;

        if (itemType == CommonListItem.TYPE_HEADER) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A new view is inflated on every call, so recycled headers are not reused.
            convertView = inflater.inflate(mHeaderLayout, parent, false);

            String itemTitle = item.mTitle;
            TextView txtTitle = convertView.findViewById(R.id.title);
            if (txtTitle != null) {
                if (itemTitle == null) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setText(itemTitle);
                    txtTitle.setVisibility(View.VISIBLE);
                }
            }

            View divider = convertView.findViewById(R.id.divider);
            if (divider != null) {
                // The first row hides its divider so that no line sits above the top of the list;
                // headers further down show one.
                divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            return convertView;
        } else if (itemType == CommonListItem.TYPE_DIVIDER) {
            View dividerLine = new LinearLayout(mContext);
            // The height comes from GlobalConfiguration.getDimensionSize(4), and a new view is
            // built on every call.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GlobalConfiguration.getDimensionSize(4));
            dividerLine.setLayoutParams(lp);
            dividerLine.setBackgroundColor(mContext.getColor(R.color.colorDivider));
            return dividerLine;
        }

        int itemLayout = item.mCustomLayoutId != 0 ? item.mCustomLayoutId : mItemLayout;
        // A recycled header or divider view does not get this id here, so it is replaced by a new
        // item view; a view of another item layout is replaced as well.
        if (convertView == null || convertView.getId() != itemLayout) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(itemLayout, parent, false);
            convertView.setId(itemLayout);
        }
        if (item.mCustomBackground > 0) {
            convertView.setBackgroundResource(item.mCustomBackground);
        }

        // Selection is shown through the activated state, which the layout's state drawables can
        // react to.
        convertView.setActivated(item.mSelected);

        if (mData.get(position) instanceof PageSetListItem) {
            PageSetListItem listItem = (PageSetListItem) mData.get(position);
            TextView subtitle = convertView.findViewById(R.id.subtitle);
            if (subtitle != null) {
                subtitle.setVisibility(TextUtils.isEmpty(listItem.getSubTitle()) ? View.GONE : View.VISIBLE);
                subtitle.setText(listItem.getSubTitle());
            }
        }

        if (item.onBind != null) {
            // Only the default view binding is skipped; click listeners, enabled state and content
            // description are still set below.
            item.onBind.bind(convertView);
        } else {
            CommonListItemHolder holder = new CommonListItemHolder(convertView);

            if (holder.getImage() != null) {
                if (item.getDrawable() != null) {
                    holder.getImage().setImageDrawable(item.getDrawable());
                } else {
                    holder.getImage().setImageResource(item.mIcon);
                }
                if (item.mCustomDrawable != null) {
                    holder.getImage().clearColorFilter();
                }
                // This removes only the tint list; the color filter below is still set whenever
                // there is no custom drawable.
                if (item.mTintOff) {
                    holder.getImage().setImageTintList(null);
                }
                // Disabled items without a custom drawable always get colorOverlays, whatever tint the item asks for.
                if (item.mCustomDrawable == null && item.mIconTintColor != 0 && item.getEnabled()) {
                    holder.getImage().setColorFilter(mContext.getColor(item.mIconTintColor));
                } else if (item.mCustomDrawable == null) {
                    holder.getImage().setColorFilter(mContext.getColor(item.getEnabled() ? R.color.colorOnSecondary : R.color.colorOverlays));
                }

            }
            if (holder.getTxtTitle() != null) {
                holder.getTxtTitle().setText(item.mTitle);
                holder.getTxtTitle().setTextColor(mContext.getColor(item.getEnabled() ? R.color.colorOnSecondary  : R.color.colorOverlays));
            }
            if (holder.getTxtCount() != null) {
                holder.getTxtCount().setText(item.mCounter);
                // An empty or null counter hides the counter view.
                holder.getTxtCount().setVisibility(TextUtils.isEmpty(item.mCounter) ? View.GONE : View.VISIBLE);
            }
            if (holder.getImageRight() != null) {
                int iconRight = item.getIconRight();
                holder.getImageRight().setImageResource(iconRight);
                // The parent container is shown or hidden, and the code assumes it exists whenever
                // the right image does.
                holder.getImageRightParent().setVisibility(iconRight == 0 ? View.GONE : View.VISIBLE);

                if (item.mListenerRightImage != null) {
                    // The lambda captures this call's position, which is rebound each time the row
                    // is bound.
                    holder.getImageRightParent().setOnClickListener(v -> item.mListenerRightImage.onClick(v, item, position));
                } else {
                    holder.getImageRightParent().setOnClickListener(null);
                }
            }
        }

        if (item.mListener != null) {
            convertView.setOnClickListener(v -> item.mListener.onClick(v, item, position));
        } else {
            // This is cleared so that a recycled view doesn't keep the previous row's handler.
            convertView.setOnClickListener(null);
        }

        if (item.mAction != null) {
            // This replaces any listener set above, so an item with both a listener and an action
            // runs only the action.
            convertView.setOnClickListener(v -> onActionClick(item, v));
        }

        convertView.setEnabled(item.getEnabled());
        // This can be null when the item has neither a description nor a title.
        convertView.setContentDescription(item.getContentDescription());

        return convertView;
    }

    public void setData(List<CommonListItem> data) {
        mData = data;
        // The list is replaced, not copied, so later changes to the caller's list show up on the
        // next refresh.
        notifyDataSetChanged();
    }

    /**
     * The list is not refreshed here, so the new layouts apply only to rows bound afterward;
     * recycled item views with the old layout id are inflated again.
     */
    public void setLayouts(int itemLayout, int headerLayout) {
        mItemLayout = itemLayout;
        mHeaderLayout = headerLayout;
    }
}
