/*
 * Immutable set of three Integer ids for one puzzle picture; the constructor takes them in image,
 * icon, noise order.
 */
package com.calbetor.lib.game.puzzle;

public class Configuration4OriginalImage {

    public final Integer imageId;

    public final Integer noiseId;
    public final Integer iconId;

    public Configuration4OriginalImage(Integer imageId, Integer iconId, Integer noiseId) {
        this.imageId = imageId;
        this.iconId = iconId;
        this.noiseId = noiseId;
    }
}
