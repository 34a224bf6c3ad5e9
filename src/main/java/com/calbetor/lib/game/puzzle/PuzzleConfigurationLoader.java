package com.calbetor.lib.game.puzzle;

/**
 * This interface should be implemented by a class. The loadOriginalImages method should be used to
 * add the all published images.
 */
public interface PuzzleConfigurationLoader {

    /**
     * Called only for its side effect; the interface returns no images itself.
     */
    void loadOriginalImages();
}
