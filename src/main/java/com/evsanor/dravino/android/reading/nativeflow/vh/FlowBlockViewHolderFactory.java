/*
 * Maps an integer view type to a new FlowItemViewHolder through a single switch in
 * createViewHolder. Each branch calls one holder class's create with the parent and returns the
 * result at once. The factory keeps no state, so one instance can serve any number of lists, and
 * the holder chosen depends only on viewType. Several numbers share a holder class. A number with
 * no case falls to DebugUnknownViewHolder instead of throwing, so a missing mapping shows up as a
 * row, not an exception.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.ViewGroup;

import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.EightArticlesWithImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.FiveArticlesThreeWithImagesTwoSide;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.FourArticlesNoImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.FourArticlesTwoWithImagesTwoNoImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.FourArticlesTwoWithImagesTwoNoImagesLongTitles;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.FourArticlesWithImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.SixArticlesNoImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesCenterImageTwoSide;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesCenterImageTwoSideOneRow;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImage2SideWithImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImageOneSideWithImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImages2Column;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesOneImage2Column2Side;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesOneImage2Side;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.UpToFourArticles;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.FiveArticlesNoImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.FourArticlesTwoImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.OneArticleOneImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.SixArticlesWithImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesNoImagesOneNoText;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesOneImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesTwoImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesWithImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesCenterImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesLeftImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesRightImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.UpToThreeArticles;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.FourArticlesOneLargeTwoSmallImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.FourArticlesThreeSmallImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.SingleArticle;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.SingleArticleRightImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.ThreeArticlesOneLargeImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.ThreeArticlesTwoSmallImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.TwoArticlesOneImage;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.TwoArticlesWithImages;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.UpToTwoArticles;

/**
 * Makes the view holder for a flow view type (FlowBlock.getType(), or the type an ArticleViewBlock
 * was given). Screens with their own rows subclass it and fall back to super for the rest.
 * Types: 1 and 10 section titles, 2 and 101-106 article cards, 5 empty result, 6 end of stream,
 * 7 campaign gift, 8 page set, 9 ad block, 11 section "continue", 14 recommended,
 * 15 publication header, 24/25 interests, -2..-5 loading rows, 2xx/3xx/4xx composite layouts of
 * two, three and four columns; anything else is shown as an unknown debug row.
 */
public class FlowBlockViewHolderFactory {

    /**
     * parent is passed through unchanged to each create. Every branch returns, so case labels
     * stacked without a body share the branch beneath them.
     */
    public FlowItemViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        // Java rejects duplicate int case constants at compile time, so a new view type needs an
        // unused number. The order of the cases does not affect matching.
        switch (viewType) {
            // Types 1 and 10 get the same holder class; nothing here tells them apart.
            case 1:
            case 10:
                return HomeFeedSectionFlowObjectViewHolder.create(parent);
            // Types 2, 105 and 106 share one holder, while 101 to 104 each get their own. Holders
            // reached through Companion expose create on a Kotlin companion object; the rest are
            // called as static create methods.
            case 2:
            case 105:
            case 106:
                return ArticleViewHolder.Companion.create(parent);
            case 101:
                return AnchorArticleViewHolder.create(parent);
            case 102:
                return SmallArticleViewHolder.create(parent);
            case 103:
                return CompactArticleViewHolder.create(parent);
            case 104:
                return CompactArticleImageViewHolder.create(parent);
            // Types 3 and 4, between these small numbers, have no case and end in the default
            // branch.
            case 5:
                return EmptyResultViewHolder.create(parent);
            case 6:
                return EndOfStreamViewHolder.create(parent);
            case 7:
                return CampaignGiftViewHolder.create(parent);
            case 8:
                return PageSetViewHolder.create(parent);
            case 9:
                return AdBlockViewHolder.create(parent);
            case 11:
                return HomeFeedSectionContinueViewHolder.create(parent);
            case 14:
                return RecommendedViewHolder.create(parent);
            case 15:
                return PublicationHeaderBlockViewHolder.Companion.create(parent);
            case 24:
                return InterestsHeaderViewHolder.Companion.create(parent);
            case 25:
                return InterestsViewHolder.create(parent);
            // Only -2 to -5 map to the loading holder; -1, -6 or any other negative number goes to
            // default.
            case -2:
            case -3:
            case -4:
            case -5:
                return LoadingViewHolder.create(parent);
            // Integer.MAX_VALUE - 1 is a constant expression, so it is a legal case label. It
            // selects the known debug holder, whereas Integer.MAX_VALUE itself falls to
            // DebugUnknownViewHolder.
            case Integer.MAX_VALUE - 1:
                return DebugViewHolder.create(parent);
            // The hundreds digit picks the column package: for example, 209 gives the twoColumn
            // TwoArticlesOneImage and 305 gives the threeColumn ThreeArticlesTwoImages.
            case 201:
                return TwoArticlesWithImages.Companion.create(parent);
            case 202:
                return SingleArticle.Companion.create(parent);
            case 203:
                // The name is written in full because threeColumn has a class with the same simple
                // name (used for 307), and one import cannot cover both.
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.TwoArticlesNoImages.Companion.create(parent);
            case 204:
                return ThreeArticlesOneLargeImage.Companion.create(parent);
            case 205:
                return FourArticlesOneLargeTwoSmallImages.Companion.create(parent);
            case 206:
                return ThreeArticlesTwoSmallImages.Companion.create(parent);
            case 207:
                return FourArticlesThreeSmallImages.Companion.create(parent);
            case 208:
                return SingleArticleRightImage.Companion.create(parent);
            case 209:
                return TwoArticlesOneImage.Companion.create(parent);
            case 210:
                // Also written in full: threeColumn's ThreeArticlesNoImages serves 301, so neither
                // can be imported by its simple name alone.
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.ThreeArticlesNoImages.Companion.create(parent);
            case 211:
                return UpToTwoArticles.Companion.create(parent);
            // 301 to 314 form a gapless run; 315 and up to 400 fall to default.
            case 301:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesNoImages.Companion.create(parent);
            case 302:
                return ThreeArticlesNoImagesOneNoText.Companion.create(parent);
            case 303:
                return ThreeArticlesWithImages.Companion.create(parent);
            case 304:
                return ThreeArticlesOneImage.Companion.create(parent);
            case 305:
                return ThreeArticlesTwoImages.Companion.create(parent);
            case 306:
                return OneArticleOneImage.Companion.create(parent);
            case 307:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesNoImages.Companion.create(parent);
            case 308:
                return TwoArticlesRightImage.Companion.create(parent);
            case 309:
                return TwoArticlesLeftImage.Companion.create(parent);
            case 310:
                return TwoArticlesCenterImage.Companion.create(parent);
            case 311:
                return FourArticlesTwoImages.Companion.create(parent);
            case 312:
                return FiveArticlesNoImages.Companion.create(parent);
            case 313:
                return SixArticlesWithImages.Companion.create(parent);
            case 314:
                return UpToThreeArticles.Companion.create(parent);
            // 401 to 416 form the four-column run; 417 or higher lands in default, as do 212 to
            // 300.
            case 401:
                return ThreeArticlesOneImage2Side.Companion.create(parent);
            case 402:
                return FourArticlesNoImages.Companion.create(parent);
            case 403:
                return FourArticlesWithImages.Companion.create(parent);
            case 404:
                return ThreeArticlesOneImage2Column2Side.Companion.create(parent);
            case 405:
                return FiveArticlesThreeWithImagesTwoSide.Companion.create(parent);
            case 406:
                return FourArticlesTwoWithImagesTwoNoImages.Companion.create(parent);
            case 407:
                return FourArticlesTwoWithImagesTwoNoImagesLongTitles.Companion.create(parent);
            case 408:
                return EightArticlesWithImages.Companion.create(parent);
            case 409:
                return SixArticlesNoImages.Companion.create(parent);
            case 410:
                return ThreeArticlesCenterImageTwoSide.Companion.create(parent);
            case 411:
                return ThreeArticlesCenterImageTwoSideOneRow.Companion.create(parent);
            case 412:
                return ThreeArticlesNoImage.Companion.create(parent);
            case 413:
                return ThreeArticlesNoImage2SideWithImage.Companion.create(parent);
            case 414:
                return ThreeArticlesNoImageOneSideWithImage.Companion.create(parent);
            case 415:
                return ThreeArticlesNoImages2Column.Companion.create(parent);
            case 416:
                return UpToFourArticles.Companion.create(parent);
            // This also catches 0, 12, 13, 16 to 23, 26 to 100 and 107 to 200, so any unexpected
            // number from a feed still yields a holder.
            default:
                return DebugUnknownViewHolder.create(parent);
        }
    }
}
