/*
 * Picks which highlight region to move to from a current one in a requested direction, and which
 * region to start on. searchNext filters the list to regions lying in any requested direction,
 * then folds the candidates pairwise through getItemMinDistance. That method prefers a region that
 * overlaps the current one on the cross axis, then the nearer one, then the better aligned one.
 * All tests use the unscaled rects the items hold, with about one unit of tolerance at touching
 * edges. The list is kept by reference, so later changes by its owner show up on the next call.
 */
package com.evsanor.dravino.android.newspaperview;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class HighlightNavigator {

	private final List<HighlightItem> mHighlightItems;
	
	public HighlightNavigator(List<HighlightItem> highlightItems){
		mHighlightItems = highlightItems;		
	}	

	/**
	 * Keeps each other item, compared by identity, that lies in at least one requested direction;
	 * the flags are ORed per item and include is reset after each add.
	 */
	private List<PageDisplayActiveRegion> filterData(
			PageDisplayActiveRegion currentIItem, boolean toLeft,
			boolean toRight, boolean toTop, boolean toBottom) {
		List<PageDisplayActiveRegion> highlightItemsTemp = new ArrayList<PageDisplayActiveRegion>();
		boolean include = false;
		for (PageDisplayActiveRegion item : mHighlightItems) {
			if (item == currentIItem) {
				continue;
			}
			// Example for toRight: current spans 10..20 in x; an item spanning 15..25 qualifies,
			// but one spanning 5..25 does not, because its left edge is not past 10.
			if ((toRight && item.getRect().right >= currentIItem.getRect().right
					&& item.getRect().left > currentIItem.getRect().left)) {
				include = true;
			}
			if (toLeft && item.getRect().right < currentIItem.getRect().right
					&& item.getRect().left <= currentIItem.getRect().left) {
				include = true;
			}
			if (toTop && currentIItem.getRect().bottom >= item.getRect().bottom
					&& currentIItem.getRect().top > item.getRect().top) {
				include = true;
			}
			if (toBottom
					&& currentIItem.getRect().bottom <= item.getRect().bottom
					&& currentIItem.getRect().top < item.getRect().top) {
				include = true;
			}

			if (include) {
				highlightItemsTemp.add(item);
				include = false;
			}
		}

		return highlightItemsTemp;
	}
	
	/**
	 * Returns 0 for overlapping rects, the gap along the other axis when they overlap on one axis,
	 * and otherwise the shortest corner-to-corner distance.
	 */
	private double getDistance(RectF rect1, RectF rect2) {
		if (intersects(rect1, rect2)) {
			return 0;
		}

		// With vertical set, intersects compares x ranges, so overlapping columns leave only a
		// vertical gap to measure.
		if (intersects(true, rect1, rect2)) {
			if (rect1.top > rect2.bottom) {
				return rect1.top - rect2.bottom;
			} else if (rect2.top > rect1.bottom) {
				return rect2.top - rect1.bottom;
			}

		}

		if (intersects(false, rect1, rect2)) {
			if (rect1.left > rect2.right) {
				return rect1.left - rect2.right;
			} else if (rect2.left > rect1.right) {
				return rect2.left - rect1.right;
			}
		}

		// Neither axis overlaps, so the rects sit diagonally and the nearest pair among the 16
		// corner pairs gives the distance.
		PointF[] points1 = getPoints(rect1);
		PointF[] points2 = getPoints(rect2);

		double res = 0;
		for (PointF point1 : points2) {
			for (PointF point2 : points1) {
				double temp = Math.sqrt(Math.pow(point1.x - point2.x, 2)
						+ Math.pow(point1.y - point2.y, 2));
				if (temp > 0) {
					// res starts at 0, so the first positive distance seeds the minimum.
					res = res != 0 ? Math.min(temp, res) : temp;
				} else {
					// Coincident corners mean the rects touch.
					return 0;
				}
			}
		}
		return res;
	}
	
	private PageDisplayActiveRegion getItemMinDistance(
			PageDisplayActiveRegion item1, PageDisplayActiveRegion item2,
			PageDisplayActiveRegion currentItem, boolean vertical) {
		// searchNext starts with null, so the first candidate is taken as it is.
		if (item1 == null) {
			return item2;
		}
		boolean intersects1 = intersects(vertical, item1.getRect(),
				currentItem.getRect());
		boolean intersects2 = intersects(vertical, item2.getRect(),
				currentItem.getRect());

		// A candidate overlapping the current item on the cross axis beats one that does not.
		if (intersects1 != intersects2) {
			return intersects1 ? item1 : item2;
		}

		double distance1 = getDistance(item1.getRect(), currentItem.getRect());
		double distance2 = getDistance(item2.getRect(), currentItem.getRect());

		// Distances within 1 unit count as a tie; otherwise a distance of 0 wins, then the smaller
		// one.
		if (Math.abs(distance1 - distance2) > 1) {
			if (distance2 != 0 && (distance1 == 0 || distance2 > distance1)) {
				return item1;
			} else {
				return item2;
			}
		}

		// On a tie, item2 wins if its left edge, for vertical moves, or its top edge, for
		// horizontal moves, lines up with the current item within 1 unit.
		if ((vertical && Math.abs(currentItem.getRect().left
				- item2.getRect().left) <= 1)
				|| (!vertical && Math.abs(currentItem.getRect().top
						- item2.getRect().top) <= 1)) {
			return item2;
		}

		float distEll1 = vertical ? Math.abs(item1.getRect().left
				- currentItem.getRect().left) : Math.abs(item1.getRect().top
				- currentItem.getRect().top);
		float distEll2 = vertical ? Math.abs(item2.getRect().left
				- currentItem.getRect().left) : Math.abs(item2.getRect().top
				- currentItem.getRect().top);

		// Otherwise the smaller edge offset wins, and item1 keeps an exact tie.
		if (distEll1 <= distEll2) {
			return item1;
		} else {
			return item2;
		}
	}
	
	private PointF[] getPoints(RectF rect) {
		PointF[] res = new PointF[] { new PointF(rect.left, rect.top),
				new PointF(rect.right, rect.top),
				new PointF(rect.left, rect.bottom),
				new PointF(rect.right, rect.bottom) };
		return res;
	}
	
	/**
	 * Checks overlap of x ranges when vertical is true, y ranges otherwise, and rejects ranges
	 * that merely touch.
	 */
	private boolean intersects(boolean vertical, RectF rect1, RectF rect2) {
		float firstEndPastSecondStart = vertical ? rect1.right - rect2.left : rect1.bottom
				- rect2.top;
		float secondEndPastFirstStart = vertical ? rect2.right - rect1.left : rect2.bottom
				- rect1.top;
		if (firstEndPastSecondStart >= 0 && secondEndPastFirstStart >= 0) {

			// The first test catches equal spans or one range nested centrally in the other.
			if (Math.abs(firstEndPastSecondStart - secondEndPastFirstStart) <= 1.0) {
				return true;
			}

			// False only when one overlap is within 1 unit and the other is larger. Example: x
			// ranges 0..10 and 10..20 give overlaps 0 and 20, codes 0 and 1, so they do not
			// intersect.
			int code0 = firstEndPastSecondStart <= 1 ? 0 : 1;
			int code1 = secondEndPastFirstStart <= 1 ? 0 : 1;
			if (code0 == code1) {
				return true;
			}
		}

		return false;
	}
	
	public PageDisplayActiveRegion getFirstHighlight() {
		if (mHighlightItems == null || mHighlightItems.isEmpty()) {
			return null;
		}
		PageDisplayActiveRegion res = null;
		// Finds the item nearest the rect from (0,0) to (1,1); items touching it score 0, and on a
		// tie the earliest in the list is kept.
		RectF fullPage = new RectF(0, 0, 1, 1);
		double distanceMin = 0;
		for (PageDisplayActiveRegion item : mHighlightItems) {
			double distance = getDistance(item.getRect(), fullPage);
			if (res == null || distanceMin > distance) {
				distanceMin = distance;
				res = item;
			}
		}
		return res;
	}

	
	public PageDisplayActiveRegion searchNext(PageDisplayActiveRegion currentIItem,  boolean toLeft, boolean toRight, boolean toTop, boolean toBottom) {
		List<PageDisplayActiveRegion> highlightItemsTemp = filterData(currentIItem, toLeft, toRight, toTop, toBottom);
		
		PageDisplayActiveRegion itemMin = null; 
		for(PageDisplayActiveRegion item : highlightItemsTemp){
			// An up or down move compares items by column overlap and left edges, a sideways move
			// by row overlap and top edges.
			itemMin = getItemMinDistance(itemMin, item, currentIItem, toTop || toBottom);
		}
		
		return itemMin;
	}
	
	/**
	 * Adds corner containment to RectF.intersects, which needs a shared area; RectF.contains
	 * includes left and top edges, so rects that touch only there count as intersecting.
	 */
	private boolean intersects(RectF rect1, RectF rect2) {
		if (RectF.intersects(rect1, rect2)) {
			return true;
		}
		PointF[] points = getPoints(rect2);
		for (PointF point : points) {
			if (rect1.contains(point.x, point.y)) {
				return true;
			}
		}
		return false;
	}
}
