/*
 * Cuts one picture, scaled to fit the puzzle area, into a grid of pieces and merges pieces that
 * ResourceUtil.isNonEmptyImage reports as empty into their vertical neighbours. splitImage must
 * run first. It loads and scales the picture and loads a noise bitmap of the same size. It then
 * picks a random grid, splits it, merges over up to five passes and shuffles the surviving pieces.
 * Callers remove pieces through merged until isFinished reports the list empty.
 */
package com.calbetor.lib.game.puzzle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.calbetor.RandomUtil;
import com.calbetor.ResourceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageSplitter {
    private Bitmap originalBitmap;
    private final Resources res;
    private final Configuration4OriginalImage configuration4OriginalImage;
    private List<Configuration4SpliitedImage> splittedImages;
    private Bitmap noiseBitmap;
    private BigDecimal scalling;
    private final PositionOracle positionOracle;

    public ImageSplitter(Resources res, Configuration4OriginalImage configuration4OriginalImage,
                         PositionOracle positionOracle) {
        this.res = res;
        this.configuration4OriginalImage = configuration4OriginalImage;
        this.positionOracle = positionOracle;
    }

    /**
     * Returns the nearest non-ignored piece directly above index, stepping by col (callers pass
     * pieces per grid row), or null once above the top row.
     */
    private static Configuration4SpliitedImage findPrev(final List<Configuration4SpliitedImage> splitMaps,
                                                        int index, int col, int row) {

        if(index - col < 0) {
            return null;
        }

        Configuration4SpliitedImage prev = splitMaps.get(index - col);
        if(!prev.ignore) {
            return prev;
        }

        if (index > 0) {
            return findPrev(splitMaps, index - col, col, row);
        } else {
            return null;
        }
    }

    /**
     * Mirror of findPrev: walks downward by col pieces, skipping ignored ones, and returns null
     * past the bottom row.
     */
    private static Configuration4SpliitedImage findNext(final List<Configuration4SpliitedImage> splitMaps, int index, int col, int row) {
        if(index + col >= splitMaps.size()) {
            return null;
        }

        Configuration4SpliitedImage next = splitMaps.get(index + col);
        if(!next.ignore) {
            return next;
        }

        if (index + col < splitMaps.size()) {
            return findNext(splitMaps, index + col, col, row);
        } else {
            return null;
        }
    }

    private static void createSplitMap(final List<Configuration4SpliitedImage> configuration4SpliitedImages) {

        for(Configuration4SpliitedImage configuration4SpliitedImage : configuration4SpliitedImages) {
            configuration4SpliitedImage.isNonEmptyPart = ResourceUtil.isNonEmptyImage(configuration4SpliitedImage.bitmap);
        }
    }

    /**
     * col is the number of grid rows and row the pieces per grid row, and integer division drops
     * leftover pixels: a 1000x600 bitmap with col 3 and row 4 yields twelve 250x200 pieces, listed
     * row by row.
     */
    private static List<Configuration4SpliitedImage> split(final Bitmap bm, final int col, final int row) {

        int puzzlePartHeight = bm.getHeight() / col;
        int puzzlePartWidth = bm.getWidth() / row;
        List<Configuration4SpliitedImage> splittedImages = new ArrayList<>();

        int top = 0;
        for(int rowCount = 0; rowCount < col; rowCount++) {
            int left = 0;

            for(int colCount = 0; colCount < row; colCount++) {
                Configuration4SpliitedImage splittedImage = new Configuration4SpliitedImage();
                splittedImage.bitmap = Bitmap.createBitmap(bm, left, top, puzzlePartWidth, puzzlePartHeight);
                splittedImage.offsetTop = top;
                splittedImage.offsetLeft = left;
                splittedImage.puzzlePartHeight = puzzlePartHeight;
                splittedImage.puzzlePartWidth = puzzlePartWidth;
                splittedImages.add(splittedImage);
                left += puzzlePartWidth;
            }

            top += puzzlePartHeight;
        }
        return splittedImages;
    }

    /**
     * Order matters, because the noise bitmap is sized from the already scaled original.
     */
    public void splitImage() {
        loadOriginalImage();
        loadNoiseImage();
        Point splittImageCount = RandomUtil.nextRandomPuzzleSplittCount();
        splitImage(splittImageCount.x, splittImageCount.y);
    }

    public void merged(Configuration4SpliitedImage spliitedImage) {
        splittedImages.remove(spliitedImage);
    }

    private void loadOriginalImage() {
        originalBitmap = ResourceUtil.loadBitmap(res, configuration4OriginalImage.imageId);

        // The scale factor is kept so callers can read it through getScalling after the bitmap is
        // resized to fit.
        scalling = ResourceUtil.maxScalling(originalBitmap, positionOracle.maxWidth4showPuzzle(), positionOracle.maxHeight4showPuzzle());

        originalBitmap = ResourceUtil.createScaledBitmap(originalBitmap, scalling);
    }

    private void loadNoiseImage() {
        noiseBitmap = ResourceUtil.loadScaledBitmap(res, configuration4OriginalImage.noiseId, originalBitmap.getWidth(), originalBitmap.getHeight());
    }

    private void splitImage(final int col, final int row) {
        this.splittedImages = new ArrayList<>();
        final List<Configuration4SpliitedImage> splittedImages = split(originalBitmap, col, row);

        createSplitMap(splittedImages);

        // A pass returns true only when it merged nothing, so this stops once the layout is stable
        // and otherwise gives up after five passes.
        for(int attempt = 0; attempt < 5; attempt++)  {
            if(processSplitMap(splittedImages, col, row)) {
                break;
            }
        }


        // Pieces marked ignore were absorbed by a neighbour and are left out; the rest go into a
        // fresh list that replaces any earlier split.
        for(Configuration4SpliitedImage splittedImage : splittedImages) {
            if(!splittedImage.ignore) {
                this.splittedImages.add(splittedImage);
            }
        }

        Collections.shuffle(this.splittedImages);
    }

    public List<Configuration4SpliitedImage> getSplittedImages() {
        return splittedImages;
    }

    public Bitmap getNoiseBitmap() {
        return noiseBitmap;
    }

    public BigDecimal getScalling() {
        return scalling;
    }

    /**
     * splittedImages is only created in splitImage, so calling this first throws a
     * NullPointerException.
     */
    public boolean isFinished() {
        return splittedImages.size() == 0;
    }

    private boolean processSplitMap(final List<Configuration4SpliitedImage> splitMaps, int col, int row) {

        boolean changed = false;
        for(int rowCount = 0; rowCount < row; rowCount++) {
            for(int colCount = 0; colCount < col; colCount++) {

                // The nested loops visit every index from 0 to col*row-1 in list order.
                int spliitedImageIndex = rowCount*col + colCount;
                Configuration4SpliitedImage current = splitMaps.get(spliitedImageIndex);
                if(current.isNonEmptyPart || current.ignore) {
                    continue;
                }

                // Passing row as the step makes next and prev the nearest non-ignored pieces
                // directly below and above.
                Configuration4SpliitedImage  next = findNext(splitMaps, spliitedImageIndex, row, col);
                Configuration4SpliitedImage prev = findPrev(splitMaps, spliitedImageIndex, row, col);

                // Index divided by pieces per row is the grid row, so this branch handles the
                // bottom row, which can only merge upward: with 4 pieces per row and 3 rows, index
                // 9 gives 9 / 4 = 2, the last row.
                if(spliitedImageIndex / row == col - 1) {
                    if(prev == null) {
                        continue;
                    }


                    current.ignore = true;
                    // The piece above grows by this piece's height and is re-cut at its own
                    // offset; findPrev skipped any ignored pieces already folded into it, so the
                    // region stays contiguous.
                    prev.puzzlePartHeight = current.puzzlePartHeight + prev.puzzlePartHeight;
                    prev.bitmap = Bitmap.createBitmap(originalBitmap, prev.offsetLeft, prev.offsetTop, prev.puzzlePartWidth, prev.puzzlePartHeight);

                    if(!prev.isNonEmptyPart) {
                        prev.isNonEmptyPart = ResourceUtil.isNonEmptyImage(prev.bitmap);
                    }

                } else if(prev != null && !prev.isNonEmptyPart) {
                    // Both this piece and the one above are empty, so this one folds upward and
                    // the flag of the one above is left as is.
                    current.ignore = true;
                    prev.puzzlePartHeight = current.puzzlePartHeight + prev.puzzlePartHeight;
                    prev.bitmap = Bitmap.createBitmap(originalBitmap, prev.offsetLeft, prev.offsetTop, prev.puzzlePartWidth, prev.puzzlePartHeight);

                } else if(next != null) {
                    // With 250x200 pieces, index 5 at (250,200) absorbing index 9 becomes 250x400
                    // and takes index 9's emptiness flag.
                    next.ignore = true;
                    current.isNonEmptyPart = next.isNonEmptyPart;
                    current.puzzlePartHeight = current.puzzlePartHeight + next.puzzlePartHeight;
                    current.bitmap = Bitmap.createBitmap(originalBitmap, current.offsetLeft, current.offsetTop, current.puzzlePartWidth, current.puzzlePartHeight);

                } else if(prev != null) {
                    // Reached when nothing lies below and the piece above is non-empty; the joined
                    // bitmap's emptiness is checked again.
                    current.ignore = true;
                    prev.puzzlePartHeight = current.puzzlePartHeight + prev.puzzlePartHeight;
                    prev.bitmap = Bitmap.createBitmap(originalBitmap, prev.offsetLeft, prev.offsetTop, prev.puzzlePartWidth, prev.puzzlePartHeight);
                    prev.isNonEmptyPart = ResourceUtil.isNonEmptyImage(prev.bitmap);
                } else {
                    continue;
                }
                changed = true;

            }

        }

        // True means a full pass made no merge, which the caller uses as its stop signal.
        return !changed;
    }
}
