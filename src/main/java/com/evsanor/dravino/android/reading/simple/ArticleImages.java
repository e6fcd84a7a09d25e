/*
 * Lays out an article's images, minus the top image, as at most two rows of thumbnails in a
 * vertical LinearLayout. loadImages splits images into portrait-or-square and landscape lists and
 * builds ImageGroup rows from them. addImages then inflates one thumbnail per ImageInfo, sizes it
 * from the container width and aspect ratio, and starts a Glide load. Any layout change posts
 * reload, which replays the last loadImages arguments at the new width. When images are left out,
 * the last thumbnail shows a count badge, and clicks report the tapped Image through Listener.
 */
package com.evsanor.dravino.android.reading.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.view.RecyclerViewEx;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import pdfdownload.PdfDocumentController;

import app.text.StringHelpers;

public class ArticleImages extends LinearLayout {
    private CompositeDisposable mSubscription = new CompositeDisposable();//general scope subscription holder
    /**
     * The same list object last passed to loadImages, kept so reload can rebuild at a new width.
     */
    private List<Image> mImages = new ArrayList<>();
    /**
     * Rows built by loadImages; each ImageGroup becomes one horizontal row of thumbnails.
     */
    private List<ImageGroup> imageGroup = new ArrayList<>();

    private Listener mListener;
    private PdfDocumentController mPdfController;
    private Image mTopImage;

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Every layout change rebuilds all rows at the current width; posting defers the rebuild
        // to a later main-thread message.
        addOnLayoutChangeListener(new RecyclerViewEx.OnLayoutChangeListenerEx() {
            @Override
            public void handleOnLayoutChanged() {
                post(() -> reload(getWidth()));
            }
        });
    }

    /**
     * imageCount is the number of non-top images, so its difference from the thumbnails added
     * becomes the badge number.
     */
    private void addImages(int containerWidth, int imageCount) {
        int addedCount = 0;
        Point size = GlobalConfiguration.getAppUsableScreenSize(getContext());
        for (int i = 0; i < imageGroup.size(); i++) {
            ImageGroup group = imageGroup.get(i);
            LinearLayout rowLayout = new LinearLayout(getContext(), null);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(rowLayout);
            for (int j = 0; j < group.images.size(); j++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.article_image_thumbnail, rowLayout, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                addedCount++;
                // Only the last thumbnail of the last row gets the badge, and only when images
                // were left out; 7 images with 3 shown give "+4".
                if (j == group.images.size() - 1 && i == imageGroup.size() - 1 && addedCount < imageCount) {
                    ((TextView) view.findViewById(R.id.txtCount)).setText("+" + (imageCount - addedCount));
                    view.findViewById(R.id.more).setVisibility(VISIBLE);
                    ((TextView) view.findViewById(R.id.txtMore)).setText(getResources().getString(R.string.navigation_more).toLowerCase());
                }
                ImageInfo imageInfo = group.images.get(j);
                Image image = imageInfo.image;
                imageView.setTag(image);
                int spacer = GlobalConfiguration.getDimensionSize(5);
                int height = GlobalConfiguration.getDimensionSize(103);
                // Width is split evenly after the gaps. In a three-image row the middle gains 2d
                // and each side loses d, where d = getDimensionSize(10), keeping the sum.
                // Container 320, spacer 5 and d 10 give 103, then 93, 123, 93.
                int width = (containerWidth - spacer * (group.images.size() - 1)) / group.images.size();
                if (group.images.size() == 3) {
                    if (j == 1) {
                        width += GlobalConfiguration.getDimensionSize(10) * 2;
                    } else {
                        width -= GlobalConfiguration.getDimensionSize(10);
                    }
                }
                if (group.images.size() == 1) {
                    // A single image spans the full width with its aspect-ratio height, capped at
                    // 90% of usable screen height. Images wider than 3:1 are capped at 25%.
                    height = Math.min((int) (containerWidth * 1f * image.getRect().height / image.getRect().width), (int) (size.y * 0.9f));
                    if (image.getRect().width * 1f / image.getRect().height > 3) {
                        height = Math.min(height, (int) (size.y * 0.25f));
                        width = containerWidth;
                    } else {
                        width = containerWidth;
                    }
                }
                //image size scaled to cover the thumbnail view
                imageInfo.width = width;
                imageInfo.height = (int) (width * 1f * image.getRect().height / image.getRect().width);
                // Fitted by width first; if that is shorter than the view, it is refitted by
                // height so it covers the view. For a 103x103 view and a 400x200 image, 103x51
                // becomes 206x103.
                if (imageInfo.height < height) {
                    imageInfo.height = height;
                    imageInfo.width = (int) (height * 1f * image.getRect().width / image.getRect().height);
                }
                imageInfo.viewHeight = height;
                imageInfo.viewWidth = width;
                LayoutParams linearLayoutParams = new LayoutParams(width, height);
                // Left gap only between thumbnails; every thumbnail, including the first row, gets
                // the top gap.
                if (j > 0) {
                    linearLayoutParams.leftMargin = spacer;
                }
                linearLayoutParams.topMargin = spacer;
                addThumbnailView(rowLayout, view, linearLayoutParams);
                // define onClick listener
                if (mListener != null) {
                    imageView.setOnClickListener(v -> {
                        // Checked again at click time since setListener may have replaced or
                        // cleared the listener after binding; the Image comes back from the view
                        // tag.
                        if (mListener != null) {
                            mListener.onImageClick((Image) v.getTag());
                        }
                    });
                }
                //load the thumbnail
                Glide.with(imageView)
                        .load(ArticleImageLoaderFactory.create(null, imageInfo.image))
                        .apply(new RequestOptions())
                        .into(imageView);
            }
        }
    }

    /**
     * Subclass hook for wrapping each thumbnail before it is added to its row.
     */
    public void addThumbnailView(ViewGroup group, View view, LinearLayout.LayoutParams layoutParams) {
        group.addView(view, layoutParams);
    }

    public void clear() {
        mSubscription.clear();
    }

    /**
     * Returns only images placed into rows, in row order, not every image passed to loadImages.
     */
    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        for (ImageGroup imageGroup : imageGroup) {
            for (ImageInfo imageInfo : imageGroup.images) {
                images.add(imageInfo.image);
            }
        }
        return images;
    }

    /**
     * Splits the images into at most two rows of thumbnails.
     */
    public void loadImages(List<Image> images, Image topImage, PdfDocumentController controller, int containerWidth) {
        mImages = images;
        mPdfController = controller;
        mTopImage = topImage;

        //remove previous requests
        mSubscription.clear();
        removeAllViews();
        imageGroup = new ArrayList<>();
        //remove top image
        images.remove(topImage);
        if (images.isEmpty()) {
            return;
        }
        List<Image> big = new ArrayList<>();
        List<Image> small = new ArrayList<>();
        // Portrait and square images go to big, landscape ones to small.
        for (Image image : images) {
            if (image.getRect().height >= image.getRect().width) {
                big.add(image);
            } else {
                small.add(image);
            }
        }
        // Builds up to three rows; the trim below keeps at most two.
        while (imageGroup.size() <= 2 && (!big.isEmpty() || !small.isEmpty())) {
            // Inside the loop the row count is 0, 1 or 2, so the modulo and zero checks always
            // pass. The test reduces to more than one image remaining; a lone image takes the else
            // branch.
            if ((big.size() + small.size() > 1)
                    && (small.isEmpty() || (big.size() + small.size() <= 2 || imageGroup.size() % 3 != 0 || imageGroup.size() <= 0 || ((ImageGroup) StringHelpers.getListItemFromEnd(1, imageGroup)).images.size() <= 1))) {
                // At most two left: one landscape plus one portrait if both exist, otherwise
                // filled from big first, then small.
                if (big.size() + small.size() <= 2) {
                    //two remaining images share one row
                    ImageGroup pairGroup = new ImageGroup();
                    if (small.size() > 0 && big.size() > 0) {
                        pairGroup.addImage(small.remove(0));
                        pairGroup.addImage(big.remove(0));
                    }
                    for (int k = 0; k < 2 && pairGroup.images.size() < 2; k++) {
                        if (!big.isEmpty()) {
                            pairGroup.addImage(big.remove(0));
                        } else if (!small.isEmpty()) {
                            pairGroup.addImage(small.remove(0));
                        }
                    }
                    imageGroup.add(pairGroup);
                } else if (big.size() >= 3) {
                    ImageGroup middleGroup = new ImageGroup();
                    middleGroup.addImage(findLarge(big, true, true));
                    middleGroup.addImage(0, big.remove(0));
                    middleGroup.addImage(2, big.remove(0));
                    imageGroup.add(middleGroup);
                } else if (small.size() >= 2) {
                    ImageGroup middleGroup = new ImageGroup();
                    middleGroup.addImage(small.remove(0));
                    middleGroup.addImage(small.remove(0));
                    imageGroup.add(middleGroup);
                } else if (big.size() + small.size() > 1) {
                    //create middleGroup from image remains
                    ImageGroup middleGroup = new ImageGroup();
                    if (!small.isEmpty()) {
                        middleGroup.addImage(small.remove(0));
                    }
                    if (!big.isEmpty()) {
                        middleGroup.addImage(big.remove(0));
                    }
                    if (middleGroup.images.size() < 2 && !big.isEmpty()) {
                        middleGroup.addImage(big.remove(0));
                    }
                    imageGroup.add(middleGroup);
                }
            } else {
                // A single remaining image gets its own row, taken by largest area from the
                // landscape list first.
                if (!small.isEmpty()) {
                    //get biggest pictures from small ones
                    imageGroup.add(new ImageGroup(findLarge(small, true, false)));//find one large image from small images
                } else {
                    //get biggest pictures from big ones
                    imageGroup.add(new ImageGroup(findLarge(big, true, false)));
                }
            }
        }
        while (imageGroup.size() > 2) {
            imageGroup.remove(imageGroup.size() - 1);
        }
        // Counts every non-top image, not just those placed, so the badge can show how many were
        // left out.
        addImages(containerWidth, images.size());
    }

    public void reload(int containerWidth) {
        loadImages(mImages, mTopImage, mPdfController, containerWidth);
    }

    /**
     * Picks the greatest width when width is true, otherwise the greatest area; ties keep the
     * earlier image and an empty list gives null. With remove set, the winner is taken out of the
     * list.
     */
    private Image findLarge(List<Image> images, boolean remove, boolean width) {
        Image large = null;
        for (Image image : images) {
            if (width) {
                if (large == null || large.getRect().width < image.getRect().width) {
                    large = image;
                }
            } else {
                if (large == null || large.getRect().width * large.getRect().height < image.getRect().width * image.getRect().height) {
                    large = image;
                }
            }
        }
        if (large != null && remove) {
            images.remove(large);
        }
        return large;
    }

    @Override
    public void onDetachedFromWindow() {
        // Subclasses can return false to keep subscriptions on detach.
        if (clearOnDetached()) {
            clear();
        }
        super.onDetachedFromWindow();
    }

    public boolean clearOnDetached() {
        return true;
    }

    /**
     * Ignores a null view or bitmap.
     */
    public void setImageBitmap(ImageView imageView, Bitmap image) {
        if (imageView != null && image != null) {
            imageView.setImageBitmap(image);
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onImageClick(Image image);
    }

    /**
     * One thumbnail row; list order is left-to-right display order.
     */
    public static class ImageGroup {
        public List<ImageInfo> images;

        public ImageGroup() {
            images = new ArrayList<>();
        }

        public ImageGroup(Image image) {
            images = new ArrayList<>();
            images.add(new ImageInfo(image));
        }

        public void addImage(int index, Image image) {
            images.add(index, new ImageInfo(image));
        }

        public void addImage(Image image) {
            images.add(new ImageInfo(image));
        }
    }

    /**
     * width and height hold the image scaled to cover the thumbnail; viewWidth and viewHeight hold
     * the thumbnail's own size. addImages fills all four.
     */
    public static class ImageInfo {
        public Image image;
        public int width;
        public int height;
        public int viewWidth;
        public int viewHeight;

        public ImageInfo(Image image) {
            this.image = image;
        }
    }
}
