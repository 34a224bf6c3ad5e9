/*
 * Describes one resource by name, type and optional sound, image and icon ids, and sets the look
 * of the button held in currentActionButton. A resource's recording lives in a file named after
 * resourceEntryName under AlphabetGameConfig.externalCacheDir, and whether that file exists
 * decides the stopped-state icon. setSelected and setActionState both draw on currentActionButton,
 * so a caller must assign that field before calling either.
 */
package com.talsara.lib.resources;

import android.widget.ImageButton;

import java.io.File;

public class ResourceDescriptor {

    public enum ACTION_STATE {
        STOPPED,
        PLAYING,
        RECORDING
    }

    private final String name;
    private final int resourceType;
    private final boolean resourceTypeSelector;
    private final Integer soundId;
    private final Integer imageId;
    private final Integer iconId;
    private final String resourceEntryName;
    public ImageButton currentActionButton;
    private ACTION_STATE actionState;

    public ResourceDescriptor(int resourceType, String name, Integer soundId, Integer imageId, Integer iconId,
                              String resourceEntryName) {
        this(resourceType, name, soundId, imageId, iconId, resourceEntryName, false);
    }

    public ResourceDescriptor(int resourceType, String name, Integer soundId, Integer imageId, Integer iconId,
                              String resourceEntryName, boolean resourceTypeSelector) {
        this.resourceType = resourceType;
        this.name = name;
        this.soundId = soundId;
        this.imageId = imageId;
        this.iconId = iconId;
        this.resourceEntryName = resourceEntryName;
        this.resourceTypeSelector = resourceTypeSelector;
    }

    public boolean isResourceTypeSelector() {
        return resourceTypeSelector;
    }

    public String getResourceEntryName() {
        return resourceEntryName;
    }

    public Integer getSoundId() {
        return soundId;
    }

    public Integer getImageId() {
        return imageId;
    }

    public Integer getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * False when no cache directory is configured, since getFileName then returns null.
     */
    public boolean isOverwritten() {
        return AlphabetGameConfig.externalCacheDir != null && new File(getFileName()).exists();
    }

    public String getFileName() {
        // For a cache directory /cache and entry name a, this gives /cache/a.m4a.
        return AlphabetGameConfig.externalCacheDir != null ? AlphabetGameConfig.externalCacheDir + "/" + resourceEntryName + ".m4a" : null;
    }

    public void setSelected(boolean selected) {
        Integer selectorOrNot = selected ? R.drawable.ic_check_box_selector : R.drawable.ic_check_box_outline_selector;
        currentActionButton.setBackground(currentActionButton.getContext().getResources().getDrawable(selectorOrNot));
    }

    public ACTION_STATE getActionState() {
        return actionState;
    }

    public void setActionState(ACTION_STATE actionState) {
        // The state is stored before the button is redrawn, and the STOPPED branch checks the file
        // on disk each time, so a newly recorded file changes the icon at the next stop.
        this.actionState = actionState;
        Integer buttonStyle = null;
        switch (actionState) {
            case RECORDING -> buttonStyle = R.drawable.ic_fiber_manual_record_red_24dp;
            case STOPPED -> {
                buttonStyle = isOverwritten() ? R.drawable.ic_pause_circle_overwritten_selector_24dp : R.drawable.ic_play_circle_outline_selector_24dp;
            }
            case PLAYING -> {
                buttonStyle = R.drawable.ic_pause_circle_outline_selector_24dp;
            }
        }
        currentActionButton.setBackground(currentActionButton.getContext().getResources().getDrawable(buttonStyle));
    }

    /**
     * Measures the name in characters: "abc" gives 3, a null name gives 0.
     */
    public int getTextSize() {
        return name != null ? name.length() : 0;
    }


}
